/*
 * Holds a response envelope: code (defaulting to 0), success flag, typed data and message.
 */
package com.solvario.chazhuang.base

data class BaseResponse<T>(
    var code: Int = 0,
    // 是否成功
    val success: Boolean,
    val data: T,
    val message: String
)
