/*
 * Runs the home screen, where the user picks a brand, enters a batch number and checks it. Results
 * arrive through HomeViewModel LiveData and appear in a success or failure popup, from which the
 * result can be saved as a cosmetic through AddCosmeticVM. After a save succeeds, a refresh event
 * is posted and the host activity's MainViewModel is moved to index 1. The brand picker is built
 * only after the brand list has loaded, so a first tap fetches brands and the brandsResult
 * observer calls showDialog again. EventBus events refresh the user after payment and start a
 * purchase.
 */
package com.solvario.chazhuang.feature.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.basic.core.factory.VMFactory
import cn.basic.core.ktx.view.checkEditTextInput
import cn.basic.core.ktx.view.click
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solvario.chazhuang.R
import com.solvario.chazhuang.base.BaseVMFragment
import com.solvario.chazhuang.cache.HistoryData
import com.solvario.chazhuang.cache.SearchHistoryCache
import com.solvario.chazhuang.databinding.FragmentHomeBinding
import com.solvario.chazhuang.ext.showSearchFailed
import com.solvario.chazhuang.ext.showSearchSuccess
import com.solvario.chazhuang.feature.dialog.ChooseBrandPopupDialog
import com.solvario.chazhuang.feature.event.PaymentSuccessEvent
import com.solvario.chazhuang.feature.event.RefreshCosmeticEvent
import com.solvario.chazhuang.feature.event.ToPayEvent
import com.solvario.chazhuang.feature.limit.LimitManager
import com.solvario.chazhuang.feature.setting.SettingActivity
import com.solvario.chazhuang.feature.viewmodel.AddCosmeticVM
import com.solvario.chazhuang.feature.viewmodel.HomeViewModel
import com.solvario.chazhuang.feature.viewmodel.MainViewModel
import com.solvario.chazhuang.model.BatchCodeResult
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.util.EventUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

/**
 * 首页
 */
class HomeFragment : BaseVMFragment<FragmentHomeBinding, HomeViewModel>() {
    override var useEventBus: Boolean
        get() = true
        set(value) {}

    /**
     * Found through VMFactory on first access, with this fragment as the owner; initObserver
     * observes its success and error messages.
     */
    private val cosmeticVM: AddCosmeticVM by lazy {
        VMFactory.findVM(
            this,
            AddCosmeticVM::class.java
        )
    }

    /**
     * Both lateinit fields are set together in initBrandsDialog, but only brandsPopupView is
     * checked with isInitialized before use.
     */
    private lateinit var brandsPopupView: BasePopupView
    private lateinit var brandsDialog: ChooseBrandPopupDialog

