/*
 * Click handler for the two payment option buttons of PayTypeFragment. It records the chosen type
 * on the fragment and dismisses it, leaving the fragment's onDestroyView to deliver the choice.
 */
package app.dialog;

import android.view.View;

import app.files.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
public final class PayTypeClickListener implements View.OnClickListener {
    public final int index;
    public final PayTypeFragment fragment;

    public PayTypeClickListener(PayTypeFragment payTypeFragment, int i) {
        this.index = i;
        this.fragment = payTypeFragment;
    }

    @Override
    public final void onClick(View it) {
        // Index 0 stores type 1 and any other index stores type 2. Any value other than -1 tells
        // onDestroyView to resume the pending request with that number.
        switch (index) {
            case 0:
                PayTypeFragment payTypeFragment = fragment;
                Intrinsics.checkNotNullParameter(payTypeFragment, "this$0");
                payTypeFragment.selectedType = 1;
                DialogUtils.dismissSafely(payTypeFragment);
                break;
            default:
                PayTypeFragment payTypeFragment2 = fragment;
                Intrinsics.checkNotNullParameter(payTypeFragment2, "this$0");
                payTypeFragment2.selectedType = 2;
                DialogUtils.dismissSafely(payTypeFragment2);
                break;
        }
    }
}
