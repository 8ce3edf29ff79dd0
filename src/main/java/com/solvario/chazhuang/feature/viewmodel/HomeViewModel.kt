/*
 * Holds the home screen's state and runs its network calls for brand lists, news statistics,
 * batch-code checks, the current user and a WeChat Pay order. Each call runs in a coroutine
 * through ApiLauncher, and most results reach the screen as values posted to the LiveData fields
 * below. checkBatchCode reads curBrand, so a brand should be chosen before a code is checked. The
 * WeChat API object is built by register or lazily by purchase, and wxPayRequest later sends the
 * payment through it.
 */
package com.solvario.chazhuang.feature.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.basic.core.api.Failure
import cn.basic.core.api.Success
import cn.basic.core.ktx.launchUI
import cn.basic.core.util.LogUtil
import com.solvario.chazhuang.App
import com.solvario.chazhuang.api.ApiLauncher
import com.solvario.chazhuang.base.BaseVM
import com.solvario.chazhuang.cache.HistoryData
import com.solvario.chazhuang.cache.SearchHistoryCache
import com.solvario.chazhuang.model.BatchCodeResult
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.model.StatData
import com.solvario.chazhuang.model.WxPayOrderBean
import com.solvario.chazhuang.model.saveToCurrent
import com.solvario.chazhuang.model.toBrands
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.async

class HomeViewModel : BaseVM() {

    /**
     * Filled by getBrands and read directly by observers once brandsResult fires.
     */
    val brands = arrayListOf<Brand>()
    val hotBrands = arrayListOf<Brand>()
    var curBrand: Brand? = null
    /**
     * getBrands always posts true, even when both requests fail, so observers learn only that
     * loading ended.
     */
    val brandsResult = MutableLiveData<Boolean?>()

    val searchEnable = MutableLiveData<Boolean>()
    val searchResult = MutableLiveData<BatchCodeResult?>()
    val refreshHistory = MutableLiveData<Boolean>()
    val statData = MutableLiveData<StatData>()

    fun getBrands(showLoading: Boolean) {
        viewModelScope.launchUI {
            // Both requests start at once, so the total wait is the slower of the two rather than
            // their sum.
            val brandResult = async { ApiLauncher.launch { apiService.getBrands() }  }
            val topBrandResult = async { ApiLauncher.launch { apiService.getTopBrands() }  }

            // The lists are cleared before awaiting, so a reader during the fetch sees them empty.
            brands.clear()
            hotBrands.clear()

            val result = brandResult.await()
            val topResult = topBrandResult.await()

            if (result is Success) {
                brands.addAll(result.data.toBrands())
            }

            if (topResult is Success) {
                hotBrands.addAll(topResult.data.brands)
            }

            brandsResult.postValue(true)
        }
    }

    fun getNews() {
        viewModelScope.launchUI {
            val results = ApiLauncher.launch {  apiService.getNews() }

            when (results) {
                is Success -> {
                    statData.postValue(results.data.stat)
                }
                is Failure -> {}
            }
        }
    }

    fun checkBatchCode(code: String) {
        viewModelScope.launchUI {
            val results = ApiLauncher.launch {
                // With no brand chosen the query is sent with id 0.
                val brandId = curBrand?.id ?: 0
                apiService.checkBatchCode(brandId, code)
            }

            when (results) {
                is Success -> {
                    val bean = results.data
                    searchResult.postValue(bean)
                    curBrand?.let {
                        // History is written only on success and only when a brand is set.
                        SearchHistoryCache.cache(HistoryData(it, bean))
                    }
                }
                is Failure -> {
                    // Null tells observers the check failed, as distinct from a returned result.
                    searchResult.postValue(null)
                }
            }

            // Posted after success and failure alike, so the history view reloads either way.
            refreshHistory.postValue(true)
        }
    }

    fun getUser() {
        viewModelScope.launchUI {
            // A null App.did is sent as an empty string.
            val results = ApiLauncher.launch {  apiService.getUser(App.did ?: "") }

            when (results) {
                is Success -> {
                    results.data.saveToCurrent()
                }
                is Failure -> {}
            }
        }
    }

    var mWxPayApi: IWXAPI? = null

    fun register(context: Activity?) {
        context?.let {
            mWxPayApi = WXAPIFactory.createWXAPI(it, "WX_APP_ID_PLACEHOLDER")
            mWxPayApi?.registerApp("WX_APP_ID_PLACEHOLDER")
        }
    }

    /**
     * If register was never called, the API is created here; with a null context it stays null and
     * the order is still created.
     */
    fun purchase(context: Activity?) {
        if (mWxPayApi == null) {
            context?.let {
                mWxPayApi = WXAPIFactory.createWXAPI(it, "WX_APP_ID_PLACEHOLDER")
                mWxPayApi?.registerApp("WX_APP_ID_PLACEHOLDER")
            }
        }

        createWxPayProOrder()
    }

    private fun createWxPayProOrder() {
        launchUI {
            // The order is requested with the argument "5", whose meaning the server defines.
            val results = ApiLauncher.launchCommon {  apiService.createWxPayProOrder("5") }

            when(results) {
                is Success -> {
                    val bean = results.data

                    // Payment is only started when the order carries a payRequest.
                    bean.payRequest?.let {
                        wxPayRequest(it)
                    }

                    LogUtil.i("createWxPayProOrder", bean.toString())
                }

                is Failure -> {
                    LogUtil.i("createWxPayProOrder", results.exception.message)
                }
            }


        }
    }

    /**
     * Copies the order fields into a PayReq; if mWxPayApi is still null, sendReq is skipped and
     * nothing is sent.
     */
    private fun wxPayRequest(bean: WxPayOrderBean) {
        viewModelScope.launchUI {
            val req = PayReq()
            req.appId = bean.appid
            req.partnerId = bean.partnerid
            req.prepayId = bean.prepayid
            req.packageValue = bean.packageX
            req.nonceStr = bean.noncestr
            req.timeStamp = bean.timestamp
            req.sign = bean.sign
            mWxPayApi?.sendReq(req)
        }
    }

}
