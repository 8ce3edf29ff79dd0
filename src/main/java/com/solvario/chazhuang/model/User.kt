/*
 * Holds the device's user record, mapped from JSON by Gson and parcelled field by field, with
 * companion helpers that read the stored current user from CommonStorage.
 */
package com.solvario.chazhuang.model

import android.os.Parcel
import android.os.Parcelable
import com.solvario.chazhuang.cache.CommonStorage
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("device_id")
    val deviceId: String = "",
    @SerializedName("enable_review")
    val enableReview: Boolean = false,
    @SerializedName("times")
    val times: Int = 0,
    @SerializedName("vip_days")
    val vipDays: Int = 0,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(deviceId)
            // The flag is written as 1 or 0, and createFromParcel treats any nonzero int as true.
            writeInt(if (enableReview) 1 else 0)
            writeInt(times)
            writeInt(vipDays)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {

            override fun createFromParcel(parcel: Parcel): User {
                // Arguments are read in the same order writeToParcel wrote them: deviceId, flag,
                // times, vipDays.
                return User(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }

        fun getCurrent(): User? = CommonStorage.shared.getUser()

        /**
         * Elvis binds tighter than >, so this is (vipDays ?: 0) > 0: no stored user gives false,
         * and vipDays 3 gives true.
         */
        fun isVIP(): Boolean = getCurrent()?.vipDays ?: 0 > 0
    }

}
