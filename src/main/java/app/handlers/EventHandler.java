package app.handlers;

import app.core.dispatch.TaggedHandler;
import app.events.LogoutListener;
import app.pdf.events.VipStatus;

/**
 * App event listener. Kind 1 follows account changes (event 103): the login, account and
 * membership flags of VipStatus are read again.
 */
public final class EventHandler implements LogoutListener {
    public final int kind;

    public EventHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLogout(TaggedHandler event) {
        if (kind == 1) {
            VipStatus.refreshVipState();
        }
    }
}
