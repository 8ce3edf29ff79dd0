/*
 * Places every adapter item on each layout pass, not just the visible ones, in rows that wrap at
 * the right padding edge. Each row is as tall as its tallest item. Auto-measure lets RecyclerView
 * size itself from this layout when its dimensions wrap content.
 */
package com.solvario.chazhuang.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out left to right and wraps them into a new row when a row is full.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT,
        RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Moving all attached views to scrap lets each pass start from an empty parent while
        // reusing those views through getViewForPosition.
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var left = paddingLeft
        var top = paddingTop
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
            val h = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
            // A row wraps only if it already holds an item. An item wider than the row therefore
            // sits alone on its own row instead of wrapping forever. Example: with right at 300
            // and left at 250, an item 80 wide gives 330 > 300, so it starts a new row at
            // paddingLeft.
            if (left + w > right && left > paddingLeft) {
                left = paddingLeft
                top += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
            left += w
            // The next row starts below the tallest item of this row.
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
