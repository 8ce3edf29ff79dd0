/*
 * Base view model with an error-message LiveData, which the base activity and fragment show as
 * toasts, plus an API service fetched on first use.
 */
package com.solvario.chazhuang.base

import androidx.lifecycle.MutableLiveData

import cn.basic.core.base.BasicViewModel

import com.solvario.chazhuang.api.ApiService
import com.solvario.chazhuang.api.CZReq

/**
 *  ViewModel的基类
 */
open class BaseVM : BasicViewModel() {

    val errorMessage = MutableLiveData<String>()

    val apiService: ApiService by lazy {
        CZReq.get().service
    }
}
