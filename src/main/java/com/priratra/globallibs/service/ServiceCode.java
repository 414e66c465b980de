package com.priratra.globallibs.service;

import com.priratra.langlibs.R;

/**
 * Result codes of the app server with the message shown for each.
 */
public enum ServiceCode {
    OK(0, R.string.lb_operation_successful),
    ERR(-1, R.string.lb_operation_failed),
    AUTH_ERR(401, R.string.lb_auth_failed),
    TIMEOUT(408, R.string.errcode_408);

    private final int code;
    private final int msg;

    ServiceCode(int code, int msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public int getMsg() {
        return msg;
    }

    /** The code with this number, or null. */
    public static ServiceCode of(int code) {
        for (ServiceCode c : values()) {
            if (c.code == code) {
                return c;
            }
        }
        return null;
    }
}
