/*
 * Fixes the view model type to the shared BaseVM for binding-based fragments.
 */
package com.solvario.chazhuang.base

import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : BaseVMFragment<T, BaseVM>() {

    override fun getViewModelClass(): Class<BaseVM> {
        return BaseVM::class.java
    }
}
