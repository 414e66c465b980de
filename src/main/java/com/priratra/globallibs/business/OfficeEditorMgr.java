/*
 * Produces the URL that opens a file in the Office editor, resolving the editor's upload address
 * first. Two static strings, editorPreloader and editorUploader, persist across calls and across
 * uses of the singleton. getEditorUrl takes the address from the cached uploader first, then from
 * the logged-in user's editor field, and only then from the network through getEditorPreloader,
 * which fills both caches. editorUpload sends the file to that address and combines the returned
 * id and url with the action, getAppUserID and enableCopy into the final URL.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppInfo;
import app.data.UserInfo;

import com.velritec.pdf.mgr.MainMgr;

import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.langlibs.R;

import org.json.JSONObject;

public class OfficeEditorMgr {
    private static OfficeEditorMgr _instance;

    /**
     * 单例
     */
    public static OfficeEditorMgr getInstance() {
        if (_instance == null) {
            _instance = new OfficeEditorMgr();
        }
        return _instance;
    }


    /**
     * Non-null only after a preloader response that passed the length check; getEditorPreloader
     * treats any non-null value as already loaded.
     */
    static public String editorPreloader = null;
    /**
     * Address that editorUpload posts to. Once set, nothing in this class resets it, so later
     * getEditorUrl calls skip every other source.
     */
    static String editorUploader = null;
    /**
     * Passed into every editor URL built by editorUpload.
     */
    static public boolean enableCopy = true;

    public String getEditURL(String id) {
        return MainService.getInstance().getEditURL(id);
    }

    public String getViewURL(String id) {
        return MainService.getInstance().getViewURL(id);
    }

    /**
     * 请求预请求的地址
     * 预请求请求到的内容要做缓存
     */
    public void getEditorPreloader(IExecListener listener) {
        // When the preloader is already cached, the listener succeeds at once with a null result
        // and no request is sent.
        if (editorPreloader != null) {
            listener.onSuccess(null);
            return;
        }

        MainService.getInstance().getEditorUploadURL(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                editorPreloader = object.optString("preloader");
                // A missing key yields "" from optString, which is shorter than 5 and counts as
                // failure. The cache is reset to null so that the next call tries the request
                // again.
                if (editorPreloader == null || editorPreloader.length() < 5) {
                    //预请求err
                    editorPreloader = null;
                    listener.onFailure(null);
                    return;
                }

                //预请求编辑器上传地址
                editorUploader = object.optString("editor");
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * 这个是Office编辑的地址请求
     *
     * @param fileId 文件ID
     */
    public void getEditorUrl(String fileId, String action, IExecListener<String> listener) {
        //如果已经拿到了上传的editor，直接使用即可
        if(editorUploader != null) {
            editorUpload(fileId, action, listener);
            return;
        }

        //如果已登录，尝试使用服务器的editorURL
        if(MainMgr.getInstance().isLogin()) {
            // An empty editor field falls through to the server request.
            UserInfo userInfo = MainMgr.getInstance().getUserinfo();
            // An empty editor address falls through to the server request. A non-empty one is also
            // cached for later calls.
            if (!StringUtil.isEmpty(userInfo.editor)) {
                editorUploader = userInfo.editor;
                editorUpload(fileId, action, listener);
                return;
            }
        }

        //如果都不满足，尝试到服务器请求editor地址
        getEditorPreloader(new IExecListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                editorUpload(fileId, action, listener);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    void editorUpload(String fileId, String action, IExecListener<String> listener) {
        MainService.getInstance().editorUploadFile(editorUploader, fileId, getAppUserID(), action,
                new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        String editorURL;

                        String id = object.optString("fileID");
                        String url = object.optString("url");
                        // A missing or empty fileID fails with the localized "failed to read"
                        // text; the url field is not checked.
                        if (StringUtil.isEmpty(id)) {
                            listener.onFailure(AppInfo.appContext.getString(R.string.lb_failed_to_read));
                            return;
                        }

                        editorURL = MainService.getInstance().getEditorURL(url, id, action, getAppUserID(), enableCopy);
                        listener.onSuccess(editorURL);
                    }

                    @Override
                    public void onFailure(Object data) {
                        listener.onFailure(data);
                    }
                });
    }

    /**
     * 已登录时使用UID，否则使用设备UUID
     */
    String getAppUserID() {
        // When logged in, the numeric UID is used as a string; otherwise the device UUID is used.
        if (MainMgr.getInstance().isLogin()) {
            return String.valueOf(MainMgr.getInstance().getUID());
        }
        return AppInfo.getUUID();
    }
}
