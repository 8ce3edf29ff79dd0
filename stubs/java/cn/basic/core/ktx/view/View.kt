package cn.basic.core.ktx.view

import android.view.View
import android.widget.EditText

// Stand-in for cn.basic.core's view extensions.
fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

// The trimmed text, or null after onEmpty gets the field's hint.
fun EditText.checkEditTextInput(onEmpty: (String) -> Unit): String? {
    val text = text.toString().trim()
    if (text.isEmpty()) {
        onEmpty(hint?.toString() ?: "")
        return null
    }
    return text
}
