/*
 * Robolectric tests of the Mine tab's cosmetics list, the add and edit screen, reminder scheduling
 * through WorkManager, and Parcel round trips, run against the service from CZReq. Most tests
 * first clear() every record, seed some with add() through the same API, then call openMine() and
 * reach status pages, rows and tabs through page, row and tab. Reminder checks read the enqueued
 * work tagged with a cosmetic's id and compare its initial delay with the expected 09:00 target
 * through delayIs. Records are read back with records() to confirm what the screens saved.
 */
package com.solvario.chazhuang

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper

import com.contrarywind.view.WheelView
import com.solvario.chazhuang.api.CZReq
import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.cosmetic.AddCosmeticActivity
import com.solvario.chazhuang.feature.event.RefreshCosmeticEvent
import com.solvario.chazhuang.feature.main.MineFragment
import com.solvario.chazhuang.feature.mine.MineItemFragment
import com.solvario.chazhuang.feature.viewmodel.AddCosmeticVM
import com.solvario.chazhuang.model.*
import com.solvario.chazhuang.model.CosmeticStatus.*

import java.io.File
import java.time.LocalDate

import kotlin.math.abs

import kotlinx.coroutines.runBlocking

import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The jobs on my cosmetics from the Mine tab; the reminder, upload and Parcel rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MineTest {
    private val api get() = CZReq.get().service
    private val today = LocalDate.now()
    private lateinit var c: ActivityController<MainActivity>
    private lateinit var mine: MineFragment

    private fun records() = runBlocking { api.getCosmetic("create_asc", null).data.records }
    private fun record(name: String) = records().firstOrNull { it.productName == name }
    /**
     * Deletes every record the server lists, so tests that call it start from an empty list.
     */
    private fun clear() = records().forEach { runBlocking { api.deleteCosmetic(it.id) } }
    /**
     * Sends brand 7, the given name, an expiry the given number of days from today and a 09:00
     * notice, then any extra form fields. It returns the created record and fails if none comes
     * back.
     */
    private fun add(name: String, days: Long, vararg f: Pair<String, String>) = runBlocking {
        val b = MultipartBody.Builder().setType(MultipartBody.FORM)
        (listOf("brand_id" to "7", "product_name" to name, "expire_date" to "${today.plusDays(days)}",
            "notice_time" to "09:00") + f).forEach { b.addFormDataPart(it.first, it.second) }
        api.createCosmetic(b.build()).data.record!!
    }

    private fun openMine() {
        c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.get().findViewById<View>(R.id.flTabFav).performClick()
        // Waits for the visible MineFragment after the tab tap, since it appears only once the tab
        // has switched.
        mine = waitFor { c.get().supportFragmentManager.fragments.firstOrNull { it is MineFragment && it.isVisible } } as MineFragment
    }

    private fun page(s: CosmeticStatus) = waitFor {
        // Returns the pager's child fragment for that status, found by its status field, once its
        // view exists.
        mine.childFragmentManager.fragments.filterIsInstance<MineItemFragment>().firstOrNull { it.status == s }?.view
    }
    private fun row(name: String) = waitFor {
        // Rows are searched in the all page only, among the children laid out on screen.
        page(all).findViewById<RecyclerView>(R.id.recyclerView).let { rv ->
            (0 until rv.childCount).map(rv::getChildAt).firstOrNull { name in it.texts() }
        }
    }
    /**
     * Lists children before their parent, depth first: a layout holding two TextViews gives the
     * two TextViews first, then the layout.
     */
    private fun View.all(): List<View> =
        (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()) + this
    /**
     * The i-th TextView inside the mineMagic indicator, in the order all() lists them.
     */
    private fun tab(i: Int) = mine.requireView().findViewById<View>(R.id.mineMagic).all().filterIsInstance<TextView>()[i]
    /**
     * Only enqueued work tagged with the cosmetic's id counts, so cancelled or finished reminders
     * drop out.
     */
    private fun works(id: Int) = WorkManager.getInstance(App.mContext).getWorkInfosByTag("$id").get()
        .filter { it.state == WorkInfo.State.ENQUEUED }
    // The work waits until day's 09:00 less `before` days.
    private fun delayIs(w: WorkInfo, day: LocalDate, before: Int) = assertTrue(abs(System.currentTimeMillis() +
        WorkManagerImpl.getInstance(App.mContext).workDatabase.workSpecDao().getWorkSpec("${w.id}")!!.initialDelay -
        DateTime(day.year, day.monthValue, day.dayOfMonth, 9, 0).minusDays(before).millis) < 60_000)

    @Test
    fun tabsListEachStatus() {
        clear()
        openMine()
        val pager = mine.requireView().findViewById<ViewPager>(R.id.viewPager)
        // Four tabs: all, then the three statuses in pager order.
        assertEquals(listOf("全部", "使用中", "即将过期", "已过期"), (0..3).map { tab(it).text.toString() })
        // With no records, the all page shows only the empty-state text.
        waitFor { page(all).texts() == listOf("还没有化妆品，点右上角＋添加") }
        add("T5在用", 100); add("T5将过期", 10); add("T5已过期", -3)
        // The event makes the list reload with the records added through the API.
        EventBus.getDefault().post(RefreshCosmeticEvent())
        waitFor { page(all).texts().containsAll(listOf("T5在用", "T5将过期", "T5已过期")) }
        // Expiries in 100, 10 and -3 days put each record on one status page. Tab i moves the
        // pager to page i, and that page shows only its record with the days left, which are
        // negative once past.
        listOf(Triple(inUse, "T5在用", 100L), Triple(willExpire, "T5将过期", 10L), Triple(expired, "T5已过期", -3L))
            .forEachIndexed { j, (s, n, d) ->
            val i = j + 1
            tab(i).performClick()
            assertEquals(i, pager.currentItem)
            waitFor { page(s).texts() == listOf(n, "Chanel", "${today.plusDays(d)}过期", "剩余", "$d", "天") }
            assertTrue(tab(i).isSelected && !tab(0).isSelected)
        }
        // Setting the pager directly also moves the selected tab.
        pager.currentItem = 0
        assertTrue(tab(0).isSelected && !tab(3).isSelected)
        // Pages that the fragment manager restores keep their status.
        c.recreate()
        val restored = c.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // With the pager on page 0, only the all and in-use pages come back, each keeping its own
        // status.
        assertEquals(setOf(all, inUse), restored.childFragmentManager.fragments.map { (it as MineItemFragment).status }.toSet())
        c.destroy()
    }

    @Test
    fun deleteConfirmed() {
        clear()
        add("T5删", 50)
        openMine()
        // Deleting asks first. The row goes only after the confirm button, and the server drops
        // the record too.
        row("T5删").findViewById<View>(R.id.ivDel).performClick()
        latestDialog()!!.clickText("确认删除")
        waitFor { page(all).texts().none { it == "T5删" } }
        assertEquals(null, record("T5删"))
        c.destroy()
    }

    @Test
    fun addByHand() {
        clear()
        openMine()
        mine.requireView().findViewById<View>(R.id.ivAdd).performClick()
        val a = Robolectric.buildActivity(AddCosmeticActivity::class.java, shadowOf(c.get()).nextStartedActivity).setup()
        val act = a.get()
        val vm = ViewModelProvider(act)[AddCosmeticVM::class.java]
        val ago = "${today.minusYears(1)}"
        fun <T : View> v(id: Int) = act.findViewById<T>(id)
        fun submit(toast: String) {
            v<View>(R.id.tvSubmit).performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // Opens the picker for a field, lets set adjust its wheels, then confirms; with no set,
        // the picker's starting values are kept.
        fun pick(id: Int, set: (List<WheelView>) -> Unit = {}) {
            v<View>(id).performClick()
            val d = latestDialog()!!
            set(d.all().filterIsInstance<WheelView>())
            d.clickText("确定")
        }
        // Each submit reports the first missing field: the brand, then the production date, then
        // the expiry, then the opening date once the switch is on.
        submit("请选择品牌")
        // The brand list loads asynchronously, so the brand tap waits for it.
        waitFor { vm.brandsResult.value }
        v<View>(R.id.tvBrandName).performClick()
        waitFor { latestDialog() }.clickText("Chanel")
        v<EditText>(R.id.etProdName).setText("T5手加")
        v<EditText>(R.id.etCreatedBatchCode).setText("7123")
        submit("请选择生产日期")
        // The first wheel is the year: one down gives a year ago, and one up gives a year ahead.
        pick(R.id.tvCreatedDate) { it[0].value -= 1 }
        submit("请选择过期日期")
        pick(R.id.tvExpiredDate) { it[0].value += 1 }
        v<View>(R.id.switchBtn).performClick()
        assertTrue(v<View>(R.id.llOpenExpired).isShown)
        submit("请选择开封日期")
        pick(R.id.tvOpenDate)
        pick(R.id.tvOpenExpired)
        // Setting the hour and minute wheels to 8 and 30 gives 08:30.
        pick(R.id.tvAlertDate) { it[0].value = 8; it[1].value = 30 }
        // Fields left unpicked or unchanged show their defaults: today for opening, 3月 in
        // tvOpenShelfLife and 1天 in tvOpenExpired.
        assertEquals(listOf("Chanel", "T5手加", "7123", "$ago", "${today.plusYears(1)}", "$today", "3月", "1天", "08:30"),
            listOf(R.id.tvBrandName, R.id.etProdName, R.id.etCreatedBatchCode, R.id.tvCreatedDate, R.id.tvExpiredDate,
                R.id.tvOpenDate, R.id.tvOpenShelfLife, R.id.tvOpenExpired, R.id.tvAlertDate).map { "${v<TextView>(it).text}" })
        v<View>(R.id.flPic).performClick()
        // The album choice starts an activity for a result, which is answered with a small JPEG
        // written to the cache.
        latestDialog()!!.clickText("从相册中选取")
        val req = shadowOf(act).nextStartedActivityForResult.intent
        val jpg = File(act.cacheDir, "t5.jpg")
        jpg.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(act).receiveResult(req, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpg)))
        assertTrue(v<View>(R.id.ivPic).isShown)
        v<View>(R.id.tvSubmit).performClick()
        waitFor { act.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        val r = record("T5手加")!!
        // The saved record keeps brand 7, both dates, the opened state, a 3-month shelf life, the
        // alert time and a one-day notice, and its image was uploaded under /image/.
        assertEquals(listOf(7, "7123", ago, "${today.plusYears(1)}", true, "$today", 3, "08:30", "1"),
            listOf(r.brandId, r.batchCode, r.manufactureDate, r.expireDate, r.isOpen, r.openDate, r.shelfMonthCount,
                r.noticeTime, r.noticeBeforeDaysCount))
        assertTrue("/image/" in r.image!!)
        // The new row shows up in the list.
        row("T5手加")
        a.destroy()
        c.destroy()
    }

    @Test
    fun editRowUpdatesAndReminds() {
        clear()
        // Two notice days, 1 and 5, on a record that expires in 40 days.
        val r = add("T5改", 40, "batch_code" to "B1", "manufacture_date" to "2024-01-02", "notice_before_days_count" to "1,5")
        openMine()
        row("T5改").performClick()
        val a = Robolectric.buildActivity(AddCosmeticActivity::class.java, shadowOf(c.get()).nextStartedActivity).setup()
        val act = a.get()
        // The edit screen opens filled in from the record.
        assertTrue(act.window.decorView.texts().containsAll(listOf("Chanel", "T5改", "B1", "2024-01-02", "${today.plusDays(40)}", "09:00")))
        // Waits for the brand to load, so the submit passes the brand check.
        waitFor { ViewModelProvider(act)[AddCosmeticVM::class.java].curBrand }
        act.findViewById<EditText>(R.id.etProdName).setText("T5改后")
        act.findViewById<View>(R.id.tvSubmit).performClick()
        waitFor { act.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // The id is the same, so editing updated the record rather than adding one.
        assertEquals(r.id, record("T5改后")!!.id)
        val w = works(r.id)
        // One enqueued reminder per notice day.
        assertEquals(2, w.size)
        // Running the first work posts one notification; the regex accepts 1 or 5, since works()
        // gives no fixed order.
        WorkManagerTestInitHelper.getTestDriver(act)!!.setInitialDelayMet(w[0].id)
        val n = shadowOf(act.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("妆品到期提醒", n.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT)!!.matches(Regex("您的T5改后将在[15]天后到期")))
        a.destroy()
        c.destroy()
    }

    @Test
    fun editWithUnofferedShelfLifeKeepsDefault() {
        // The screen shows 3月 rather than the stored 9 months.
        val item = Cosmetic(id = 9, isOpen = true, shelfMonthCount = 9, openDate = "$today")
        val a = Robolectric.buildActivity(AddCosmeticActivity::class.java,
            Intent(App.mContext, AddCosmeticActivity::class.java).putExtra("item", item)).setup()
        assertEquals("3月", a.get().findViewById<TextView>(R.id.tvOpenShelfLife).text.toString())
        a.destroy()
    }

    @Test
    fun reminderRules() {
        // Builds AddCosmeticVM directly with brand 7, the notice days, the expiry and an optional
        // opening date, then submits. It returns the id of the last record with the name; passing
        // cur makes the save an edit of that record.
        fun save(days: String, expire: LocalDate, open: LocalDate? = null, cur: Cosmetic? = null): Int {
            val vm = AddCosmeticVM().apply {
                curBrand = Brand(id = 7); curCosmetic = cur; editBeforeDays(days); expireDate = "$expire"
                byOpeningShelfLife = open != null; openingDate = open?.toString() ?: ""
            }
            vm.submit("T5规则", "")
            waitFor { vm.successMessage.value }
            return records().last { it.productName == "T5规则" }.id
        }
        // Expiry in 3 days with notices 1 and 5: five days before is already past, so only the
        // 1-day reminder is queued, set for 09:00 two days from now.
        val id = save("1,5", today.plusDays(3))
        val first = works(id).single()
        delayIs(first, today.plusDays(3), 1)
        // The edit keeps the id, cancels the old reminder and queues the 2-day one.
        assertEquals(id, save("2", today.plusDays(3), cur = Cosmetic(id = id)))
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(App.mContext).getWorkInfoById(first.id).get()!!.state)
        delayIs(works(id).single(), today.plusDays(3), 2)
        // The record expired yesterday though it was opened today, so nothing is queued.
        assertEquals(0, works(save("1", today.minusDays(1), open = today)).size)
        // Opened today with a 2-year expiry, the reminder targets 3 months after opening, less one
        // day, rather than the 2-year date.
        delayIs(works(save("1", today.plusYears(2), open = today)).single(), today.plusMonths(3), 1)
    }

    @Test
    fun parcelsRoundTrip() {
        // isOpen is nullable, so null, true and false must each survive the round trip.
        for (open in listOf(null, true, false)) {
            val p = Parcel.obtain()
            Cosmetic(id = 9, isOpen = open, batchCode = "B9", image = "i").writeToParcel(p, 0)
            // Rewinds to the start before reading back what was written.
            p.setDataPosition(0)
            val back = Cosmetic.CREATOR.createFromParcel(p)
            assertEquals(listOf(9, open, "B9", "i"), listOf(back.id, back.isOpen, back.batchCode, back.image))
        }
        val brands = BrandResponse(true, BrandGroup().apply { add(BrandGroupItem(listOf(Brand(7, "Chanel")), "C")) }, "")
        val p = Parcel.obtain()
        brands.writeToParcel(p, 0)
        p.setDataPosition(0)
        // assertEquals compares with BrandResponse's equals, covering the nested group and brand.
        assertEquals(brands, BrandResponse.CREATOR.createFromParcel(p))
    }
}
