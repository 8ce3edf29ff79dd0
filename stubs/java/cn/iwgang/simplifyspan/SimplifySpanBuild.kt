/*
 * Each span covers just its unit's characters; a tap passes the unit's TextView, not the tapped
 * widget, to the listener.
 */
package cn.iwgang.simplifyspan

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit

// Stand-in for SimplifySpan's SimplifySpanBuild: plain text and coloured clickable units.
class SimplifySpanBuild {
    private val builder = SpannableStringBuilder()
    private val views = mutableSetOf<TextView>()

    fun append(text: String) = apply { builder.append(text) }

    fun append(unit: SpecialClickableUnit) = apply {
        val start = builder.length
        builder.append(unit.text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = unit.listener(unit.textView, this)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = unit.normalTextColor
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        views += unit.textView
    }

    // Makes the units' TextViews pass taps to their spans.
    fun build(): SpannableStringBuilder {
        views.forEach { it.movementMethod = LinkMovementMethod.getInstance() }
        return builder
    }
}
