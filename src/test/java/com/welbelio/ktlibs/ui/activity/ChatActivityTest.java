/*
 * Checks the chat entry point for a logged-out user whose config has no chat link. openChat,
 * called from a plain host activity, must start ChatActivity, and that activity's web view must
 * load the chat page carrying a visitor id.
 */
package com.welbelio.ktlibs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.account.AccountManager;
import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** With no WeChat customer-service link in the config, the in-app chat opens; its page names the visitor. */
    @Test
    public void withoutAWeChatLinkTheInAppChatOpensForTheVisitor() throws Exception {
        // Logging out first makes this a visitor's case, which the visitor_id check depends on.
        AccountManager.getInstance().logout();
        // Replaces the whole config, so no key but "production" is present.
        AppConfig.configJson = new JSONObject("{\"production\":1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.openChat(host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the chat from the very intent openChat produced, so its extras reach the activity
        // unchanged.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        String page = Shadows.shadowOf(chat.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://www.chat-service.example/chat/kefuchat.html?") && page.contains("visitor_id="));
    }
}
