package com.solvario.chazhuang.util

import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The image engine handed to the photo picker.
 */
class GlideEngine private constructor() : ImageEngine {
    companion object {
        private val engine by lazy { GlideEngine() }

        fun getInstance(): GlideEngine? = engine
    }
}
