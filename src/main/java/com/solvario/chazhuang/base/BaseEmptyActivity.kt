/*
 * Open, concrete activity that inflates the placeholder binding and does nothing in init, so
 * subclasses override only what they need.
 */
package com.solvario.chazhuang.base

import android.os.Bundle

import com.solvario.chazhuang.databinding.ActivityPlaceholderBinding

open class BaseEmptyActivity : BaseActivity<ActivityPlaceholderBinding>() {

    override fun bindingView(): ActivityPlaceholderBinding {
        return ActivityPlaceholderBinding.inflate(layoutInflater)
    }

    override fun init(savedInstanceState: Bundle?) {

    }
}
