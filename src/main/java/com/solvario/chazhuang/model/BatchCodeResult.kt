/*
 * Carries a batch-code check result. Gson fills it from snake_case JSON keys, and it moves between
 * components as a Parcelable. Absent JSON fields keep the constructor defaults of empty strings
 * and 0.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The dates are ISO-8601 strings.
 */
data class BatchCodeResult(
    @SerializedName("batch_code")
    val batchCode: String = "",
    @SerializedName("manufacture_date")
    val manufactureDate: String = "",
    @SerializedName("shelf_date")
    val shelfDate: String = "",
    @SerializedName("shelf_month_count")
    val shelfMonthCount: Int = 0
) : Parcelable {

    /**
     * The write order batchCode, manufactureDate, shelfDate, shelfMonthCount must match the
     * positional reads in createFromParcel. Reordering either side shifts every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(batchCode)
        parcel.writeString(manufactureDate)
        parcel.writeString(shelfDate)
        parcel.writeInt(shelfMonthCount)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BatchCodeResult> {
        /**
         * readString yields null for a null string written to the parcel, and that null is turned
         * into an empty string to fit the non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) = BatchCodeResult(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<BatchCodeResult?> = arrayOfNulls(size)
    }
}
