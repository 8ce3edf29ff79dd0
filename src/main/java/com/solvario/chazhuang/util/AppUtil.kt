package com.solvario.chazhuang.util

import android.app.Activity
import android.content.Intent

import com.solvario.chazhuang.R

object AppUtil {
    /**
     * Shares the app's name and web page as text through the system chooser.
     */
    fun localShare(activity: Activity) {
        val text = activity.getString(R.string.app_name) + " https://app.example/"
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }
}
