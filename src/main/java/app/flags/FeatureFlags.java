package app.flags;

/**
 * Switches for features that are off unless a build turns them on. The editor's banner is shown
 * for every small document when this is on, and otherwise only under its own conditions
 * (EditBannerCheck). No build of this app turns it on.
 */
public final class FeatureFlags {
    public static boolean enabled;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
