package app.events;

import app.core.dispatch.TaggedHandler;

/** A listener on the app's event bus (analytics.Analytics); the event wraps a Message whose what is the code. */
public interface LogoutListener {
    void onLogout(TaggedHandler event);
}
