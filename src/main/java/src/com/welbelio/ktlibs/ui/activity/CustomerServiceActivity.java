/*
 * A customer-service screen with a question list, a version line, fixed action rows and an
 * optional service entry. The nested ViewModel starts a text download from a backend address built
 * from the app id as soon as it is created. Results come back to the activity through two LiveData
 * fields it observes. onCreate inflates the layout and checks that each required child exists,
 * keeping some and only testing others. It then builds the binding, shows the screen, fills static
 * parts and wires click handlers with indices 0 to 4. Last, it subscribes to the ViewModel.
 */
package com.welbelio.ktlibs.ui.activity;

import app.capture.ClickAction;

import base.BaseActivity;

import androidx.viewbinding.ViewBindings;

import adapters.QuestionListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import app.ui2.ObserverCallback;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppContext;
import app.core.dispatch.DispatchCallback;

import util.UrlDownloader;

import org.json.JSONArray;

import app.core.dispatch.TaggedHandler;
import com.priratra.globallibs.business.AccountFlowHandler;

import L5.CustomerServiceBinding;

import app.ui2.CustomerServiceClickListener;

public class CustomerServiceActivity extends BaseActivity {
    /**
     * Static, so a value set anywhere applies to every later onCreate of this class; a screen
     * already shown keeps its visibility until it is recreated.
     */
    public static boolean showServiceEntry = true;

    /**
     * Held so onCreate can subscribe to its LiveData; it comes from ViewModelProvider, not from
     * new.
     */
    public CustomerServiceViewModel viewModel;
    public CustomerServiceBinding binding;
    /**
     * Kept so that code outside onCreate can reach the adapter whose items start as an empty
     * JSONArray.
     */
    public QuestionListAdapter adapter;

    /**
     * The constructor itself starts the request, so creating the model is enough to fetch;
     * ViewModelProvider creates it once per owner and keeps it through configuration changes, so
     * rotation does not fetch again.
     */
    public static class CustomerServiceViewModel extends ViewModel {
        /**
         * Observed by the activity with ObserverCallback index 0, while errorLiveData uses index
         * 1.
         */
        public final MutableLiveData dataLiveData = new MutableLiveData();
        public final MutableLiveData errorLiveData = new MutableLiveData();

