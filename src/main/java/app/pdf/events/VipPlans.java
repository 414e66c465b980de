/*
 * Holds the three product plans as static fields that must be assigned before their getters are
 * used; the getters throw UninitializedPropertyAccessException while a field is null.
 * queryVipPlans resets vipChangeLiveData to 0. It then reports at once through ActionRunnable if
 * the bind-phone handler already holds SKUs, and otherwise sends a signed "/user/ListSku2" request
 * handled by a Type1FontParser built from the handler and the runnable.
 */
package app.pdf.events;

import androidx.lifecycle.MutableLiveData;

import app.dialogs.ActionRunnable;
import app.callbacks.FailureCallback;
import app.data.ProductInfo;
import util.DateUtils;
import app.fonts.Type1FontParser;
import app.core.dispatch.TaggedHandler;
import kotlin.jvm.internal.Intrinsics;
import app.sku.SkuConstants;
import com.priratra.globallibs.business.AccountFlowHandler;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class VipPlans {
    public static ProductInfo lifeTimeVip;
    public static ProductInfo monthlyVip;
    public static ProductInfo yearVip;

    public static final MutableLiveData vipChangeLiveData;

    static {
        vipChangeLiveData = new MutableLiveData();
    }

    public static ProductInfo getLifeTimeVip() {
        ProductInfo product = lifeTimeVip;
        if (product == null) {
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // is never reached. The same holds in the other two getters.
            Intrinsics.throwUninitializedPropertyAccessException("lifeTimeVip");
            throw null;
        }

        return product;
    }

    public static ProductInfo getMonthlyVip() {
        ProductInfo product = monthlyVip;
        if (product == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyVip");
            throw null;
        }

        return product;
    }

    public static ProductInfo getYearVip() {
        ProductInfo product = yearVip;
        if (product == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearVip");
            throw null;
        }

        return product;
    }

    public static void queryVipPlans(final FailureCallback callback) {
        // setValue delivers the value synchronously and must be called on the main thread, so
        // queryVipPlans has the same requirement.
        vipChangeLiveData.setValue(0);
        final AccountFlowHandler accountFlowHandler;
        accountFlowHandler = AccountFlowHandler.getBindPhoneInstance();
        final int[] skuTypes = SkuConstants.SKU_TYPES;
        final ActionRunnable actionRunnable;
        actionRunnable = new ActionRunnable(callback);
        // The bind-phone handler's target serves as the SKU cache; if it is null or empty, a
        // network request is made instead.
        final ArrayList cachedSkus = (ArrayList) accountFlowHandler.target;
        // Products already loaded are reported at once; otherwise they are requested.
        if (cachedSkus != null && cachedSkus.size() > 0) {
            actionRunnable.run(true);
        } else {
            final AccountFlowHandler networkHandler = AccountFlowHandler.getNetworkInstance();
            final Type1FontParser typeFontParser;
            typeFontParser = new Type1FontParser(20, accountFlowHandler, actionRunnable);
            final char[] charTable = DateUtils.ALT_CHARS;
            String skuIds = new String();
            // Joins the first four SKU_TYPES entries with commas and no trailing comma; entries 3,
            // 5, 7 and 9 give "3,5,7,9". SKU_TYPES must hold at least four values.
            for (int i = 0; i < 4; ++i) {
                skuIds = new StringBuilder(skuIds).append(skuTypes[i]).toString();
                if (i < 3) {
                    skuIds = skuIds + ",";
                }
            }

            // Up to 100 results are requested for the joined SKU ids, and typeFontParser receives
            // the response.
            final HashMap map = new HashMap();
            map.put("psize", "100");
            map.put("skuids", skuIds);
            ((TaggedHandler) networkHandler.target).sendSignedRequest("/user/ListSku2", map, typeFontParser);
        }
    }
}
