/*
 * Pair of doubles that can be passed through an Android Parcel, written and read in the same
 * first-then-second order.
 */
package com.velritec.pdf.data.bean

import android.os.Parcel
import android.os.Parcelable

data class DoublePair(val first: Double, val second: Double):Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(first)
        dest.writeDouble(second)

    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
       return 0
    }

    companion object CREATOR : Parcelable.Creator<DoublePair> {
        override fun createFromParcel(parcel: Parcel): DoublePair {
            // Reads must follow writeToParcel's order, first then second, or the values swap.
            return DoublePair(
                parcel.readDouble(),
                parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<DoublePair?> {
            return arrayOfNulls(size)
        }
    }
}
