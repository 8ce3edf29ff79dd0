package com.solvario.chazhuang.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object MarketTools {
    /**
     * Opens the app store page of packageName; nothing happens when no store is installed.
     */
    fun startMarket(context: Context?, packageName: String = context?.packageName ?: "") {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
