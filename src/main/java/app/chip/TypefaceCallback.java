/*
 * Reacts to asynchronous font loading, with kind choosing the target: kind 0 holds a Chip and any
 * other kind holds a TextHelper. For a Chip, a loaded font resets the text and forces a relayout
 * and redraw, and a failure is ignored. For a TextHelper, a failure, or a load that used no
 * fallback, marks it dirty and notifies the listener from listenerRef if get() returns one.
 */
package app.chip;

import android.graphics.Typeface;

import app.ext.MenuItemBinder;

import com.google.android.material.chip.Chip;

import text.TextHelper;
import text.TextListener;

public final class TypefaceCallback extends MenuItemBinder {
    public final int kind;
    public final Object target;

    public TypefaceCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontFailed(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default:
                TextHelper textHelper = (TextHelper) this.target;
                textHelper.dirty = true;
                TextListener listener = (TextListener) textHelper.listenerRef.get();
                if (listener != null) {
                    listener.onTextChanged();
                }
                break;
        }
    }

    @Override
    public final void onFontLoaded(Typeface tf, boolean fallbackUsed) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipContent content = chip.e;
                // Setting the text again makes the chip measure with the new typeface; when
                // useDrawableText is set, the text kept in ChipContent is used instead of the
                // view's current text.
                chip.setText(content.useDrawableText ? content.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A load that used the fallback leaves the helper untouched, so its listener hears
                // nothing.
                if (!fallbackUsed) {
                    TextHelper textHelper = (TextHelper) this.target;
                    textHelper.dirty = true;
                    TextListener listener = (TextListener) textHelper.listenerRef.get();
                    if (listener != null) {
                        listener.onTextChanged();
                    }
                }
                return;
        }
    }
}
