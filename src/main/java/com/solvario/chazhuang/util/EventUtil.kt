package com.solvario.chazhuang.util

import org.greenrobot.eventbus.EventBus

/**
 * Posts events on EventBus's default instance to subscribers of the event's type.
 */
object EventUtil {
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
