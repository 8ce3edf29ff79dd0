/*
 * Shows the user's cosmetics as four tabbed lists, one MineItemFragment per CosmeticStatus, paged
 * in a view pager whose tab strip MagicBuilder builds and binds to the same pager. Tab i is
 * labelled by titles[i] and shows fragments[i], so both lists must keep the same order and length.
 * The add button opens AddCosmeticActivity.
 */
package com.solvario.chazhuang.feature.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.basic.core.factory.PageAdapterFactory
import cn.basic.core.ktx.view.click
import com.solvario.chazhuang.R
import com.solvario.chazhuang.base.BaseVMFragment
import com.solvario.chazhuang.builder.MagicBuilder
import com.solvario.chazhuang.databinding.FragmentMineBinding
import com.solvario.chazhuang.feature.cosmetic.AddCosmeticActivity
import com.solvario.chazhuang.feature.mine.MineItemFragment
import com.solvario.chazhuang.feature.viewmodel.MineViewModel
import com.solvario.chazhuang.model.CosmeticStatus

class MineFragment: BaseVMFragment<FragmentMineBinding, MineViewModel>() {
    /**
     * Each page gets its status through the setter, which writes it into the fragment's arguments
     * before the pager attaches it.
     */
    private val fragments by lazy {
        arrayListOf<MineItemFragment>(
            MineItemFragment().apply { this.status = CosmeticStatus.all },
            MineItemFragment().apply { this.status = CosmeticStatus.inUse },
            MineItemFragment().apply { this.status = CosmeticStatus.willExpire },
            MineItemFragment().apply { this.status = CosmeticStatus.expired }
        )
    }
    /**
     * Parallel to fragments: all, in use, expiring soon, expired.
     */
    private val titles by lazy {arrayListOf("全部", "使用中", "即将过期", "已过期") }


    override fun bindingView(inflater: LayoutInflater,container: ViewGroup?, attachToRoot: Boolean): FragmentMineBinding
     = FragmentMineBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = MineViewModel::class.java

    override fun init(savedInstanceState: Bundle?){
        // childFragmentManager makes the pages children of this fragment; the pager gets its pages
        // before initMagic binds the tab strip to it.
        binding.viewPager.adapter = PageAdapterFactory(childFragmentManager)
            .createPagerAdapter(fragments)
        initMagic()

        binding.ivAdd.click {
            // With a negative request code no result is delivered back, so this behaves like a
            // plain activity start.
            startActivityForResult(Intent(context, AddCosmeticActivity::class.java), -1)
        }
    }

    private fun initMagic(){
        // Normal and selected title colours are the same and both are bold, so only the indicator
        // marks the selected tab.
        MagicBuilder.get(requireContext())
            .setAdjustMode(true)
            .setDatas(titles)
            .setTitleNorColor(R.color.c_09)
            .setTitleSelColor(R.color.c_09)
            .setIndicatorColor(R.color.c_c9e9e4)
            .setIndicatorWidth(28f)
            .setIndicatorHeight(4f)
            .setTitleBold(true)
            .setTitleSelectedBold(true)
            .bindView(binding.mineMagic, binding.viewPager)
            .build()
    }

}
