/*
 * Binds the activity_main layout: four icon, label and container groups, a fragment container, a
 * bottom container and startBar, fifteen children in all. The inflate overloads produce the root
 * and route it through bind. bind finds each child by id in a fixed order and constructs the
 * holder only if all are present. Otherwise it throws, naming the first missing id. The resulting
 * object only reads views and changes no view state.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout root handed to bind, kept as LinearLayout because bind casts it. A different root
   * type makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconDoc;

  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ImageView iconMine;

  @NonNull
  public final ImageView iconTools;

  /**
   * Looked up under the id main_fragment. Like every other field it must exist in the layout, or
   * bind throws.
   */
  @NonNull
  public final FragmentContainerView mainFragment;

  @NonNull
  public final LinearLayout navBottom;

  @NonNull
  public final LinearLayout navDoc;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navMine;

  @NonNull
  public final LinearLayout navTools;

  @NonNull
  public final View startBar;

  @NonNull
  public final TextView textDoc;

  @NonNull
  public final TextView textHome;

  @NonNull
  public final TextView textMine;

  @NonNull
  public final TextView textTools;

  /**
   * Private. bind is the only caller and passes only non-null views.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconDoc,
      @NonNull ImageView iconHome, @NonNull ImageView iconMine, @NonNull ImageView iconTools,
      @NonNull FragmentContainerView mainFragment, @NonNull LinearLayout navBottom,
      @NonNull LinearLayout navDoc, @NonNull LinearLayout navHome, @NonNull LinearLayout navMine,
      @NonNull LinearLayout navTools, @NonNull View startBar, @NonNull TextView textDoc,
      @NonNull TextView textHome, @NonNull TextView textMine, @NonNull TextView textTools) {
    this.rootView = rootView;
    this.iconDoc = iconDoc;
    this.iconHome = iconHome;
    this.iconMine = iconMine;
    this.iconTools = iconTools;
    this.mainFragment = mainFragment;
    this.navBottom = navBottom;
    this.navDoc = navDoc;
    this.navHome = navHome;
    this.navMine = navMine;
    this.navTools = navTools;
    this.startBar = startBar;
    this.textDoc = textDoc;
    this.textHome = textHome;
    this.textMine = textMine;
    this.textTools = textTools;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is returned standalone.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so inflate returns the layout root rather
    // than parent. The manual addView below does the attaching, and bind sees the right view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block holds all fifteen lookups. Every lookup stores its id first, so a break
    // leaves id pointing at the missing view. For example, with the icons present but
    // main_fragment absent, the error names main_fragment and the nav and text lookups never run.
    missingId: {
      id = R.id.iconDoc;
      ImageView iconDoc = ViewBindings.findChildViewById(rootView, id);
      if (iconDoc == null) {
        break missingId;
      }

      id = R.id.iconHome;
      ImageView iconHome = ViewBindings.findChildViewById(rootView, id);
      if (iconHome == null) {
        break missingId;
      }

      id = R.id.iconMine;
      ImageView iconMine = ViewBindings.findChildViewById(rootView, id);
      if (iconMine == null) {
        break missingId;
      }

      id = R.id.iconTools;
      ImageView iconTools = ViewBindings.findChildViewById(rootView, id);
      if (iconTools == null) {
        break missingId;
      }

      // The lookup's type comes from the variable it is assigned to. A view of another class under
      // main_fragment fails here with ClassCastException, not with the missing-view error.
      id = R.id.main_fragment;
      FragmentContainerView mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.navBottom;
      LinearLayout navBottom = ViewBindings.findChildViewById(rootView, id);
      if (navBottom == null) {
        break missingId;
      }

      id = R.id.navDoc;
      LinearLayout navDoc = ViewBindings.findChildViewById(rootView, id);
      if (navDoc == null) {
        break missingId;
      }

      id = R.id.navHome;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navMine;
      LinearLayout navMine = ViewBindings.findChildViewById(rootView, id);
      if (navMine == null) {
        break missingId;
      }

      id = R.id.navTools;
      LinearLayout navTools = ViewBindings.findChildViewById(rootView, id);
      if (navTools == null) {
        break missingId;
      }

      id = R.id.startBar;
      View startBar = ViewBindings.findChildViewById(rootView, id);
      if (startBar == null) {
        break missingId;
      }

      id = R.id.textDoc;
      TextView textDoc = ViewBindings.findChildViewById(rootView, id);
      if (textDoc == null) {
        break missingId;
      }

      id = R.id.textHome;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.textMine;
      TextView textMine = ViewBindings.findChildViewById(rootView, id);
      if (textMine == null) {
        break missingId;
      }

      id = R.id.textTools;
      TextView textTools = ViewBindings.findChildViewById(rootView, id);
      if (textTools == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The constructor's argument order must match its
      // parameter list, because several arguments share a type and a swap would still compile.
      return new ActivityMainBinding((LinearLayout) rootView, iconDoc, iconHome, iconMine,
          iconTools, mainFragment, navBottom, navDoc, navHome, navMine, navTools, startBar,
          textDoc, textHome, textMine, textTools);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
