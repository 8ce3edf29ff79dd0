/*
 * Four sort orders, each carrying its raw string such as "create_desc".
 */
package com.solvario.chazhuang.model

enum class CosmeticScope (val raw:String){

    createDesc("create_desc"),

    createAsc("create_asc"),

    expireDesc("expire_desc"),

    expiredAsc("expire_asc")

}
