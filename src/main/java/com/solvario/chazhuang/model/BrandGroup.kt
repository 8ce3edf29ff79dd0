package com.solvario.chazhuang.model

/**
 * Flattens the groups in order and sets each Brand's firstLetter to its group's letter, changing
 * the Brand objects themselves.
 */
fun BrandGroup.toBrands(): MutableList<Brand> {
    val brands = mutableListOf<Brand>()

    forEach {
        val firstLetter = it.firstLetter

        it.brands.forEach {
            it.firstLetter = firstLetter
            brands.add(it)
        }
    }

    return brands
}
