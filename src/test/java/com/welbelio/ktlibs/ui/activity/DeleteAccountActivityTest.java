package com.welbelio.ktlibs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.AccountManagerTest;
import app.dialog.SignInTest;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

    /** Outside China the deletion waits for the typed confirmation (spaces kept out); once confirmed, the backend cancels the account. */
    @Test
    public void aTypedAndConfirmedDeletionCancelsTheAccount() throws Exception {
        AccountManagerTest.signIn();
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class)).setup().get();
        delete.binding.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(DeleteAccountActivity.activeDialog);

        delete.binding.confirmInput.setText("del ete");
        assertEquals("delete", delete.binding.confirmInput.getText().toString());
        delete.binding.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        DeleteAccountActivity.activeDialog.rootView.findViewById(2131230803).performClick();
        // the screen closes only on the backend's success answer (an error leaves it open with a toast)
        SignInTest.await(delete::isFinishing);
    }
}
