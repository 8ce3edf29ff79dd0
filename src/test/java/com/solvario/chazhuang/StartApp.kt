package com.solvario.chazhuang

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.solvario.chazhuang.feature.LoadingActivity
import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.viewmodel.HomeViewModel

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app from its launcher as a user would: accepts the privacy agreement, waits out the
 * start screen, and shows the home tab; prints what the screens show and writes target/start.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("Backend: " + AppConst.baseUrl)
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val agreement = waitFor { latestDialog() }
        println("Agreement: " + agreement.texts())
        agreement.findViewById<View>(R.id.btConfirm).performClick()
        val intent = waitFor { shadowOf(loading).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val root = main.window.decorView
        val home = main.home()
        waitFor { ViewModelProvider(home)[HomeViewModel::class.java].statData.value }
        println("Main: " + root.texts())
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: " + png.absolutePath)
    }
}
