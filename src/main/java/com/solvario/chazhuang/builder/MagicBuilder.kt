/*
 * Setters only record values and return the builder for chaining, so every one of them has to be
 * called before build(); changes made afterwards have no effect. Color setters take resource ids
 * that are resolved through getColorById, and sizes are given in dp and converted with dp2px.
 * build() then fills the bound FrameLayout with the title row and the indicator, and it hooks both
 * of them to the ViewPager.
 */
package com.solvario.chazhuang.builder

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.basic.core.ktx.dp2px
import cn.basic.core.ktx.getColorById

/**
 * Builds a tab strip of titles with a sliding indicator under the selected one, kept in step with
 * a ViewPager both ways: a tap selects the page, paging moves the indicator.
 */
class MagicBuilder private constructor(private val context: Context) {
    private var adjustMode = false
    private var titles: List<String> = emptyList()
    /**
     * These three hold color resource ids, which are resolved only inside build().
     */
    private var norColor = 0
    private var selColor = 0
    private var indicatorColor = 0
    /**
     * Indicator size in dp, converted to pixels when the indicator is added.
     */
    private var indicatorWidth = 0f
    private var indicatorHeight = 0f
    private var titleBold = false
    private var titleSelectedBold = false
    private var container: FrameLayout? = null
    private var viewPager: ViewPager? = null

    companion object {
        fun get(context: Context) = MagicBuilder(context)
    }

    /**
     * true shares the width equally between the titles.
     */
    fun setAdjustMode(adjust: Boolean) = apply { adjustMode = adjust }

    fun setDatas(titles: List<String>) = apply { this.titles = titles }

    fun setTitleNorColor(colorId: Int) = apply { norColor = colorId }

    fun setTitleSelColor(colorId: Int) = apply { selColor = colorId }

    fun setIndicatorColor(colorId: Int) = apply { indicatorColor = colorId }

    fun setIndicatorWidth(dp: Float) = apply { indicatorWidth = dp }

    fun setIndicatorHeight(dp: Float) = apply { indicatorHeight = dp }

    fun setTitleBold(bold: Boolean) = apply { titleBold = bold }

    fun setTitleSelectedBold(bold: Boolean) = apply { titleSelectedBold = bold }

    fun bindView(container: FrameLayout, viewPager: ViewPager) = apply {
        this.container = container
        this.viewPager = viewPager
    }

    fun build() {
        // Without a bound container or pager, build does nothing.
        val container = container ?: return
        val pager = viewPager ?: return
        val row = LinearLayout(context)
        val tabs = titles.mapIndexed { index, title ->
            TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(context.dp2px(12f), 0, context.dp2px(12f), 0)
                // A tap only sets the page; the pager's onPageSelected listener then restyles the
                // tabs.
                setOnClickListener { pager.currentItem = index }
            }
        }
        tabs.forEach {
            row.addView(
                it, if (adjustMode) LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                else LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        val indicator = View(context).apply { setBackgroundColor(context.getColorById(indicatorColor)) }
        // Earlier children are removed, then the row and then the indicator are added, so the
        // indicator draws above the row along the bottom edge.
        container.removeAllViews()
        container.addView(row, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(
            indicator,
            FrameLayout.LayoutParams(context.dp2px(indicatorWidth), context.dp2px(indicatorHeight), Gravity.BOTTOM)
        )

        fun select(position: Int) = tabs.forEachIndexed { index, tab ->
            val selected = index == position
            tab.isSelected = selected
            tab.setTextColor(context.getColorById(if (selected) selColor else norColor))
            // titleSelectedBold applies to the selected tab and titleBold to all the others.
            tab.typeface = if (if (selected) titleSelectedBold else titleBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        fun move(position: Int, offset: Float) {
            val tab = tabs.getOrNull(position) ?: return
            // The last tab has no next one, so the indicator stays centred on it.
            val next = tabs.getOrNull(position + 1) ?: tab
            val center = tab.left + tab.width / 2f
            val nextCenter = next.left + next.width / 2f
            // Example: tab 0 spans 0 to 100 px (centre 50) and tab 1 spans 100 to 220 (centre
            // 160). At offset 0.5 the target centre is 105, so a 20 px indicator gets translationX
            // 95.
            indicator.translationX = center + (nextCenter - center) * offset - indicator.width / 2f
        }

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                move(position, positionOffset)

            override fun onPageSelected(position: Int) = select(position)
        })
        // Styles the starting page at once, because onPageSelected fires only on later changes.
        select(pager.currentItem)
        // Tab positions and widths are zero until layout, so the indicator is placed again
        // whenever the row is laid out.
        row.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> move(pager.currentItem, 0f) }
    }
}
