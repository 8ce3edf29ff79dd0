/*
 * Displays a web page in an in-app WebView. Callers use one of the two companion start overloads,
 * which pack url and title into intent extras. init reads them back, sets the title, configures
 * the WebView and then loads the url. Link taps stay inside the same WebView, and back walks its
 * history before closing. onDestroy tears the view down.
 */
package com.solvario.chazhuang.feature.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import cn.basic.core.ktx.view.click
import cn.basic.core.util.StatusBarUtil
import com.solvario.chazhuang.AppLifecycle
import com.solvario.chazhuang.base.BaseActivity
import com.solvario.chazhuang.databinding.ActivityWebviewBinding

class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {
    companion object {
        /**
         * Launches from the given activity, or else from AppLifecycle.latestActivity(); when both
         * are null, nothing starts. resultCode is used as the request code, and the default of -1
         * means no result comes back.
         */
        fun start(url: String, title: String, activity: Activity? = null, resultCode: Int = -1) {
            (activity ?: AppLifecycle.latestActivity())?.let {
                val intent = Intent(it, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", title)
                it.startActivityForResult(intent, resultCode)
            }
        }

        /**
         * A result from this launch, if any, is routed to the fragment rather than its host
         * activity.
         */
        fun start(url: String, title: String, fragment: Fragment, resultCode: Int = -1) {
            val intent = Intent(fragment.context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            fragment.startActivityForResult(intent, resultCode)
        }
    }

    override fun bindingView(): ActivityWebviewBinding  = ActivityWebviewBinding.inflate(layoutInflater)

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.darkMode(this, true)
        applySinking()
        // Missing extras become empty strings, so the code below never deals with null.
        val url = intent.getStringExtra("url") ?: ""
        val title = intent.getStringExtra("title") ?: ""

        //初始化WebView
        initWebView()
        binding.tvTitle.text = title
        binding.webView.loadUrl(url)
    }

    override fun initListener() {
        binding.ivBack.click {
            finish()
        }
    }

    private fun initWebView() {
        val docWebView = binding.webView
        docWebView.settings.javaScriptEnabled = true//支持JS（必须）
        docWebView.settings.setSupportZoom(false)//支持缩放（默认true）
        docWebView.settings.builtInZoomControls = false//设置内置的缩放控件。若为false，则该WebView不可缩放
        docWebView.settings.displayZoomControls = false//隐藏原生的缩放控件
        docWebView.settings.javaScriptCanOpenWindowsAutomatically = true//允许WebView使用JS打开窗口，默认false
        docWebView.settings.domStorageEnabled = true
        docWebView.webChromeClient = WebChromeClient()
        docWebView.isHorizontalScrollBarEnabled = false
        docWebView.isVerticalScrollBarEnabled = false
        docWebView.requestFocus()
        //禁止长按链接
        docWebView.setOnLongClickListener { true }

        // Loading the requested URL itself and returning true keeps every navigation inside this
        // WebView instead of handing it to another app.
        binding.webView.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                view?.loadUrl(request?.url?.toString() ?: "")
                return true
            }

            override fun onPageStarted(view: WebView, urlValue: String, favicon: Bitmap?) {
                super.onPageStarted(view, urlValue, favicon)
            }

            override fun onPageFinished(view: WebView, urlValue: String) {
                super.onPageFinished(view, urlValue)
            }
        }
    }

    override fun onBackPressed() {
        // Back first steps through the page history, and only on the first page does it close the
        // screen.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The WebView is emptied and destroyed before super.onDestroy so its resources are
        // released while the activity still exists.
        binding.webView.removeAllViews()
        binding.webView.clearHistory()
        binding.webView.destroy()
        super.onDestroy()
    }
}
