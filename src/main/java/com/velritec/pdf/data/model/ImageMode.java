/*
 * Two image choices that can be placed in Intents and Bundles, each written to a Parcel as its
 * constant name.
 */
package com.velritec.pdf.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntriesKt;

public enum ImageMode implements Parcelable {
    Original,
    SmartHD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public final int describeContents() {
        // Zero, because only a string is written and no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Only the name is stored, so reading depends on the constant names staying the same;
        // valueOf throws IllegalArgumentException for a name that no constant has.
        dest.writeString(this.name());
    }

    public static final Parcelable.Creator<ImageMode> CREATOR = new ImageMode.Creator();

    public static final class Creator implements Parcelable.Creator<ImageMode> {
        @Override
        public final ImageMode createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return ImageMode.valueOf(parcel.readString());
        }

        @Override
        public final ImageMode[] newArray(int size) {
            return new ImageMode[size];
        }
    }
}
