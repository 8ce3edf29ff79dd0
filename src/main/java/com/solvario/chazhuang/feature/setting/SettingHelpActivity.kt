/*
 * Shows a static help screen with the same status-bar setup as the settings screen. Its only
 * behaviour is the back icon, which finishes the activity and returns to the caller.
 */
package com.solvario.chazhuang.feature.setting

import android.os.Bundle
import cn.basic.core.ktx.view.click
import cn.basic.core.util.StatusBarUtil
import com.solvario.chazhuang.base.BaseActivity
import com.solvario.chazhuang.databinding.ActivitySettingHelpBinding

class SettingHelpActivity : BaseActivity<ActivitySettingHelpBinding>() {
    override fun bindingView(): ActivitySettingHelpBinding = ActivitySettingHelpBinding.inflate(layoutInflater)

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.darkMode(this, true)
        applySinking()
        binding.ivBack.click {
            finish()
        }
    }
}
