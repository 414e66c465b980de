package com.priratra.globallibs.business;

/**
 * The user service: its client is the signed-request client (a TaggedHandler) that the network
 * instance of AccountFlowHandler holds, so /user/* requests go through the one client.
 */
public final class UserService {
    public static UserService instance;
    public Object client;

    public static UserService getInstance() {
        if (instance == null) {
            instance = new UserService();
            instance.client = AccountFlowHandler.getNetworkInstance().target;
        }
        return instance;
    }
}
