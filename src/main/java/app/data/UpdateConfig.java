/*
 * Parses the update configuration and publishes the raw JSON and title to static fields before any
 * step that can throw.
 */
package app.data;

import org.json.JSONObject;

import base.BaseModel;
import logging.Logger2;

public final class UpdateConfig extends BaseModel {
    public OssConfig ossConfig;

    public UpdateConfig(JSONObject json) {
        app.config.AppConfig.configJson = json;
        // the Home panel's title (HomeFragment shows it)
        config.AppContext.homeTitle = json.optString("title");
        // A failure at production or new_version skips osscfg and leaves ossConfig null.
        try {
            json.getInt("production");
            new VersionInfo(json.getJSONObject("new_version"));
            this.ossConfig = new OssConfig(json.getJSONObject("osscfg"));
        } catch (Exception e) {
            Logger2.logException(e);
        }

    }
}
