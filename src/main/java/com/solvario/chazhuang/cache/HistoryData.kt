/*
 * Pairs a brand with an optional batch-code result and flattens it into a Parcel in a fixed order:
 * the brand first, then an int flag, then the result only when that flag is 1.
 */
package com.solvario.chazhuang.cache

import android.os.Parcel
import android.os.Parcelable

import com.solvario.chazhuang.model.BatchCodeResult
import com.solvario.chazhuang.model.Brand

data class HistoryData(val brand: Brand, val result: BatchCodeResult?) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        brand.writeToParcel(parcel, flags)
        if (result != null) {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        } else
            parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HistoryData> {
        /**
         * Reads back in the same order writeToParcel wrote. A flag of 0 yields a null result and
         * reads nothing further.
         */
        override fun createFromParcel(parcel: Parcel) = HistoryData(
            Brand.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else BatchCodeResult.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<HistoryData?> {
            return arrayOfNulls(size)
        }
    }

}
