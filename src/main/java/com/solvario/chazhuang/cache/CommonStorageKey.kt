/*
 * Key names CommonStorage uses within its preference store.
 */
package com.solvario.chazhuang.cache

object CommonStorageKey {
    val config = "config"
    val searchCount = "searchCount"
    val user = "user"
}
