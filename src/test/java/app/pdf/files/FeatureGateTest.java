/*
 * Robolectric tests of the gate in front of tool tiles. Signed out, a tile opens
 * LoginOptionsFragment. A signed-in non-member is offered MembershipFragment, and once it is
 * closed a free-use counter in KeyValueStore is decremented before the tool opens. With the
 * counter at 0, a toast is shown and the counter stays at 0. Before each test the main screen and
 * its ToolsFragment panel are opened, and after each test the user is signed out. Dialogs are
 * found with shown(), which looks only at the activity's top-level fragments.
 */
package app.pdf.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.ToolsHarness;
import com.velritec.pdf.ui.fragment.ToolsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountManager;
import app.account.AccountManagerTest;
import app.dialog.LoginOptionsFragment;
import app.dialog.MembershipFragment;
import app.storage.KeyValueStore;

/** A Tools tile through the gate: sign-in first, then the membership offer, then the free uses counted in prefs. */
@RunWith(RobolectricTestRunner.class)
public class FeatureGateTest {

    private MainActivity main;
    private ToolsFragment tools;

    @Before
    public void openToolsPanel() {
        // the host has no shared storage unless told of one; a phone has it
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("target/external-storage");
        // Opens the main activity in the signed-out state the tests start from.
        main = app.dialog.SignInTest.openMain();
        tools = panel(ToolsFragment.class);
    }

