/*
 * Fetches a URL with one shared OkHttp client and hands either the parsed JSON object or a failure
 * message to a listener. get returns at once, and exactly one of the listener's two methods runs
 * for each call.
 */
package com.velritec.androidlibs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET of a JSON reply. The listener is called on OkHttp's worker thread.
 */
public class HttpUtil {
    /**
     * All instances share this one client, so their calls share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface IHttpDataListener {
        void onSuccess(JSONObject rst);

        /**
         * Gets the exception's message, or the HTTP status code followed by the reply body.
         */
        void onFailure(Object errmsg);
    }

    public void get(String url, IHttpDataListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The whole body is read before the response is closed, so it can still be
                    // quoted in a failure.
                    body = response.body().string();
                } catch (IOException e) {
                    response.close();
                    listener.onFailure(e.getMessage());
                    return;
                }
                response.close();
                // A non-2xx reply fails with the code, a space and the body, e.g. a 500 reply
                // gives "500 " followed by the body text.
                if (!response.isSuccessful()) {
                    listener.onFailure(response.code() + " " + body);
                    return;
                }
                JSONObject rst;
                try {
                    // A body that is not a JSON object, such as an array or an HTML page, fails
                    // with the parser's message.
                    rst = new JSONObject(body);
                } catch (JSONException e) {
                    listener.onFailure(e.getMessage());
                    return;
                }
                listener.onSuccess(rst);
            }
        });
    }
}
