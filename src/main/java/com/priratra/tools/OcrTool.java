/*
 * Sends images to remote OCR and document-restore endpoints through ApiTaskMgr and turns the JSON
 * replies into IExecListener callbacks. Each callback reads the reply's "result" field, a string
 * that itself holds JSON, and passes it to one of the static parsers. Those parsers return a
 * String array with an error message first and the payload second. The caller then gets onFailure
 * with that message, or with null on missing or unparsable data. On success it gets the text
 * (ocr2, ocr) or null after the base64 content is written to a file (wordRestore, excelRestore).
 */
package com.priratra.tools;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.langlibs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrTool {
    /**
     * Youdao OCR
     */
    public static void ocr2(Uri fileUri, IExecListener<String> listener) {
        ApiTaskMgr.getInstance().yd_ocr(fileUri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // optString returns "" when the field is absent, so the emptiness check covers
                // both a missing and an empty result.
                String result = json.optString("result");

                if (StringUtil.isEmpty(result)) {
                    listener.onFailure(null);
                    return;
                }

                String[] r;
                try {
                    // A JSON parse error is logged and reported as onFailure(null).
                    r = getTxtFromYouDaoOcrResult(result);
                } catch (JSONException e) {
                    listener.onFailure(null);
                    AppUtil.e(e);
                    return;
                }

                // This parser always returns two elements, so reading r[1] after this check cannot
                // go out of bounds.
                if (!StringUtil.isEmpty(r[0])) {
                    listener.onFailure(r[0]);
                    return;
                }

                // Success passes only the extracted text; the raw JSON is dropped.
                listener.onSuccess(r[1]);
            }

            @Override
            public void onFailure(Object errObj) {
                listener.onFailure(errObj);
            }
        });
    }

    @Deprecated
    public static void ocr(Uri fileUri, IExecListener<String> listener) {
        // Same flow as ocr2 but with a different endpoint and getTxtFromOcrResult. A non-200 code
        // comes back as a one-element array whose message element is chosen to be non-empty, so
        // the r[0] check returns before r[1] is read.
        ApiTaskMgr.getInstance().textin_ocr(fileUri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                String result = json.optString("result");

                if (StringUtil.isEmpty(result)) {
                    listener.onFailure(null);
                    return;
                }

                String[] r;
                try {
                    r = getTxtFromOcrResult(result);
                } catch (JSONException e) {
                    listener.onFailure(null);
                    AppUtil.e(e);
                    return;
                }

                if (!StringUtil.isEmpty(r[0])) {
                    listener.onFailure(r[0]);
                    return;
                }

                listener.onSuccess(r[1]);
            }

            @Override
            public void onFailure(Object errObj) {
                listener.onFailure(errObj);
            }
        });
    }

    /**
     * DOCX OCR
     */
    public static void wordRestore(Uri uri, final String filesavepath, final IExecListener<String> listener) {
        ApiTaskMgr.getInstance().textin_wordRestore(uri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                String result = json.optString("result");

                if (StringUtil.isEmpty(result)) {
                    listener.onFailure(null);
                    return;
                }

                // The "docx" key picks the base64 document field inside the service's result
                // object.
                String[] r = getTxtFromRestoreResult(result, "docx");

                // The short-circuit order matters: an error array has one element with a non-empty
                // r[0], so r[1] is never read there. A JSON failure gives {null, null} and is
                // reported as onFailure(null).
                if (!StringUtil.isEmpty(r[0]) || r[1] == null) {
                    listener.onFailure(r[0]);
                    return;
                }

                // The decoded base64 is written to filesavepath, and success carries null because
                // the output is the file.
                FileUtil.base64ToFile(r[1], filesavepath);
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object errObj) {
                listener.onFailure(errObj);
            }
        });
    }

    /**
     * Excel OCR
     */
    public static void excelRestore(Uri uri, final String filesavepath, final IExecListener<String> listener) {
        // Same flow as wordRestore, reading the "excel" field instead.
        ApiTaskMgr.getInstance().textin_excelRestore(uri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                String result = json.optString("result");

                if (StringUtil.isEmpty(result)) {
                    listener.onFailure(null);
                    return;
                }

                String[] r = getTxtFromRestoreResult(result, "excel");

                if (!StringUtil.isEmpty(r[0]) || r[1] == null) {
                    listener.onFailure(r[0]);
                    return;
                }

                FileUtil.base64ToFile(r[1], filesavepath);
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object errObj) {
                listener.onFailure(errObj);
            }
        });
    }

    /**
     * 获取DOC或Excel恢复结果
     *
     * @return 出错时只含一个元素，为错误原因；正常时第一个元素为NULL，第二个元素为结果；JSON解析失败时两个元素都为NULL
     */
    public static String[] getTxtFromRestoreResult(String result, String key) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            // Code 40304 maps to the file size message, and 200 yields the file content. Any other
            // code returns the server message, or the code when it has none, as a single element.
            if (code == 40304) {
                return new String[]{AppInfo.appContext.getString(R.string.msg_filesize_limit)};
            } else if (code == 200) {
                // Parses the string again to reach the nested result object; key is "docx" or
                // "excel" as passed by the callers above.
                String wordBase64 = new JSONObject(result).optJSONObject("result").optString(key);
                return new String[]{null, wordBase64};
            }

            String message = json.optString("message");
            return new String[]{StringUtil.isEmpty(message) ? String.valueOf(code) : message};
        } catch (JSONException e) {
            // Unlike the two OCR parsers, JSON errors are caught here and turned into {null, null}
            // instead of being thrown.
            AppUtil.e(e);
            return new String[]{null, null};
        }
    }

    /**
     * JSONObject("OCR").result 下面是一层数据结构，直接放在result下面属性格式为：
     * <pre>
     * {"lines":[{}, text:'1111', ...], other...}
     * </pre>
     * 如下格式解析后放置在第二个元素。
     *
     * @return 出错时只含一个元素，为错误原因；正常时第一个元素为NULL，第二个元素为结果
     */
    public static String[] getTxtFromOcrResult(String result) throws JSONException {
        StringBuilder txtBuilder = new StringBuilder();
        JSONObject jsonObject = new JSONObject(result);
        int code = jsonObject.optInt("code");
        // Any code other than 200 returns only the server message, or the code when it has none,
        // as a single element.
        if (code != 200) {
            String message = jsonObject.optString("message");
            return new String[]{StringUtil.isEmpty(message) ? String.valueOf(code) : message};
        }

        // A 200 reply with no result object or no lines array counts as success with empty text.
        JSONObject resultObj = jsonObject.optJSONObject("result");
        if (resultObj == null) {
            return new String[]{null, ""};
        }
        JSONArray lines = resultObj.optJSONArray("lines");
        if (lines == null) {
            return new String[]{null, ""};
        }

        // {"lines":[{aaa:111,text:'11111', ...},{text:'2222', ...}, ...]}
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (line == null) {
                continue;
            }
            String txt = line.optString("text");
            if (txt != null) {
                txtBuilder.append(txt.trim());
            }
        }

        return new String[]{null, txtBuilder.toString()};
    }

    /**
     * 解析有道OCR的结果，每个区域的文字占一行
     *
     * @return 两个元素；出错时第一个元素为错误原因；正常时第一个元素为NULL，第二个元素为结果
     */
    public static String[] getTxtFromYouDaoOcrResult(String result) throws JSONException {
        StringBuilder txtBuilder = new StringBuilder();
        // This format has no status code; a missing "Result" object (capital R) or "regions" array
        // returns the errcode_408 message with "" as the payload.
        JSONObject jsonObject = new JSONObject(result);

        JSONObject json_result = jsonObject.optJSONObject("Result");
        if (json_result == null) {
            return new String[]{AppInfo.appContext.getString(R.string.errcode_408), ""};
        }
        JSONArray regions = json_result.optJSONArray("regions");
        if (regions == null) {
            return new String[]{AppInfo.appContext.getString(R.string.errcode_408), ""};
        }

        // Lines inside a region are joined with no separator, and a newline follows each region
        // that has a lines array. For example, regions
        // [{lines:[{text:"Hi"},{text:"you"}]},{lines:[{text:"x"}]}] give "Hiyou\nx\n", trailing
        // newline included.
        for (int j = 0; j < regions.length(); j++) {
            JSONObject region = regions.optJSONObject(j);
            if (region == null) {
                continue;
            }
            JSONArray lines = region.optJSONArray("lines");
            if (lines == null) {
                // A region without a lines array is skipped entirely and adds no newline.
                continue;
            }

            for (int k = 0; k < lines.length(); k++) {
                JSONObject line = lines.optJSONObject(k);
                if (line == null) {
                    continue;
                }
                txtBuilder.append(line.optString("text"));
            }
            txtBuilder.append("\n");
        }

        return new String[]{null, txtBuilder.toString()};
    }
}
