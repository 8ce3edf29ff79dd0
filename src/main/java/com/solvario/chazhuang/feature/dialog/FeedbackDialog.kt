/*
 * A centred popup offers two rows, one copying a support contact and the other copying App.did to
 * the clipboard. Each row then closes the popup and shows a long toast. The companion show builds
 * the popup with no shadow background, drag enabled and no shifting for the keyboard.
 */
package com.solvario.chazhuang.feature.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.LinearLayout
import android.widget.Toast
import com.solvario.chazhuang.App
import com.solvario.chazhuang.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

class FeedbackDialog(context: Context): CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.layout_feedback

    /**
     * The width is capped at 60% of the app width; for example, 1080 px gives 648.
     */
    override fun getMaxWidth() = (XPopupUtils.getAppWidth(context) * .6f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.weChatLayout).setOnClickListener {
            copy("support_contact")
            // The toast is passed as the dismissWith callback rather than shown right away.
            dismissWith {
                Toast.makeText(context, "微信账号 support_contact 已复制，请联系客服", Toast.LENGTH_LONG).show()
            }
        }
        findViewById<LinearLayout>(R.id.copyLayout).setOnClickListener {
            // When App.did is null, an empty string is copied, and the toast still appears.
            copy(App.did ?: "")
            dismissWith {
                Toast.makeText(context, "UDID 已复制，请联系客服", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun copy(content: String) {
        // The nullable cast means a missing clipboard service skips the copy without throwing.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText("Label", content)
        clipboardManager?.setPrimaryClip(clipData)
    }

    companion object {
        fun show(context: Context) {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(FeedbackDialog(context))
                .show()
        }
    }
}
