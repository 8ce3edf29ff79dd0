/*
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed.
 */
@file:Suppress("DEPRECATION")

package cn.basic.core.factory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

// Stand-in for cn.basic.core's PageAdapterFactory: a FragmentPagerAdapter over a fixed list.
class PageAdapterFactory(private val fm: FragmentManager) {
    fun createPagerAdapter(fragments: List<Fragment>): PagerAdapter =
        object : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]
        }
}
