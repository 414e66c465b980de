/*
 * Runs the send-code button of PhoneLoginFragment2 through a 180-second countdown. Each one-second
 * tick disables the button and shows the seconds left. The finish swaps the background back, makes
 * the button enabled and clickable again, and resets its label. Both callbacks do nothing once the
 * owner fragment is no longer added, so a timer that outlives the fragment never touches its
 * views.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;

public final class CodeCountdownTimer extends CountDownTimer {
    /**
     * Counted separately from millisUntilFinished and lowered once per tick before it is shown, so
     * starting from 180 the first tick shows "179s".
     */
    public int secondsLeft = 180;
    public final PhoneLoginFragment2 owner;

    public CodeCountdownTimer(PhoneLoginFragment2 owner) {
        // 180000 ms in total with a 1000 ms interval, which matches the 180 in secondsLeft.
        super(180000L, 1000L);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // The next start counts from 180 again.
        this.secondsLeft = 180;
        // requireContext and getString need the fragment attached, which is why this check comes
        // first.
        if (this.owner.isAdded()) {
            PhoneLoginBinding currentBinding = this.owner.binding;
            Intrinsics.checkNotNull(currentBinding);
            Drawable drawable = this.owner.requireContext().getDrawable(2131165402);
            currentBinding.sendCodeButton.setBackground(drawable);
            currentBinding = this.owner.binding;
            Intrinsics.checkNotNull(currentBinding);
             currentBinding.sendCodeButton.setClickable(true);
             currentBinding.sendCodeButton.setEnabled(true);
             currentBinding = this.owner.binding;
            Intrinsics.checkNotNull(currentBinding);
             String text = this.owner.getString(2131820713);
            currentBinding.sendCodeButton.setText(text);
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.owner.isAdded()) {
            PhoneLoginBinding currentBinding = this.owner.binding;
            Intrinsics.checkNotNull(currentBinding);
            Drawable drawable = this.owner.requireContext().getDrawable(2131165401);
            currentBinding.sendCodeButton.setBackground(drawable);
            currentBinding = this.owner.binding;
            Intrinsics.checkNotNull(currentBinding);
            currentBinding.sendCodeButton.setEnabled(false);
            // The decrement comes before the label is built, so the text always shows the count
            // after this tick.
            --this.secondsLeft;
            currentBinding = this.owner.binding;
            Intrinsics.checkNotNull(currentBinding);
            String text = Integer.toString(this.secondsLeft) + "s";
            currentBinding.sendCodeButton.setText(text);
        }

    }
}
