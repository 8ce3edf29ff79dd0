package cn.basic.core.util

import android.util.Log

// Stand-in for cn.basic.core's LogUtil.
object LogUtil {
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }
}
