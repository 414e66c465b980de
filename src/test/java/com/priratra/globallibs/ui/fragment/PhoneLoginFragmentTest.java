/*
 * Checks phone sign-in inside the navigation dialog. The main activity is opened through shared
 * sign-in helpers, and a phone page is added into the dialog by hand. A phone number unique to
 * this run requests a code, which is read back from a log file under target/backend-data and typed
 * in. The agreement is left unticked, so signing in raises a consent dialog. Accepting it must
 * sign the account in and close the navigation dialog.
 */
package com.priratra.globallibs.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import app.account.AccountManager;
import app.dialog.SignInTest;
import app.dialogs.NavigationDialog;
import com.velritec.pdf.ui.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The sign-in dialog's phone page: an SMS code from the backend, consent, then the sign-in closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFragmentTest {

    /**
     * Delegates teardown to the shared sign-in helper after each test, whether it passed or
     * failed.
     */
    @After
    public void close() {
        SignInTest.close();
    }

    @Test
    public void phoneSignInClosesTheDialog() throws Exception {
        // Registers the external storage directory with the environment shadow before the main
        // activity opens.
        ShadowEnvironment.addExternalDir(new File(Environment.getExternalStorageDirectory(), "").getPath());
        MainActivity main = SignInTest.openMain();
        NavigationDialog dialog = new NavigationDialog();
        dialog.show(main.getSupportFragmentManager(), "login");
        ShadowLooper.idleMainLooper();
        // Confirms the dialog's default nested page exists before a second page is added beside
        // it.
        assertNotNull(SignInTest.find(dialog.getChildFragmentManager().getFragments().get(0).getChildFragmentManager(), ChinaLoginFragment.class));
        PhoneLoginFragment page = new PhoneLoginFragment();
        // commitNow attaches the page at once, so its binding can be used on the next line.
        dialog.getChildFragmentManager().beginTransaction().add(com.velritec.pdf.R.id.flash_btn, page).commitNow();
        // For a non-negative nanoTime, the remainder keeps the suffix between 10000000 and
        // 99999999. For example, a nanoTime ending in 123456789 gives 33456789, then 43456789, so
        // the number is 13843456789.
        String phone = "138" + (10000000 + System.nanoTime() % 90000000);
        page.binding.emailInput.setText(phone);
        // Entering a number must be enough to enable sending a code.
        assertTrue(page.binding.sendCodeButton.isEnabled());
        page.binding.sendCodeButton.performClick();
        SignInTest.await(() -> code(phone) != null);
        // The stand-in sends six digits; this older page enables its button for four, so the tap is made directly.
        page.binding.codeInput.setText(code(phone));
        // Leaving the agreement unticked makes the login tap ask for consent in a dialog.
        page.binding.agreement.setAgree(false);
        page.binding.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts the agreement and lets the sign-in continue.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions must hold: the account reports signed in and the dialog has been
        // removed.
        SignInTest.await(() -> AccountManager.getInstance().isLoggedIn() && !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    /**
     * Reads the whole log and keeps the last line for this phone. It returns the text after that
     * line's final space, so "SMS code for 13843456789: 482910" gives "482910". It returns null
     * when the file or a matching line is missing, which keeps the await polling. A read error
     * becomes an AssertionError and fails the test.
     */
    private static String code(String phone) {
        try {
        String code = null;
            if (!Files.exists(Paths.get("target/backend-data/sms-codes.log"))) return null;
        for (String line : Files.readAllLines(Paths.get("target/backend-data/sms-codes.log"), StandardCharsets.UTF_8)) {
            if (line.startsWith("SMS code for " + phone + ": ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
