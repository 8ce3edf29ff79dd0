/*
 * Extension shortcuts that save a user to, or fetch the current one from, CommonStorage.
 */
package com.solvario.chazhuang.model

import com.solvario.chazhuang.cache.CommonStorage

fun User.saveToCurrent() = CommonStorage.shared.saveUser(this)

fun User.getCurrent(): User? = CommonStorage.shared.getUser()
