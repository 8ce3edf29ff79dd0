/*
 * Extension properties on a row's root view that find item_mine_cosmetic's children by id. Every
 * read repeats the findViewById lookup, so code that touches a view often keeps the result.
 */
package kotlinx.android.synthetic.main.item_mine_cosmetic.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solvario.chazhuang.R

// The views of item_mine_cosmetic, read from a row's root view.

val View.ivLogo: ImageView get() = findViewById(R.id.ivLogo)
val View.tvProdName: TextView get() = findViewById(R.id.tvProdName)
val View.tvBrandName: TextView get() = findViewById(R.id.tvBrandName)
val View.tvRemained: TextView get() = findViewById(R.id.tvRemained)
val View.tvExpiredDate: TextView get() = findViewById(R.id.tvExpiredDate)
val View.ivDel: ImageView get() = findViewById(R.id.ivDel)
