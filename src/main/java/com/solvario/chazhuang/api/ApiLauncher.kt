package com.solvario.chazhuang.api

import cn.basic.core.api.ApiException
import cn.basic.core.api.ApiResult
import cn.basic.core.api.Failure
import cn.basic.core.api.Success

import com.solvario.chazhuang.base.BaseResponse

object ApiLauncher {
    // Success(data) when the backend reports success, else Failure with its message or the error's.
    suspend fun <T> launch(call: suspend () -> BaseResponse<T>): ApiResult<T> = try {
        val resp = call()
        if (resp.success) Success(resp.data) else Failure(ApiException(resp.message))
    } catch (e: Exception) {
        Failure(ApiException(e.message ?: e.toString()))
    }

    // Success with the returned value itself; Failure only when the call throws.
    suspend fun <T> launchCommon(call: suspend () -> T): ApiResult<T> = try {
        Success(call())
    } catch (e: Exception) {
        Failure(ApiException(e.message ?: e.toString()))
    }
}
