/*
 * Checks that the android array holds an int followed by two strings; nothing is stored, and a
 * missing or malformed array is only printed.
 */
package app.data;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseModel;

public final class VersionInfo extends BaseModel {

    public VersionInfo(JSONObject json) {
        try {
            JSONArray android = json.getJSONArray("android");
            android.getInt(0);
            android.getString(1);
            android.getString(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
