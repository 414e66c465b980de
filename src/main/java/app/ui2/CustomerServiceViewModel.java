/*
 * Holds two LiveData values for the customer-service screen, and starts a text fetch from a
 * backend URL built from the app id when the view model is created. The result goes to a
 * DispatchCallback of kind 13 that wraps a TaggedHandler of kind 17 holding this view model.
 */
package app.ui2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.dispatch.DispatchCallback;
import app.core.dispatch.TaggedHandler;

import config.AppContext;

import util.UrlDownloader;

public final class CustomerServiceViewModel extends ViewModel {
    public final MutableLiveData dataLive = new MutableLiveData();
    public final MutableLiveData stateLive = new MutableLiveData();

    public CustomerServiceViewModel() {
        // The path is "kf/" plus AppContext.appId, added to a fixed base and passed through
        // TaggedHandler.backendUrl; a null appId would give the text "kf/null".
        String str = "kf/" + AppContext.appId;
        String url = TaggedHandler.backendUrl("http://3.company.example/http_res/" + str);
        UrlDownloader.getUrlText(
                url,
                new DispatchCallback(
                        13,
                        new TaggedHandler(
                                17, this)));
    }
}
