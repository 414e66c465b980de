package com.velritec.pdf.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.priratra.globallibs.ui.activities.ComplaintActivity;
import com.priratra.globallibs.ui.activities.DeleteAccountActivity;
import com.priratra.globallibs.ui.activities.FeedbackActivity;
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.account.AccountManager;
import app.account.AccountManagerTest;
import app.dialog.SignInTest;
import app.storage.KeyValueStore;

/** The User panel's rows, each from its tap to its result. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    private MainActivity main;
    private UserFragment user;

    @Before
    public void open() {
        main = SignInTest.openMain();
        user = SignInTest.user(main);
    }

    @After
    public void close() {
        SignInTest.close();
    }

    /** Taps the row and opens the screen it starts, as the system would. */
    private <T extends Activity> T tap(View row, Class<T> screen) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();
        return shown;
    }

    private static String backendState() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/backend-data/state.json")), StandardCharsets.UTF_8);
    }

    @Test
    public void feedbackIsStoredByTheBackend() throws Exception {
        AccountManagerTest.signIn();
        FeedbackActivity feedback = tap(user.binding.cvFeedbackLay, FeedbackActivity.class);
        String text = "feedback " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.input_field)).setText(text);
        ((EditText) feedback.findViewById(R.id.input_field2)).setText("13800001111");
        feedback.findViewById(R.id.send_feedback).performClick();
        SignInTest.await(feedback::isFinishing);
        assertTrue(backendState().contains(text));
    }

    @Test
    public void aComplaintIsSentAsFeedback() throws Exception {
        AccountManagerTest.signIn();
        ComplaintActivity complaint = tap(user.binding.cvCommonProblemLay, ComplaintActivity.class);
        String text = "complaint " + System.nanoTime();
        complaint.binding.firstOption.performClick();
        complaint.binding.contentInput.setText(text);
        complaint.binding.contactInput.setText("13800001111");
        complaint.binding.submitButton.performClick();
        SignInTest.await(() -> {
            try {
                return backendState().contains(text);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void revokingConsentSignsOutAndReturnsToTheConsentScreen() throws Exception {
        AccountManagerTest.signIn();
        RevokePrivacyPolicyActivity revoke = tap(user.binding.cvLicenseLay, RevokePrivacyPolicyActivity.class);
        revoke.binding.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(KeyValueStore.contains("mmkv_first_in"));
        Intent restart = Shadows.shadowOf(revoke).getNextStartedActivity();
        Activity launcher = Robolectric.buildActivity(Class.forName(restart.getComponent().getClassName()).asSubclass(Activity.class), restart).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(((FragmentActivity) launcher).getSupportFragmentManager().findFragmentByTag(app.dialogs.ExitDialogFragment.class.getName()));
    }

    @Test
    public void deletingTheAccountSignsOut() throws Exception {
        AccountManagerTest.signIn();
        DeleteAccountActivity delete = tap(user.binding.cvCustomServiceLay, DeleteAccountActivity.class);
        delete.binding.agreementCheck.performClick();
        delete.binding.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        app.dialogs.ConfirmDialogFragment confirm = null;
        for (androidx.fragment.app.Fragment f : delete.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.dialogs.ConfirmDialogFragment) confirm = (app.dialogs.ConfirmDialogFragment) f;
        }
        ((View) confirm.binding.confirmButton).performClick();
        SignInTest.await(() -> !AccountManager.getInstance().isLoggedIn());
        SignInTest.await(delete::isFinishing);
    }

    @Test
    public void customerServiceListsTheBackendsQuestions() {
        user.binding.btnLogin.performClick();
        ShadowLooper.idleMainLooper();
        app.dialog.MembershipFragment page = SignInTest.find(user.getChildFragmentManager(), app.dialog.MembershipFragment.class);
        com.priratra.globallibs.ui.activities.CustomerServiceActivity service;
        page.binding.actionBtn.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        service = Robolectric.buildActivity(com.priratra.globallibs.ui.activities.CustomerServiceActivity.class, next).setup().get();
        SignInTest.await(() -> service.listAdapter != null && service.listAdapter.getItemCount() > 0);
    }

    @Test
    public void aChosenLanguageAppliesToTheScreens() {
        KeyValueStore.edit().putString("user_selected_language", "ja").commit();
        try {
            FeedbackActivity feedback = tap(user.binding.cvFeedbackLay, FeedbackActivity.class);
            assertEquals("ja", feedback.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            KeyValueStore.edit().remove("user_selected_language").commit();
        }
    }

    @Test
    public void theAgreementAndPrivacyRowsOpenTheirPages() {
        user.binding.cvPrivacyPolicyLay.performClick();
        Intent agreement = Shadows.shadowOf(main).getNextStartedActivity();
        user.binding.cvLanguageLay.performClick();
        Intent privacy = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(agreement.getData()).endsWith("pdfyonghu.html"));
        assertTrue(String.valueOf(privacy.getData()).endsWith("pdfyinsi.html"));
    }
}
