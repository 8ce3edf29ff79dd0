/*
 * Holds a list of Brand objects and flattens it into an Android Parcel as a count followed by each
 * brand, rebuilding the list in the same order when read back.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable

/**
 * TopBrands 实体类
 */
data class TopBrandsResp @JvmOverloads constructor(
    val brands: List<Brand> = emptyList()
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The size goes first so the reader knows how many brands follow; an empty list writes
            // just 0.
            writeInt(brands.size)
            brands.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopBrandsResp> = object : Parcelable.Creator<TopBrandsResp> {

            override fun createFromParcel(parcel: Parcel): TopBrandsResp {
                return TopBrandsResp(
                    mutableListOf<Brand>().apply {
                        parcel.run {
                            val count = readInt()
                            // Reads must follow the write order exactly, and a count of 0 yields
                            // an empty list.
                            for (index in 0 until count) {
                                add(Brand.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<TopBrandsResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
