/*
 * Holds app startup until the user has accepted the privacy agreement. After that it ensures a
 * device id exists, fetches the limit config and initialises the e-commerce SDK. The config
 * callback calls startMain, which waits before it opens MainActivity. App.did must be set before
 * initJD runs, because initJD reads it.
 */
package com.solvario.chazhuang.feature

import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import cn.basic.core.base.BasicVMActivity
import cn.basic.core.ktx.launchUI

import com.solvario.chazhuang.App
import com.solvario.chazhuang.R
import com.solvario.chazhuang.base.BaseEmptyActivity
import com.solvario.chazhuang.cache.AppCache
import com.solvario.chazhuang.ext.showPrivateAgreement
import com.solvario.chazhuang.feature.limit.LimitManager
import com.solvario.pod.ecommanager.EcomManagerProvider

import java.util.UUID

import kotlinx.coroutines.delay

class LoadingActivity : BaseEmptyActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySinking()

        checkIsAgreed {
            // Generate a persistent device id on first run
            if (AppCache.getAppDid().isEmpty()) {
                AppCache.setAppDid(UUID.randomUUID().toString())
            }
            // The value is read back from the cache, so App.did always matches the stored id,
            // which initJD passes as the Android id.
            App.did = AppCache.getAppDid()

            launch()
            initJD()
        }
    }

    private fun startMain() {
        lifecycleScope.launchUI {
            delay(2000)
            // A request code of -1 means no result is returned, so this behaves like
            // startActivity.
            startActivityForResult(
                Intent(this@LoadingActivity, MainActivity::class.java),
                -1
            )
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return here.
            finish()
        }
    }

    private fun launch() {
        LimitManager.shared(this).getConfig {
            startMain()
        }
    }

    private fun initJD() {
        EcomManagerProvider.shared
            .setAppKey("YOUR_APP_KEY")
            .setKeySecret("YOUR_KEY_SECRET")
            .setBundleId(App.mContext.packageName)
            .setAndroidId(App.did ?: "userChaZhuang")
            .setThemeColor(App.mContext.resources.getColor(R.color.c_ff6c6c))
            .setApplication(App.mContext as Application)
            .with(this).build()
    }

    private fun checkIsAgreed(onNext: () -> Unit) {
        if (AppCache.isAgreed()) {
            onNext()
        } else {
            showPrivateAgreement(this) {
                // The flag is saved before onNext runs, so later launches skip the agreement
                // dialog.
                AppCache.setAgreed(true)
                onNext()
            }
        }
    }
}
