/*
 * Keeps the signed-in user's profile and membership values as strings under the "UserInfo" note
 * through StorageUtil. Every getter reads its key from storage and caches it in the matching
 * field, and every setter saves a one-entry map for its key before updating the field, so each
 * returned value comes from storage, not memory. isVIP and isLongVip read the stored is_sh and
 * vipexpiretime through these getters to decide membership. deleteUserAccountInfo clears the
 * "UserInfo" note in both DataUtil and StorageUtil.
 */
package com.velritec.pdf.model;

import android.content.Context;
import android.util.ArrayMap;

import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.utils.DataUtil;
import com.velritec.pdf.utils.StorageUtil;

import java.util.Map;

public class UserAccountModel {
    /**
     * Each field only holds the value last read or written by its accessor; getters overwrite it
     * on every call, so a value set here is never served from the field.
     */
    private String wechat;
    private String nickname;
    private String phone;
    private String headurl;
    private String email;
    private String memberinfo;
    private String vipexpiretime;
    private String invitecode;
    private String wxunionid;
    private String inviterid;
    private String channel;
    private String id;
    private String is_sh;
    private String logintime;
    private String skuid_title;

    /**
     * Returns whatever StorageUtil holds under skuid_title, with no default substituted, unlike
     * getLogintime and getVipexpiretime.
     */
    public String getSkuid_title(Context context){
        this.skuid_title = StorageUtil.getSettingNote(context, "UserInfo", "skuid_title");
        return skuid_title;
    }

    public void setSkuid_title(Context context,String skuid_title){
        // Only this one key goes into the map handed to StorageUtil; every setter below follows
        // the same pattern with its own key.
        Map<String,String> map = new ArrayMap<>();
        map.put("skuid_title", skuid_title);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.skuid_title = skuid_title;
    }

    public String getLogintime(Context context){
        this.logintime = StorageUtil.getSettingNote(context, "UserInfo", "logintime");
        // An empty stored value is reported as "0" so the result can always be parsed as a number;
        // the stored value itself is left unchanged.
        if (this.logintime.equals("")) this.logintime = "0";
        return logintime;
    }

    public void setLogintime(Context context,String logintime){
        Map<String,String> map = new ArrayMap<>();
        map.put("logintime", logintime);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.logintime = logintime;
    }

    public String getId(Context context){
        this.id = StorageUtil.getSettingNote(context, "UserInfo", "id");
        return id;
    }

    public void setId(Context context,String id) {
        Map<String,String> map = new ArrayMap<>();
        map.put("id",id);
        StorageUtil.saveSettingNote(context, "UserInfo",map);
        this.id = id;
    }

    public String getChannel(Context context){
        this.channel = StorageUtil.getSettingNote(context, "UserInfo", "channel");
        return channel;
    }

    public void setChannel(Context context,String channel) {
        Map<String,String> map = new ArrayMap<>();
        map.put("channel",channel);
        StorageUtil.saveSettingNote(context, "UserInfo",map);
        this.channel = channel;
    }

    public String getInviterid(Context context){
        this.inviterid = StorageUtil.getSettingNote(context, "UserInfo", "inviterid");
        return inviterid;
    }

    public void setInviterid(Context context,String inviterid) {
        Map<String,String> map = new ArrayMap<>();
        map.put("inviterid",inviterid);
        StorageUtil.saveSettingNote(context, "UserInfo",map);
        this.inviterid = inviterid;
    }

    public String getWxunionid(Context context){
        this.wxunionid = StorageUtil.getSettingNote(context, "UserInfo", "wxunionid");
        return wxunionid;
    }

    public void setWxunionid(Context context,String wxunionid) {
        Map<String,String> map = new ArrayMap<>();
        map.put("wxunionid",wxunionid);
        StorageUtil.saveSettingNote(context, "UserInfo",map);
        this.wxunionid = wxunionid;
    }

    public String getInvitecode(Context context){
        this.invitecode = StorageUtil.getSettingNote(context, "UserInfo", "invitecode");
        return invitecode;
    }

    public void setInvitecode(Context context,String invitecode) {
        Map<String,String> map = new ArrayMap<>();
        map.put("invitecode",invitecode);
        StorageUtil.saveSettingNote(context, "UserInfo",map);
        this.invitecode = invitecode;
    }

    public String getVipexpiretime(Context context){
        this.vipexpiretime = StorageUtil.getSettingNote(context, "UserInfo", "vipexpiretime");
        // As with logintime, an empty value becomes "0", which isVIP and isLongVip then treat as
        // an expiry at second 0, long past, so neither reports VIP from it.
        if (this.vipexpiretime.equals("")) this.vipexpiretime = "0";
        return vipexpiretime;
    }

