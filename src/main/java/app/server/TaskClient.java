package app.server;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ResultListener;
import app.core.dispatch.TaggedHandler;
import app.data.ApiError;
import callbacks.ResultCallback;
import logging.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The client of the backend's task service (conversion, OCR, enhancement): a task is sent to
 * /user/RequestTask, then /user/QueryTask is asked once a second until the task has a result URL
 * (null while it runs, "-1" when it failed); the result JSON found there goes to the callback's
 * onResult, a failure to its onError.
 */
public final class TaskClient {
    private static TaskClient instance;
    /** Gives up on a task that has not ended after this many queries. */
    static final int MAX_QUERIES = 600;

    public final TaggedHandler requester;
    final Handler main = new Handler(Looper.getMainLooper());

    public TaskClient() {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).build();
        requester = new TaggedHandler(16, client);
    }

    public static synchronized TaskClient getInstance() {
        if (instance == null) {
            instance = new TaskClient();
        }
        return instance;
    }

    /** Logs an error that the editor page reports. */
    public static void reportError(int code, String message) {
        Logger2.log("appErr " + code + ": " + message);
    }

    /** Logs a document that an editor saves. */
    public static void noteSaved(String fileName, String path) {
        Logger2.log("saved " + fileName + " to " + path);
    }

    /** Starts a task of the given type with the given parameters, sent as JSON in taskparams. */
    public void requestTask(String taskType, Map params, ResultListener callback) {
        HashMap<String, String> request = new HashMap<>();
        request.put("tasktype", taskType);
        JSONObject taskParams = new JSONObject();
        for (Object key : params.keySet()) {
            // Values JSON has no form for (a Uri) are sent as their text
            Object value = JSONObject.wrap(params.get(key));
            try {
                taskParams.put(String.valueOf(key), value != null ? value : String.valueOf(params.get(key)));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        request.put("taskparams", taskParams.toString());
        requester.sendSignedRequest("/user/RequestTask", request, new ResultCallback() {
            @Override
            public void onValue(Object value) {
                String taskId = ((JSONObject) value).optString("data");
                if (taskId.isEmpty()) {
                    callback.onError(value);
                } else {
                    query(taskId, 0, callback);
                }
            }

            @Override
            public void onError(Object error) {
                callback.onError(error);
            }
        });
    }

    void query(String taskId, int count, ResultListener callback) {
        HashMap<String, String> request = new HashMap<>();
        request.put("taskid", taskId);
        requester.sendSignedRequest("/user/QueryTask", request, new ResultCallback() {
            @Override
            public void onValue(Object value) {
                String url = ((JSONObject) value).optString("data");
                if (url.equals("-1") || (isRunning(url) && count >= MAX_QUERIES)) {
                    ApiError error = new ApiError(-1);
                    error.msg = "task " + taskId + " failed";
                    callback.onError(error);
                } else if (isRunning(url)) {
                    main.postDelayed(() -> query(taskId, count + 1, callback), 1000L);
                } else {
                    fetchResult(url, callback);
                }
            }

            @Override
            public void onError(Object error) {
                callback.onError(error);
            }
        });
    }

    static boolean isRunning(String url) {
        return url.isEmpty() || url.equals("null");
    }

    /** Reads the result JSON at the task's result URL and hands it on, on the main thread. */
    void fetchResult(String url, ResultListener callback) {
        Request request = new Request.Builder().url(TaggedHandler.backendUrl(url)).build();
        ((OkHttpClient) requester.payload).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new ApiError(10008)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    main.post(() -> callback.onResult(result));
                } catch (Exception e) {
                    Logger2.error(e);
                    main.post(() -> callback.onError(new ApiError(10008)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
