/*
 * Receives pay results from the WeChat SDK. init creates the API object and passes it the starting
 * intent; onNewIntent passes on any later ones. The SDK then calls onResp, which posts
 * PaymentSuccessEvent through EventUtil only for a successful pay response and then finishes the
 * screen.
 */
package com.solvario.chazhuang.wxapi

import android.content.Intent
import android.os.Bundle

import com.solvario.chazhuang.base.BaseActivity
import com.solvario.chazhuang.databinding.WxPayResultBinding
import com.solvario.chazhuang.feature.event.PaymentSuccessEvent
import com.solvario.chazhuang.util.EventUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Started by the WeChat SDK with the result of a pay request. A successful payment posts
 * PaymentSuccessEvent; the screen closes either way.
 */
class WXPayEntryActivity : BaseActivity<WxPayResultBinding>(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun bindingView(): WxPayResultBinding = WxPayResultBinding.inflate(layoutInflater)

    override fun init(savedInstanceState: Bundle?) {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
        // An intent the SDK does not recognise gets no callback, so the screen closes here rather
        // than staying open with nothing to finish it.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the result being handled now.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Only a pay-type response with ERR_OK counts as success. A cancel, an error or a null
        // response skips the event and just closes.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventUtil.post(PaymentSuccessEvent())
        }
        finish()
    }
}
