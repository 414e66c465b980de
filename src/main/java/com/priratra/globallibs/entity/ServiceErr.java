package com.priratra.globallibs.entity;

import com.priratra.globallibs.service.ServiceCode;

/**
 * A failed server answer: its code and the server's own message, if any.
 */
public class ServiceErr {
    public static final ServiceErr COMMON = new ServiceErr(ServiceCode.ERR.getCode(), null);

    public int code;
    public String msg;

    public ServiceErr(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** The service code of a ServiceErr, a ServiceCode or an Integer code; null otherwise. */
    public static ServiceCode getErrCode(Object obj) {
        if (obj instanceof ServiceCode) {
            return (ServiceCode) obj;
        }
        if (obj instanceof ServiceErr) {
            return ServiceCode.of(((ServiceErr) obj).code);
        }
        if (obj instanceof Integer) {
            return ServiceCode.of((Integer) obj);
        }
        return null;
    }
}
