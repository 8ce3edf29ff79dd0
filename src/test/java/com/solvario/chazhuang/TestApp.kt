package com.solvario.chazhuang

import android.Manifest
import android.net.ConnectivityManager

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.solvario.chazhuang.backend.BackendServer

import org.robolectric.Shadows.shadowOf

/**
 * Robolectric's stand-in for App: the host's part of a run. It points the app at the in-process
 * backend, gives WorkManager a synchronous test set-up, keeps the network inactive so the
 * statistics SDK stays offline, and grants the notification permission.
 */
class TestApp : App() {
    companion object {
        val server: BackendServer by lazy { BackendServer.start() }
    }

    override fun onCreate() {
        AppConst.baseUrl = server.baseUrl()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        shadowOf(this).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        super.onCreate()
    }
}
