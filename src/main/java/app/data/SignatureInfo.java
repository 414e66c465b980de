/*
 * Holds a signature string from JSON; a missing key or a null object is printed, and signature
 * stays null.
 */
package app.data;

import org.json.JSONObject;

import base.BaseModel;

public final class SignatureInfo extends BaseModel {
    public String signature;

    public SignatureInfo(JSONObject json) {
        try {
            this.signature = json.getString("signature");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
