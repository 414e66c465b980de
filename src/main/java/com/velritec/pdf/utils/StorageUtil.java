/*
 * Keeps notes as key-value maps grouped by tag in a static in-memory map that lasts as long as the
 * process; the save and get methods do not use their Context parameters.
 */
package com.velritec.pdf.utils;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StorageUtil {


    private static Map<String,HashMap<String,String>> datastore=new HashMap<>();

    public static void saveSettingNote(Context context, String tag, Map<String, String> m) {
        Log.d(TAG, tag);
        if(!datastore.containsKey(tag)){
            datastore.put(tag,new HashMap<String,String >());
        }
        HashMap<String,String > mp=datastore.get(tag);

        // Merges into the tag's map: existing keys take the new value and all other keys remain.
        for(Map.Entry<String,String> entry:m.entrySet()){
            mp.put(entry.getKey(),entry.getValue());
        }
    }

    public static String getSettingNote(Context context, String tag, String key) {
        HashMap<String,String > mp=datastore.get(tag);
        if(mp==null){
            // A missing tag and a missing key both give "", the same as a stored empty string.
            return "";
        }else{
            String val=mp.get(key);
            if(val==null){
                return "";
            }else{
                return val;
            }
        }
    }


    /**
     * This clears the SharedPreferences file named tag and removes the notes saved under this
     * tag from datastore.
     */
    public static void deleteSettingNote(Context context, String tag) {
        datastore.remove(tag);

        // Mode 0 is MODE_PRIVATE, and apply writes the cleared file asynchronously.
        SharedPreferences sp = context.getSharedPreferences(tag, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}
