/*
 * Feeds a letter-indexed brand list that asks for two kinds of rows, group titles and brand
 * entries, and builds a separate holder type for each. Title rows show the index string. Entry
 * rows show the brand name and a logo loaded with caching on. Binding checks the holder type and
 * tolerates nulls, so a mismatched holder or a null brand leaves the row untouched.
 */
package com.solvario.chazhuang.feature.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvario.chazhuang.R
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.util.load
import me.yokeyword.indexablerv.IndexableAdapter

class BrandAdapter(context: Context) : IndexableAdapter<Brand>() {
    /**
     * Created once from the constructor context and reused for every row this adapter inflates.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout's params apply.
        val view: View = mInflater.inflate(R.layout.brand_index_title, parent, false)
        return IndexVH(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_brand, parent, false)
        return ContentVH(view)
    }

    /**
     * The safe cast skips any holder that is not an IndexVH; a null title shows empty text.
     */
    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder?, indexTitle: String?) {
        (holder as? IndexVH)?.tvGroupName?.text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, brand: Brand?) {
        // Both checks guard the casts and field reads; a failing row is not rebound and keeps the
        // content it had when recycled.
        if (holder is ContentVH && null != brand) {
            holder.tvBrandName?.text = brand.name
            holder.ivBrandLogo?.load(brand.logo, cache = true)
        }
    }

    private class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because findViewById gives null when the layout lacks the id; binding then
         * skips that view.
         */
        var tvGroupName: TextView? = itemView.findViewById(R.id.tvGroupName)
    }

    private class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvBrandName: TextView? = itemView.findViewById(R.id.tvBrandName)
        var ivBrandLogo: ImageView? = itemView.findViewById(R.id.ivBrandLogo)
    }
}
