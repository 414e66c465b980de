/*
 * Reads the starttime and endtime integers but keeps neither; a missing or non-integer value is
 * only logged.
 */
package app.data;

import org.json.JSONObject;

import base.BaseModel;
import logging.Logger2;

public final class TimeRange extends BaseModel {

    public TimeRange(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            json.getInt("starttime");
            json.getInt("endtime");
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
