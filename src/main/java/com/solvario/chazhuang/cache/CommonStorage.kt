/*
 * Persists a Config, a User and a search counter in the ChaZhuangCommonSpName store. Objects are
 * written as Gson JSON through saveObject and read back with per-type TypeTokens. The companion
 * offers a lazily created shared instance, though the constructor is public too.
 */
package com.solvario.chazhuang.cache

import cn.basic.core.util.SpUtil
import com.solvario.chazhuang.feature.limit.Config
import com.solvario.chazhuang.model.User
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CommonStorage {

    fun saveConfig(config: Config) {
        saveObject(CommonStorageKey.config, config)
    }

    fun getConfig(): Config? {
        val data = SpUtil.get(SP_NAME)?.getString(CommonStorageKey.config, "") ?: ""
        // An empty string means the config was never saved or was deleted, so null is returned
        // before parsing.
        if (data.isEmpty()) return null
        val typeToken = object : TypeToken<Config>() {}
        return try {
            val config = Gson().fromJson<Config>(data, typeToken.type)
            return config
        } catch (e: Exception) {
            null
        }
    }

    fun saveSearchCount() {
        // Increments by one: a stored 3 becomes 4, and an absent counter reads as 0 and becomes 1.
        val count = getSearchCount()
        SpUtil.cache(SP_NAME) {
            putInt(CommonStorageKey.searchCount, count + 1)
        }
    }

    fun getSearchCount(): Int {
        return SpUtil.get(SP_NAME)?.getInt(CommonStorageKey.searchCount, 0) ?: 0
    }

    fun saveUser(user: User) {
        saveObject(CommonStorageKey.user, user)
    }

    fun getUser(): User? {
        val data = SpUtil.get(SP_NAME)?.getString(CommonStorageKey.user, "") ?: ""
        if (data.isEmpty()) return null
        val typeToken = object : TypeToken<User>() {}
        return try {
            val obj = Gson().fromJson<User>(data, typeToken.type)
            return obj
        } catch (e: Exception) {
            null
        }

    }


    companion object {

        const val SP_NAME = "ChaZhuangCommonSpName"

        val shared: CommonStorage by lazy { CommonStorage() }
    }
}
