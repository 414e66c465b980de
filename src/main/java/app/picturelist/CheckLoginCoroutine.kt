/*
 * Wraps a fragment's login-and-pay check as a coroutine body and implements that check as a
 * suspend extension on Fragment. CheckLoginCoroutine keeps the login type, amount, product and
 * helper, and passes them to checkLogin when it is invoked. checkLogin shares two static values
 * across calls: AccountFlowHandler.loginInstance, which is created with argument 0 the first time
 * it is needed, and FragmentUtils.lastClickTime, which limits repeated taps. The fragment must be
 * attached and have a view, because requireActivity and viewLifecycleOwner are read.
 */
package app.picturelist

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.account.AccountManager
import app.actions.ActionCallback
import app.data.UserInfo
import app.data.ProductInfo
import app.core.dispatch.TaggedHandler
import app.pdf.files.PurchaseChecker
import com.priratra.globallibs.business.LoginCallback
import config.AppContext
import app.ui.MultiHandler
import com.priratra.globallibs.business.AccountFlowHandler
import app.ui.FragmentUtils
import android.os.Build
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CheckLoginCoroutine(private val loginType: Int, private val fragment: Fragment, private val px: Float, private val product: ProductInfo, private val paymentHelper: PaymentHelper, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.checkLogin(loginType, px, product, paymentHelper)
}

/**
 * loginType 1 goes through PurchaseChecker and then the account flow. Other types are debounced, then
 * either pay, log in, or submit an order. Every non-1 path ends by binding the flow handler to the
 * view lifecycle.
 */
suspend fun Fragment.checkLogin(loginType: Int, px: Float, product: ProductInfo, paymentHelper: PaymentHelper) {
    if (loginType == 1) {
        // PurchaseChecker.canAccess is called with the child fragment manager and true; a false
        // result ends the check before any flow handler is created or used.
        if (!PurchaseChecker.canAccess(childFragmentManager, true)) {
            return
        }
        // The same null-check-and-create step appears before every use of loginInstance, so each
        // path finds an instance no matter which one runs first.
        if (AccountFlowHandler.loginInstance == null) {
            AccountFlowHandler.loginInstance = AccountFlowHandler(0)
        }
        // The amount and product ID are passed as strings, e.g. px 9.9f becomes "9.9" and
        // productId 42 becomes "42".
        AccountFlowHandler.loginInstance.startPayment(
            requireActivity() as AppCompatActivity,
            viewLifecycleOwner.lifecycle,
            loginType,
            px.toString(),
            product.productId.toString(),
            paymentHelper
        )
        return
    }

    val paymentHelper2 = PaymentHelper.getInstance()
    val hostActivity = requireActivity() as AppCompatActivity
    // If the host activity is finishing, no tap is recorded and no payment or login starts; only
    // the lifecycle binding is done.
    if (FragmentUtils.isFinishing(hostActivity)) {
        if (AccountFlowHandler.loginInstance == null) {
            AccountFlowHandler.loginInstance = AccountFlowHandler(0)
        }
        AccountFlowHandler.loginInstance.observeLifecycle(viewLifecycleOwner.lifecycle)
        return
    }

    val currentTimeMillis = System.currentTimeMillis()
    // Time since the last accepted tap, as a Float. Example: last tap at 10000 ms and now 12500 ms
    // gives 2500f, which is under 3000, so nothing starts, but the lifecycle binding at the end
    // still runs.
    val elapsed = (currentTimeMillis - FragmentUtils.lastClickTime).toFloat()
    val pxText = px.toString()
    val productIdText = product.productId.toString()
    // 3 秒内不重复触发
    if (!(elapsed < 3000.0f)) {
        // The timestamp is updated only when a tap is accepted, so the window is measured from the
        // last accepted tap, not from the last attempt.
        FragmentUtils.lastClickTime = currentTimeMillis
        if (loginType != 2) {
            // Every loginType other than 1 and 2 comes here. A logged-in user pays through the
            // shared PaymentHelper instance, which also receives the caller's helper.
            if (AccountManager.getInstance().isLoggedIn()) {
                paymentHelper2.pay(hostActivity, pxText, productIdText, paymentHelper)
            } else {
                val accountManager = AccountManager.getInstance()
                // ActionCallback holds the same payment arguments plus the number 10. It is either
                // fired at once with null or handed to LoginCallback as the login response target.
                val callback = ActionCallback(paymentHelper2, hostActivity, pxText, productIdText, paymentHelper, 10)
                if (accountManager.isLoggedIn()) {
                    callback.onValue(null)
                } else {
                    // 未登录时先用设备 UUID 登录
                    val flowHandler = AccountFlowHandler.getNetworkInstance()
                    val responseCallback = LoginCallback(accountManager, callback, 1)
                    val params = HashMap<String, String>()
                    // The request sends the device ID from AppContext and Build.MODEL to
                    // /user/UUIDLogin as a signed request through the network handler's target,
                    // cast to TaggedHandler.
                    params["uuid"] = AppContext.deviceId()
                    params["devicemodel"] = Build.MODEL
                    (flowHandler.target as TaggedHandler).sendSignedRequest("/user/UUIDLogin", params, responseCallback)
                }
            }
        } else {
            // A user signed in through WeChat pays at once; anyone else signs in (or binds) with
            // WeChat first.
            val userInfo = AccountManager.getInstance().memberInfo as UserInfo?
            if (userInfo != null && userInfo.wxUnionId.isNotEmpty()) {
                paymentHelper2.prePayWechat(pxText, productIdText, paymentHelper)
            } else {
                // MultiHandler, built with the payment arguments and the number 12, is the
                // callback given to the WeChat login.
                AccountFlowHandler.getDefaultInstance().loginWithWechat(
                    hostActivity,
                    MultiHandler(paymentHelper2, pxText, productIdText, paymentHelper, 12)
                )
            }
        }
    }

    // This runs whether the tap was accepted or ignored by the 3-second window.
    if (AccountFlowHandler.loginInstance == null) {
        AccountFlowHandler.loginInstance = AccountFlowHandler(0)
    }
    AccountFlowHandler.loginInstance.observeLifecycle(viewLifecycleOwner.lifecycle)
}
