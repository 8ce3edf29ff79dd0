/*
 * Presents a loading indicator as a Dialog that the user cannot dismiss. Its window background is
 * transparent, so only layout_loading's own content shows. get builds a new dialog on each call,
 * so show and dismiss must go to the same returned instance.
 */
package com.solvario.chazhuang.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import cn.basic.core.common.ILoading

import com.solvario.chazhuang.databinding.LayoutLoadingBinding

/**
 * A dialog showing layout_loading.
 */
class LoadingView private constructor(context: Context) : ILoading {

    private val dialog = Dialog(context).apply {
        setContentView(LayoutLoadingBinding.inflate(LayoutInflater.from(context)).root)
        setCancelable(false)
        // Without a transparent background, the dialog window's default background would be drawn
        // behind the loading layout.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() = dialog.show()

    override fun dismiss() = dialog.dismiss()

    companion object {
        fun get(context: Context): ILoading = LoadingView(context)
    }
}
