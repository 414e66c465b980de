/*
 * Holds one function's immutable access settings: its key, number of free uses, login and VIP
 * flags, required permissions and an upload flag. The constructor takes a bitmask that can swap in
 * defaults for permissions and uploadRegister. freeKey is always set to the same string as key.
 * equals, hashCode and toString cover all eight fields, in the style of a Kotlin data class.
 */
package com.velritec.pdf.data.bean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class FuncFlowBean {
    private final String freeKey;
    private final int freeTimes;
    private final String key;
    private final boolean needLogin;
    private final boolean needShowVip;
    private final boolean needVip;
    /**
     * The list is kept by reference as passed, and getPermissions returns that same list.
     */
    private final List<String> permissions;
    private final boolean uploadRegister;

    // Bit 32 of defaultsMask replaces permissions with an empty list; bit 64 sets uploadRegister.
    public FuncFlowBean(String key, int freeTimes, boolean needLogin, boolean needVip, boolean needShowVip, ArrayList permissions, int defaultsMask) {
        // With bit 32 set, any permissions argument is discarded; without it, a null list makes
        // checkNotNullParameter throw.
        if ((defaultsMask & 32) != 0) {
            permissions = new ArrayList();
        }
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.key = key;
        this.freeTimes = freeTimes;
        this.needLogin = needLogin;
        this.needVip = needVip;
        this.needShowVip = needShowVip;
        this.permissions = permissions;
        // Mask 96 (32|64) gives an empty permissions list and uploadRegister true; mask 32 gives
        // an empty list and false; mask 0 gives the passed list and false.
        this.uploadRegister = (defaultsMask & 64) != 0;
        // No constructor argument sets freeKey separately from key.
        this.freeKey = key;
    }

    public final String getFreeKey() {
        return this.freeKey;
    }

    public final int getFreeTimes() {
        return this.freeTimes;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean getNeedLogin() {
        return this.needLogin;
    }

    public final boolean getNeedShowVip() {
        return this.needShowVip;
    }

    public final boolean getNeedVip() {
        return this.needVip;
    }

    public final List<String> getPermissions() {
        return this.permissions;
    }

    public final boolean getUploadRegister() {
        return this.uploadRegister;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FuncFlowBean)) {
            return false;
        }
        FuncFlowBean funcFlowBean = (FuncFlowBean) obj;
        // The bit-32 empty list compares equal to any other empty permissions list.
        return Intrinsics.areEqual(this.key, funcFlowBean.key) && this.freeTimes == funcFlowBean.freeTimes && this.needLogin == funcFlowBean.needLogin && this.needVip == funcFlowBean.needVip && this.needShowVip == funcFlowBean.needShowVip && Intrinsics.areEqual(this.permissions, funcFlowBean.permissions) && this.uploadRegister == funcFlowBean.uploadRegister && Intrinsics.areEqual(this.freeKey, funcFlowBean.freeKey);
    }

    @Override
    public int hashCode() {
        // key and freeKey are dereferenced directly here, so hashCode needs a non-null key.
        return this.freeKey.hashCode() + ((((this.permissions.hashCode() + ((((((((((this.key.hashCode() * 31) + this.freeTimes) * 31) + (this.needLogin ? 1 : 0)) * 31) + (this.needVip ? 1 : 0)) * 31) + (this.needShowVip ? 1 : 0)) * 31)) * 31) + (this.uploadRegister ? 1 : 0)) * 31));
    }

    @Override
    public String toString() {
        return "FuncFlowBean(key=" + this.key + ", freeTimes=" + this.freeTimes + ", needLogin=" + this.needLogin + ", needVip=" + this.needVip + ", needShowVip=" + this.needShowVip + ", permissions=" + this.permissions + ", uploadRegister=" + this.uploadRegister + ", freeKey=" + this.freeKey + ")";
    }
}
