/*
 * Gson target for a payment request's fields, each a nullable string defaulting to empty.
 */
package com.solvario.chazhuang.model

import com.google.gson.annotations.SerializedName

data class WxPayOrderBean(
    @SerializedName("appid")
    val appid: String?="",
    @SerializedName("noncestr")
    val noncestr: String?="",
    @SerializedName("package")
    val packageX: String?="",
    @SerializedName("partnerid")
    val partnerid: String?="",
    @SerializedName("prepayid")
    val prepayid: String?="",
    @SerializedName("sign")
    val sign: String?="",
    @SerializedName("timestamp")
    val timestamp: String?="",
)
