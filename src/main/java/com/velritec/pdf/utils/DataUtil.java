/*
 * Thin helpers over SharedPreferences that use str as the preferences file name, always opened in
 * private mode. saveSettingNote writes each map entry as a string, getSettingNote reads one key,
 * and deleteSettingNote removes every key from the file; both writers finish with apply().
 */
package com.velritec.pdf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DataUtil {

    public static void saveSettingNote(Context context, String str, Map<String,String> note_map) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(str, Context.MODE_PRIVATE).edit();

        Log.d("ContentValues", str);

        Set<Map.Entry<String, String>> set = note_map.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        // Entries are put one by one without clear(), so keys absent from the map keep their saved
        // values.
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sharedPreferences.putString(entry.getKey(), entry.getValue());
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getSettingNote already sees the new values.
        sharedPreferences.apply();
    }

    public static String getSettingNote(Context context, String str, String data_name) {
        if (context == null) return "";
        SharedPreferences share = context.getSharedPreferences(str, Context.MODE_PRIVATE);
        // Only the "hasAllGranted" file defaults to "" for a missing key; every other file returns
        // null, which is what UserAuthModel.isLogin checks for.
        if(str.equals("hasAllGranted")){
            return share.getString(data_name, "");
        }
        return share.getString(data_name, null);
    }

    public static void deleteSettingNote(Context context, String str) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(str, Context.MODE_PRIVATE).edit();
        sharedPreferences.clear();
        sharedPreferences.apply();
    }
}
