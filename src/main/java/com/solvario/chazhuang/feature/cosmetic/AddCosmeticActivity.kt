/*
 * Runs the screen for adding a cosmetic record, or editing one when an "item" parcelable extra is
 * present. The view model holds the form state: init copies any stored record into both the view
 * model and the views, and each picker writes its result to a view and its matching vm field.
 * clickSubmit first runs checked, then either submits directly or compresses the new image and
 * submits with the compressed path. A success message posts RefreshCosmeticEvent and closes the
 * screen, while an error message only shows a toast.
 */
package com.solvario.chazhuang.feature.cosmetic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import cn.basic.core.ktx.dp2px
import cn.basic.core.ktx.getColorById
import cn.basic.core.ktx.view.click
import cn.basic.core.util.StatusBarUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.solvario.chazhuang.R
import com.solvario.chazhuang.base.BaseVMActivity
import com.solvario.chazhuang.databinding.ActivityAddCosmeticBinding
import com.solvario.chazhuang.feature.dialog.ChooseBrandPopupDialog
import com.solvario.chazhuang.feature.dialog.SingleWheelViewDialog
import com.solvario.chazhuang.feature.event.RefreshCosmeticEvent
import com.solvario.chazhuang.feature.viewmodel.AddCosmeticVM
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.model.Cosmetic
import com.solvario.chazhuang.util.EventUtil
import com.solvario.chazhuang.util.GlideEngine
import com.solvario.chazhuang.util.LubanUtil
import com.solvario.chazhuang.util.load
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.joda.time.DateTime

class AddCosmeticActivity : BaseVMActivity<ActivityAddCosmeticBinding, AddCosmeticVM>() {

    companion object {
        /**
         * Puts the record under the key "item", which init checks to enter edit mode; starting the
         * activity without that extra gives an empty add form.
         */
        fun startEdit(context: Context, cosmetic: Cosmetic) {
            val intent = Intent(context, AddCosmeticActivity::class.java)
            intent.putExtra("item", cosmetic)
            context.startActivity(intent)
        }
    }

    override fun getViewModelClass(): Class<AddCosmeticVM> = AddCosmeticVM::class.java

    override fun bindingView(): ActivityAddCosmeticBinding = ActivityAddCosmeticBinding.inflate(layoutInflater)

