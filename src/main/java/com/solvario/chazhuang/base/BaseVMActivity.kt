/*
 * Base activity that adds a loading popup, optional EventBus registration and toasts on top of the
 * library view-model activity. onCreate registers with the default EventBus when useEventBus is
 * true, and onDestroy unregisters on the same flag, so the flag must be set before onCreate and
 * not changed later. onPostCreate builds the popup and toasts each errorMessage value from the
 * view model.
 */
package com.solvario.chazhuang.base

import android.os.Bundle
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import cn.basic.core.base.BasicVMActivity
import cn.basic.core.common.ILoading

import com.solvario.chazhuang.view.LoadingView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

import org.greenrobot.eventbus.EventBus

abstract class BaseVMActivity<T : ViewBinding, VM : BaseVM> : BasicVMActivity<T, VM>() {

    var loadingPop: LoadingPopupView? = null

    open var useEventBus = false

    override fun getLoadingView(): ILoading {
        return LoadingView.get(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The popup is created here, so showLoading and disLoading do nothing before onPostCreate
        // runs.
        loadingPop = XPopup.Builder(this)
            .dismissOnTouchOutside(false).dismissOnBackPressed(true).asLoading("")
        getVM().errorMessage.observe(this) {
            toast(it)
        }
        super.onPostCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun showLoading(message: String = "") {
        if (message.isNotEmpty()) {
            loadingPop?.setTitle(message)
        }
        // An already visible popup is not shown again, but a non-empty message has still replaced
        // its title above.
        if (loadingPop?.isShow == true) {
            return
        }
        loadingPop?.show()
    }

    fun disLoading() {
        loadingPop?.dismiss()
    }

    fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun toast(strId: Int) {
        toast(getString(strId))
    }
}
