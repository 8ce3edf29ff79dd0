package cn.basic.core.api

// Stand-in for cn.basic.core's request result types.
sealed class ApiResult<out T>

class Success<out T>(val data: T) : ApiResult<T>()

class Failure(val exception: ApiException) : ApiResult<Nothing>()

class ApiException(override val message: String) : Exception(message)
