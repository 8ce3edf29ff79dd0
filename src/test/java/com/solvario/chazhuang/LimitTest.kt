/*
 * Robolectric tests of LimitManager's lock on checks, of unlocking by purchase and by praise, and
 * of how WXPayEntryActivity handles pay results. Each test stores its own Config through config(),
 * then opens MainActivity with open(). open() loads the user, picks Shiseido and types a code, so
 * a tap on tvSearch runs a check. The local search count in CommonStorage and the server's
 * total_check_count from checks() are compared to see which taps counted. Each instance swaps
 * App.did for a fresh id, and tearDown restores it, destroys any activity and unregisters from
 * EventBus.
 */
package com.solvario.chazhuang

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.lxj.xpopup.impl.LoadingPopupView
import com.solvario.chazhuang.cache.CommonStorage
import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.event.PaymentSuccessEvent
import com.solvario.chazhuang.feature.limit.Config
import com.solvario.chazhuang.feature.limit.EnableRating
import com.solvario.chazhuang.feature.limit.LimitManager
import com.solvario.chazhuang.feature.main.HomeFragment
import com.solvario.chazhuang.feature.viewmodel.HomeViewModel
import com.solvario.chazhuang.model.User
import com.solvario.chazhuang.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.a.b as Checksum
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.lang.reflect.Proxy
import java.net.URL
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The usage limit (lock by count, purchase, praise) and the WeChat pay result. */
@RunWith(RobolectricTestRunner::class)
class LimitTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = CommonStorage.shared
    /**
     * JUnit builds a new instance for each test, so every test runs under its own device id; the
     * old one is kept for tearDown.
     */
    private val oldDid = App.did.also { App.did = "t4-" + UUID.randomUUID() }
    /**
     * Null until open() runs, since needUnLockBranches never builds the activity.
     */
    private var main: ActivityController<MainActivity>? = null
    private lateinit var home: HomeFragment
    /**
     * Counts PaymentSuccessEvent posts once a test registers this instance.
     */
    private var paid = 0

    @Subscribe
    fun onPaid(e: PaymentSuccessEvent) {
        paid++
    }

    @After
    fun tearDown() {
        main?.destroy()
        EventBus.getDefault().unregister(this)
        App.did = oldDid
    }

    /**
     * n is the number of checks allowed before the lock, as locksAfterFreeChecks shows. The rating
     * defaults to the vivo flag, and purchase defaults to on.
     */
    private fun config(n: Int, r: EnableRating = EnableRating(vivo = true), buy: Boolean = true) =
        store.saveConfig(Config(r, n, keywords = "批号", enablePurchase = buy))

    private fun v(id: Int) = home.requireView().findViewById<View>(id)

    /**
     * Returns the view with that id from the newest dialog that has one.
     */
    private fun dialog(id: Int) = waitFor { latestDialog()?.findViewById<View>(id) }

    /**
     * Reads the server's running check count; the !! fails if the field is missing.
     */
    private fun checks() =
        Regex("total_check_count\":(\\d+)").find(URL(AppConst.baseUrl + "stat").readText())!!.groupValues[1].toInt()

    // MainActivity's home tab with its user loaded, a brand picked and a code typed.
    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        home = main!!.get().home()
        // Waits for the current user to load before the brand is picked.
        waitFor { User.getCurrent() }
        v(R.id.tvBrand).performClick()
        // Picks Shiseido from the brand popup once its list shows the name.
        waitFor { latestDialog()?.takeIf { "Shiseido" in it.texts() } }.clickText("Shiseido")
        (v(R.id.etProdNo) as EditText).setText("5123A")
    }

    @Test
    fun locksAfterFreeChecks() {
        config(2)
        open()
        val before = checks()
        // Each of the two allowed checks gives a success result with tvAdd, and the local count
        // steps to 1 and then 2.
        repeat(2) {
            v(R.id.tvSearch).performClick()
            dialog(R.id.tvAdd)
            latestDialog()!!.findViewById<View>(R.id.ivClose).performClick()
            assertEquals(it + 1, store.getSearchCount())
        }
        assertEquals(before + 2, checks())
        // The third tap shows the lock dialog naming the limit of 2. Neither the server count nor
        // the local count moves, so a locked tap makes no check.
        v(R.id.tvSearch).performClick()
        assertEquals(app.getString(R.string.tolock_alert, 2), (dialog(R.id.tvContent) as TextView).text.toString())
        assertEquals(before + 2, checks())
        assertEquals(2, store.getSearchCount())
    }

    @Test
    fun purchaseSendsPayReqToWeChat() {
        // With zero allowed checks the first tap locks and offers purchase.
        config(0)
        open()
        val vm = ViewModelProvider(home)[HomeViewModel::class.java]
        val real = vm.mWxPayApi!!
        val sent = mutableListOf<PayReq>()
        // The proxy records each PayReq given to sendReq and passes every call on to the real API.
        // args is null for calls without parameters, hence orEmpty.
        vm.mWxPayApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, a ->
            if (m.name == "sendReq") sent += a[0] as PayReq
            m.invoke(real, *a.orEmpty())
        } as IWXAPI
        v(R.id.tvSearch).performClick()
        dialog(R.id.btPurchase).performClick()
        val req = waitFor { sent.firstOrNull() }
        // The request carries a prepay id, the fixed Sign=WXPay package and a 32-character sign.
        assertTrue(req.prepayId.startsWith("wx_prepay_"))
        assertEquals("Sign=WXPay", req.packageValue)
        assertEquals(32, req.sign.length)
        // Sending the request alone does not make the user VIP.
        assertFalse(User.isVIP())
    }

    @Test
    fun praiseGrantsVip() {
        config(2, buy = false)
        // Two saved searches reach the limit of 2 before the activity opens, so the first tap
        // locks; with purchase off, the dialog offers praise.
        repeat(2) { store.saveSearchCount() }
        open()
        v(R.id.tvSearch).performClick()
        val praise = dialog(R.id.btPraise)
        assertEquals(
            listOf(app.getString(R.string.to_praise_title, 2), app.getString(R.string.to_praise_message, "批号"), "去好评"),
            praise.rootView.texts()
        )
        val did = App.did
        App.did = "unseen-" + UUID.randomUUID() // the server refuses it: the request fails once
        praise.performClick()
        // Praise opens the app's market page and shows a loading popup while the upgrade request
        // runs.
        assertEquals("market://details?id=com.solvario.chazhuang", shadowOf(main!!.get()).nextStartedActivity.dataString)
        val popup = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertTrue(popup is LoadingPopupView && popup.isShow)
        assertFalse(User.isVIP())
        // App.did is restored before tapping confirm, so the retry goes out with the real id and
        // then grants 1000 VIP days.
        waitFor { latestDialog()?.takeIf { "升级VIP失败, 请重新尝试." in it.texts() } }.also { App.did = did }.clickText("确定")
        assertEquals(1000, waitFor { User.getCurrent()!!.vipDays.takeIf { it > 0 } })
        waitFor { latestDialog()?.texts()?.contains("已为您解除所有不愉快, 我们将再接再厉.") }
    }

    // The intent WeChat sends back: PayResp's bundle plus the SDK's message fields and checksum.
    private fun payIntent(code: Int) = Intent().apply {
        val extras = Bundle()
        PayResp().also { it.errCode = code }.toBundle(extras)
        putExtras(extras)
        val content = "weixin://sendresp"
        putExtra(ConstantsAPI.CONTENT, content)
        putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
        putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
        putExtra(ConstantsAPI.CHECK_SUM, Checksum.a(content, Build.SDK_INT, "com.tencent.mm"))
        putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
    }

    @Test
    fun payResultPostsOnSuccessOnly() {
        open()
        EventBus.getDefault().register(this)
        // The codes run through cancel, error and success. paid is cumulative, so it staying 0 for
        // the first two and reaching 1 at code 0 shows that only success posts the event.
        for (code in intArrayOf(-2, -1, 0)) {
            // Each result starts from a fresh User.
            store.saveUser(User())
            val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java, payIntent(code)).setup()
            // The pay activity finishes itself for every code.
            assertTrue(pay.get().isFinishing)
            assertEquals(if (code == 0) 1 else 0, paid)
            pay.destroy()
        }
        // After success, the current user ends up carrying this test's device id.
        waitFor { User.getCurrent()!!.deviceId == App.did }
    }

    @Test
    fun needUnLockBranches() {
        val limit = LimitManager.shared(app)
        // No lock while this test has saved no config.
        assertFalse(limit.needUnLock())
        config(0)
        // A VIP user is not locked, even with zero allowed checks.
        store.saveUser(User(vipDays = 1))
        assertFalse(limit.needUnLock())
        store.saveUser(User())
        // With the xiaomi flag in place of vivo, zero allowed checks still do not lock, and the
        // count stays 0.
        config(0, EnableRating(xiaomi = true))
        assertFalse(limit.needUnLock())
        assertEquals(0, store.getSearchCount())
        // With one allowed check, the first call passes and records it. The second call locks
        // without counting again.
        config(1)
        assertFalse(limit.needUnLock())
        assertEquals(1, store.getSearchCount())
        assertTrue(limit.needUnLock())
        assertEquals(1, store.getSearchCount())
    }
}
