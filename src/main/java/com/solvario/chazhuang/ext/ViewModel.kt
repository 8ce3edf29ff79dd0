/*
 * Runs a suspending request through ApiLauncher and routes the Success or Failure result to
 * caller-supplied callbacks, then calls finally. The two helpers differ only in which launcher
 * method they call and in what success receives. The callbacks are crossinline, so they cannot
 * return non-locally from the calling function.
 */
package com.solvario.chazhuang.ext

import androidx.lifecycle.ViewModel

import cn.basic.core.api.ApiException
import cn.basic.core.api.Failure
import cn.basic.core.api.Success

import com.solvario.chazhuang.api.ApiLauncher
import com.solvario.chazhuang.base.BaseResponse

// Runs the request and hands the unwrapped data to success; finally always runs afterwards.
suspend inline fun <T> ViewModel.sendRequest(
    crossinline call: suspend () -> BaseResponse<T>,
    crossinline success: (T?) -> Unit,
    crossinline failed: (ApiException) -> Unit = {},
    crossinline finally: () -> Unit = {}
) = when (val results = ApiLauncher.launch { call() }) {
    is Success -> {
        // results.data is passed on as it is, so success must handle a null value.
        success(results.data)
    }
    is Failure -> {
        // failed defaults to an empty lambda, so a failure is silently ignored unless the caller
        // passes a handler.
        failed(results.exception)
    }
}.also {
    finally()
}

// Same as sendRequest, but success receives the whole response.
suspend inline fun <T> ViewModel.sendRequestReturnResp(
    crossinline call: suspend () -> BaseResponse<T>,
    crossinline success: (BaseResponse<T>) -> Unit,
    crossinline failed: (ApiException) -> Unit = {},
    crossinline finally: () -> Unit = {}
)= when (val results = ApiLauncher.launchCommon { call() }) {
    is Success -> {
        // Here success gets the whole BaseResponse from launchCommon, not just its payload.
        success(results.data)
    }
    is Failure -> {
        failed(results.exception)
    }
}.also {
    finally()
}
