package com.solvario.chazhuang.util

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvario.chazhuang.R

/**
 * Loads a URL or file path with Glide. A placeholder of 0 uses the app's image placeholder, which
 * also shows when the load fails. roundDp and radius are corner radii in pixels.
 */
fun ImageView.load(
    url: String?,
    placeholder: Int = 0,
    error: Int = 0,
    roundDp: Int = 0,
    isCircle: Boolean = false,
    cache: Boolean = false,
    radius: Int = roundDp
) {
    val request = Glide.with(this).load(url)
        .placeholder(placeholder.takeIf { it != 0 } ?: R.drawable.img_placeholder)
        .error(error.takeIf { it != 0 } ?: R.drawable.img_placeholder)
        .diskCacheStrategy(if (cache) DiskCacheStrategy.ALL else DiskCacheStrategy.AUTOMATIC)
    when {
        isCircle -> request.transform(CircleCrop())
        radius > 0 -> request.transform(CenterCrop(), RoundedCorners(radius))
        else -> request
    }.into(this)
}
