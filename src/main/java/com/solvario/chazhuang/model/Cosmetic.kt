/*
 * Holds one cosmetic record, mapped from snake_case JSON keys and passed between components as a
 * Parcelable. writeToParcel and the private Parcel constructor must stay in the same field order,
 * because a Parcel is read back purely by position. Every parameter has a default, so Kotlin also
 * generates a no-argument constructor, and any field missing from the JSON keeps its default when
 * that constructor is used.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Cosmetic(

    var id: Int = 0,

    var state: String? = "",

    @SerializedName("remain_days")
    var remainDays: Int = 0,

    @SerializedName("brand_id")
    var brandId: Int = 0,

    @SerializedName("brand_name")
    var brandName: String? = "",

    @SerializedName("brand_logo")
    var brandLogo: String? = "",

    @SerializedName("product_name")
    var productName: String? = "",

    @SerializedName("is_open")
    var isOpen: Boolean? = false,


    @SerializedName("batch_code")
    var batchCode: String? = "",

    @SerializedName("manufacture_date")
    var manufactureDate: String? = "",

    @SerializedName("open_date")
    var openDate: String? = "",

    @SerializedName("shelf_month_count")
    var shelfMonthCount: Int = 0,

    @SerializedName("expire_date")
    var expireDate: String? = "",

    @SerializedName("notice_before_days_count")
    var noticeBeforeDaysCount: String? = "5",

    @SerializedName("notice_time")
    var noticeTime: String? = "09:00",

    @SerializedName("image")
    var image: String? = ""

) : Parcelable {
    /**
     * Each read matches a write in writeToParcel at the same position: int id, string state, two
     * ints, three strings, the isOpen pair, three strings, int shelfMonthCount, then four strings.
     * Arguments are evaluated left to right, so the isOpen marker is always read before its value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()

    ) {
    }

    /**
     * When a field is added, its write goes here and its read goes at the same position in the
     * Parcel constructor, or every later field is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(state)
        parcel.writeInt(remainDays)
        parcel.writeInt(brandId)
        parcel.writeString(brandName)
        parcel.writeString(brandLogo)
        parcel.writeString(productName)
        // Presence marker first, then the value
        isOpen?.let {
            // Example: false is written as 1 then 0 and true as 1 then 1, while null is written as
            // a single 0, so the reader takes one int instead of two.
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(batchCode)
        parcel.writeString(manufactureDate)
        parcel.writeString(openDate)
        parcel.writeInt(shelfMonthCount)
        parcel.writeString(expireDate)
        parcel.writeString(noticeBeforeDaysCount)
        parcel.writeString(noticeTime)
        parcel.writeString(image)


    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cosmetic> {
        override fun createFromParcel(parcel: Parcel): Cosmetic {
            return Cosmetic(parcel)
        }

        override fun newArray(size: Int): Array<Cosmetic?> {
            return arrayOfNulls(size)
        }
    }

}
