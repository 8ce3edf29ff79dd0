/*
 * Three nullable counters that Gson reads from snake_case keys; each one is zero when the object
 * is built without arguments.
 */
package com.solvario.chazhuang.model

import com.google.gson.annotations.SerializedName

data class StatData(

    @SerializedName("use_user_count")
    var useUserCount: Long? = 0,

    @SerializedName("total_check_count")
    var totalCheckCount: Long? = 0,

    @SerializedName("total_record_count")
    var totalRecordCount: Long? = 0
)
