/*
 * Top-level helpers that write JSON to CommonStorage's preference store and remove keys from it.
 */
@file:JvmName("CommonStorageKt")

package com.solvario.chazhuang.cache

import cn.basic.core.util.SpUtil
import com.google.gson.Gson

fun <T> saveObject(key: String, value: T) {
    SpUtil.cache(CommonStorage.SP_NAME) {
        try {
            // A Gson failure skips the write, leaving any previous value in place.
            putString(key, Gson().toJson(value))
        } catch (e: Exception) {
        }
    }
}

fun delete(vararg keys: String) {
    for (key in keys) {
        SpUtil.cache(CommonStorage.SP_NAME) {
            remove(key)
        }
    }
}
