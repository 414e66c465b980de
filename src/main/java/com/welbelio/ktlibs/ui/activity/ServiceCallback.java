package com.welbelio.ktlibs.ui.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.ResultCallback;

/** The customer-service list request's answer: its "hot" questions, or the error, go to the screen's view model. */
public final class ServiceCallback implements ResultCallback {
    public final CustomerServiceActivity.CustomerServiceViewModel viewModel;

    public ServiceCallback(CustomerServiceActivity.CustomerServiceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        JSONArray hot = value instanceof JSONObject ? ((JSONObject) value).optJSONArray("hot") : null;
        if (hot != null) {
            viewModel.dataLiveData.postValue(hot);
        }
    }

    @Override
    public void onError(Object error) {
        viewModel.errorLiveData.postValue(error);
    }
}
