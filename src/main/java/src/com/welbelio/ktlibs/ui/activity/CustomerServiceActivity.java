package com.welbelio.ktlibs.ui.activity;

import A.Callback;

import base.BaseActivity;

import Q1.ViewFinder;

import Q5.ServiceAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.K_2;
import androidx.lifecycle.L_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d4.AppConstants;
import d4.DeviceInfo;

import f4.ResponseCallback;

import org.json.JSONArray;

import p4.HttpClient;

import L5.CustomerServiceBinding;

import P5.DataObserver;
import P5.ErrorObserver;
import P5.ServiceClickListener;

/**
 * Customer service screen whose list and info come from a request made by its ViewModel.
 */
public class CustomerServiceActivity extends BaseActivity {
    /**
     * Static and shared by all instances. It is read only in onCreate, so a change affects screens
     * created afterwards.
     */
    public static boolean showServiceEntry = true;

    public CustomerServiceViewModel viewModel;
    public CustomerServiceBinding binding;
    public ServiceAdapter adapter;

    /**
     * The request is sent from the constructor. ViewModelProvider keeps one instance per activity
     * scope across configuration changes, so the request runs once per scope, not on every
     * onCreate.
     */
    public static class CustomerServiceViewModel extends ViewModel {
        public final K_2 dataLiveData = new K_2();
        public final L_2 errorLiveData = new L_2();

        public CustomerServiceViewModel() {
            // A channel of "abc" gives the path "kf/abc", and a null channel gives "kf/null".
            String channel = "kf/" + DeviceInfo.channel;
            ServiceCallback callback = new ServiceCallback(this);
            // Read only so that AppConstants is initialised before the request
            int apiVersion = AppConstants.apiVersion;
            HttpClient.get("https://3.appvendor.example/http_res/" + channel, 20L, new ResponseCallback(callback, 3));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131427361, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = 2131230810;
        TextView firstText = (TextView) ViewFinder.find(view, 2131230810);
        if (firstText != null) {
            missingId = 2131230842;
            ImageView firstImage = (ImageView) ViewFinder.find(view, 2131230842);
            if (firstImage != null) {
                missingId = 2131230991;
                if ((ImageView) ViewFinder.find(view, 2131230991) != null) {
                    missingId = 2131230992;
                    if ((ImageView) ViewFinder.find(view, 2131230992) != null) {
                        missingId = 2131231080;
                        LinearLayout firstLayout = (LinearLayout) ViewFinder.find(view, 2131231080);
                        if (firstLayout != null) {
                            missingId = 2131231081;
                            if ((ImageView) ViewFinder.find(view, 2131231081) != null) {
                                missingId = 2131231082;
                                if ((TextView) ViewFinder.find(view, 2131231082) != null) {
                                    missingId = 2131231083;
                                    if ((TextView) ViewFinder.find(view, 2131231083) != null) {
                                        missingId = 2131231161;
                                        if ((LinearLayout) ViewFinder.find(view, 2131231161) != null) {
                                            missingId = 2131231209;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, 2131231209);
                                            if (recyclerView != null) {
                                                missingId = 2131231415;
                                                LinearLayout secondLayout = (LinearLayout) ViewFinder.find(view, 2131231415);
                                                if (secondLayout != null) {
                                                    missingId = 2131231419;
                                                    LinearLayout thirdLayout = (LinearLayout) ViewFinder.find(view, 2131231419);
                                                    if (thirdLayout != null) {
                                                        missingId = 2131231416;
                                                        if ((ImageView) ViewFinder.find(view, 2131231416) != null) {
                                                            missingId = 2131231417;
                                                            if ((TextView) ViewFinder.find(view, 2131231417) != null) {
                                                                missingId = 2131231418;
                                                                if ((TextView) ViewFinder.find(view, 2131231418) != null) {
                                                                    missingId = 2131231530;
                                                                    LinearLayout fourthLayout = (LinearLayout) ViewFinder.find(view,
                                                                            2131231530);
                                                                    if (fourthLayout != null) {
                                                                        missingId = 2131231739;
                                                                        if ((TextView) ViewFinder.find(view, 2131231739)
                                                                                != null) {
                                                                            missingId = 2131231740;
                                                                            if ((TextView) ViewFinder.find(view, 2131231740)
                                                                                    != null) {
                                                                                missingId = 2131231868;
                                                                                TextView secondText = (TextView) ViewFinder.find(view,
                                                                                        2131231868);
                                                                                if (secondText != null) {
                                                                                    // The layout root must be a ConstraintLayout, or
                                                                                    // this cast throws.
                                                                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                    binding = new CustomerServiceBinding(rootLayout, firstText, firstImage,
                                                                                            firstLayout, recyclerView, secondLayout, thirdLayout,
                                                                                            fourthLayout, secondText);
                                                                                    setContentView(rootLayout);

                                                                                    // The ViewModel is fetched after setContentView, and
                                                                                    // its observers are attached only at the end, once
                                                                                    // binding and adapter are set.
                                                                                    this.viewModel = (CustomerServiceViewModel) new ViewModelProvider(this).get(CustomerServiceViewModel.class);
                                                                                    // Entry visibility follows the static flag as it
                                                                                    // stands at creation time.
                                                                                    if (showServiceEntry) {
                                                                                        ((LinearLayout) binding.serviceEntry).setVisibility(View.VISIBLE);
                                                                                    } else {
                                                                                        ((LinearLayout) binding.serviceEntry).setVisibility(View.GONE);
                                                                                    }

                                                                                    ((TextView) binding.infoText).setText(com.google.gson.internal.f_2.l().i());
                                                                                    ((TextView) binding.secondaryText).setVisibility(View.GONE);
                                                                                    ((RecyclerView) binding.serviceList).setLayoutManager(new LinearLayoutManager(this));
                                                                                    // The adapter starts with an empty array, so the
                                                                                    // list shows no rows at first.
                                                                                    JSONArray adapterData = new JSONArray();

                                                                                    Callback callback = new Callback(9, this);
                                                                                    ServiceAdapter adapter = new ServiceAdapter(0);
                                                                                    adapter.items = adapterData;
                                                                                    adapter.listener = callback;
                                                                                    this.adapter = adapter;

                                                                                    ((RecyclerView) binding.serviceList).setAdapter(adapter);
                                                                                    ((LinearLayout) binding.firstAction).setOnClickListener(new ServiceClickListener(this, 0));
                                                                                    binding.secondAction.setOnClickListener(new ServiceClickListener(this, 1));
                                                                                    binding.thirdAction.setOnClickListener(new ServiceClickListener(this, 2));
                                                                                    binding.fourthAction.setOnClickListener(new ServiceClickListener(this, 3));
                                                                                    ((LinearLayout) binding.serviceEntry).setOnClickListener(new ServiceClickListener(this, 4));

                                                                                    viewModel.dataLiveData.e(this, new DataObserver(0, this));
                                                                                    viewModel.errorLiveData.e(this, new ErrorObserver(0));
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
        // Reached only when a lookup returned null, and missingId holds the first id that failed.
        // getResourceName throws NotFoundException if the id has no resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
