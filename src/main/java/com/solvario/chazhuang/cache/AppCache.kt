/*
 * Reads and writes a device id and an agreement flag in the ChaZhuangApp preference store.
 */
package com.solvario.chazhuang.cache

import cn.basic.core.util.SpUtil

object AppCache {

    const val SPName = "ChaZhuangApp"

    const val key_did = "keyDid"

    fun getAppDid(): String {
        // Yields an empty string when the store is absent or the key is unset.
        return SpUtil.get(SPName)?.getString(key_did, "") ?: ""
    }

    fun setAppDid(value: String) {
        SpUtil.cache(SPName) {
            putString(key_did, value)
        }
    }

    const val key_isAgreed = "isAgreed"

    fun isAgreed(): Boolean {
        // Defaults to false, so the flag reads as not agreed until setAgreed(true) runs.
        return SpUtil.get(SPName)?.getBoolean(key_isAgreed, false) ?: false
    }

    fun setAgreed(value: Boolean) {
        SpUtil.cache(SPName) {
            putBoolean(key_isAgreed, value)
        }
    }


}
