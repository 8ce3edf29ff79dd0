package com.solvario.chazhuang.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentUtil(private val fragmentManager: FragmentManager) {

    /**
     * Adds the fragment to the container the first time, hides every other fragment and shows it.
     */
    fun showFragment(fragment: Fragment, containerId: Int) {
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.filter { it !== fragment }.forEach { transaction.hide(it) }
        if (!fragment.isAdded) transaction.add(containerId, fragment)
        transaction.show(fragment).commitNow()
    }
}
