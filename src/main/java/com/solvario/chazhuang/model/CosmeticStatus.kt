/*
 * Four filter states, each carrying its raw string such as "will_expire".
 */
package com.solvario.chazhuang.model

enum class CosmeticStatus(val raw:String){

    all("all"),


    expired("expired"),


    willExpire("will_expire"),


    inUse("in_use")

}
