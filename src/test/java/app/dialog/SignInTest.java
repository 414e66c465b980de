/*
 * Drives the User panel's sign-in and sign-out flows under Robolectric, and holds the static
 * helpers that MembershipTest also uses. openMain walks from the launcher through the consent to
 * the main screen with the User panel shown, and records each screen in a static list that close
 * destroys and clears. The phone test reads the verification code from the backend's log file,
 * polling with await until the code and the UI catch up. Each test then asserts the account state
 * held by the AccountManager singleton and what the panel's label shows.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velritec.pdf.ScreenWords;
import com.velritec.pdf.ui.activity.LauncherActivity;
import com.velritec.pdf.ui.activity.MainActivity;
import app.dialogs.ExitDialogFragment;
import com.velritec.pdf.ui.fragment.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountManager;
import app.storage.KeyValueStore;

/** Sign-in from the User panel (phone with the backend's SMS code, WeChat), and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Set fresh before each test by openUserPanel, so each test starts on a new signed-out main
     * screen.
     */
    private MainActivity main;

    @Before
    public void openUserPanel() {
        main = openMain();
    }

    /** Starts as a user does (the launcher, its consent agreed), then the main screen, signed out. */
    public static MainActivity openMain() {
        // Logging out first makes every start signed out, even when an earlier test left an
        // account behind.
        AccountManager.getInstance().logout();
        // the device's own id, which a phone has and Robolectric's device leaves unset
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e1c0ffee0d1ce01");
        // setup runs create, start and resume, so the launcher is fully shown before its consent
        // is looked up.
        ActivityController<LauncherActivity> start = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Recorded so that close destroys it; otherwise it would outlive the test.
        opened.add(start);
        LauncherActivity launcher = start.get();
        // Lets the launcher's pending fragment transaction add the consent dialog before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment consent = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.class.getName());
        // Taps the consent's agree button, the same id that ScreenWalkTest names as AGREE.
        consent.getDialog().findViewById(2131230803).performClick();
        ShadowLooper.idleMainLooper();
        // commit writes synchronously, so the flag is stored before the main screen below reads
        // it.
        KeyValueStore.edit().putBoolean("notFirst", true).commit();
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(shown);
        MainActivity main = shown.get();
        ShadowLooper.idleMainLooper();
        ((View) main.binding.rightPanel).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Static, so that MembershipTest's screens are destroyed by the same close.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void signOut() {
        close();
    }

    /** Signs out and closes the screens a test opened, so no panel of an earlier test follows the account. */
    public static void close() {
        AccountManager.getInstance().logout();
        // Each controller is paused, stopped and destroyed in that lifecycle order, and the list
        // is then emptied.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        ShadowLooper.idleMainLooper();
    }

    public static void await(BooleanSupplier done) {
        await(done, () -> "timed out");
    }

    static void await(BooleanSupplier done, java.util.function.Supplier<String> what) {
        // The limit is wall-clock time: each 20 ms sleep lets background work such as network
        // calls finish, and each idle runs what they posted to the main thread.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a success on the last pass still
        // counts; any other outcome fails with the supplied message.
        assertTrue(what.get(), done.getAsBoolean());
    }

    public static UserFragment user(MainActivity main) {
        // The User panel sits one level down, inside a fragment hosted by the activity, so the
        // child managers of the top-level fragments are searched.
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof UserFragment) return (UserFragment) f;
            }
        }
        throw new AssertionError("no User panel");
    }

    /**
     * Looks only at the manager's direct fragments and returns the first instance of cls, or null
     * when there is none.
     */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** The code the backend stand-in logged for this phone, last one sent. */
    static String smsCode(String phone) throws Exception {
        String code = null;
        // The whole log is read on each call; a missing file throws, which the caller in the phone
        // test treats as not ready yet.
        for (String line : Files.readAllLines(Paths.get("target/backend-data/sms-codes.log"), StandardCharsets.UTF_8)) {
            // A later line overwrites an earlier one, so the newest code wins, for example "SMS
            // code for 13801234567: 482913" gives "482913".
            if (line.startsWith("SMS code for " + phone + ": ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }

    /** Signed out on a phone: the panel reads and takes taps, and a tap on 点击登录 opens the login options. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void phoneSignInWithTheBackendsCodeShowsTheAccount() throws Exception {
        UserFragment user = user(main);
        ScreenWords.assertReadable(user.requireView());
        ScreenWords.assertTappable(main.getWindow().getDecorView());
        ScreenWords.tap(user.binding.tvLoginInfo);
        LoginOptionsFragment options = find(user.getChildFragmentManager(), LoginOptionsFragment.class);
        ScreenWords.assertReadable(options.requireView());
        options.binding.loginIcon.performClick();
        ShadowLooper.idleMainLooper();
        PhoneLoginFragment2 phoneLogin = find(options.getChildFragmentManager(), PhoneLoginFragment2.class);
        ScreenWords.assertReadable(phoneLogin.requireView());
        PhoneLoginBinding b = phoneLogin.binding;

        // Eleven digits made of 138 and the current microseconds modulo 10^8, zero-padded, so
        // 1234567 gives "13801234567" and each run uses a new number.
        String phone = "138" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        // The agreement is checked before the send, so the button's tap is taken with consent
        // given.
        b.agreeCheckIcon.performClick();
        b.phoneInput.setText(phone);
        assertEquals("获取验证码", b.sendCodeButton.getText().toString());
        b.sendCodeButton.performClick();
        // Waits for both the backend's logged code and the disabled button, which marks the
        // countdown as started.
        await(() -> {
            try {
                return smsCode(phone) != null && !b.sendCodeButton.isEnabled();
            } catch (Exception e) {
                return false;
            }
        });
        // the countdown runs on the button, and ends giving the button back
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Two idled seconds into the countdown, the label must contain 17, which ties this check
        // to the countdown's start value and step.
        assertTrue(b.sendCodeButton.getText().toString().contains("17"));
        b.codeInput.setText(smsCode(phone));
        b.submitButton.performClick();
        await(() -> AccountManager.getInstance().isLoggedIn());
        // After the sign-in, the login options must be removed from the User panel.
        await(() -> !options.isAdded());
        assertEquals(phone, ((app.data.UserInfo) AccountManager.getInstance().memberInfo).phone);
        // phone.substring(7) is the last four digits, "4567" for "13801234567"; the second
        // supplier puts the label and the account into the failure message.
        await(() -> user.binding.tvLoginInfo.getText().toString().contains(phone.substring(7)), () -> user.binding.tvLoginInfo.getText() + " / " + AccountManager.getInstance().memberInfo);
        // Advances the main looper by 180 seconds, running the delayed tasks still queued in that
        // span before teardown.
        ShadowLooper.idleMainLooper(180, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void weChatSignInSaysWeChatIsNotInstalled() {
        UserFragment user = user(main);
        ScreenWords.tap(user.binding.headerImg);
        LoginOptionsFragment options = find(user.getChildFragmentManager(), LoginOptionsFragment.class);
        // Shows a confirmation on the options fragment, and firstText on it goes on to the WeChat
        // sign-in.
        options.binding.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        ConfirmDialogFragment consent = find(options.getChildFragmentManager(), ConfirmDialogFragment.class);
        consent.binding.firstText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        // With WeChat missing, the only result is a toast and the account stays signed out.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    /** Signed in on a phone: the panel, scrolled to its foot, shows the delete-account and log-out rows to tap. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void signOutFromTheUserPanelForgetsTheAccount() throws Exception {
        app.account.AccountManagerTest.signIn();
        UserFragment user = user(main);
        // The signed-out label text; the await below passes once the panel has replaced it with
        // the account.
        String signedOut = main.getString(2131820863);
        await(() -> !user.binding.tvLoginInfo.getText().toString().equals(signedOut));
        ((android.widget.ScrollView) user.binding.logoutView.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        ShadowLooper.idleMainLooper();
        ScreenWords.assertReadable(user.requireView());
        ScreenWords.assertTappable(main.getWindow().getDecorView());
        ScreenWords.tap(user.binding.deleteAccountView);
        // The tap is checked by the intent it starts; the screen is not launched, so the main
        // screen stays in front for the next tap.
        assertEquals(com.priratra.globallibs.ui.activities.DeleteAccountActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ScreenWords.tap(user.binding.logoutView);
        ConfirmDialogFragment2 confirm = find(user.getChildFragmentManager(), ConfirmDialogFragment2.class);
        ScreenWords.assertReadable(confirm.requireView());
        // secondText confirms the log-out, and the panel's label must then return to the
        // signed-out text.
        confirm.binding.secondText.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        await(() -> user.binding.tvLoginInfo.getText().toString().equals(signedOut));
    }
}
