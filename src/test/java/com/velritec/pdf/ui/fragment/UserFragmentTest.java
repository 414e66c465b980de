package com.velritec.pdf.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
import com.velritec.pdf.ScreenWords;
import com.velritec.pdf.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

    /** A US device's feedback screen: two pictures picked on its add tile go up with the typed text and contact. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "en-rUS")
    public void feedbackIsStoredByTheBackend() throws Exception {
        AccountManagerTest.signIn();
        FeedbackActivity feedback = tap(user.binding.cvFeedbackLay, FeedbackActivity.class);
        ScreenWords.assertReadable(feedback.getWindow().getDecorView());
        feedback.recyclerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = Shadows.shadowOf(feedback).getNextStartedActivity();
        android.content.ClipData pictures = null;
        for (String name : new String[]{"one.png", "two.png"}) {
            java.io.File picture = new java.io.File(feedback.getCacheDir(), name);
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            android.content.ClipData.Item item = new android.content.ClipData.Item(android.net.Uri.fromFile(picture));
            if (pictures == null) pictures = new android.content.ClipData("", new String[]{"image/png"}, item);
            else pictures.addItem(item);
        }
        Intent picked = new Intent();
        picked.setClipData(pictures);
        Shadows.shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        assertEquals(2, feedback.adapter.files.size());
        feedback.findViewById(R.id.send_feedback).performClick();
        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        String text = "feedback " + System.nanoTime();
        // typed where the keyboard opens, the contact where the screen puts its hint
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((EditText) feedback.getWindow().getDecorView().findFocus()).setText(text);
        ((EditText) feedback.findViewById(R.id.input_field2)).setText("13800001111");
        feedback.findViewById(R.id.send_feedback).performClick();
        SignInTest.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        String state = backendState();
        String stored = state.substring(state.indexOf(text));
        assertTrue(stored, stored.matches("(?s)" + text + "(\\\\u000a\\[IMG\\]http\\S*\\.png\\[/IMG\\]){2}.*"));
    }

    @Test
    public void aComplaintIsSentAsFeedback() throws Exception {
        AccountManagerTest.signIn();
        ComplaintActivity complaint = tap(user.binding.cvCommonProblemLay, ComplaintActivity.class);
        ScreenWords.assertReadable(complaint.getWindow().getDecorView());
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
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void revokingConsentSignsOutAndReturnsToTheConsentScreen() throws Exception {
        AccountManagerTest.signIn();
        RevokePrivacyPolicyActivity revoke = tap(user.binding.cvLicenseLay, RevokePrivacyPolicyActivity.class);
        ScreenWords.assertReadable(revoke.getWindow().getDecorView());
        ScreenWords.assertTappable(revoke.getWindow().getDecorView());
        assertEquals(revoke.getString(R.string.controls_revoke_consent), revoke.binding.confirmButton.getText().toString());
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
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void deletingTheAccountSignsOut() throws Exception {
        AccountManagerTest.signIn();
        user.binding.cvCustomServiceLay.performClick();
        // the screen is turned (recreated) before the deletion, which still signs out
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        ScreenWords.assertReadable(delete.getWindow().getDecorView());
        ScreenWords.assertTappable(delete.getWindow().getDecorView());
        assertEquals(delete.getString(R.string.controls_delete_account), delete.binding.confirmButton.getText().toString());
        android.graphics.drawable.Drawable unticked = delete.binding.agreementCheck.getDrawable().getCurrent();
        delete.binding.agreementCheck.performClick();
        assertNotSame("the tick shows it is ticked", unticked, delete.binding.agreementCheck.getDrawable().getCurrent());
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

    /** The customer-service screen, as the membership page's service button opens it. */
    private com.priratra.globallibs.ui.activities.CustomerServiceActivity customerService() {
        user.binding.btnLogin.performClick();
        ShadowLooper.idleMainLooper();
        app.dialog.MembershipFragment page = SignInTest.find(user.getChildFragmentManager(), app.dialog.MembershipFragment.class);
        page.binding.actionBtn.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(com.priratra.globallibs.ui.activities.CustomerServiceActivity.class, next).setup().get();
    }

    @Test
    public void customerServiceListsTheBackendsQuestions() {
        com.priratra.globallibs.ui.activities.CustomerServiceActivity service = customerService();
        SignInTest.await(() -> service.listAdapter != null && service.listAdapter.getItemCount() > 0);
        // the version line: the manifest's name and code, then the build number
        assertTrue(((android.widget.TextView) service.binding.versionText).getText().toString().startsWith("V1.0.1.1 "));
    }

    @Test
    public void customerServiceOpensTheHelpPageAndTheChatAsThisVisitor() {
        com.priratra.globallibs.ui.activities.CustomerServiceActivity service = customerService();
        ((View) service.binding.onlineServiceLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(service).getNextStartedActivity().getDataString().contains("/editor_help/help"));
        ((View) service.binding.firstOptionLayout).performClick();
        Intent next = Shadows.shadowOf(service).getNextStartedActivity();
        com.priratra.globallibs.ui.activities.ChatActivity chat = Robolectric.buildActivity(com.priratra.globallibs.ui.activities.ChatActivity.class, next).setup().get();
        String page = Shadows.shadowOf((android.webkit.WebView) chat.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.contains("visitor_id=" + config.AppContext.getVisitorId()));
    }

    /** A Chinese user's 意见反馈 row: the customer-service screen's blocks lead by touch to the feedback form and the chat. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN-w360dp-h760dp")
    public void aChineseUsersFeedbackRowReachesTheFeedbackFormAndTheChat() {
        com.priratra.globallibs.ui.activities.CustomerServiceActivity service = tap(user.binding.cvFeedbackLay, com.priratra.globallibs.ui.activities.CustomerServiceActivity.class);
        SignInTest.await(() -> service.listAdapter.getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        ScreenWords.assertReadable(service.getWindow().getDecorView());
        ScreenWords.assertTappable(service.getWindow().getDecorView());
        ((View) service.binding.headerLayout).performClick();
        assertEquals(com.priratra.globallibs.ui.activities.FeedBackV2Activity.class.getName(), Shadows.shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        for (View chat : new View[]{service.binding.firstOptionLayout, service.binding.secondOptionLayout}) {
            chat.performClick();
            assertEquals(com.priratra.globallibs.ui.activities.ChatActivity.class.getName(), Shadows.shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The feedback screen that customer service opens, with screen.png picked on its add tile and text typed. */
    private com.priratra.globallibs.ui.activities.FeedBackV2Activity feedbackWithAPicture(String text) throws Exception {
        AccountManagerTest.signIn();
        com.priratra.globallibs.ui.activities.CustomerServiceActivity service = customerService();
        ((View) service.binding.headerLayout).performClick();
        com.priratra.globallibs.ui.activities.FeedBackV2Activity feedback = Robolectric.buildActivity(com.priratra.globallibs.ui.activities.FeedBackV2Activity.class,
                Shadows.shadowOf(service).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ScreenWords.assertReadable(feedback.getWindow().getDecorView());
        ((androidx.recyclerview.widget.RecyclerView) feedback.binding.primary).getChildAt(0).performClick();
        Intent pick = Shadows.shadowOf(feedback).getNextStartedActivity();
        java.io.File picture = new java.io.File(feedback.getCacheDir(), "screen.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Shadows.shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
        assertEquals(1, feedback.adapter.files.size());
        ((EditText) feedback.findViewById(R.id.reason_edit_text)).setText(text);
        ((EditText) feedback.findViewById(R.id.contact)).setText("13800001111");
        return feedback;
    }

    /** Feedback with a picture: the picture goes to the object store and the feedback the backend keeps links it. */
    @Test
    public void feedbackWithAnAttachmentIsStoredWithThePicturesLink() throws Exception {
        String text = "attached " + System.nanoTime();
        com.priratra.globallibs.ui.activities.FeedBackV2Activity feedback = feedbackWithAPicture(text);
        feedback.findViewById(R.id.send_feedback).performClick();
        SignInTest.await(feedback::isFinishing);
        String state = backendState();
        String stored = state.substring(state.indexOf(text));
        assertTrue(stored, stored.matches("(?s)" + text + "\\\\u000a\\[IMG\\]http\\S*\\.png\\[/IMG\\].*"));
    }

    /** A picture that can no longer be read fails its upload: the screen closes and no feedback is sent. */
    @Test
    public void feedbackWhosePictureCannotBeUploadedIsNotSentAndTheScreenCloses() throws Exception {
        String text = "unsent " + System.nanoTime();
        com.priratra.globallibs.ui.activities.FeedBackV2Activity feedback = feedbackWithAPicture(text);
        assertTrue(new java.io.File(feedback.getCacheDir(), "screen.png").delete());
        feedback.findViewById(R.id.send_feedback).performClick();
        SignInTest.await(feedback::isFinishing);
        assertFalse(backendState().contains(text));
    }

    @Test
    public void aChosenLanguageAppliesToTheScreens() {
        KeyValueStore.edit().putString("user_selected_language", "en").commit();
        try {
            FeedbackActivity feedback = tap(user.binding.cvFeedbackLay, FeedbackActivity.class);
            assertEquals("Please enter your WeChat ID", ((EditText) feedback.findViewById(R.id.input_field2)).getHint().toString());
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

    @Test
    public void theDeviceIdRowShowsTheDevicesId() {
        String id = config.AppContext.deviceId();
        assertFalse(android.text.TextUtils.isEmpty(id));
        assertEquals(id, user.binding.tvDidLay.getText().toString());
        assertTrue(user.binding.tvVersionInfo.getText().toString().startsWith("Version 1.0\n"));
    }
}
