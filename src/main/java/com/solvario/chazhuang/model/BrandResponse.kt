package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable

data class BrandResponse(
    val success: Boolean,

    val data: BrandGroup,

    val message: String
): Parcelable{
    /**
     * The order must match writeToParcel: success as a 0/1 int, data as a Serializable, then
     * message.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readSerializable() as BrandGroup,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeSerializable(data)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandResponse> {
        override fun createFromParcel(parcel: Parcel): BrandResponse {
            return BrandResponse(parcel)
        }

        override fun newArray(size: Int): Array<BrandResponse?> {
            return arrayOfNulls(size)
        }
    }
}
