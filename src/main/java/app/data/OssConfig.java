/*
 * Storage bucket settings read from JSON. The constructor throws JSONException if bucket,
 * endpoint, domain, asset_domain or key_prefix is missing, so all five keys are required.
 */
package app.data;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseModel;

public final class OssConfig extends BaseModel {
    public String bucket;
    public String endpoint;
    public String domain;
    public String keyPrefix;

    public OssConfig(JSONObject json) throws JSONException {
        this.bucket = json.getString("bucket");
        this.endpoint = json.getString("endpoint");
        this.domain = json.getString("domain");
        // Only checked for presence; its value is discarded.
        json.getString("asset_domain");
        this.keyPrefix = json.getString("key_prefix");
    }

    public OssConfig() {
    }
}
