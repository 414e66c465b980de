/*
 * User account model parsed from JSON through opt lookups, so absent keys become 0 or empty
 * strings instead of errors. It adds helpers for WeChat binding and membership expiry. The expiry
 * checks compare vipExpireTime, in epoch seconds, with the current time divided down from
 * milliseconds to seconds.
 */
package app.data;

import java.util.Date;

import org.json.JSONObject;

import util.DateUtils;

import app.res.StringResources;

import logging.Logger2;
import base.BaseModel;

public final class UserInfo extends BaseModel {

    public int userId;
    public String nickname;
    public int region;
    public String headUrl;
    public String phone = "";
    public String wxUnionId = "";
    public int visitor = 0;
    public int vipExpireTime;
    /**
     * Stays null unless the editor key is present.
     */
    public String editor ;
    public TimeRange memberInfo;
    public ProductInfo skuInfo;

    public UserInfo(JSONObject json) {
        super();
        // A null json throws on the first read; the catch logs it, and the fields keep their
        // declared defaults, such as an empty phone and visitor 0.
        try {
            this.userId = json.optInt("id");
            this.nickname = json.optString("nickname");
            this.headUrl = json.optString("headurl");
            this.phone = json.optString("phone");
            this.wxUnionId = json.optString("wxunionid");
            this.visitor = json.optInt("visitor");
            json.optInt("olduser");
            json.optInt("isrich");
            json.optInt("rateus");
            this.vipExpireTime = json.optInt("vipexpiretime");
            json.optInt("createtime");
            this.region = json.optInt("region");
            // memberInfo stays null without memberinfo, and skuInfo stays null without its nested
            // skuinfo object.
            JSONObject _memberinfo = json.optJSONObject("memberinfo");
            if (_memberinfo != null) {
                this.memberInfo = new TimeRange(_memberinfo);
                if (_memberinfo.optJSONObject("skuinfo") != null) this.skuInfo = new ProductInfo(_memberinfo.optJSONObject("skuinfo"));
            }
            if (json.has("visitor_bind_tip")) {
                json.optInt("visitor_bind_tip");
            }
            if (json.has("editor")) {
                this.editor = json.optString("editor");
            }
            if (json.has("payleaveattention")) {
                json.optBoolean("payleaveattention");
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

    }


    /** A WeChat account is bound to this one. */
    public boolean hasBindWx() {
        // A null or an empty union id both count as unbound.
        return wxUnionId != null && !wxUnionId.isEmpty();
    }

    /** A lifetime membership: its expiry more than five years away, as getExpireDescription tells it. */
    public boolean isLongVip() {
        // With vipExpireTime 0, as from an absent key, the difference is negative, so this returns
        // false.
        return 157680000.0 < (double) vipExpireTime - (double) (new Date().getTime() / 1000L);
    }

    // An expiry more than 157680000 seconds (five years) away uses the first string, otherwise the date is shown.
    public final String getExpireDescription() {
        long now = (new Date()).getTime() / 1000L;
        int expireTime = this.vipExpireTime;
        // The cast to long before multiplying by 1000 keeps a seconds value such as 1700000000
        // from overflowing int when converted to milliseconds.
        return 157680000.0 < (double) expireTime - (double) now ? StringResources.getString(2131821318) : new StringBuilder(StringResources.getString(2131821519)).append(" : ").append(DateUtils.formatDate((long) expireTime * 1000L)).toString();
    }

}
