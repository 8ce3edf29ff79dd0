/*
 * A bottom sheet lets the user pick a brand in one of three ways: from an indexed list, from an
 * optional header of hot brands, or from a live substring search over the same list. onCreate
 * wires up all the views. Each text change in the search box cancels the previous search job and
 * starts a new one on the main-thread scope. searchBrands filters on the IO dispatcher, and the
 * result swaps the search list in place of the indexed list. Every selection path reports the
 * brand to the listener and then dismisses. Detaching resets the search state so the sheet reopens
 * on the indexed list.
 */
package com.solvario.chazhuang.feature.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.basic.core.ktx.view.click
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solvario.chazhuang.R
import com.solvario.chazhuang.feature.adapter.BrandAdapter
import com.solvario.chazhuang.feature.adapter.BrandHeaderAdapter
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.util.load
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.indexablerv.IndexableLayout

class ChooseBrandPopupDialog(
    context: Context,
    private var brands: ArrayList<Brand> = arrayListOf(),
    private var hotBrands: ArrayList<Brand> = arrayListOf()
) : BottomPopupView(context) {

    /**
     * A SupervisorJob keeps a failed child search from cancelling the whole scope. With
     * Main.immediate, a launch made from the main thread starts running at once instead of being
     * re-posted.
     */
    private val chooseBrandPopupDialogJob = SupervisorJob()
    private val chooseBrandScope = CoroutineScope(chooseBrandPopupDialogJob + Dispatchers.Main.immediate)

    internal var indexableLayout: IndexableLayout? = null
    internal var rvSearchResult: RecyclerView? = null
    private var editSearch: EditText? = null
    /**
     * Holds only the latest search, so each keystroke can cancel the one before it and stale
     * results never overwrite newer ones.
     */
    private var searchJob: Job? = null
    private val brandAdapter: BrandAdapter by lazy {
        BrandAdapter(context)
    }
    internal val searchResultAdapter: BaseQuickAdapter<Brand, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<Brand, BaseViewHolder>(R.layout.item_brand) {
            override fun convert(holder: BaseViewHolder, item: Brand) {
                holder
                    .getView<ImageView>(R.id.ivBrandLogo)
                    .load(item.logo, isCircle = true)
                holder
                    .setText(
                        R.id.tvBrandName,
                        item.name
                    )
            }
        }
    }
    private var listener: OnSelectBrandListener? = null
    private lateinit var headAdapter: BrandHeaderAdapter

    /**
     * Replaces the list that searchBrands filters and refreshes the indexed list with it.
     */
    fun setBrands(brands: List<Brand>) {
        this.brands = brands as ArrayList<Brand>
        brandAdapter.setDatas(brands)
    }

    interface OnSelectBrandListener {
        fun selectBrand(brand: Brand)
    }

    fun setOnSelectBrandListener(listener: OnSelectBrandListener) {
        this.listener = listener
    }

    override fun getImplLayoutId() = R.layout.layout_choose_brand

    override fun onCreate() {
        super.onCreate()

        indexableLayout = findViewById(R.id.indexableLayout)
        indexableLayout?.layoutManager = LinearLayoutManager(this.context)
        indexableLayout?.adapter = brandAdapter
        // If no listener is set, a tap only dismisses the sheet.
        brandAdapter.setOnItemContentClickListener { _, _, _, data ->
            listener?.selectBrand(data)
            dismiss()
        }
        // An empty constructor list is not pushed to the adapter, which leaves setBrands to supply
        // the data later.
        if (brands.isNotEmpty()) {
            brandAdapter.setDatas(brands)
        }

        rvSearchResult = findViewById(R.id.rvSearchResult)
        searchResultAdapter.setOnItemClickListener { adapter, _, pos ->
            listener?.selectBrand(adapter.getItem(pos) as Brand)
            dismiss()
        }
        rvSearchResult?.adapter = searchResultAdapter

        // Any scroll movement of the indexed list hides the soft keyboard.
        indexableLayout?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                KeyboardUtils.hideSoftInput(this@ChooseBrandPopupDialog)
            }
        })

        initAd()

        // The header and headAdapter are created only when hot brands were passed in.
        if (hotBrands.isNotEmpty()) headAdapter = BrandHeaderAdapter(this.context, hotBrands).apply {
            itemClick = {
                listener?.selectBrand(it)
                dismiss()
            }
        }.also {
            indexableLayout?.addHeaderAdapter(it)
        }

        rvSearchResult?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a fling, not a finger drag, hides the keyboard here.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    KeyboardUtils.hideSoftInput(this@ChooseBrandPopupDialog)
                }
            }
        })

        editSearch = findViewById(R.id.etBrands)
        findViewById<View>(R.id.tvCancel).click { dismiss() }
        editSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val searchBrandName = s.toString() // 输入框的文本框的内容
                // Cancelling comes before the empty check, so clearing the field also stops a
                // search still in flight. For example, typing "B" and then deleting it leaves no
                // result to reappear.
                searchJob?.cancel()
                if (searchBrandName.isNotEmpty()) { // 在输入框存在数据的时候才能进行搜索
                    // The launch starts on the main thread, suspends while searchBrands runs on
                    // IO, and resumes on main to update the adapter and visibility.
                    searchJob = chooseBrandScope.launch {
                        searchResultAdapter.setNewInstance(searchBrands(searchBrandName).toMutableList())
                        rvSearchResult?.visibility = View.VISIBLE
                        indexableLayout?.visibility = View.GONE
                    }
                } else { // 在输入框不存在数据的时候，我们这个时候搜索结果是需要清空的
                    searchResultAdapter.setNewInstance(null)
                    rvSearchResult?.visibility = View.GONE
                    indexableLayout?.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onDismiss() {
        editSearch?.isFocusable = false
        super.onDismiss()
    }

    /**
     * The match is a case-sensitive substring test that keeps list order. For example, "Ben"
     * matches "Mercedes-Benz" but "ben" does not. The text watcher never passes an empty query.
     */
    internal suspend fun searchBrands(searchName: String) = withContext(Dispatchers.IO) {
        val searchResult = ArrayList<Brand>()
        for (brand in brands) {
            if (brand.name.contains(searchName)) {
                searchResult.add(brand)
            }
        }
        searchResult
    }

    private fun resetSearchResult() {
        searchResultAdapter.setNewInstance(null)
        rvSearchResult?.visibility = View.GONE
        // Clearing the text fires afterTextChanged with an empty string, which also makes the
        // indexed list visible again.
        editSearch?.setText("")
    }

    /**
     * The reset on detach means the next display starts with an empty search box.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetSearchResult()
    }

    private fun initAd() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
