/*
 * Stores the login token and uid as strings in the "AuthInfo" SharedPreferences file through
 * DataUtil, copying each newly set value into static fields of Constants. isLogin counts the user
 * as logged in whenever a uid can be read, and deleteUserAuthInfo clears "AuthInfo" in both
 * DataUtil and StorageUtil.
 */
package com.velritec.pdf.model;

import android.content.Context;

import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.utils.DataUtil;
import com.velritec.pdf.utils.StorageUtil;

import java.util.HashMap;
import java.util.Map;

public class UserAuthModel {
    private String token;
    private String uid;

    public String getToken(Context context){
        this.token = DataUtil.getSettingNote(context, "AuthInfo", "token");
        return token;
    }

    public void setToken( Context context,String token) {
        // Constants.loginToken is set as well as the stored value; getToken reads only storage and
        // does not update it.
        Constants.loginToken = token;
        Map<String,String> map = new HashMap<>();
        map.put("token", token);
        DataUtil.saveSettingNote(context, "AuthInfo",map);
        this.token = token;
    }

    public String getUid(Context context){
        this.uid = DataUtil.getSettingNote(context, "AuthInfo", "uid");
        return uid;
    }

    public void setUid(Context context,String uid) {
        Constants.uid = uid;
        Map<String,String> map = new HashMap<>();
        map.put("uid",uid);
        DataUtil.saveSettingNote(context, "AuthInfo",map);
        this.uid = uid;
    }

    public void deleteUserAuthInfo(Context context){
        DataUtil.deleteSettingNote(context, "AuthInfo");
        StorageUtil.deleteSettingNote(context, "AuthInfo");
    }

    public boolean isLogin(Context context){
        if(AppUtil.isGooglePlay())return true;
        // DataUtil returns null for a missing uid but "" for a null context, so a null context
        // makes this report logged in.
        return getUid(context) != null;
    }

}
