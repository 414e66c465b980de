// Stand-in for the Alipay security SDK's RPC parameters (com.alipay.android.phone.mrpc.core.aa; the
// SDK ships under this short name), which no package registry here serves. It only holds the
// gateway address that is set on it.
package com.alipay.android.phone.mrpc.core;

public class aa {
    private String gateway;

    public void a(String gateway) {
        this.gateway = gateway;
    }
}
