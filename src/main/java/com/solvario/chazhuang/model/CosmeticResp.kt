/*
 * Wraps a single, possibly null Cosmetic so it can be passed as a Parcelable. An int flag tells
 * the reader whether a record follows.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable

class CosmeticResp(
    val record:Cosmetic?
):Parcelable
{
    // A flag of 0 means null and nothing more is read; any other value means a full Cosmetic
    // follows.
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Cosmetic.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(record==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
           record.writeToParcel(parcel, flags)
        }



    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CosmeticResp> {
        override fun createFromParcel(parcel: Parcel): CosmeticResp {
            return CosmeticResp(parcel)
        }

        override fun newArray(size: Int): Array<CosmeticResp?> {
            return arrayOfNulls(size)
        }
    }
}