        public CustomerServiceViewModel() {
            // The channel is "kf/" plus the app id, e.g. app id "1001" gives "kf/1001" appended to
            // the base path.
            String channel = "kf/" + AppContext.appId;
            ServiceCallback callback = new ServiceCallback(this);
            // Read only so that AppContext is initialised before the request
            String appName = AppContext.appName;
            // The reply goes to ServiceCallback, wrapped in a DispatchCallback with index 13, and
            // ServiceCallback holds this model.
            UrlDownloader.getUrlText(TaggedHandler.backendUrl("https://3.appvendor.example/http_res/" + channel), new DispatchCallback(13, callback));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the view reaches the window only through setContentView after
        // every check passes.
        View view = getLayoutInflater().inflate(2131427361, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = 2131230810;
        // findChildViewById looks through the whole inflated tree, not just direct children.
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131230810);
        if (firstText != null) {
            missingId = 2131230842;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, 2131230842);
            if (firstImage != null) {
                missingId = 2131230991;
                // Some lookups only check that the view exists; their results do not go into the
                // binding.
                if ((ImageView) ViewBindings.findChildViewById(view, 2131230991) != null) {
                    missingId = 2131230992;
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131230992) != null) {
                        missingId = 2131231080;
                        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231080);
                        if (firstLayout != null) {
                            missingId = 2131231081;
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131231081) != null) {
                                missingId = 2131231082;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131231082) != null) {
                                    missingId = 2131231083;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131231083) != null) {
                                        missingId = 2131231161;
                                        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131231161) != null) {
                                            missingId = 2131231209;
                                            // The question list is required; without it the screen
                                            // fails before any adapter is set.
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231209);
                                            if (recyclerView != null) {
                                                missingId = 2131231415;
                                                LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231415);
                                                if (secondLayout != null) {
                                                    missingId = 2131231419;
                                                    LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231419);
                                                    if (thirdLayout != null) {
                                                        // The order of ids does not need to be ascending;
                                                        // missingId simply follows the order of the lookups,
                                                        // e.g. a missing view at 2131231416 is reported
                                                        // after the layout at 2131231419 was found.
                                                        missingId = 2131231416;
                                                        if ((ImageView) ViewBindings.findChildViewById(view, 2131231416) != null) {
                                                            missingId = 2131231417;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131231417) != null) {
                                                                missingId = 2131231418;
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131231418) != null) {
                                                                    missingId = 2131231530;
                                                                    LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                            2131231530);
                                                                    if (fourthLayout != null) {
                                                                        missingId = 2131231739;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131231739)
                                                                                != null) {
                                                                            missingId = 2131231740;
                                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131231740)
                                                                                    != null) {
                                                                                missingId = 2131231868;
                                                                                TextView secondText = (TextView) ViewBindings.findChildViewById(view,
                                                                                        2131231868);
                                                                                if (secondText != null) {
                                                                                    // The root is cast to ConstraintLayout, so the
                                                                                    // layout file's top element must be one.
                                                                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                    binding = new CustomerServiceBinding(rootLayout, firstText, firstImage,
                                                                                            firstLayout, recyclerView, secondLayout, thirdLayout,
                                                                                            fourthLayout, secondText);
                                                                                    setContentView(rootLayout);

                                                                                    // ViewModelProvider(this) returns the existing model
                                                                                    // for this activity if there is one, so a recreated
                                                                                    // screen reuses the request already started.
                                                                                    this.viewModel = (CustomerServiceViewModel) new ViewModelProvider(this).get(CustomerServiceViewModel.class);
                                                                                    // Reads the static flag at creation time; false
                                                                                    // removes the entry from the layout with GONE, not
                                                                                    // just hiding it.
                                                                                    if (showServiceEntry) {
                                                                                        ((LinearLayout) binding.serviceEntry).setVisibility(View.VISIBLE);
                                                                                    } else {
                                                                                        ((LinearLayout) binding.serviceEntry).setVisibility(View.GONE);
                                                                                    }

                                                                                    ((TextView) binding.infoText).setText(AccountFlowHandler.getDefaultInstance().buildVersionInfo());
                                                                                    ((TextView) binding.secondaryText).setVisibility(View.GONE);
                                                                                    ((RecyclerView) binding.serviceList).setLayoutManager(new LinearLayoutManager(this));
                                                                                    // The list starts empty, so nothing is drawn until
                                                                                    // the adapter's items are replaced and it is told to
                                                                                    // refresh.
                                                                                    JSONArray adapterData = new JSONArray();

                                                                                    // Item clicks go to a ClickAction built with index
                                                                                    // 10 and this activity.
                                                                                    ClickAction callback = new ClickAction(10, this);
                                                                                    QuestionListAdapter adapter = new QuestionListAdapter();
                                                                                    adapter.items = adapterData;
                                                                                    adapter.onItemClick = callback;
                                                                                    this.adapter = adapter;

                                                                                    ((RecyclerView) binding.serviceList).setAdapter(adapter);
                                                                                    ((LinearLayout) binding.firstAction).setOnClickListener(new CustomerServiceClickListener(this, 0));
                                                                                    binding.secondAction.setOnClickListener(new CustomerServiceClickListener(this, 1));
                                                                                    binding.thirdAction.setOnClickListener(new CustomerServiceClickListener(this, 2));
                                                                                    binding.fourthAction.setOnClickListener(new CustomerServiceClickListener(this, 3));
                                                                                    ((LinearLayout) binding.serviceEntry).setOnClickListener(new CustomerServiceClickListener(this, 4));

                                                                                    // LiveData hands the latest value to an observer
                                                                                    // when it subscribes, so a reply that arrived before
                                                                                    // this line, or before a recreation, still reaches
                                                                                    // the screen. The observers stop when this
                                                                                    // activity's lifecycle ends.
                                                                                    viewModel.dataLiveData.observe(this, new ObserverCallback(0, this));
                                                                                    viewModel.errorLiveData.observe(this, new ObserverCallback(1, this));
                                                                                    // The only normal exit; any null lookup falls
                                                                                    // through to the exception below.
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric id is turned into its resource name so the error names the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
