/*
 * Supplies one header block above the indexed brand list, showing hot brands as flowing tags. The
 * header's data list holds only hotBrands[0], so it yields one header row. When that row binds, an
 * inner RecyclerView is filled with the whole hotBrands list. Tapping a tag passes that brand to
 * itemClick.
 */
package com.solvario.chazhuang.feature.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.basic.core.ktx.view.click
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solvario.chazhuang.R
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.view.FlowLayoutManager
import me.yokeyword.indexablerv.IndexableHeaderAdapter

/**
 * The one-element list gives the header a single row. The brand it carries is never read when
 * binding. An empty hotBrands throws IndexOutOfBoundsException here.
 */
class BrandHeaderAdapter(val context: Context, val hotBrands: ArrayList<Brand>) : IndexableHeaderAdapter<Brand>(null, null, arrayListOf(hotBrands[0])) {
    /**
     * Read when a tag is tapped, so assigning it after binding still takes effect; the default
     * ignores taps.
     */
    var itemClick: ((Brand) -> Unit) = {}

    override fun getItemViewType(): Int = 0

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.header_brand, parent, false)
        return HeaderVH(view)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, brand: Brand?) {
        if (holder is HeaderVH) {
            holder.recyclerView?.also { recyclerView ->
                recyclerView.layoutManager = FlowLayoutManager()
                recyclerView.adapter = object : BaseQuickAdapter<Brand, BaseViewHolder>(R.layout.item_brand_hot, hotBrands) {
                    override fun convert(holder: BaseViewHolder, item: Brand) = holder.itemView.run {
                        findViewById<TextView>(R.id.tvBrandName).text = item.name
                        // The listener covers the whole tag view and captures item, so each tag
                        // reports its own brand.
                        click { itemClick(item) }
                    }
                }
            }
        }
    }

    class HeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null when the header layout lacks headerRV; binding then does nothing.
         */
        var recyclerView: RecyclerView? = itemView.findViewById(R.id.headerRV)
    }
}
