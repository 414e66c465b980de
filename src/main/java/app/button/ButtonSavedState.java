/*
 * Carries a button's checked flag through view state saving. The superclass state is written first
 * and the flag follows as an int, so reads must come in the same order.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ButtonSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ButtonSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ButtonSavedState>() {
        @Override
        public ButtonSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ButtonSavedState(in, loader);
        }

        @Override
        public ButtonSavedState createFromParcel(Parcel in) {
            // Without a class loader, null is handed on to the parcel constructor.
            return new ButtonSavedState(in, null);
        }

        @Override
        public ButtonSavedState[] newArray(int size) {
            return new ButtonSavedState[size];
        }
    };
    public boolean checked;

    public ButtonSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ButtonSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            ButtonSavedState.class.getClassLoader();
        }
        // Only the value 1 restores as checked; any other int reads as unchecked.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written as 1 or 0, matching the read in the parcel constructor.
        parcel.writeInt(checked ? 1 : 0);
    }
}
