/*
 * Information dialog whose layout is chosen by layoutType; the caller sets its texts and
 * ConfirmCallback listener before showing it. onViewCreated fills four text views and attaches
 * InfoDialogClickListener, with mode 1 on the primary view and mode 0 on the secondary one.
 * hintText, footerText and linkText are not shown here; InfoDialogClickListener copies them into a
 * follow-up dialog.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.callbacks.ConfirmCallback;
import util.AppUtils;

public class InfoDialogFragment extends BaseDialogFragment {
    public final int layoutType;
    public String linkText;
    public String primaryText;
    public ConfirmCallback listener;
    public String messageText;
    public String titleText;
    public String hintText;
    public View rootView;
    public String secondaryText;
    public boolean dismissOnCancel = false;
    public String footerText;

    public InfoDialogFragment() {
        this.layoutType = 1;
    }

    public InfoDialogFragment(int type) {
        this.layoutType = type;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2131887248);
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int i = this.layoutType;
        // Types 2, 3 and 4 each pick their own layout. Type 1, the no-argument default, shares the
        // fallback layout with any other value.
        if (i == 2) {
            this.rootView = inflater.inflate(2131427393, (ViewGroup) null);
        } else if (i == 3) {
            this.rootView = inflater.inflate(2131427391, (ViewGroup) null);
        } else if (i == 4) {
            this.rootView = inflater.inflate(2131427394, (ViewGroup) null);
        } else {
            this.rootView = inflater.inflate(2131427392, (ViewGroup) null);
        }
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) this.rootView.findViewById(2131231697);
        TextView textView2 = (TextView) this.rootView.findViewById(2131231695);
        TextView textView3 = (TextView) this.rootView.findViewById(2131231663);
        TextView textView4 = (TextView) this.rootView.findViewById(2131231679);
        // An empty primaryText or secondaryText leaves the layout's built-in label in place.
        if (!AppUtils.isEmpty(this.primaryText)) {
            textView4.setText(this.primaryText);
        }
        textView2.setText(this.messageText);
        // findViewById returns null when the inflated layout lacks a view, so the title and
        // secondary views are optional here. The message and primary views are used without a
        // check and must exist in all four layouts.
        if (textView != null) {
            String str = this.titleText;
            if (str != null) {
                textView.setText(str);
            } else {
                // A null title hides the view entirely.
                textView.setVisibility(8);
            }
        }
        if (textView3 != null) {
            if (!AppUtils.isEmpty(this.secondaryText)) {
                textView3.setText(this.secondaryText);
            }
            textView3.setOnClickListener(new InfoDialogClickListener(this, 0));
            if (this.layoutType == 4) {
                // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, OR-ed in so the existing paint flags stay
                // set. Only layout type 4 underlines the secondary view.
                textView3.setPaintFlags(textView3.getPaintFlags() | 8);
            }
        }
        textView4.setOnClickListener(new InfoDialogClickListener(this, 1));
    }
}
