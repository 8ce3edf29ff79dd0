/*
 * Holds remote limit settings parsed by Gson, with each field mapped to a snake_case JSON key.
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps these
 * defaults for keys the JSON leaves out.
 */
package com.solvario.chazhuang.feature.limit

import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("enable_rating")
    val enableRating: EnableRating = EnableRating(),
    @SerializedName("free_use")
    val freeUse: Int = 0,
    @SerializedName("free_use_count")
    val freeUseCount: String = "",
    @SerializedName("enable_ad")
    val enableAD: Boolean = true,
    @SerializedName("keywords")
    val keywords: String = "",
    @SerializedName("enable_purchase")
    val enablePurchase: Boolean = true,
    @SerializedName("purchase_button_text")
    val purchaseButtonText: String = "",
)
