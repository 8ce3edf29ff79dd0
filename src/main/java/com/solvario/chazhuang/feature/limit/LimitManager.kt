/*
 * Decides whether a search may go ahead or must be gated behind a purchase or store-review dialog,
 * using the current user's VIP days, a remote config and a stored search count. A caller gets an
 * instance through shared, which stores the context and builds the loading popup, then asks
 * needUnLock before each search. getConfig fetches the config that needUnLock later reads from
 * CommonStorage, so it should have run first or every check passes. The review path opens the app
 * market, shows the loading popup and calls unLockVip, which updates the user on the server and
 * retries through a dialog on failure.
 */
package com.solvario.chazhuang.feature.limit

import android.content.Context

import cn.basic.core.api.Failure
import cn.basic.core.api.Success
import cn.basic.core.ktx.launchUI

import com.solvario.chazhuang.App
import com.solvario.chazhuang.AppConst
import com.solvario.chazhuang.api.ApiLauncher
import com.solvario.chazhuang.api.CZReq
import com.solvario.chazhuang.cache.CommonStorage
import com.solvario.chazhuang.ext.showPurchaseDialog
import com.solvario.chazhuang.ext.showToPraiseDialog
import com.solvario.chazhuang.feature.event.ToPayEvent
import com.solvario.chazhuang.model.User
import com.solvario.chazhuang.model.saveToCurrent
import com.solvario.chazhuang.util.EventUtil
import com.solvario.chazhuang.util.MarketTools
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LimitManager {

    private var context: Context? = null

    private var loadingPopupView: LoadingPopupView? = null

    companion object {
        /**
         * Returns a new, already initialised instance on every call rather than a shared one, so
         * popup state is not carried between callers.
         */
        fun shared(context: Context): LimitManager {
            return LimitManager().apply {
                init(context)
            }
        }
    }

    fun init(context: Context) {
        this.context = context
        // The loading popup is built once per instance and reused by unLockVip and the retry
        // dialog, so init must run before those are reached.
        loadingPopupView = XPopup.Builder(context).asLoading("")
    }

    /**
     *  是否需要解锁
     *  用限制条件搜索
     *  1. VIP
     *  2. 查账次数
     *  3. 是否需要评价
     */
    fun needUnLock(): Boolean {
        // 如果当过 VIP 则直接返回false
        User.getCurrent()?.let {
            // Any positive vipDays skips all limits, including the search count, which is then
            // left untouched.
            if (it.vipDays > 0) {
                return false
            }
        }

        // 加载不到 config 则直接返回 false
        val config = CommonStorage.shared.getConfig() ?: return false

        if (!isCurrentChanelEnableRate(config)) {
            return false
        }

        // With freeUse of 3 and a stored count of 2, 2 < 3, so the search is allowed and recorded;
        // once the count reaches 3 the lock dialog is shown and true is returned.
        if (CommonStorage.shared.getSearchCount() < config.freeUse) {
            CommonStorage.shared.saveSearchCount()
            return false
        }

        showLockDialog(context, config)

        return true
    }

    private fun isCurrentChanelEnableRate(config: Config): Boolean {
        // Picks the enableRating flag matching a channel name; a name not listed yields false,
        // which lets needUnLock pass without gating.
        return when ("vivo") {
            "dev" -> {
                config.enableRating.dev
            }

            "google" -> {
                config.enableRating.google
            }
            "huawei" -> {
                config.enableRating.huawei
            }
            "xiaomi" -> {
                config.enableRating.xiaomi
            }
            "oppo" -> {
                config.enableRating.oppo
            }
            "vivo" -> {
                config.enableRating.vivo
            }
            "qihoo360" -> {
                config.enableRating.qihoo360
            }
            "yyb" -> {
                config.enableRating.yyb
            }
            "baidu" -> {
                config.enableRating.baidu
            }
            "wandoujia" -> {
                config.enableRating.wandoujia
            }
            "meizu" -> {
                config.enableRating.meizu
            }
            "ppzs" -> {
                config.enableRating.ppzs
            }
            else -> false
        }
    }

    private fun showLockDialog(context: Context?, config: Config) {
        // enablePurchase chooses between posting a ToPayEvent for a payment screen and the review
        // flow that unlocks after the market opens.
        if (config.enablePurchase) {
            context?.let { showPurchaseDialog(it, config.freeUse) {
                EventUtil.post(ToPayEvent())
            } }
        } else {
            context?.let { showToPraiseDialog(it, config.freeUse, config.keywords) {
                MarketTools.startMarket(context, "com.solvario.chazhuang")
                // The loading popup is shown here and only dismissed inside unLockVip once the
                // request finishes.
                loadingPopupView?.show()
                unLockVip(context)
            } }
        }
    }

    fun unLockVip(context: Context?) {
        GlobalScope.launch(Dispatchers.Main) {
            // Waits one second on the main dispatcher before the request, so the popup stays up at
            // least that long.
            delay(1000L)

            val result = ApiLauncher.launch {
                // A missing device id is sent as an empty string.
                CZReq.get().service.userUpdate(App.did ?: "", "1000")
            }

            // 关闭loading
            loadingPopupView?.dismiss()

            // 如果更新成功
            if (result is Success) {
                // The returned user replaces the locally stored current user, so later needUnLock
                // calls see its vipDays.
                result.data.saveToCurrent()
                showUnLockSuccessDialog(context)
            }

            if (result is Failure) {
                showLockFailDialog(context)
            }
        }
    }

    private fun showLockFailDialog(context: Context?) {
        context?.let {
            val popup = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asConfirm(
                    "",
                    "升级VIP失败, 请重新尝试.",
                    null
                ).apply {
                    isHideCancel = true
                }

            // 关闭后重新尝试解锁
            popup.dismissWith {
                loadingPopupView?.show()
                unLockVip(context)
            }

            popup.show()
        }
    }

    private fun showUnLockSuccessDialog(context: Context?) {
        context?.let {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .asConfirm("", "已为您解除所有不愉快, 我们将再接再厉.", null).apply {
                    isHideCancel = true
                }
                .show()
        }
    }

    /**
     * Saves the config only on success but runs callBack in every case, leaving any earlier stored
     * config in place on failure.
     */
    fun getConfig(callBack: () -> Unit = {}) {
        launchUI {
            val result = ApiLauncher.launchCommon {
                CZReq.get().service.getConfig(AppConst.configJson)
            }
            if (result is Success) {
                CommonStorage.shared.saveConfig(result.data)
            }
            callBack()
        }
    }
}
