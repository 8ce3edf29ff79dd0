package com.solvario.chazhuang

import android.app.Application
import android.content.Context

import androidx.work.Configuration

import cn.basic.core.util.SpUtil

open class App : Application(), Configuration.Provider {

    companion object {
        /**
         * The device id, set once the privacy agreement is accepted.
         */
        var did: String? = null

        lateinit var mContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        SpUtil.init(this)
        registerActivityLifecycleCallbacks(AppLifecycle)
    }

    /**
     * WorkManager initialises itself on demand with this configuration.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
