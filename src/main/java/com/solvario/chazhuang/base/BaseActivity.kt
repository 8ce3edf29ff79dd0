/*
 * Fixes the view model type to the shared BaseVM for binding-based activities.
 */
package com.solvario.chazhuang.base

import androidx.viewbinding.ViewBinding

abstract class BaseActivity<T : ViewBinding> : BaseVMActivity<T, BaseVM>() {

    override fun getViewModelClass(): Class<BaseVM> {
        return BaseVM::class.java
    }

}
