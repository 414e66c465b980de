/*
 * Runs the membership screen reached from the User panel, with a signed-in account, against live
 * plan data: the page's yearly price must match the loaded yearly plan. Each of the two pay
 * channels in turn must then end with a toast, no membership and the page still open. The screens
 * are opened through SignInTest, and its shared teardown signs out and destroys them after the
 * test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velritec.pdf.ScreenWords;
import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.fragment.UserFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.account.AccountManager;
import app.account.AccountManagerTest;
import app.pdf.events.VipPlans;

/** The membership screen from the User panel: the backend's plans, and each pay channel ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @After
    public void signOut() {
        // Uses SignInTest's static list of opened screens, so the screens opened through
        // SignInTest.openMain are destroyed here as well.
        app.dialog.SignInTest.close();
    }

    @Test
    public void plansComeFromTheBackendAndEachPayChannelEndsUnpaid() throws Exception {
        MainActivity main = SignInTest.openMain();
        // openMain always starts signed out, so the sign-in has to come after it and before the
        // User panel is read.
        AccountManagerTest.signIn();
        UserFragment user = SignInTest.user(main);
        user.binding.btnLogin.performClick();
        // Runs the fragment transaction the tap queued; without it the membership page is not yet
        // attached and find returns null.
        ShadowLooper.idleMainLooper();
        MembershipFragment page = SignInTest.find(user.getChildFragmentManager(), MembershipFragment.class);
        assertNotNull(page);
        assertEquals("立即支付", page.binding.extraActionBtn.getText().toString());
        // Plans load asynchronously, so this waits for both the plan object and the rendered price
        // before comparing them.
        SignInTest.await(() -> VipPlans.yearVip != null && page.binding.yearPlan.price.getText().length() > 0);
        // The price is shown with no decimals, for example a realPrice of 198.0 gives "¥198".
        assertEquals(String.format("¥%.0f", VipPlans.getYearVip().realPrice), page.binding.yearPlan.price.getText().toString());
        ScreenWords.assertReadable(page.requireView());

        page.binding.yearPlan.root.performClick();
        // WeChat Pay needs the WeChat app, which the host lacks; Alipay's stand-in answers unpaid
        String[] said = {"请安装微信客户端", "支付已取消"};
        // Indexes said, so the first option is paired with the first message and the second option
        // with the second.
        int i = 0;
        for (android.view.View channel : new android.view.View[]{page.binding.refundPanel.firstOption, page.binding.refundPanel.secondOption}) {
            Thread.sleep(3100); // the pay button takes one tap in 3 seconds
            // Clearing the toasts makes the await below wait for this channel's toast rather than
            // pass at once on the previous one.
            ShadowToast.reset();
            channel.performClick();
            page.binding.extraActionBtn.performClick();
            SignInTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(said[i++], ShadowToast.getTextOfLatestToast());
            // A failed or cancelled payment must grant no membership and must leave the page
            // attached.
            assertFalse(AccountManager.getInstance().isVip());
            assertTrue(page.isAdded());
        }
    }
}
