/*
 * Handles taps in the membership screen by switching on the action code it was built with. It
 * closes the dialog, opens customer service, selects a plan or member type in the owner's
 * LiveData, starts a purchase, or, for any other code, sets a coupon deadline. The purchase path
 * reads both LiveData values set by earlier taps, so a plan and a member type must both be chosen
 * before action 7 does anything.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import app.data.ProductInfo
import app.files.DialogUtils
import app.files.ClickUtilsKt
import app.pdf.events.VipPlans
import app.picturelist.PaymentHelper
import app.storage.KeyValueStore
import com.priratra.globallibs.business.AccountFlowHandler
import com.priratra.globallibs.ui.activities.CustomerServiceActivity

class ViewClickListener(
    val owner: MembershipFragment,
    val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> DialogUtils.dismissSafely(owner)
            1 -> CustomerServiceActivity.launch(owner.requireContext())
            2 -> owner.productLiveData.setValue(VipPlans.getLifeTimeVip())
            3 -> owner.productLiveData.setValue(VipPlans.getYearVip())
            4 -> owner.productLiveData.setValue(VipPlans.getMonthlyVip())
            5 -> owner.memberTypeLiveData.setValue(1)
            6 -> owner.memberTypeLiveData.setValue(2)
            7 -> {
                // Returns silently on a debounced repeat tap, when no member type is set, or when
                // no product is selected.
                if (ClickUtilsKt.isDebounced("")) return
                val memberType = owner.memberTypeLiveData.getValue() as Number?
                if (memberType == null) return
                val memberTypeValue = memberType.toInt()
                val product = owner.productLiveData.getValue() as ProductInfo?
                if (product == null) return

                var realPrice = product.realPrice
                // With isForever set, prices of 198 or more drop by 100: 198.0 becomes 98.0 and is
                // sent as the text 98.0, while 197.5 stays unchanged.
                if (owner.isForever && realPrice >= 198.0f) {
                    realPrice -= 100.0f
                }
                val paymentHelper = PaymentHelper(
                    memberTypeValue, 8, owner
                )
                // The shared login instance is created on first use and reused by later payments.
                if (AccountFlowHandler.loginInstance == null) {
                    AccountFlowHandler.loginInstance = AccountFlowHandler(0)
                }
                AccountFlowHandler.loginInstance!!.startPayment(
                    owner.requireActivity() as AppCompatActivity,
                    owner.getViewLifecycleOwner().getLifecycle(),
                    memberTypeValue,
                    java.lang.String.valueOf(realPrice),
                    java.lang.String.valueOf(product.productId as Any?),
                    paymentHelper
                )
            }
            else -> {
                // coupon expires 30 minutes from now
                val couponTime = System.currentTimeMillis() + 1800000
                val editor = KeyValueStore.edit()
                editor.putLong("coupon_time_key", couponTime)
                editor.commit()
                // Posted only after commit returns, so the refresh task runs with the new coupon
                // time already stored.
                owner.handler.post(owner.refreshTask)
            }
        }
    }
}
