/*
 * Holds per-store rating switches, nested in Config under enable_rating, and all are off by
 * default. The first nine fields name their JSON keys through SerializedName. Gson maps wandoujia,
 * meizu and ppzs by property name, so those keys must match the names exactly.
 */
package com.solvario.chazhuang.feature.limit

import com.google.gson.annotations.SerializedName

data class EnableRating(
    @SerializedName("baidu")
    val baidu: Boolean = false,
    @SerializedName("dev")
    val dev: Boolean = false,
    @SerializedName("google")
    val google: Boolean = false,
    @SerializedName("huawei")
    val huawei: Boolean = false,
    @SerializedName("oppo")
    val oppo: Boolean = false,
    @SerializedName("qihoo360")
    val qihoo360: Boolean = false,
    @SerializedName("vivo")
    val vivo: Boolean = false,
    @SerializedName("xiaomi")
    val xiaomi: Boolean = false,
    @SerializedName("yyb")
    val yyb: Boolean = false,
    val wandoujia: Boolean = false,
    val meizu: Boolean = false,
    val ppzs: Boolean = false,
)