    /**
     * Built on the first showDialog after brands have loaded, from vm.brands and vm.hotBrands at
     * that moment, and reused on later taps.
     */
    private var brandsPopupView: BasePopupView? = null
    private lateinit var brandsDialog: ChooseBrandPopupDialog

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.darkMode(this, true)
        applySinking()
        val extras = intent?.extras
        if (extras?.containsKey("item") == true) {
            vm.curCosmetic = intent.getParcelableExtra("item")
            // This runs before vm.getBrands() below, so the brandsResult observer is registered
            // in time to match the stored brand id.
            initEditData()
        }
        binding.ivBack.click { finish() }
        initObserve()
        vm.getBrands()
        // These rows are filled after initEditData, so in edit mode they show the stored values
        // and otherwise the view model's initial ones; the expiry-reminder row reads
        // beforeDays[0], so beforeDays must hold at least one entry here.
        binding.tvOpenDate.setText(vm.openingDate) // 开始使用日期yyyy-MM-dd
        binding.tvOpenShelfLife.setText(vm.shelfLifeMonths[vm.shelfLifeMonth].toString() + "月") // 开封保质期（开封后XX个月内使用完毕）
        binding.tvOpenExpired.setText(vm.beforeDays[0] + "天") // 到期提醒
        binding.tvAlertDate.setText(vm.alertDate) //  提醒时间 HH:mm

    }

    private fun initObserve() {
        // Toast first, then the event so other screens can reload the list, then finish; finishing
        // earlier would still post, but the order keeps the message visible.
        vm.successMessage.observe(this) {
            toast(it)
            EventUtil.post(RefreshCosmeticEvent())
            finish()
        }
        vm.errorMessage.observe(this) { toast(it) }
    }

    override fun initListener() {
        super.initListener()
        binding.tvBrandName.click { showDialog() } // 品牌选择
        // The picker itself writes the formatted text into the tapped TextView; the callback only
        // stores the same string in the view model.
        binding.tvCreatedDate.click { initTimePicker(binding.tvCreatedDate, callBack = { vm.productionDate = it }) } // 生产日期yyyy-MM-dd
        binding.tvExpiredDate.click { initTimePicker(binding.tvExpiredDate, callBack = { vm.expireDate = it }) } // 过期日期yyyy-MM-dd
        binding.tvOpenDate.click { initTimePicker(binding.tvOpenDate, callBack = { vm.openingDate = it }) } // 开始使用日期yyyy-MM-dd
        // chooseImage sets vm.imagePath before calling back, so updateImage with no argument shows
        // the new pick.
        binding.flPic.click { chooseImage { updateImage() } } // 化妆品图片
        binding.tvOpenShelfLife.click {
            val list = vm.shelfLifeMonths.map { "${it}个月" }
            showWheelView(list, "选择开封保质期") { index, _ ->
                vm.shelfLifeMonth = index
                binding.tvOpenShelfLife.setText(vm.shelfLifeMonths[index].toString() + "月") // 开封保质期（开封后XX个月内使用完毕）
            }
        }
        binding.tvOpenExpired.click {
            val list = vm.reminderBeforeDay.map { "${it}天" }
            showWheelView(list, "选择到期提醒") { index, str ->
                vm.beforeDays = arrayListOf(vm.reminderBeforeDay[index])
                binding.tvOpenExpired.setText(str) // 到期提醒
            }
        }
        binding.tvAlertDate.click {
            // Of the six flags (year, month, day, hour, minute, second) only hour and minute are
            // on, which matches the HH:mm pattern.
            initTimePicker(binding.tvAlertDate, booleanArrayOf(false, false, false, true, true, false), "HH:mm", {
                vm.alertDate = it
            })
        } // 提醒时间 HH:mm
        binding.switchBtn.setOnCheckedChangeListener { _, isChecked ->
            vm.byOpeningShelfLife = isChecked
            byOpeningShelfLifeMonth()
        } // switch按钮#是否按照开封时间计算过期时间#
        binding.tvSubmit.click { clickSubmit() } // 提交

    }

    private fun initEditData() {
        if (vm.curCosmetic == null) return
        // Runs on every brandsResult emission and finds the brand whose id matches the stored
        // brandId; if none matches, curBrand becomes null and checked blocks submission until a
        // brand is picked.
        vm.brandsResult.observe(this) {
            val curCosmetic = vm.curCosmetic
            vm.curBrand = vm.brands.firstOrNull { curCosmetic != null && it.id == curCosmetic.brandId }
        }
        binding.tvBrandName.text = vm.curCosmetic?.brandName ?: ""
        binding.etProdName.setText(vm.curCosmetic?.productName ?: "")
        vm.imagePath = vm.curCosmetic?.image ?: ""
        // With no stored image the brand logo is shown only as a preview; vm.imagePath stays
        // empty, so the logo is never uploaded.
        if (vm.imagePath.isEmpty()) updateImage(vm.curCosmetic?.brandLogo ?: "") else updateImage()
        binding.etCreatedBatchCode.setText(vm.curCosmetic?.batchCode ?: "")
        vm.curCosmetic?.manufactureDate?.let {
            binding.tvCreatedDate.text = it
            vm.productionDate = it
        }
        vm.curCosmetic?.expireDate?.let {
            binding.tvExpiredDate.text = it
            vm.expireDate = it
        } // 过期日期yyyy-MM-dd
        // A null isOpen counts as not using the opening-based shelf life, so the opening rows stay
        // hidden.
        vm.byOpeningShelfLife = vm.curCosmetic?.isOpen ?: false
        binding.switchBtn.isChecked = vm.byOpeningShelfLife
        byOpeningShelfLifeMonth()
        if (vm.byOpeningShelfLife) {
            // A count not among shelfLifeMonths, 0 included, keeps the default shelf-life index.
            val count = vm.curCosmetic?.shelfMonthCount ?: 0
            if (count in vm.shelfLifeMonths) vm.shelfLifeMonth = vm.shelfLifeMonths.indexOf(count)
            vm.curCosmetic?.openDate?.let {
                vm.openingDate = it
                binding.tvOpenDate.text = it
            }
        }
        // A missing reminder count falls back to "5" before the view model parses it.
        vm.editBeforeDays(vm.curCosmetic?.noticeBeforeDaysCount ?: "5")
        vm.curCosmetic?.noticeTime?.let {
            binding.tvAlertDate.text = it
            vm.alertDate = it
        } // 提醒时间 HH:mm
    }

    private fun clickSubmit() {
        checked {
            val cosmeticType = binding.etProdName.text.toString()
            val batchCode = binding.etCreatedBatchCode.text.toString()
            // An empty path means there is no new image, since checked clears an unchanged one, so
            // nothing needs compressing.
            if (vm.imagePath.isEmpty()) vm.submit(cosmeticType, batchCode) else imageCompress(cosmeticType, batchCode)
        }
    }

    private fun imageCompress(cosmeticType: String, batchCode: String) = LubanUtil.compressImage(
        this, vm.imagePath, {
        }) {
        // Only a non-null compressed file leads to a submit, and that submit uses the compressed
        // file's absolute path instead of the picked one.
        if (it != null) {
            vm.imagePath = it.absolutePath
            vm.submit(cosmeticType, batchCode)
        }
    }

    /**
     * 校验
     */
    private fun checked(next: () -> Unit) {
        // Checks run in order and stop at the first failure, which shows that field's hint as the
        // message; the opening date is required only while byOpeningShelfLife is on.
        if (vm.curBrand == null) {
            toast(binding.tvBrandName.hint.toString())
        } else if (vm.productionDate.isEmpty()) {
            toast(binding.tvCreatedDate.hint.toString())
        } else if (vm.expireDate.isEmpty()) {
            toast(binding.tvExpiredDate.hint.toString())
        } else if (vm.byOpeningShelfLife && vm.openingDate.isEmpty()) {
            toast(binding.tvOpenDate.hint.toString())
        } else {
            // In edit mode an untouched image still equals the stored path; clearing it sends
            // clickSubmit down the direct path, so vm.submit sees an empty imagePath.
            if (vm.imagePath == vm.curCosmetic?.image) vm.imagePath = "" // 没有改变 不需要上传了
            next()
        }
    }

    private fun updateImage(tempImagePath: String = "") {
        // A non-empty argument takes precedence over vm.imagePath; if both are empty, the image
        // hides and the take-photo placeholder shows instead.
        val path = tempImagePath.ifEmpty { vm.imagePath }
        val pathNotEmpty = path.isNotEmpty()
        binding.ivPic.isVisible = pathNotEmpty
        binding.llTakePhoto.isVisible = !pathNotEmpty
        if (pathNotEmpty) {
            binding.ivPic.load(path, radius = dp2px(10f))
        }
    }

    private fun byOpeningShelfLifeMonth() {
        // The opening rows show only while shelf life is counted from opening.
        val visibility = if (vm.byOpeningShelfLife) View.VISIBLE else View.GONE
        binding.llOpenDate.visibility = visibility
        binding.llOpenShelfLife.visibility = visibility
        binding.llOpenExpired.visibility = visibility
    }

    private fun initBrandsDialog() {
        brandsDialog = ChooseBrandPopupDialog(this, vm.brands, vm.hotBrands).apply {
            setOnSelectBrandListener(object : ChooseBrandPopupDialog.OnSelectBrandListener {
                override fun selectBrand(brand: Brand) {
                    vm.curBrand = brand
                    binding.tvBrandName.text = brand.name
                }
            })
        }
        brandsPopupView = XPopup.Builder(this).borderRadius(10f).moveUpToKeyboard(false).enableDrag(true).asCustom(brandsDialog)
    }

    private fun showDialog() {
        // Until brands have loaded (value not true), a tap only requests them again and no dialog
        // opens; the user has to tap once more.
        if (vm.brandsResult.value != true) {
            vm.getBrands()
            return
        }
        if (brandsPopupView == null) initBrandsDialog()
        brandsPopupView?.show()
    }

    /**
     * 拍照或从相册选择图片
     */
    private fun chooseImage(callBack: () -> Unit) {
        // Position 0 opens the camera and any other position opens the album; both store the first
        // photo's path, or "" for a null list, then call back.
        XPopup.Builder(this).asBottomList("选择图片", arrayOf("拍照", "从相册中选取")) { position, _ ->
            if (position == 0) EasyPhotos.createCamera(this, false)
                .setFileProviderAuthority(packageName + ".fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        Log.d("showAvatarPicker", photos?.toString() ?: "")
                        vm.imagePath = photos?.first()?.path ?: ""
                        callBack()
                    }

                    override fun onCancel() {}
                }) else EasyPhotos.createAlbum(this, false, true, GlideEngine.getInstance()!!)
                .setFileProviderAuthority(packageName + ".fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        Log.d("showAvatarPicker", photos?.toString() ?: "")
                        vm.imagePath = photos?.first()?.path ?: ""
                        callBack()
                    }

                    override fun onCancel() {}
                })
        }.show()
    }


    /**
     * The default flags enable only year, month and day to match the default yyyy-MM-dd pattern.
     */
    private fun initTimePicker(
        view: TextView,
        type: BooleanArray = booleanArrayOf(true, true, true, false, false, false),
        dateFormat: String = "yyyy-MM-dd",
        callBack: (time: String) -> Unit
    ) {
        val returnFormat = org.joda.time.format.DateTimeFormat.forPattern(dateFormat)
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val time = DateTime(date).toString(returnFormat)
            (v as TextView).text = time
            callBack(time)
        })
            .setTimeSelectChangeListener { Log.i("pvTime", "onTimeSelectChanged") }
            .setType(type)
            .isDialog(true)
            .setSubmitColor(getColorById(R.color.c_ff6c6c))
            .setCancelColor(getColorById(R.color.toolbar_title))
            .addOnCancelClickListener { Log.i("pvTime", "onCancelClickListener") }
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()
        val dialog = pvTime.dialog
        // Anchors the picker full width at the bottom of its dialog, and the window slides in from
        // the bottom with a 0.3 dim behind it.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime.dialogContainerLayout.layoutParams = params
        dialog.window?.let {
            it.setWindowAnimations(R.style.picker_view_slide_anim)
            it.setGravity(Gravity.BOTTOM)
            it.setDimAmount(0.3f)
        }
        // Passing the view makes it the v given to the select listener, which casts it to TextView
        // and writes the text into it.
        pvTime.show(view)
    }

    /**
     * 自定义List展示WheelView选择
     */
    private fun showWheelView(list: List<String>, title: String = "", onSelected: (index: Int, item: String) -> Unit) {
        // The callback receives the chosen item's index in list together with its display string.
        SingleWheelViewDialog.show(this, list, onSelected, title)
    }
}
