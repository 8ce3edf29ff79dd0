/*
 * Keeps a newest-first search history, capped at ten entries, as one Gson JSON array under a
 * single key in the SpUtil store named by SPName. cache and delete each reload the whole list
 * through list(), find an entry by brand id plus batch code, change it in memory and write the
 * full array back.
 */
package com.solvario.chazhuang.cache

import cn.basic.core.util.SpUtil

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SearchHistoryCache {

    private const val SPName = "ChaZhuangHistory"
    private const val KEY_HISTORY = "history_list"

    fun cache(item: HistoryData) {
        val list = list()
        val index = list.run {
            var re = -1
            // The last match wins, so if duplicates exist the oldest one is found.
            forEachIndexed { index, it ->
                if (item.brand.id == it.brand.id && item.result?.batchCode == it.result?.batchCode)
                    re = index
            }
            re
        }
        if (index > 0)
            list.removeAt(index)

        // already the newest entry, nothing to store
        if (index == 0)
            return
        // With ten entries and no match, the oldest is dropped so the list is back at ten after
        // the insert.
        if (list.size >= 10) list.removeAt(list.size - 1)

        list.add(0, item)
        SpUtil.cache(SPName) {
            it.putString(KEY_HISTORY, Gson().toJson(list))
        }
    }

    fun delete(item: HistoryData) {
        val list = list()
        val index = list.run {
            var re = -1
            forEachIndexed { index, it ->
                if (item.brand.id == it.brand.id && item.result?.batchCode == it.result?.batchCode)
                    re = index
            }
            re
        }
        if (index != -1) {
            list.removeAt(index)
            SpUtil.cache(SPName) {
                it.putString(KEY_HISTORY, Gson().toJson(list))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun list(): ArrayList<HistoryData> {
        val str = SpUtil[SPName]?.getString(KEY_HISTORY, "") ?: ""
        // An empty stored string makes Gson return null. The exception that follows and malformed
        // JSON both end in an empty list.
        return try {
            val list =
                Gson().fromJson<ArrayList<HistoryData>>(
                    str,
                    object : TypeToken<ArrayList<HistoryData>>() {}.type
                )
            ArrayList(list.filter { it.result != null })
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun clear() {
        SpUtil.clear(SPName)
    }

}
