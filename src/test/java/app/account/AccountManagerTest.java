/*
 * Drives sign-in, phone binding, sign-out and a purchase check through the real request path under
 * Robolectric. Requests go out through the TaggedHandler behind AccountFlowHandler's network
 * instance, and answers arrive on callbacks, mostly an Answer, whose await runs the main looper
 * until one is recorded. Each test starts signed out, signs in a fresh number with a code read
 * from the backend's log, and logs out at the end, since the AccountManager singleton,
 * AppContext.credential and KeyValueStore outlive a single test.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.business.LoginCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.FailureCallback;
import app.core.dispatch.TaggedHandler;
import app.storage.KeyValueStore;
import callbacks.ResultCallback;
import config.AppContext;

/** Phone sign-in, bind and sign-out against the backend stand-in, and a purchase that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /** What a callback was told: onValue's value, or the error wrapped in an Exception. */
    static final class Answer implements ResultCallback {
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onValue(Object v) {
            // A null value is stored as the string "null" because a null reference here means no
            // answer yet; this lets await end on a null answer, which the sign-out test expects.
            value.set(v == null ? "null" : v);
        }

        @Override
        public void onError(Object error) {
            value.set(new Exception(String.valueOf(error)));
        }

        Object await() {
            // Polls for up to 15 seconds: each round runs the main looper's pending tasks, where
            // answers are delivered, then sleeps 20 ms, so at most about 750 rounds.
            long end = System.currentTimeMillis() + 15000;
            while (value.get() == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertNotNull("no answer from the backend", value.get());
            return value.get();
        }
    }

    @Before
    public void signedOut() {
        // The manager is a process-wide singleton: each test starts from no account.
        AccountManager.getInstance().logout();
    }

    private static TaggedHandler api() {
        // The network instance's target is cast to TaggedHandler; any other type fails the test
        // with a ClassCastException.
        return (TaggedHandler) AccountFlowHandler.getNetworkInstance().target;
    }

    private static String phone() {
        // Eight zero-padded digits of the microsecond clock follow 139: nanoTime 123456789012345
        // gives 123456789012, modulo 100000000 is 56789012, so "13956789012". The digits repeat
        // only after 100 seconds.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Asks for a code the way the phone page does and reads the code the stand-in sent. */
    private static String smsCode(String phone) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        Answer sent = new Answer();
        api().sendSignedRequest("/user/GetSMSCode", params, sent);
        assertTrue(sent.await() instanceof JSONObject);
        List<String> lines = Files.readAllLines(Paths.get("target/backend-data/sms-codes.log"), StandardCharsets.UTF_8);
        String code = null;
        for (String line : lines) {
            if (line.startsWith("SMS code for " + phone + ": ")) {
                // The last matching line wins, so a number asked for twice gets its newest code;
                // the code is the text after the last space.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        assertNotNull(code);
        return code;
    }

    private static Object phoneLogin(AccountManager mgr, String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("devicemodel", "test");
        params.put("vcode", code);
        Answer done = new Answer();
        api().sendSignedRequest("/user/PhoneLogin", params, new LoginCallback(mgr, done, 1));
        return done.await();
    }

    /** Signs a new phone account in, for the screens' tests that start signed in. */
    public static void signIn() throws Exception {
        String phone = phone();
        phoneLogin(AccountManager.getInstance(), phone, smsCode(phone));
    }

    @Test
    public void smsCodeSignsInAndSignOutForgetsTheAccount() throws Exception {
        AccountManager mgr = AccountManager.getInstance();
        String phone = phone();

        // A code the backend did not send must end in an error and leave the manager signed out.
        Object wrong = phoneLogin(mgr, phone, "000000x");
        assertTrue(wrong instanceof Exception);
        assertFalse(mgr.isLoggedIn());

        phoneLogin(mgr, phone, smsCode(phone));
        assertTrue(mgr.isLoggedIn());
        // After sign-in errorCode holds a positive value, and the same value is stored under
        // mmkv_credential_uid.
        assertTrue(AppContext.credential.errorCode > 0);
        assertEquals(AppContext.credential.errorCode, KeyValueStore.getMmkv().getInt("mmkv_credential_uid", 0));

        mgr.logout();
        assertFalse(mgr.isLoggedIn());
        // Sign-out sets errorCode back to 0 and removes the stored key; with no account
        // fetchUserInfo answers null, recorded as "null".
        assertEquals(0, AppContext.credential.errorCode);
        assertFalse(KeyValueStore.contains("mmkv_credential_uid"));
        Answer info = new Answer();
        mgr.fetchUserInfo(info);
        assertEquals("null", info.await());
    }

    @Test
    public void bindingAPhoneKeepsTheSameAccount() throws Exception {
        AccountManager mgr = AccountManager.getInstance();
        String first = phone();
        phoneLogin(mgr, first, smsCode(first));
        int uid = AppContext.credential.errorCode;

        // A second fresh number, its prefix changed to 137 so it cannot equal the first.
        String second = "137" + phone().substring(3);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", second);
        params.put("devicemodel", "test");
        params.put("vcode", smsCode(second));
        final Answer done = new Answer();
        api().sendSignedRequest("/user/PhoneBindLogin", params, new ResultCallback() {
            @Override
            public void onValue(Object value) {
                // The bind reply is handled by handleTokenCheck, as LoadDataTask does for a WeChat
                // bind, and its answer reaches done.
                AccountManager.handleTokenCheck(mgr, (JSONObject) value, done);
            }

            @Override
            public void onError(Object error) {
                done.onError(error);
            }
        });
        assertEquals(Boolean.TRUE, done.await());
        assertEquals(uid, AppContext.credential.errorCode);
        assertEquals(second, ((app.data.UserInfo) mgr.memberInfo).phone);
        mgr.logout();
    }

    @Test
    public void aPrePaidPurchaseStaysUnpaid() throws Exception {
        AccountManager mgr = AccountManager.getInstance();
        String phone = phone();
        phoneLogin(mgr, phone, smsCode(phone));

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "wxapp");
        params.put("price", "198");
        params.put("skuid", "52");
        Answer order = new Answer();
        api().sendSignedRequest("/user/WXPrePayV3", params, order);
        order.await();

        final AtomicReference<Object> checked = new AtomicReference<>();
        // A failure stores the error itself, so the assertion below shows it instead of a bare
        // mismatch.
        mgr.checkPurchase(new FailureCallback() {
            @Override
            public void onSuccess(Object result) {
                checked.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Object error) {
                checked.set(error);
            }
        });
        // The same 15-second polling as Answer.await, without its non-null assertion: a timeout
        // shows up as null in the comparison below.
        long end = System.currentTimeMillis() + 15000;
        while (checked.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, checked.get());
        // The check itself succeeds, yet an order that was never paid leaves the account without
        // membership or a paid record.
        assertFalse(mgr.isVip());
        assertFalse(mgr.isPaid(true));
        assertNull(mgr.getPaid(true));
        mgr.logout();
    }
}
