/*
 * Shows a bottom popup with one non-cyclic wheel of strings and passes the confirmed position and
 * text to a callback. The companion show copies the list, start index, title and callback into a
 * new instance before XPopup displays it, because onCreate reads those fields when it builds the
 * views. Each scroll writes the picked position into defIndex, and the confirm handler reads it
 * from there. The close icon dismisses without calling back.
 */
package com.solvario.chazhuang.feature.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import cn.basic.core.ktx.view.click
import cn.basic.core.util.LogUtil
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.solvario.chazhuang.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/**
 * Describe：底部单列滚轮选择弹窗
 */
class SingleWheelViewDialog(context: Context) : BottomPopupView(context) {
    var datas: List<String> = ArrayList()
    var onSelected: (Int, String) -> Unit = { _, _ -> }
    /**
     * Holds the start position for the wheel, then the live selection. The value -1, which show
     * passes by default, leaves the wheel's current item as it is.
     */
    var defIndex = 0
    var title = ""

    companion object {
        fun show(
            context: Context,
            datas: List<String>,
            onSelected: (Int, String) -> Unit,
            title: String = "",
            defIndex: Int = -1
        ) {

            XPopup
                .Builder(context)
                .borderRadius(10f)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(SingleWheelViewDialog(context).apply {
                    this.datas = datas
                    this.defIndex = defIndex
                    this.title = title
                    this.onSelected = onSelected
                })
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_single_wheel_view
    }

    override fun onCreate() {
        super.onCreate()
        val wheelView = findViewById<WheelView>(R.id.wheelView)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        val tvConfirm = findViewById<TextView>(R.id.tvConfirm)
        LogUtil.i("lfq", "datas size : ${datas.size}")

        wheelView.isCyclic = false
        wheelView.adapter = ArrayWheelAdapter(datas)
        if (defIndex != -1) {
            wheelView.currentItem = defIndex
        }
        // An empty title leaves the existing text of tvTitle in place.
        if (title.isNotEmpty()) {
            tvTitle.text = title
        }
        wheelView.setOnItemSelectedListener { index ->
            defIndex = index
        }
        ivClose.click {
            dismiss()
        }


        tvConfirm.click {
            // 未指定默认项且未滚动时，滚轮停在第一项
            val index = defIndex.coerceAtLeast(0)
            // getOrNull skips the callback but still dismisses when the index is out of range, for
            // example with an empty list or with defIndex 5 and three items.
            datas.getOrNull(index)?.let { onSelected(index, it) }
            dismiss()
        }
    }
}
