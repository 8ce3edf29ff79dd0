/*
 * Declares the backend endpoints as suspend calls that Retrofit resolves against the base URL set
 * in CZReq. Most of them return a BaseResponse wrapper, which ApiLauncher.launch unwraps into
 * Success or Failure. getConfig and createWxPayProOrder return their body type directly, which
 * fits ApiLauncher.launchCommon instead.
 */
package com.solvario.chazhuang.api

import com.solvario.chazhuang.base.BaseResponse
import com.solvario.chazhuang.feature.limit.Config
import com.solvario.chazhuang.model.BatchCodeResult
import com.solvario.chazhuang.model.BrandGroup
import com.solvario.chazhuang.model.CosmeticReccords
import com.solvario.chazhuang.model.CosmeticResp
import com.solvario.chazhuang.model.HomeData
import com.solvario.chazhuang.model.TopBrandsResp
import com.solvario.chazhuang.model.User
import com.solvario.chazhuang.model.WxPayOrderResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    @GET
    suspend fun getConfig(@Url url: String): Config

    @POST("user/update")
    suspend fun userUpdate(@Query("device_id") did: String, @Query("vip_days") days: String): BaseResponse<User>

    @GET("user")
    suspend fun getUser(@Query("device_id") did: String): BaseResponse<User>

    @GET("brands")
    suspend fun getBrands(): BaseResponse<BrandGroup>

    @GET("brands/top")
    suspend fun getTopBrands(): BaseResponse<TopBrandsResp>

    @GET("stat")
    suspend fun getNews(): BaseResponse<HomeData>

    @GET("batch_code/check")
    suspend fun checkBatchCode(@Query("brand_id") brandId: Int, @Query("code") code: String): BaseResponse<BatchCodeResult>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null status sends only
     * scope.
     */
    @GET("cosmetics")
    suspend fun getCosmetic(@Query("scope") scope: String, @Query("status") status: String?): BaseResponse<CosmeticReccords>

    @DELETE("cosmetics/{id}")
    suspend fun deleteCosmetic(@Path("id") id: Int): BaseResponse<Any>

    /**
     * The body is a prebuilt RequestBody, so the caller chooses its content and media type; the
     * same holds for updateCosmetic.
     */
    @POST("cosmetics")
    suspend fun createCosmetic(@Body body: RequestBody): BaseResponse<CosmeticResp>

    @PUT("cosmetics/{id}")
    suspend fun updateCosmetic(@Path("id") id: Int, @Body body: RequestBody): BaseResponse<CosmeticResp>

    @POST("wxpay/order")
    suspend fun createWxPayProOrder(@Query("product_id") productId: String): WxPayOrderResponse
}
