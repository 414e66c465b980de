/*
 * Bridges an asynchronous request callback to a suspended coroutine, with kind choosing how
 * onSuccess reads the response and how onFailure resumes. Kind 0 expects a non-empty plain result
 * string, and kind 1 passes a string straight through. Kind 2 joins OCR text lines out of a JSON
 * result, and any other kind extracts a base64 image. Each branch finishes by resuming the
 * continuation once, either directly or through onFailure.
 */
package app.pdf.files;

import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.FailureCallback;

import kotlin.coroutines.Continuation;

import app.files.FileExporter;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;
public final class OcrResultCallback implements FailureCallback {

    /**
     * Set at construction and never changed, so one instance always parses one format.
     */
    public final int kind;

    /**
     * The waiting coroutine; depending on kind it receives a string, null, or a failure result
     * wrapping a CancellationException.
     */
    public final Continuation callback;

    @Override
    public final void onSuccess(Object result) {
        try {
            switch (kind) {
                case 0:
                    String text;
                    JSONObject response = (JSONObject) result;
                    if (response != null) {
                        text = response.optString("result");
                    } else {
                        text = null;
                    }
                    // optString yields an empty string for a missing field, so absent and empty
                    // results both go to onFailure.
                    if (text != null && text.length() != 0) {
                        this.callback.resumeWith(text);
                    } else {
                        onFailure(2131820944);
                    }
                    return;
                case 1:
                    String value = (String) result;
                    this.callback.resumeWith(value);
                    return;
                case 2:
                    JSONObject ocrResponse = (JSONObject) result;
                    StringBuilder sb = new StringBuilder();
                    String joined = null;
                    // raw is null only when the response object itself is null, and that case
                    // resumes with an empty string.
                    String raw = ocrResponse != null ? ocrResponse.optString("result") : null;
                    String output = "";
                    if (raw == null) {
                        joined = "";
                    } else {
                        // A result string that is not JSON makes this constructor throw, and the
                        // exception is reported as a failure.
                        JSONObject resultObject;
                        try {
                            resultObject = new JSONObject(raw).optJSONObject("Result");
                        } catch (JSONException e) {
                            onFailure(e.toString());
                            return;
                        }
                        // A missing Result object or regions array leaves joined null, which also
                        // ends in an empty output.
                        JSONArray regions = resultObject != null ? resultObject.optJSONArray("regions") : null;
                        if (regions != null) {
                            int length = regions.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject region = regions.optJSONObject(i);
                                if (region != null) {
                                    JSONArray lines = region.optJSONArray("lines");
                                    if (lines != null) {
                                        int lineCount = lines.length();
                                        for (int j = 0; j < lineCount; j++) {
                                            JSONObject line = lines.optJSONObject(j);
                                            if (line != null) {
                                                sb.append(line.optString("text"));
                                            }
                                        }
                                        // Lines inside a region are concatenated with no
                                        // separator, and each region that has a lines array ends
                                        // with a newline: regions holding lines Ab and C, then D,
                                        // give AbC, newline, D, newline.
                                        sb.append("\n");
                                    }
                                }
                            }
                            joined = sb.toString();
                        }
                    }
                    if (joined != null) {
                        output = joined;
                    }
                    this.callback.resumeWith(output);
                    return;
                default:
                    try {
                        JSONObject imageResponse = (JSONObject) result;
                        String resultText = imageResponse != null ? imageResponse.optString("result") : null;
                        if (resultText == null) {
                            throw new JSONException("result error");
                        }
                        JSONObject parsed = new JSONObject(resultText);
                        // Walks result, then image_list, then its first entry, then image; any
                        // missing step throws a JSONException that the catch below turns into a
                        // failure.
                        String base64 = parsed.getJSONObject("result").getJSONArray("image_list").getJSONObject(0).getString("image");
                        Intrinsics.checkNotNull(base64);
                        // An empty image string is treated the same as a parse error.
                        if (base64.length() == 0) {
                            throw new JSONException("base64 isEmpty");
                        }
                        this.callback.resumeWith(base64);
                        return;
                    } catch (JSONException e) {
                        onFailure(e.toString());
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Anything else, such as a ClassCastException when result is not the expected type,
            // escapes unchanged; rethrow never returns, and the throw keyword only satisfies the
            // compiler.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onFailure(Object error) {
        // Kind 0 and the default kind report the error and fail the coroutine, while kinds 1 and 2
        // resume normally with null or an empty string.
        switch (kind) {
            case 0:
                FileExporter.showFailure(error);
                // The failure result makes the awaiting coroutine see a CancellationException at
                // its suspension point instead of a value.
                this.callback.resumeWith(ResultKt.createFailure(new CancellationException()));
                return;
            case 1:
                this.callback.resumeWith(null);
                return;
            case 2:
                this.callback.resumeWith("");
                return;
            default:
                FileExporter.showFailure(error);
                this.callback.resumeWith(ResultKt.createFailure(new CancellationException()));
                return;
        }
    }

    public OcrResultCallback(Continuation callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