    /** Taps the bottom bar's panels until the one showing this fragment. */
    private <T extends Fragment> T panel(Class<T> cls) {
        // Clicks each bottom-bar panel in turn. After each click it searches the child fragments
        // of every top-level fragment, and returns the first of type cls. It fails only after all
        // four panels are tried.
        for (String panel : new String[]{"leftPanel", "centerPanel", "rightPanel", "extraPanel"}) {
            try {
                Object v = main.binding.getClass().getField(panel).get(main.binding);
                // A field that is not a View is an included binding, so its root view is clicked
                // instead.
                if (!(v instanceof View)) v = v.getClass().getField("root").get(v);
                ((View) v).performClick();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            for (Fragment host : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(f)) return cls.cast(f);
                }
            }
        }
        throw new AssertionError("no panel shows " + cls.getSimpleName());
    }

    @After
    public void signOut() {
        app.dialog.SignInTest.close();
    }

    private <T extends Fragment> T shown(Class<T> cls) {
        FragmentManager fm = main.getSupportFragmentManager();
        // Only top-level fragments are searched, so it returns null for fragments nested in other
        // fragments.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /**
     * Taps the tile, requires the membership offer, closes it and waits for it to go. It then
     * spends about a second idling so that the tool opens or the toast appears.
     */
    private void tapAndSkipTheOffer(View tile) {
        tile.performClick();
        ShadowLooper.idleMainLooper();
        MembershipFragment offer = shown(MembershipFragment.class);
        assertNotNull("a non-member is offered membership", offer);
        offer.binding.closeBtn.performClick();
        app.dialog.SignInTest.await(() -> shown(MembershipFragment.class) == null);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theImportTileAsksForNoCameraWhileTheCamerasCountModeDoes() throws Exception {
        com.velritec.pdf.ui.fragment.HomeFragment home = panel(com.velritec.pdf.ui.fragment.HomeFragment.class);
        home.binding.scanTool.performClick();
        ShadowLooper.idleMainLooper();
        // A signed-out tap on the scan tile shows no MessageDialogFragment.
        assertNull("no camera is asked for", shown(app.dialogs.MessageDialogFragment.class));
        assertNotNull("signed out, the tile goes to sign-in", shown(LoginOptionsFragment.class));
        shown(LoginOptionsFragment.class).binding.backIcon.performClick();
        ShadowLooper.idleMainLooper();

        AccountManagerTest.signIn();
        // Removing the key makes the gate start from its own default count. One pass through the
        // gate leaves 2.
        KeyValueStore.editor().remove(app.config.DisplayConfig.SCAN.getKey()).commit();
        tapAndSkipTheOffer(home.binding.scanTool);
        assertEquals(2, KeyValueStore.prefs().getInt(app.config.DisplayConfig.SCAN.getKey(), -1));
        assertNotNull("past the gate, the document picker opens", shown(app.picker.PickerState.class));
        shown(app.picker.PickerState.class).dismiss();

        // the camera screen's count mode is a camera entry: its gate explains the camera while the system asks
        ToolsHarness.signInAsMember();
        com.velritec.pdf.ui.activity.OcrActivity ocr = com.velritec.pdf.ui.activity.OcrActivityTest.open(main, home.binding.toolsPanel.thirdTool, 3);
        com.velritec.pdf.ui.fragment.CameraFragment camera = (com.velritec.pdf.ui.fragment.CameraFragment)
                com.velritec.pdf.ui.activity.OcrActivityTest.current(ocr);
        // The test expects a MessageDialogFragment to be showing on the OCR activity after this
        // click.
        camera.binding.second.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ToolsHarness.shown(ocr, app.dialogs.MessageDialogFragment.class));
    }

    @Test
    public void aToolTileAsksForSignInThenCountsFreeUsesThenRefuses() throws Exception {
        KeyValueStore.editor().remove("tool1").commit();
        tools.binding.tool1.performClick();
        ShadowLooper.idleMainLooper();
        LoginOptionsFragment login = shown(LoginOptionsFragment.class);
        assertNotNull("signed out, the tile asks for sign-in", login);
        login.binding.backIcon.performClick();
        ShadowLooper.idleMainLooper();
        // Backing out of sign-in counts no use: the key is still absent.
        assertFalse(KeyValueStore.prefs().contains("tool1"));

        AccountManagerTest.signIn();
        tapAndSkipTheOffer(tools.binding.tool1);
        assertNull(shown(LoginOptionsFragment.class));
        // One pass after sign-in leaves 2 free uses, and the tile's picker opens.
        assertEquals(2, KeyValueStore.prefs().getInt("tool1", -1));
        app.picker.PickerState picker = shown(app.picker.PickerState.class);
        assertNotNull("past the gate, the tile's file picker opens", picker);
        picker.dismiss();
        ShadowLooper.idleMainLooper();

        KeyValueStore.editor().putInt("tool1", 0).commit();
        tapAndSkipTheOffer(tools.binding.tool1);
        // At 0 the counter does not go negative, and the tool does not open.
        assertEquals(0, KeyValueStore.prefs().getInt("tool1", -1));
        // The refusal is shown as a toast with that string.
        assertEquals(main.getString(2131821639), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theToolsSheetsEntriesCountTheirFreeUsesApartFromThePanelsTiles() throws Exception {
        AccountManagerTest.signIn();
        // the panel's third tile has used up its free uses; the sheet's third entry (encrypt) has its own
        KeyValueStore.editor().putInt(app.config.DisplayConfig.TOOL3.getKey(), 0).commit();
        app.dialog.ToolsFragment2 sheet = new app.dialog.ToolsFragment2();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("path", ToolsHarness.storeAsDocument(ToolsHarness.makePdf("secret.pdf", 1)).getPath());
        sheet.setArguments(args);
        app.files.DialogUtils.showSafely(sheet, main.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // The same entry id the encrypt test taps, reached through the gate.
        tapAndSkipTheOffer(sheet.requireView().findViewById(2131231378));
        assertEquals(2, KeyValueStore.prefs().getInt(app.config.DisplayConfig.tool3.getKey(), -1));
        // The sheet's use is counted under DisplayConfig.tool3, while TOOL3 stays at 0.
        assertEquals(0, KeyValueStore.prefs().getInt(app.config.DisplayConfig.TOOL3.getKey(), -1));
    }
}
