/*
 * Loads brand lists, sends a cosmetic record as a multipart form, and schedules expiry reminders
 * once the server returns the saved record. getBrands fetches all brands and hot brands at the
 * same time, refills the two lists and then signals brandsResult. The UI sets the mutable fields
 * before calling submit, which builds its request through generateUploadBody. After a successful
 * submit, addWorker cancels any reminders already keyed to the record id and starts one reminder
 * per entry in beforeDays, so the same list drives both the request and the scheduling.
 */
package com.solvario.chazhuang.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.basic.core.api.Failure
import cn.basic.core.api.Success
import cn.basic.core.ktx.launchUI

import com.solvario.chazhuang.App
import com.solvario.chazhuang.api.ApiLauncher
import com.solvario.chazhuang.base.BaseVM
import com.solvario.chazhuang.feature.worker.WorkerUtil
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.model.Cosmetic
import com.solvario.chazhuang.model.toBrands

import java.io.File

import kotlinx.coroutines.async

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.joda.time.DateTime

class AddCosmeticVM : BaseVM() {
    var curBrand: Brand? = null // 添加化妆品选中的品牌
    val brands = ArrayList<Brand>()         // 所有品牌
    val hotBrands = ArrayList<Brand>()         // 热门品牌
    val brandsResult = MutableLiveData<Boolean>()       // 品牌加载完成通知UI更新
    val successMessage = MutableLiveData<String>()

    val reminderBeforeDay = arrayOf("1", "2", "3", "5", "7", "15")
    val shelfLifeMonths = arrayOf(3, 6, 12, 18, 24, 36)
    var beforeDays = arrayListOf("5") // 提前提醒天数

    var imagePath = ""
    var productionDate = ""
    var expireDate = ""
    var openingDate = ""
    /**
     * This is an index into shelfLifeMonths, not a month count: 2 sends 12 months. It must stay
     * within 0..5.
     */
    var shelfLifeMonth = 0
    var byOpeningShelfLife = false
    var alertDate = "09:00"
    var curCosmetic: Cosmetic? = null

    /**
     * An empty string leaves the current list unchanged. "1,3" becomes ["1","3"]; items are not
     * trimmed, so they must parse as integers in startWorker.
     */
    fun editBeforeDays(days: String) {
        if (days.isEmpty()) return
        val items = days.split(",")
        beforeDays.clear()
        beforeDays.addAll(items)
    }

    fun getBrands() {
        launchUI(viewModelScope) {
            // 加载所有品牌
            val brandResult = async {
                ApiLauncher.launch { apiService.getBrands() }
            }
            // 加载热门品牌
            val topBrandResult = async {
                ApiLauncher.launch { apiService.getTopBrands() }
            }
            // The lists are cleared even if a request later fails, so a failed call leaves that
            // list empty while brandsResult is still posted as true.
            brands.clear() // 每次都需要清空品牌列表
            hotBrands.clear() // 每次都需要清空热门品牌列表
            // 两个请求都返回后再填充列表
            val result = brandResult.await()
            val topResult = topBrandResult.await()
            when (result) {
                is Success -> brands.addAll(result.data.toBrands())
                is Failure -> {}
            }
            when (topResult) {
                is Success -> hotBrands.addAll(topResult.data.brands)
                is Failure -> {}
            }
            brandsResult.postValue(true)
        }
    }

    fun submit(cosmeticType: String, batchCode: String) {
        val req = generateUploadBody(File(imagePath), "image") {
            it["device_id"] = App.did ?: ""
            it["brand_id"] = (curBrand?.id ?: 0).toString()
            it["product_name"] = cosmeticType
            it["is_open"] = byOpeningShelfLife.toString()
            it["batch_code"] = batchCode
            it["manufacture_date"] = productionDate
            it["open_date"] = openingDate
            it["shelf_month_count"] = shelfLifeMonths[shelfLifeMonth].toString()
            it["expire_date"] = expireDate
            it["notice_time"] = alertDate
            // Joins beforeDays with commas, so ["1","3","7"] gives "1,3,7" and an empty list gives
            // "".
            var keyValue = ""
            beforeDays.forEachIndexed { index, s ->
                keyValue += if (index == beforeDays.size - 1) {
                    s
                } else {
                    "$s,"
                }
            }
            it["notice_before_days_count"] = keyValue
        }

        launchUI(viewModelScope) {
            // 已有记录则更新，否则新建
            when (val result = ApiLauncher.launchCommon {
                // A null curCosmetic or an id of 0 creates a new record; any other id updates that
                // record.
                if ((curCosmetic?.id ?: 0) != 0) {
                    apiService.updateCosmetic(curCosmetic?.id ?: 0, req)
                } else {
                    apiService.createCosmetic(req)
                }
            }) {
                is Success -> {
                    successMessage.postValue(result.data.message)
                    // When the response carries no record, no reminders are scheduled.
                    result.data.data.record?.let {
                        addWorker(it)
                    }
                }
                is Failure -> errorMessage.postValue(result.exception.message)
            }
        }
    }

    fun generateUploadBody(file: File, fileKey: String, keyValues: (HashMap<String, String>) -> Unit = { }): RequestBody {
        // The file part is built lazily and added only when the field imagePath is non-empty,
        // whatever file is passed in.
        val profile = lazy {
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            MultipartBody.Part.createFormData(fileKey, file.name, requestBody)
        }
        val keys = HashMap<String, String>().apply(keyValues)
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (imagePath.isNotEmpty()) multipart.addPart(profile.value)
        for ((key, value) in keys) {
            multipart.addFormDataPart(key, value)
        }
        return multipart.build()
    }

    private fun addWorker(item: Cosmetic) {
        WorkerUtil.cancelWorkers(App.mContext, item.id.toString())
        val now = DateTime.now()
        // True when the expiry date is before the start of today. Cancellation has already run by
        // then, so an expired item ends up with no reminders.
        val noExpire = (DateTime.parse(item.expireDate)
            .compareTo(DateTime(now.year, now.monthOfYear, now.dayOfMonth, 0, 0, 0))) < 0
        if (noExpire) return
        if (beforeDays.size <= 0) return
        beforeDays.forEach { setDay ->
            startWorker(setDay, item)
        }
    }

    private fun startWorker(setDay: String, item: Cosmetic) {
        val day = setDay.toInt()
        // noticeTime must look like "HH:mm". Otherwise indexing or toInt throws.
        val time = item.noticeTime.orEmpty().split(":")
        val hour = time[0].toInt()
        val minute = time[1].toInt()
        // Opened items expire shelfMonthCount months after openDate; unopened items use
        // expireDate.
        val expireDate = if (item.isOpen == true) {
            DateTime.parse(item.openDate).plusMonths(item.shelfMonthCount)
        } else {
            DateTime.parse(item.expireDate)
        }
        val expireTimestamp =
            DateTime(expireDate.year, expireDate.monthOfYear, expireDate.dayOfMonth, hour, minute, 0).millis
        val localNow = System.currentTimeMillis()
        // The delay is in seconds: the expiry day at the notice time, minus `day` whole days,
        // minus now. For example, an expiry 10 days away at the notice time with day=3 gives about
        // 7 × 86400 = 604800 s.
        val delay = (expireTimestamp - 24L * 3600 * 1000 * day - localNow) / 1000
        // Reminders whose time has already passed are skipped rather than fired at once.
        if (delay <= 0) return
        WorkerUtil.startWorker(
            App.mContext,
            item.id.toString(),
            delay,
            item.id,
            "妆品到期提醒",
            "您的${item.productName ?: "妆品"}将在${day}天后到期"
        )
    }

}
