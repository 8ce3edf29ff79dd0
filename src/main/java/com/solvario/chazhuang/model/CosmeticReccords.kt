/*
 * Wraps a list of Cosmetic records so the whole list can be passed as one Parcelable. The list is
 * written as a count followed by each record in order, and the private constructor reads it back
 * in that same shape.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable

class CosmeticReccords(
    val records:ArrayList<Cosmetic> = arrayListOf()
):Parcelable
{
    // The list is created with the stored size as its capacity and filled by calling
    // Cosmetic.CREATOR once per record, so an empty list reads just a single 0.
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<Cosmetic>(size).apply {
                repeat(size) {
                    add(Cosmetic.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(records.size)
        records.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CosmeticReccords> {
        override fun createFromParcel(parcel: Parcel): CosmeticReccords {
            return CosmeticReccords(parcel)
        }

        override fun newArray(size: Int): Array<CosmeticReccords?> {
            return arrayOfNulls(size)
        }
    }
}
