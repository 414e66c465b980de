/*
 * Builds signed GET URLs for the app's backend and sends them through HttpUtil. buildURL puts a
 * fixed set of app parameters first, adds the uid and a hash when a user id is stored, then
 * appends each non-null caller argument URL-encoded, and get sends the result.
 */
package com.velritec.pdf.mgr;

import android.util.Log;

import com.velritec.androidlibs.AppUtil;
import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.utils.MD5Util;
import com.priratra.globallibs.AppInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class AppClient {
    //appid
    static final String APPID = "YOUR_APP_ID";
    //服务器地址
    static final String HOST = "https://api.pdfservice.example/app3_" + APPID + "/";
    //app秘钥
    private final String secret = "YOUR_APP_SECRET";
    //网络请求实例
    private final HttpUtil httpUtil;
    /**
     * AppClient构造器
     */
    public AppClient() {
        this.httpUtil = new HttpUtil();
    }

    /**
     * 封装get请求
     * @param method 请求方法名
     * @param httpParamArgs http请求参数
     * @param httpDataListener 请求后的回调监听对象
     */
    public void get(String method, HashMap<String, String> httpParamArgs, HttpUtil.IHttpDataListener httpDataListener) {
        String url = this.buildURL(method, httpParamArgs);
        httpUtil.get(url, httpDataListener);
    }

    /**
     * 构造URL
     * @param method 请求方法名
     * @param httpParamArgs http请求参数
     */
    public String buildURL(String method, HashMap<String, String> httpParamArgs) {
        String channel = AppUtil.getAppChannel();
        String build = AppUtil.getBuildNum();

        StringBuilder params = new StringBuilder();
        // Unix time in whole seconds, used both as the t parameter and inside the hashed string,
        // so both carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        params.append("a=" + APPID + "&c=" + channel + "&v=" + build + "&t=" + timestamp + "&l=" +
                encodeField(AppInfo.appLanguage) + "&n=" + encodeField(AppInfo.appCountry));
        // Only with a non-empty uid are u and x added. x is MD5Util's digest of
        // uid_token_timestamp_secret, joined with underscores.
        if (Constants.uid != null && !Constants.uid.equals("")) {
            String rawstring = Constants.uid + "_" + Constants.loginToken + "_" + timestamp + "_" + secret;
            String crypt = (new MD5Util()).md5(rawstring);
            params.append("&u=" + Constants.uid + "&x=" + crypt);
        }
        params.append("&");
        // Keys are appended as given and only values are encoded. Null values are logged and
        // skipped. HashMap order is unspecified, so these pairs may come in any order. Example:
        // {phone: "1 2"} adds "phone=1+2&".
        for (Map.Entry<String, String> entry : httpParamArgs.entrySet()) {
            if (entry.getValue() == null) {
                Log.d("AppClient", entry.getKey() + "为空");
                continue;
            }
            String temValue = encodeField(entry.getValue());
            params.append(entry.getKey());
            params.append("=");
            params.append(temValue);
            params.append("&");
        }
        String method_w_host = HOST + method;
        // The query always ends in "&", even when no arguments are given.
        String fullUrl = method_w_host + "?" + params;

        Log.d("priratra", fullUrl);

        return fullUrl;
    }

    /**
     * URL编码
     * @param special_field 特殊字符串
     */
    public static String encodeField(String special_field)  {
            // UTF-8 is always supported, so the catch is not expected to run. If it did, the raw
            // string would be returned unencoded.
            try {
                return URLEncoder.encode(special_field, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("AppClient", e.getMessage());
                return special_field;
            }
    }
}
