/*
 * Forwards a JSON result to a MultiHandler in one of two ways, chosen by mode. Mode 0 passes the
 * whole response, or any error, to the owner's primary field, which must be a ResultCallback.
 * Other modes extract the "data" string and pass it, or the error, to the owner itself.
 */
package com.priratra.globallibs.business;

import app.ui.MultiHandler;

import callbacks.ResultCallback;

import org.json.JSONObject;

public final class JsonDataCallback implements ResultCallback
{
    public final MultiHandler owner;

    @Override
    public void onValue(Object data)
    {
        switch (mode)
        {
            case 0:
                {
                    JSONObject response = (JSONObject) data;
                    ((ResultCallback) owner.primary).onValue(response);
                    break;
                }

            default:
                {
                    JSONObject json = (JSONObject) data;
                    // optString returns an empty string when "data" is missing, so the owner gets
                    // "" rather than null.
                    String wcContent = json.optString("data");
                    owner.onValue(wcContent);
                    break;
                }
        }
    }

    @Override
    public void onError(Object error)
    {
        switch (mode)
        {
            case 0:
                ((ResultCallback) owner.primary).onError(error);
                break;

            default:
                owner.onError(error);
                break;
        }
    }

    public JsonDataCallback(MultiHandler owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }
    public final int mode;
}
