package com.solvario.pod.ecommanager

import android.app.Activity
import android.app.Application

import java.lang.ref.WeakReference

// Stand-in for the e-commerce SDK's set-up entry, an outside SDK that can't be had here: a builder
// that only keeps the values it is given.
class EcomManagerProvider private constructor() {
    private var appKey = ""
    private var keySecret = ""
    private var bundleId = ""
    private var androidId = ""
    private var themeColor = 0
    private var application: Application? = null
    private var activity: WeakReference<Activity>? = null
    private var built = false

    fun setAppKey(value: String) = apply { appKey = value }

    fun setKeySecret(value: String) = apply { keySecret = value }

    fun setBundleId(value: String) = apply { bundleId = value }

    fun setAndroidId(value: String) = apply { androidId = value }

    fun setThemeColor(value: Int) = apply { themeColor = value }

    fun setApplication(value: Application) = apply { application = value }

    fun with(value: Activity) = apply { activity = WeakReference(value) }

    fun build() {
        built = true
    }

    companion object {
        val shared = EcomManagerProvider()
    }
}