    private val historyAdapter: BaseQuickAdapter<HistoryData, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<HistoryData, BaseViewHolder>(
            R.layout.item_home_history
        ) {
            override fun convert(holder: BaseViewHolder, item: HistoryData) {
                holder.itemView.apply {
                    findViewById<TextView>(R.id.tvName).text =
                        "${item.brand.name} ${item.result?.batchCode}"
                    click {
                       showHistoryResult(item)
                    }
                }
            }
        }
    }

    override fun bindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentHomeBinding {
       // The attachToRoot parameter is ignored: the binding is never attached to the container
       // here.
       return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.historyRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = historyAdapter
        }

        // After registering with the activity, the history list is filled from the cache and
        // listeners and observers are attached before the news request is sent.
        vm.register(requireActivity())
        updateHistory()
        initListener()
        initObserver()
        vm.getNews()
    }

    private fun initObserver() {
        vm.searchResult.observe(this) { result ->
            disLoading()
            if (result != null) {
                vm.curBrand?.let { curBrand ->
                    showSearchSuccess(requireContext(), curBrand, result) {
                        addCosmetic(result)
                    }
                }
            } else {
                showSearchFailed(requireContext())
            }
        }

        vm.brandsResult.observe(this) {
            // Once brands have loaded, showDialog sees a true value and opens the picker instead
            // of fetching again.
            showDialog()
        }

        cosmeticVM.successMessage.observe(this) {
            EventUtil.post(RefreshCosmeticEvent())
            activity?.let {
                // If the fragment has no activity, the elvis branch throws.
                VMFactory.findVM(it, MainViewModel::class.java)
            }?.changedCurIndex?.postValue(1) ?: kotlin.run {
                throw Exception("Invalid Activity")
            }
        }

        cosmeticVM.errorMessage.observe(this) {
            toast(it)
        }

        vm.refreshHistory.observe(this) {
            updateHistory()
        }

        vm.statData.observe(this) {
            // Missing statistics are shown as 0.
            binding.tvUserCount.text = "${it?.useUserCount ?: 0L}"
            binding.tvNumCount.text = "${it?.totalCheckCount ?: 0L}"
            binding.tvShelfLifeCount.text = "${it?.totalRecordCount ?: 0L}"
        }
    }


    private fun initListener() {
        binding.tvBrand.click {
            showDialog()
        }

        binding.tvSearch.click {
            toSearch()
        }

        binding.ivSetting.click {
            val intent = Intent(context, SettingActivity::class.java)
            // A negative request code means no result is delivered back, so this acts like
            // startActivity.
            startActivityForResult(intent, -1)
        }
    }

    private fun toSearch() {
        // checkEditTextInput passes its message to toast and returns null on bad input, which ends
        // the search. The brand and the usage limit are checked next. Loading is shown only once
        // every check passes.
        val prodNo = binding.etProdNo.checkEditTextInput {
            toast(it)
        } ?: return
        vm.curBrand ?: return toast("请选择品牌")
        // When needUnLock returns true, the search stops here without further messages.
        if (LimitManager.shared(requireContext()).needUnLock()) {
            return
        }
        showLoading()
        vm.checkBatchCode(prodNo)
    }


    private fun updateHistory() {
        historyAdapter.setNewInstance(SearchHistoryCache.list())
    }

    /**
     * 添加化妆品
     */
    internal fun addCosmetic(result: BatchCodeResult) {
        // addCosmetic reads vm.curBrand, so callers set it first. DateTime.parse throws on text it
        // cannot parse, and both dates are rewritten in yyyy-MM-dd form.
        cosmeticVM.curBrand = vm.curBrand
        cosmeticVM.productionDate = DateTime.parse(result.manufactureDate).toString("yyyy-MM-dd")
        cosmeticVM.expireDate = DateTime.parse(result.shelfDate).toString("yyyy-MM-dd")
        cosmeticVM.submit("", result.batchCode)
    }

    override fun onResume() {
        super.onResume()
        // The user is fetched again on every resume and on payment success.
        vm.getUser()
    }

    private fun initBrandsDialog() {
        context?.let { nonnullContext ->
            brandsDialog = ChooseBrandPopupDialog(
                context = nonnullContext,
                brands = vm.brands,
                hotBrands = vm.hotBrands
            ).apply {
                // A selected brand becomes vm.curBrand, which toSearch requires before searching.
                setOnSelectBrandListener(object : ChooseBrandPopupDialog.OnSelectBrandListener {
                    override fun selectBrand(brand: Brand) {
                        vm.curBrand = brand
                        //选中
                        binding.tvBrand.text = brand.name
                    }
                })
            }

            // The popup has a 10f corner radius and can be dragged, and it stays in place when the
            // keyboard opens.
            brandsPopupView = XPopup.Builder(nonnullContext)
                .borderRadius(10f)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(brandsDialog)
        }
    }

    private fun showDialog() {
        // A null or false brandsResult triggers a fetch. The popup is built once and then reused
        // on later calls.
        if (vm.brandsResult.value != true) {
            vm.getBrands(true)
        } else {
            if (!::brandsPopupView.isInitialized) {
                initBrandsDialog()
            }

            brandsPopupView.show()
        }
    }

    internal fun showHistoryResult(item: HistoryData){
        // History entries without a result do nothing when clicked. Saving sets curBrand to the
        // entry's brand because addCosmetic reads it.
        item.result?.let { result ->
            showSearchSuccess(requireContext(), item.brand, result){
                vm.curBrand = item.brand
                addCosmetic(result)
            }
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread.
     */
    @Subscribe
    fun onPaymentSuccessEvent(event: PaymentSuccessEvent){
        vm.getUser()
    }

    /**
     * Delivered on the main thread, since purchase needs the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toPayEvent(event: ToPayEvent){
        vm.purchase(requireActivity())
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
}
