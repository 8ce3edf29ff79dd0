package cn.iwgang.simplifyspan.unit

import android.text.style.ClickableSpan
import android.widget.TextView

// Stand-in for SimplifySpan's SpecialClickableUnit: text shown in normalTextColor that calls the
// listener when tapped.
class SpecialClickableUnit(
    internal val textView: TextView,
    internal val listener: (TextView, ClickableSpan) -> Unit
) {
    var normalTextColor = 0
    var text = ""
}
