package com.solvario.chazhuang.model

/**
 * The brands grouped by first letter, as the backend sends them.
 */
class BrandGroup : ArrayList<BrandGroupItem>()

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
