package cn.basic.core.ktx

import android.content.Context

import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Stand-in for cn.basic.core's Kotlin extensions.
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.getColorById(id: Int): Int = ContextCompat.getColor(this, id)

fun CoroutineScope.launchUI(block: suspend CoroutineScope.() -> Unit): Job =
    launch(Dispatchers.Main, block = block)

// Without a scope the block runs in a new one of its own, not tied to any lifecycle.
@JvmName("launchUIIn")
fun launchUI(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchUI(block)
