/*
 * build turns the width fraction into pixels of the screen width, so 0.8 on a 1080-pixel-wide
 * display gives 864.
 */
package cn.basic.core.builder

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager

// Stand-in for cn.basic.core's DialogBuilder: build makes a titleless, transparent Dialog; the caller shows it.
class DialogBuilder private constructor(private val context: Context) {
    private var widthFraction = 1f
    private var cancel = true
    private var cancelOutside = true

    fun setWidth(fraction: Float) = apply { widthFraction = fraction }

    fun setCancelable(b: Boolean) = apply { cancel = b }

    fun setCanceledOnTouchOutside(b: Boolean) = apply { cancelOutside = b }

    fun build(view: View): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        setCancelable(cancel)
        setCanceledOnTouchOutside(cancelOutside)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                (context.resources.displayMetrics.widthPixels * widthFraction).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    companion object {
        fun get(context: Context) = DialogBuilder(context)
    }
}
