/*
 * Holds a brand from JSON by its snake_case keys. It can travel as a Parcelable or as a
 * Serializable. IndexableEntity lets an indexed list group brands by firstLetter. Only logo may be
 * null; the other fields default to 0 or empty strings.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import me.yokeyword.indexablerv.IndexableEntity
import java.io.Serializable

data class Brand(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("logo")
    val logo: String? = "",
    @SerializedName("first_letter")
    var firstLetter: String = ""
) : Parcelable, IndexableEntity, Serializable {

    /**
     * The index list groups brands under their first letter.
     */
    override fun getFieldIndexBy(): String = firstLetter

    /**
     * Fields are written as id, name, logo, firstLetter, the same order createFromParcel reads
     * them in. A change to either side must be made to both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(logo)
        parcel.writeString(firstLetter)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Brand> {
        /**
         * logo is read back as-is and may stay null. A null name or firstLetter becomes an empty
         * string to fit their non-null types.
         */
        override fun createFromParcel(parcel: Parcel) = Brand(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<Brand?> = arrayOfNulls(size)
    }
}