    public void setVipexpiretime(Context context,String vipexpiretime){
        Map<String,String> map = new ArrayMap<>();
        map.put("vipexpiretime", vipexpiretime);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.vipexpiretime = vipexpiretime;
    }

    public String getMemberinfo(Context context){
        this.memberinfo = StorageUtil.getSettingNote(context, "UserInfo", "memberinfo");
        return memberinfo;
    }

    public void setMemberinfo(Context context,String memberinfo){
        Map<String,String> map = new ArrayMap<>();
        map.put("memberinfo", memberinfo);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.memberinfo = memberinfo;
    }

    public String getEmail(Context context){
        this.email = StorageUtil.getSettingNote(context,"UserInfo","email");
        return email;
    }

    public void setEmail(Context context,String email){
        Map<String,String> map = new ArrayMap<>();
        map.put("email",email);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.email = email;
    }

    public String getHeadUrl(Context context){
        this.headurl = StorageUtil.getSettingNote(context,"UserInfo","headurl");
        return headurl;
    }

    public void setHeadUrl(Context context,String headurl){
        Map<String,String> map = new ArrayMap<>();
        map.put("headurl",headurl);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.headurl = headurl;
    }

    public String getPhone(Context context){
        this.phone = StorageUtil.getSettingNote(context,"UserInfo","phone");
        return phone;
    }

    public void setPhone(Context context,String phone){
        Map<String,String> map = new ArrayMap<>();
        map.put("phone",phone);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.phone = phone;
    }

    public String getNickName(Context context){
        this.nickname = StorageUtil.getSettingNote(context,"UserInfo","nickname");
        return nickname;
    }

    public void setNickName(Context context,String nickname){
        Map<String,String> map = new ArrayMap<>();
        map.put("nickname",nickname);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.nickname = nickname;
    }

    public String getWechat(Context context){
        this.wechat = StorageUtil.getSettingNote(context,"UserInfo","wechat");
        return wechat;
    }

    public void setWechat(Context context,String wechat){
        Map<String,String> map = new ArrayMap<>();
        map.put("wechat",wechat);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.wechat = wechat;
    }

    public void deleteUserAccountInfo(Context context){
        // Clears the note by name in both storage helpers; the cached fields keep their old values
        // until the next getter call replaces them.
        DataUtil.deleteSettingNote(context, "UserInfo");
        StorageUtil.deleteSettingNote(context, "UserInfo");
    }

    public boolean isVIP(Context context){
        // A Google Play build counts as VIP before any stored value is looked at.
        if(AppUtil.isGooglePlay())return true;
        String is_sh = getIs_sh(context);
        // is_sh set to exactly "true" also grants VIP, whatever the expiry time says.
        if(is_sh != null && is_sh.equals("true")) return true ;
        String vip = getVipexpiretime(context);
        if (vip == null) return false;
        long vip_time;
        try{
            vip_time = Long.parseLong(vip);
        }catch (NumberFormatException e){
            return false;
        }
        // The expiry is in seconds and must lie more than 10 s ahead: with now at 1699999995000 ms
        // the bound is 1699999995 + 10 = 1700000005, so an expiry of 1700000000 is already not
        // VIP.
        return vip_time > System.currentTimeMillis() / 1000 + 10;
    }

    public String getIs_sh(Context context){
        this.is_sh = StorageUtil.getSettingNote(context,"UserInfo","is_sh");
        return is_sh;
    }
    public void setIs_sh(Context context,String is_sh){
        Map<String,String> map = new ArrayMap<>();
        map.put("is_sh",is_sh);
        StorageUtil.saveSettingNote(context,"UserInfo",map);
        this.is_sh = is_sh;

    }

    public boolean isLongVip(Context context){
        String vipPayTime = this.getVipexpiretime(context);
        long currentTime = System.currentTimeMillis();
        // The stored expiry is in seconds, so it is scaled to milliseconds to compare with
        // currentTimeMillis; unlike isVIP, a non-numeric value makes Long.parseLong throw
        // NumberFormatException out of this method.
        long expireTime = Long.parseLong(vipPayTime) * 1000;
        long diff = expireTime - currentTime;
        // The int product 5*360*24*60*60 = 155520000 still fits in an int; the final 1000L widens
        // it to long, giving 155520000000 ms.
        long longVipOffset = 5 * 360 * 24 * 60 * 60 * 1000L;   // 1800 天的毫秒数
        // A long VIP needs at least that much time left; an expiry of "0" gives a negative diff
        // and returns false.
        return diff >= longVipOffset * 1;
    }

}
