package wechat;

/**
 * The app's WeChat setup, which App hands to Logger2.shareConfig (the code built it as kind 9 of a
 * merged helper): while it is set, AccountManager.initSdk registers the app with WeChat, which
 * sign-in and pay through WeChat need.
 */
public final class ShareConfig {
    public final int kind;

    public ShareConfig(int kind) {
        this.kind = kind;
    }
}
