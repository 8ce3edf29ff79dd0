package com.solvario.chazhuang

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.main.HomeFragment

import java.time.Duration

import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the main looper, its clock moving on 20 ms a turn, until the condition holds (network
 * replies arrive on other threads).
 */
fun <T> waitFor(timeoutMs: Long = 10000, condition: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()?.takeIf { it != false }?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}

/**
 * The texts of the shown TextViews under this view, in layout order.
 */
fun View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * MainActivity's home tab.
 */
fun MainActivity.home() = supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

/**
 * The root view of the latest dialog that is showing.
 */
fun latestDialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

fun View.clickText(text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    (find(this) ?: throw AssertionError("no view shows $text")).performClick()
}
