package app.ui2;

import androidx.lifecycle.D_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.W_2;

import app.core.dispatch.DispatchCallback;
import app.core.dispatch.TaggedHandler;

import common.StringFormatter;

import config.AppContext;
import config.AppFlags;

import util.UrlDownloader;

public final class CustomerServiceViewModel extends W_2 {
    public final D_2 dataLive = new D_2();
    public final E_2 stateLive = new E_2();

    public CustomerServiceViewModel() {
        String str = "kf/" + AppContext.appId;
        int flags = AppFlags.mode;
        String url = TaggedHandler.backendUrl(StringFormatter.concat("http://3.company.example/http_res/", str));
        UrlDownloader.getUrlText(
                url,
                new DispatchCallback(
                        13,
                        new TaggedHandler(
                                17, this)));
    }
}
