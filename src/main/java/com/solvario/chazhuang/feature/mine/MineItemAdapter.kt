/*
 * Binds each Cosmetic to an item_mine_cosmetic row and sends the row's actions back to the owning
 * MineItemFragment. The delete icon asks that fragment to confirm deletion by id. A tap elsewhere
 * on the row opens AddCosmeticActivity in edit mode for that item.
 */
package com.solvario.chazhuang.feature.mine

import cn.basic.core.ktx.dp2px
import cn.basic.core.ktx.view.click
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solvario.chazhuang.R
import com.solvario.chazhuang.feature.cosmetic.AddCosmeticActivity
import com.solvario.chazhuang.model.Cosmetic
import com.solvario.chazhuang.util.load
import kotlinx.android.synthetic.main.item_mine_cosmetic.view.*

class MineItemAdapter(
    private val fragment: MineItemFragment
) : BaseQuickAdapter<Cosmetic, BaseViewHolder>(R.layout.item_mine_cosmetic) {
    override fun convert(holder: BaseViewHolder, item: Cosmetic) {

        // Fall back to the brand logo when the product has no image
        val cosImg = if(item.image.isNullOrEmpty()) item.brandLogo else item.image
        holder.itemView.ivLogo.load(
            cosImg, 0, 0, holder.itemView.context.dp2px(20f), false, false
        )
        // A null product name shows as empty text; the brand name is assigned as is.
        holder.itemView.tvProdName.text = item.productName ?: ""
        holder.itemView.tvBrandName.text = item.brandName
        // Shows only the number of remaining days.
        holder.itemView.tvRemained.text = item.remainDays.toString()
        // The expire date text is followed by the suffix 过期.
        holder.itemView.tvExpiredDate.text = "${item.expireDate}过期"

        holder.itemView.ivDel.click {
            // Only the id is passed, so the fragment's view model deletes by id.
            fragment.showPopToDelete(item.id)
        }

        holder.itemView.click {
            AddCosmeticActivity.startEdit(fragment.requireContext(), item)
        }

    }
}
