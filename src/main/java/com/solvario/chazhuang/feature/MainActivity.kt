/*
 * Hosts a two-tab screen (search/home and favourites/mine), with each tab backed by a fragment
 * shown in flContent. Tab taps and the view model's changedCurIndex both go through checkedTab.
 * checkedTab swaps the fragment, updates which tab frame is selected, then records the index in
 * vm.curIndex. TAB_HOME and TAB_MINE index both tabViews and fragments, so the two lists must keep
 * the same order. Baidu statistics starts in onCreate, after super.onCreate.
 */
package com.solvario.chazhuang.feature

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import cn.basic.core.ktx.view.click
import cn.basic.core.util.StatusBarUtil
import com.baidu.mobstat.StatService
import com.solvario.chazhuang.R
import com.solvario.chazhuang.base.BaseVM
import com.solvario.chazhuang.base.BaseVMActivity
import com.solvario.chazhuang.base.BaseVMFragment
import com.solvario.chazhuang.databinding.ActivityMainBinding
import com.solvario.chazhuang.feature.main.HomeFragment
import com.solvario.chazhuang.feature.main.MineFragment
import com.solvario.chazhuang.feature.viewmodel.MainViewModel
import com.solvario.chazhuang.util.FragmentUtil

class MainActivity : BaseVMActivity<ActivityMainBinding, MainViewModel>() {
    val fragmentUtil by lazy { FragmentUtil(supportFragmentManager) }
    val tabViews by lazy {
        // Position 0 is the search frame and 1 the favourites frame, matching TAB_HOME and
        // TAB_MINE; tabView compares these positions with the chosen tab.
        arrayListOf(binding.flTabSearch, binding.flTabFav)
    }
    val fragments by lazy {
        // Same order as tabViews; each fragment is created once per activity and reused on every
        // switch.
        arrayListOf<BaseVMFragment<out ViewBinding, out BaseVM>>(HomeFragment(), MineFragment())
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_MINE = 1
    }

    override fun bindingView() = ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatService.start(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.darkMode(this, true)
        applySinking()
        checkedTab(TAB_HOME)
        // Other code can switch tabs through the view model; values pass the same early-return
        // check as taps, so posting the current index changes nothing.
        vm.changedCurIndex.observe(this) { checkedTab(it) }
    }

    override fun initListener() {
        binding.flTabSearch.click { checkedTab(TAB_HOME) }
        binding.flTabFav.click { checkedTab(TAB_MINE) }
    }

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    /**
     * 切换Tab
     */
    private fun checkedTab(tab: Int) {
        // Reselecting the visible tab is ignored, so the fragment is not shown again and the tab
        // state is not rewritten.
        if (vm.curIndex == tab) return
        showFragment(tab)
        tabView(tab)
        vm.curIndex = tab
    }

    /**
     * tab is used directly as a list index, so any value other than 0 or 1 throws
     * IndexOutOfBoundsException.
     */
    private fun showFragment(tab: Int) = fragmentUtil.showFragment(fragments[tab], R.id.flContent)

    private fun tabView(checkedId: Int) {
        // Exactly one frame ends up selected: for tab 1, flTabSearch becomes false and flTabFav
        // true.
        tabViews.forEachIndexed { index, frameLayout -> frameLayout.isSelected = index == checkedId }
    }
}
