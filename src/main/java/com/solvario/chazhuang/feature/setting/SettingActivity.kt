/*
 * Builds the settings screen: it sets a dark status bar, shows the installed version name, and
 * points each row at a destination. Those destinations are the help screen, the feedback dialog, a
 * policy page in the in-app web view, the share sheet, and the app market. All wiring happens once
 * in init, and the screen keeps no state of its own.
 */
package com.solvario.chazhuang.feature.setting

import android.content.Intent
import android.os.Bundle
import cn.basic.core.ktx.view.click
import cn.basic.core.util.StatusBarUtil
import com.solvario.chazhuang.base.BaseVM
import com.solvario.chazhuang.base.BaseVMActivity
import com.solvario.chazhuang.databinding.ActivitySettingBinding
import com.solvario.chazhuang.feature.dialog.FeedbackDialog
import com.solvario.chazhuang.feature.webview.WebViewActivity
import com.solvario.chazhuang.util.AppUtil
import com.solvario.chazhuang.util.MarketTools

class SettingActivity : BaseVMActivity<ActivitySettingBinding, BaseVM>() {
    override fun bindingView(): ActivitySettingBinding = ActivitySettingBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseVM> = BaseVM::class.java

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.darkMode(this, true)
        applySinking()

        // Flag 0 asks for basic package data only, and this app's own package is always installed,
        // so versionName is the running build's.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        binding.tvVersion.text = packageInfo.versionName

        binding.ivBack.click {
            finish()
        }

        binding.rlSearch.click {
            val intent = Intent(this, SettingHelpActivity::class.java)
            // With a negative request code Android delivers no result, so this behaves like a
            // plain start.
            startActivityForResult(intent, -1)
        }

        binding.rlFeedBack.click {
            FeedbackDialog.show(this)
        }


        binding.rlPrivate.click {
            // Passing this activity means the companion start never falls back to AppLifecycle's
            // latest activity.
            WebViewActivity.start("https://privacy.example/privacy-policy/", "隐私协议", this)
        }

        binding.rlShare.click {
            AppUtil.localShare(this)
        }

        binding.rlVersion.click {
            MarketTools.startMarket(this)
        }
    }
}
