/*
 * ViewModel with one observable privacy-consent flag whose starting value comes from
 * AppUtil.isGoogle().
 */
package com.velritec.pdf.data.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.AppUtil;

import kotlin.jvm.internal.Intrinsics;
public final class PrivacyConfirmViewModel extends ViewModel {

    private MutableLiveData<Boolean> privacyConfirm = new MutableLiveData<>(false);

    public PrivacyConfirmViewModel() {
        // The initial false is replaced at once: consent starts given on Google builds.
        privacyConfirm.setValue(AppUtil.isGoogle());
    }

    public final MutableLiveData<Boolean> getPrivacyConfirm() {
        return privacyConfirm;
    }

    /**
     * Replaces the whole LiveData object rather than its value, so observers attached to the
     * previous instance get no further updates.
     */
    public final void setPrivacyConfirm(MutableLiveData<Boolean> privacyConfirm) {
        Intrinsics.checkNotNullParameter(privacyConfirm, "<set-?>");
        this.privacyConfirm = privacyConfirm;
    }
}
