/*
 * Wraps the home statistics; stat defaults to a StatData with all counts zero.
 */
package com.solvario.chazhuang.model

class HomeData(
    val stat:StatData?= StatData()
)
