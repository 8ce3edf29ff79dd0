/*
 * Base fragment that adds optional EventBus registration, error toasts and loading calls on top of
 * the library view-model fragment. onViewCreated registers when useEventBus is true and
 * onDestroyView unregisters, so registration is repeated each time the view is recreated. Loading
 * is handed to the host activity's popup.
 */
package com.solvario.chazhuang.base

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import cn.basic.core.base.BasicVMFragment
import cn.basic.core.common.ILoading

import com.solvario.chazhuang.view.LoadingView

import org.greenrobot.eventbus.EventBus

abstract class BaseVMFragment<T : ViewBinding, VM : BaseVM> : BasicVMFragment<T, VM>() {

    override fun getLoadingView(): ILoading {
        return LoadingView.get(requireContext())
    }

    open var useEventBus = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useEventBus) {
            EventBus.getDefault().register(this)
        }
        // Tying the observer to the view lifecycle removes it when the view is destroyed, so
        // recreated views do not stack duplicate toasts.
        getVM().errorMessage.observe(viewLifecycleOwner) {
            toast(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (useEventBus) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun showLoading(message: String = "") {
        // Does nothing when the host is not a BaseVMActivity, and requireActivity throws if the
        // fragment is detached.
        if (requireActivity() is BaseVMActivity<*, *>) {
            (requireActivity() as BaseVMActivity<*, *>).showLoading(message)
        }
    }

    fun disLoading() {
        if (requireActivity() is BaseVMActivity<*, *>) {
            (requireActivity() as BaseVMActivity<*, *>).disLoading()
        }
    }

    fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun toast(strId: Int) {
        toast(getString(strId))
    }
}
