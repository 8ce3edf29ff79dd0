package com.noober.background.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

// Stand-in for the BackgroundLibrary's BLConstraintLayout: a plain ConstraintLayout.
class BLConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs)
