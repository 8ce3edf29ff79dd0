/*
 * Holds one first-letter group of brands, read by Gson from the "brands" and "first_letter" keys,
 * and lets it travel through a Parcel or through Java serialization. BrandResponse writes its
 * BrandGroup with writeSerializable, which is why this class is Serializable as well as
 * Parcelable.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BrandGroupItem(

    @SerializedName("brands")
    val brands: List<Brand> = emptyList(),

    @SerializedName("first_letter")
    val firstLetter: String = ""
) : Parcelable, Serializable {
    /**
     * Reads the brand count first, so List(n) knows how many brands to rebuild through
     * Brand.CREATOR before it reads the letter, mirroring writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Brand.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(brands.size)
        brands.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(firstLetter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandGroupItem> {
        override fun createFromParcel(parcel: Parcel): BrandGroupItem {
            return BrandGroupItem(parcel)
        }

        override fun newArray(size: Int): Array<BrandGroupItem?> {
            return arrayOfNulls(size)
        }
    }
}
