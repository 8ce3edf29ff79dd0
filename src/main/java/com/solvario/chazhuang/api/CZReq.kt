/*
 * Holds one lazily created ApiService. AppConst.baseUrl is read only when get() first runs, so
 * changes to baseUrl after that never reach the client.
 */
package com.solvario.chazhuang.api

import com.solvario.chazhuang.AppConst

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client, built on first use from AppConst.baseUrl.
 */
class CZReq private constructor() {
    val service: ApiService = Retrofit.Builder()
        .baseUrl(AppConst.baseUrl)
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        private val instance by lazy { CZReq() }

        fun get() = instance
    }
}
