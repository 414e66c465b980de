/*
 * Checks the static state the App leaves set once Robolectric has created it before the test: the
 * shared instance and AppContext's name, package, language and credential error code. It also
 * checks that the nation is saved in the key-value store and that a default user agreement URL is
 * present.
 */
package com.velritec.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.KeyValueStore;
import config.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsTheGlobalsTheScreensRead() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The App's static instance and AppContext's application must both be the object
        // Robolectric created.
        assertSame(app, App.instance);
        assertSame(app, AppContext.application);
        assertEquals("PDF", AppContext.appName);
        assertEquals(app.getPackageName(), AppContext.packageName);
        assertFalse(AppContext.language.isEmpty());
        assertEquals(0, AppContext.credential.errorCode);
        // the country found on this first start is kept for the next ones
        assertEquals(AppContext.nation, KeyValueStore.getString("user_nation"));
        assertTrue(AppContext.userAgreementUrls.containsKey("default"));
    }
}
