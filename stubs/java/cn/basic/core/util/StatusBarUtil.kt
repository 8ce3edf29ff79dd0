package cn.basic.core.util

import android.app.Activity
import android.view.View

// Stand-in for cn.basic.core's StatusBarUtil.
@Suppress("DEPRECATION")
object StatusBarUtil {
    // dark = true gives dark status-bar icons.
    fun darkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decor.systemUiVisibility =
            if (dark) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
