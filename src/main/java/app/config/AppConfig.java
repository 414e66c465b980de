package app.config;

import java.util.HashSet;
import java.util.Set;

/** Build settings, set in com.velritec.pdf.App.onCreate. */
public final class AppConfig {
    /** Membership (VIP) is on. */
    public static boolean enabled;
    public static boolean debug;
    /** A phone or WeChat login that binds to an existing account replaces that account's old one. */
    public static boolean resetOldAccount;
    /** The online editor's id, sent with the user-info request. */
    public static int editorId;
    public static String appName;
    /** The last start-up config the backend sent (read for its "wxkf" customer-service link). */
    public static org.json.JSONObject configJson;
    /** Channels whose builds skip the outside SDKs' real set-up; none here. */
    public static final Set<String> fakeChannels = new HashSet<>();
    /** Channels whose builds use no OAID; none here. */
    public static final Set<String> fakeOaidChannels = new HashSet<>();
}
