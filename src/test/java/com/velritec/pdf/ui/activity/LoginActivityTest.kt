package com.velritec.pdf.ui.activity

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import com.velritec.pdf.R
import com.velritec.pdf.mgr.AppMgr
import com.velritec.pdf.ui.dialog.PhoneLoginDialog
import com.velritec.pdf.ui.dialog.PrivacyConfirmDialog
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The sign-in a tool task asks for: LoginActivity, its phone dialog with an SMS code from the backend, consent. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun code(phone: String): String? = File("target/backend-data/sms-codes.log").takeIf { it.exists() }
        ?.readLines()?.lastOrNull { it.startsWith("SMS code for $phone: ") }?.substringAfterLast(' ')

    @Test
    fun aTaskSignInOpensLoginActivityAndAPhoneSignInThereAnswersIt() {
        ToolsHarness.signInAsMember()
        AccountManager.getInstance().logout()
        val main = ToolsHarness.openTools()
        val panel: Fragment = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.first { it.view != null }
        var signedIn: Boolean? = null
        panel.viewLifecycleOwner.lifecycleScope.launch { signedIn = AppMgr.goLogin(panel) }
        waitFor { Shadows.shadowOf(main).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(LoginActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup()
        // turning the phone makes the screen anew; the sign-in waits on
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(null, signedIn)
        val login = controller.get()
        login.findViewById<android.view.View>(R.id.other_login).performClick()
        ShadowLooper.idleMainLooper()
        val phoneDialog = login.supportFragmentManager.fragments.first { it is PhoneLoginDialog }.requireView()
        val phone = "137" + (10000000 + System.nanoTime() % 90000000)
        phoneDialog.findViewById<EditText>(R.id.edit_phone).setText(phone)
        phoneDialog.findViewById<android.view.View>(R.id.btn_getvcode).performClick()
        waitFor { code(phone) != null }
        // once the code is sent the countdown holds the button; when it runs out, a new code can be asked for
        val getCode = phoneDialog.findViewById<android.view.View>(R.id.btn_getvcode)
        waitFor { !getCode.isEnabled }
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS)
        assertTrue("get-code stays disabled after the countdown", getCode.isEnabled)
        phoneDialog.findViewById<EditText>(R.id.edit_vcode).setText(code(phone))
        phoneDialog.findViewById<android.view.View>(R.id.btn_login).performClick()
        ShadowLooper.idleMainLooper()
        // consent first: the sign-in goes on once it is agreed
        (login.supportFragmentManager.fragments.first { it is PrivacyConfirmDialog } as DialogFragment).requireView().findViewById<android.view.View>(R.id.agree).performClick()
        waitFor { login.isFinishing }
        controller.destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(true, signedIn)
        assertTrue(AccountManager.getInstance().isLoggedIn)
    }
}
