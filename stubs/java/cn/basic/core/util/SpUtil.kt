/*
 * Before init, cache and clear do nothing; cache commits its edits with apply, which writes
 * asynchronously.
 */
package cn.basic.core.util

import android.content.Context
import android.content.SharedPreferences

// Stand-in for cn.basic.core's SpUtil: named SharedPreferences; null before init.
object SpUtil {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    operator fun get(name: String): SharedPreferences? =
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun cache(name: String, block: SharedPreferences.Editor.(SharedPreferences.Editor) -> Unit) {
        get(name)?.edit()?.let {
            it.block(it)
            it.apply()
        }
    }

    fun clear(name: String) {
        get(name)?.edit()?.clear()?.apply()
    }
}
