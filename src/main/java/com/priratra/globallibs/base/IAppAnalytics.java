package com.priratra.globallibs.base;

import java.util.Map;

/**
 * The analytics service the app plugs in: set up before consent, started after it, and events.
 */
public interface IAppAnalytics {
    void preInit();

    void init();

    void event(String key, Map<String, String> map);
}
