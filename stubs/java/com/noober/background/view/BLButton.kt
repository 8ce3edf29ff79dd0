package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

// Stand-in for the BackgroundLibrary's BLButton: a plain Button.
class BLButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs)
