/*
 * Runs Robolectric tests against CZReq's service and the app's local stores. They cover the home
 * counters after a search and an add, the request helper callbacks, the batch-code date rule,
 * cosmetic state filters, and the config, user, search-count and history caches.
 */
package com.solvario.chazhuang

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.basic.core.factory.VMFactory
import cn.basic.core.util.SpUtil
import com.solvario.chazhuang.api.CZReq
import com.solvario.chazhuang.base.BaseResponse
import com.solvario.chazhuang.cache.*
import com.solvario.chazhuang.ext.sendRequest
import com.solvario.chazhuang.ext.sendRequestReturnResp
import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.limit.Config
import com.solvario.chazhuang.feature.viewmodel.AddCosmeticVM
import com.solvario.chazhuang.feature.viewmodel.HomeViewModel
import com.solvario.chazhuang.model.*
import java.io.File
import java.io.IOException
import java.time.LocalDate
import java.time.Year
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val api get() = CZReq.get().service
    private val now = LocalDate.now()
    /**
     * Covers the current year and the nine before it. Codes carry only the year's last digit, so a
     * wider range would repeat codes.
     */
    private val years = now.year - 9..now.year
    /**
     * Builds last year digit + zero-padded day of year + AB. For example, a year ending in 4 with
     * day 60 gives 4060AB.
     */
    private fun code(y: Int, day: Int) = "${y % 10}" + "%03d".format(day) + "AB"


    // Starts MainActivity and reads the home counters once the statistics arrive.
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().let { c ->
        waitFor { ViewModelProvider(c.get().home())[HomeViewModel::class.java].statData.value }
        // Counters come back as Longs in the order user, num, shelf-life, which the delta check in
        // homeStatistics relies on.
        c to listOf(R.id.tvUserCount, R.id.tvNumCount, R.id.tvShelfLifeCount)
            .map { c.get().findViewById<TextView>(it).text.toString().toLong() }
    }

    @Test
    fun homeStatistics() {
        // The previous device id is kept and restored at the end. Each did gets a nanoTime suffix
        // so every run uses ids not seen before.
        val old = App.did
        App.did = "t2-a" + System.nanoTime()
        // The first did is used before the baseline is taken, so calls made for it fall outside
        // the measured deltas.
        runBlocking { api.getUser(App.did!!) }
        val (c, before) = start()
        val a = c.get()
        val h = a.home()
        val vm = ViewModelProvider(h)[HomeViewModel::class.java]
        // Brand 8 is the brand batchCodeRule expects to be accepted, so the search below finds a
        // result.
        vm.curBrand = Brand(8, "MAC")
        App.did = "t2-b" + System.nanoTime()
        fun search(code: String) {
            a.findViewById<EditText>(R.id.etProdNo).setText(code)
            a.findViewById<View>(R.id.tvSearch).performClick()
        }
        // Today's year with day 1 forms a valid code for brand 8. The resulting dialog's tvAdd is
        // clicked to add the cosmetic.
        search(code(now.year, 1))
        waitFor { latestDialog()?.findViewById<View>(R.id.tvAdd) }.performClick()
        waitFor { VMFactory.findVM(h, AddCosmeticVM::class.java).successMessage.value }
        // x1 is not a valid code, so the wait is for searchResult to end up null.
        search("x1")
        waitFor { vm.searchResult.value == null }
        c.destroy()
        val (c2, after) = start()
        // Between the two starts the session moved to a new did, ran two searches and added one
        // cosmetic. The counters must rise by exactly 1, 2 and 1.
        assertEquals(listOf(1L, 2L, 1L), after.zip(before) { x, y -> x - y })
        c2.destroy()
        App.did = old
    }

    @Test
    fun requestHelpers() = runBlocking {
        // An empty ViewModel exists only to host the sendRequest extensions.
        val vm = object : ViewModel() {}
        val log = mutableListOf<Any?>()
        val end = { log += "end" }
        // A good code logs its batchCode, a rejected code logs the server's message, and a thrown
        // IOException logs its text. Each call then appends end.
        vm.sendRequest({ api.checkBatchCode(8, code(now.year, 1)) }, { log += it?.batchCode }, { log += it }, end)
        vm.sendRequest({ api.checkBatchCode(8, "x") }, { log += it }, { log += it.message }, end)
        vm.sendRequest<Any>({ throw IOException("down") }, { log += it }, { log += it.message }, end)
        // sendRequestReturnResp passes the whole response to the success callback even when
        // success is false. For brand 0, that gives the false-and-message pair expected below.
        vm.sendRequestReturnResp({ api.checkBatchCode(0, "1001") }, { log += it.success to it.message }, { log += it }, end)
        vm.sendRequestReturnResp<Any>({ throw IOException("off") }, { log += it }, { log += it.message }, end)
        assertEquals(
            listOf(code(now.year, 1), "end", "批号无法识别: 应以4位数字开头", "end", "down", "end", false to "未知品牌", "end", "off", "end"),
            log
        )
        // A throwing callback skips finally.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { vm.sendRequest({ BaseResponse(0, true, 1, "") }, { error("x") }, finally = { log += "skipped" }) }
        }
        // Still ten entries, so the finally callback of the throwing call added nothing.
        assertEquals(10, log.size)
    }

    @Test
    fun batchCodeRule() = runBlocking {
        for (y in years) {
            // Manufacture date is day 60 of each year, and the shelf date is 30 months later.
            // Example: made on day 60 of year Y, the shelf date falls 30 months after that day.
            val made = LocalDate.ofYearDay(y, 60)
            val r = api.checkBatchCode(8, code(y, 60)).data
            assertEquals(listOf(code(y, 60), "$made", "${made.plusMonths(30)}", 30),
                listOf(r.batchCode, r.manufactureDate, r.shelfDate, r.shelfMonthCount))
        }
        val leap = years.first { Year.isLeap(it.toLong()) }
        // For brand 1, day 366 of a leap year is its last day. Shelf date lands three years later
        // on the same day, 36 months on.
        val r = api.checkBatchCode(1, code(leap, 366)).data
        assertEquals("$leap-12-31" to "${leap + 3}-12-31", r.manufactureDate to r.shelfDate)
        val plain = years.first { !Year.isLeap(it.toLong()) }
        // The rejected inputs are day 366 in a non-leap year, day 0, a code starting with a
        // letter, a three-character code, and unknown brand 99. The code is the assertion message,
        // so a failure names the input.
        for ((b, c) in listOf(8 to code(plain, 366), 8 to code(now.year, 0), 8 to "A123", 8 to "123", 99 to code(now.year, 1)))
            api.checkBatchCode(b, c).run { assertTrue(c, !success && message.isNotEmpty()) }
    }

    @Test
    fun cosmeticStatus() = runBlocking {
        val name = "t2-" + System.nanoTime()
        // Expire dates fall 1 day back, today, and 30 and 31 days ahead, probing both edges of the
        // will_expire band.
        val ids = listOf<Long>(-1, 0, 30, 31).map { d ->
            api.createCosmetic(AddCosmeticVM().generateUploadBody(File(""), "image") {
                it["brand_id"] = "3"; it["product_name"] = name; it["expire_date"] = "${now.plusDays(d)}"
            }).data.record!!.id
        }
        // Filtering by this run's unique product name ignores other records. createAsc keeps them
        // in creation order, matching the expected lists.
        suspend fun list(s: CosmeticStatus?) = api.getCosmetic(CosmeticScope.createAsc.raw, s?.raw).data.records
            .filter { it.productName == name }.map { "${it.remainDays}:${it.state}" }
        // 0 through 30 remaining days count as will_expire, below 0 as expired, and 31 or more as
        // in_use.
        val all = listOf("-1:expired", "0:will_expire", "30:will_expire", "31:in_use")
        assertEquals(all, list(null))
        assertEquals(all, list(CosmeticStatus.all))
        assertEquals(all.take(1), list(CosmeticStatus.expired))
        assertEquals(all.subList(1, 3), list(CosmeticStatus.willExpire))
        assertEquals(all.drop(3), list(CosmeticStatus.inUse))
        // After deleting all four ids, no record with this name remains.
        ids.forEach { assertTrue(api.deleteCosmetic(it).success) }
        assertEquals(emptyList<String>(), list(null))
    }

    @Test
    fun caches() {
        // A fresh store starts with an empty did and no agreement.
        assertEquals("" to false, AppCache.getAppDid() to AppCache.isAgreed())
        AppCache.setAppDid("d1")
        AppCache.setAgreed(true)
        assertEquals("d1" to true, AppCache.getAppDid() to AppCache.isAgreed())
        val s = CommonStorage.shared
        assertTrue(s.getConfig() == null && s.getUser() == null && s.getSearchCount() == 0)
        val cfg = Config(freeUse = 2, keywords = "k")
        val u = User("d1", true, 3, 7)
        s.saveConfig(cfg)
        s.saveUser(u)
        // Each saveSearchCount call adds one, so two calls raise the count from 0 to 2.
        s.saveSearchCount()
        s.saveSearchCount()
        assertEquals(Triple(cfg, u, 2), Triple(s.getConfig(), s.getUser(), s.getSearchCount()))
        // Malformed JSON for config and a JSON array for user must make the getters return null
        // rather than throw.
        SpUtil.cache(CommonStorage.SP_NAME) { putString(CommonStorageKey.config, "{bad"); putString(CommonStorageKey.user, "[1]") }
        assertTrue(s.getConfig() == null && s.getUser() == null)

        val h = listOf(1, 2).map { HistoryData(Brand(it, "b$it"), BatchCodeResult("c$it")) }
        h.forEach(SearchHistoryCache::cache)
        // Brand 1 with c2 matches neither cached entry, so nothing is removed. The next delete
        // removes the first entry even though its brand name there is empty.
        SearchHistoryCache.delete(HistoryData(Brand(1), BatchCodeResult("c2")))
        SearchHistoryCache.delete(HistoryData(Brand(1), BatchCodeResult("c1")))
        assertEquals(h.drop(1), SearchHistoryCache.list())
        SearchHistoryCache.clear()
        assertEquals(emptyList<HistoryData>(), SearchHistoryCache.list())
    }
}
