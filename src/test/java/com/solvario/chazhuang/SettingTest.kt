/*
 * A Robolectric test that walks from MainActivity's settings icon through each settings row. It
 * covers the version text, the help screen and its back button, the feedback dialog, the privacy
 * web page with its back and link handling, the share chooser and the market link. tap clicks a
 * view and returns the next activity the shadow saw started. run checks that this intent targets
 * the expected class before building it. Controllers from run are kept in cs and destroyed at the
 * end, followed by MainActivity.
 */
package com.solvario.chazhuang

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.setting.SettingActivity
import com.solvario.chazhuang.feature.setting.SettingHelpActivity
import com.solvario.chazhuang.feature.webview.WebViewActivity
import java.lang.reflect.Proxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Activities started through run, destroyed together at the end.
     */
    private val cs = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    private fun Activity.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // Null when the click started no activity.
        return shadowOf(this).nextStartedActivity
    }

    private fun <T : Activity> run(cls: Class<T>, i: Intent?): T {
        // Fails if no activity was started or the intent names another class.
        assertEquals(cls.name, i!!.component!!.className)
        return Robolectric.buildActivity(cls, i).setup().also { cs += it }.get()
    }

    @Test
    fun settings() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val s = run(SettingActivity::class.java, main.get().tap(R.id.ivSetting))
        assertEquals("1.0.0", s.findViewById<TextView>(R.id.tvVersion).text.toString())

        val help = run(SettingHelpActivity::class.java, s.tap(R.id.rlSearch))
        help.tap(R.id.ivBack)
        assertTrue(help.isFinishing)

        // Feedback opens a dialog, not an activity.
        s.tap(R.id.rlFeedBack)
        assertNotNull(latestDialog()!!.findViewById(R.id.weChatLayout))

        val w = run(WebViewActivity::class.java, s.tap(R.id.rlPrivate))
        assertEquals("隐私协议", w.findViewById<TextView>(R.id.tvTitle).text.toString())
        val web = shadowOf(w.findViewById<WebView>(R.id.webView))
        assertEquals("https://privacy.example/privacy-policy/", web.lastLoadedUrl)
        // Two history entries let the first back press go back inside the page, counted once in
        // goBackInvocations; the second back press finishes the activity.
        listOf(web.lastLoadedUrl, "https://privacy.example/2").forEach { web.pushEntryToHistory(it) }
        w.onBackPressed()
        assertTrue(web.goBackInvocations == 1 && !w.isFinishing)
        w.onBackPressed()
        assertTrue(w.isFinishing)
        // A tapped link is loaded once, by the page's own loadUrl.
        val link = Proxy.newProxyInstance(WebResourceRequest::class.java.classLoader, arrayOf(WebResourceRequest::class.java))
            { _, _, _ -> Uri.parse("https://privacy.example/3") } as WebResourceRequest
        // Returning true means the client handled the link, so the WebView does not load it on its
        // own.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(w.findViewById(R.id.webView), link))
        assertEquals("https://privacy.example/3", web.lastLoadedUrl)

        // Share wraps an ACTION_SEND, whose text names the app, in a chooser.
        val share = s.tap(R.id.rlShare)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(s.getString(R.string.app_name)))

        // Version opens the app's market page.
        val market = s.tap(R.id.rlVersion)!!
        assertEquals(Intent.ACTION_VIEW to "market://details?id=com.solvario.chazhuang", market.action to market.dataString)
        cs.forEach { it.destroy() }
        main.destroy()
    }
}
