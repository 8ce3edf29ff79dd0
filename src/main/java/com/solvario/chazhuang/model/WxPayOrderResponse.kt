/*
 * Gson target pairing a success flag with a payment request, both nullable with non-null defaults.
 */
package com.solvario.chazhuang.model

import com.google.gson.annotations.SerializedName

data class WxPayOrderResponse(
    @SerializedName("pay_request")
    val payRequest: WxPayOrderBean?=WxPayOrderBean(),
    @SerializedName("success")
    val success: Boolean?=false
)
