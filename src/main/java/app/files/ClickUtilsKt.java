/*
 * Two UI helpers. isDebounced keeps the last accepted click time per key in a static map and
 * rejects clicks that come within 200 ms of it. updateVipLabels fills one text view with the
 * member's plan and expiry text and an optional second view with a badge, in a simple or a
 * product-titled form chosen by Logger2.useSimpleLabel.
 */
package app.files;

import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;

import app.data.ProductInfo;
import app.data.UserInfo;
import util.DateUtils;
import logging.Logger2;
import app.account.AccountManager;
import app.res.StringResources;
import kotlin.jvm.internal.Intrinsics;
public abstract class ClickUtilsKt {
    /**
     * Keys are never removed here, so the map keeps one entry per distinct key used.
     */
    public static final HashMap<String, Long> lastClickTimes = new HashMap<>();

    public static final boolean isDebounced(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        HashMap<String, Long> hashMap = lastClickTimes;
        Long l = hashMap.get(str);
        long currentTimeMillis = System.currentTimeMillis();
        // A rejected click does not refresh the stored time, so the window runs from the last
        // accepted click. E.g. with a click accepted at 1000 ms, one at 1150 is rejected and one
        // at 1250 is accepted.
        if (l != null && currentTimeMillis - l.longValue() <= 200L) {
            return true;
        }
        hashMap.put(str, Long.valueOf(currentTimeMillis));
        return false;
    }

    public static final void updateVipLabels(TextView textView, TextView textView2) {
        String str;
        // memberInfo is cast and used without a null check, so a missing member object throws.
        UserInfo userInfo = (UserInfo) AccountManager.getInstance().memberInfo;
        String str2 = "VIP";
        if (Logger2.useSimpleLabel()) {
            // Without a product, the user's own expiry description is shown.
            if (userInfo.skuInfo == null) {
                str = userInfo.getExpireDescription();
            } else {
                // Both times are in seconds; formatDate receives milliseconds, hence the
                // multiplication by 1000.
                long time = new Date().getTime() / 1000;
                long j = userInfo.vipExpireTime;
                String formatDate = DateUtils.formatDate(1000 * j);
                // 157680000 seconds is 5 × 365 days, so an expiry further ahead than that shows a
                // resource string in place of the date.
                if (j - time > 157680000) {
                    formatDate = StringResources.getString(2131821229);
                }
                str = StringResources.getString(2131821519) + ": " + formatDate;
            }
            textView.setText(str);
            if (textView2 != null) {
                textView2.setText("VIP");
            }
        } else {
            ProductInfo productInfo = userInfo.skuInfo;
            if (productInfo == null) {
                str = userInfo.getExpireDescription();
            } else {
                long time2 = new Date().getTime() / 1000;
                long j2 = userInfo.vipExpireTime;
                String formatDate2 = DateUtils.formatDate(1000 * j2);
                if (j2 - time2 > 157680000) {
                    formatDate2 = StringResources.getString(2131821229);
                }
                str = productInfo.title + " " + StringResources.getString(2131821519) + ": " + formatDate2;
            }
            textView.setText(str);
            if (textView2 != null) {
                ProductInfo productInfo2 = userInfo.skuInfo;
                if (productInfo2 != null) {
                    String title = productInfo2.title;
                    if (title != null) {
                        str2 = title;
                    }
                }
                // The badge is the product title when there is one, otherwise VIP.
                textView2.setText(str2);
            }
        }
    }
}
