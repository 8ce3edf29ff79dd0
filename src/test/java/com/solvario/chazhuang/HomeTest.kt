/*
 * Robolectric tests that drive MainActivity's home tab through choosing a brand, checking batch
 * codes, adding a result and sending feedback, plus direct checks of SearchHistoryCache and
 * ChooseBrandPopupDialog.searchBrands. Each UI test first calls start(), which stores consent, a
 * new device id and the limit config before the activity is built. The tests then reach views
 * through home and the small finders v, has and row. popup, pick and check chain together: check
 * needs a brand already chosen through pick, which opens the popup itself. Each UI test destroys
 * its controller at its end.
 */
package com.solvario.chazhuang

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.solvario.chazhuang.cache.AppCache
import com.solvario.chazhuang.cache.CommonStorage
import com.solvario.chazhuang.cache.HistoryData
import com.solvario.chazhuang.cache.SearchHistoryCache
import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.dialog.ChooseBrandPopupDialog
import com.solvario.chazhuang.feature.event.RefreshCosmeticEvent
import com.solvario.chazhuang.feature.limit.LimitManager
import com.solvario.chazhuang.model.BatchCodeResult
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.view.FlowLayoutManager

import java.net.URL
import java.time.LocalDate
import java.time.Year
import java.util.UUID

import kotlinx.coroutines.runBlocking

import me.yokeyword.indexablerv.IndexableLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Choosing a brand, checking a batch code, adding from the result and feedback, from MainActivity's
 * home tab, and the history and brand-search rules under them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class HomeTest {
    /**
     * Built in start() and destroyed at the end of each UI test; it is lateinit, so a helper used
     * before start() throws.
     */
    private lateinit var c: ActivityController<MainActivity>
    /**
     * Root view of the home fragment, taken once the activity is set up; v, has and row search
     * inside it.
     */
    private lateinit var home: View

    // Set up as LoadingActivity leaves things after consent: device id, stored limit config.
    private fun start() {
        AppCache.setAgreed(true)
        // The random suffix gives each run a device id no earlier run used, and App.did mirrors
        // the stored value.
        AppCache.setAppDid("t3-" + UUID.randomUUID())
        App.did = AppCache.getAppDid()
        // The config is fetched and then awaited in CommonStorage before the activity is built, so
        // MainActivity starts with it already stored.
        LimitManager.shared(ApplicationProvider.getApplicationContext()).getConfig()
        waitFor { CommonStorage.shared.getConfig() }
        c = Robolectric.buildActivity(MainActivity::class.java).setup()
        home = c.get().home().requireView()
    }

    /**
     * The !! turns a missing id into a failure at the lookup itself instead of a later null error.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    private fun View.has(id: Int) = findViewById<View?>(id) != null
    /**
     * Matches a row whose texts are exactly the one given string. childCount covers only the rows
     * laid out on screen, so the row must fit in the h1000dp-tall window, and first throws when
     * nothing matches.
     */
    private fun RecyclerView.row(text: String) =
        (0 until childCount).map { getChildAt(it) }.first { it.texts() == listOf(text) }

    private fun popup(): View {
        home.v<View>(R.id.tvBrand).performClick()
        // The takeIf skips any dialog without etBrands, so this returns the brand popup rather
        // than an older dialog.
        return waitFor { latestDialog()?.takeIf { it.has(R.id.etBrands) } }
    }

    private fun pick(name: String) {
        val p = popup()
        p.v<EditText>(R.id.etBrands).setText(name)
        // Clicks the first search hit, so the typed name must put the wanted brand first.
        waitFor { p.v<RecyclerView>(R.id.rvSearchResult).getChildAt(0) }.performClick()
    }

    // Checks a code; gives the result dialog's root (the success dialog has tvAdd).
    private fun check(code: String): View {
        home.v<EditText>(R.id.etProdNo).setText(code)
        home.v<View>(R.id.tvSearch).performClick()
        // Waits on tvFeedBack, which both success and failure results show, so this returns for
        // any code.
        return waitFor { latestDialog()?.takeIf { it.has(R.id.tvFeedBack) } }
    }

    @Test
    fun chooseBrand() {
        start()
        val p = popup()
        val hot = p.v<RecyclerView>(R.id.headerRV)
        // Hot brands sit in the header list, laid out by FlowLayoutManager.
        assertTrue(hot.layoutManager is FlowLayoutManager)
        val index = p.v<View>(R.id.indexableLayout)
        val results = p.v<RecyclerView>(R.id.rvSearchResult)
        // The index begins with the hot header and its eight names, then the letter groups; Chanel
        // appears both as a hot brand and under C.
        assertEquals(listOf("热门品牌", "Estée Lauder", "Lancôme", "Shiseido", "SK-II", "Dior", "Chanel", "La Mer", "自然堂",
            "B", "Benefit", "Bobbi Brown", "百雀羚", "C", "Chanel"), index.texts().take(15))
        val search = p.v<EditText>(R.id.etBrands)
        // Search matches inside names, so La also hits Lauder; while results show, the index is
        // hidden.
        search.setText("La")
        waitFor { results.isShown }
        assertEquals(listOf("Estée Lauder", "La Mer", "Lancôme"), results.texts())
        assertTrue(!index.isShown)
        // Clearing the text swaps back to the index.
        search.setText("")
        waitFor { index.isShown }
        assertTrue(!results.isShown)
        // Clarins is not among the first indexed entries, so search covers the whole brand list.
        search.setText("Cla")
        waitFor { results.texts() == listOf("Clarins") }
        results.row("Clarins").performClick()
        assertEquals("Clarins", home.v<TextView>(R.id.tvBrand).text.toString())
        // Choosing a brand closes the popup and leaves no dialog.
        assertNull(latestDialog())
        // SK-II is picked from the hot header by its text.
        popup().clickText("SK-II")
        assertEquals("SK-II", home.v<TextView>(R.id.tvBrand).text.toString())
        // Bobbi Brown is picked from the indexed list's own RecyclerView.
        popup().v<IndexableLayout>(R.id.indexableLayout).recyclerView.row("Bobbi Brown").performClick()
        assertEquals("Bobbi Brown", home.v<TextView>(R.id.tvBrand).text.toString())
        c.destroy()
    }

    @Test
    fun checkBatchCode() {
        start()
        home.v<View>(R.id.tvSearch).performClick()
        // The empty code is reported before the missing brand, so the code is checked first.
        assertEquals("请输入批号", ShadowToast.getTextOfLatestToast())
        home.v<EditText>(R.id.etProdNo).setText("5100A")
        home.v<View>(R.id.tvSearch).performClick()
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast())
        pick("Chanel")
        // This is the latest year up to now that ends in 5. floorMod gives how far the current
        // year is past such a year: a year ending in 7 gives 2, and one ending in 4 gives 9. The
        // expected production date is day 100 of that year, matching the 5 and 100 at the start of
        // 5100A.
        val y = Year.now().value.let { it - Math.floorMod(it - 5, 10) }
        val made = LocalDate.ofYearDay(y, 100)
        var d = check("5100A")
        assertTrue(d.texts().containsAll(listOf("Chanel", "批号：5100A", "$made", "36 个月", "${made.plusMonths(36)}")))
        d.v<View>(R.id.ivClose).performClick()
        check("5200B").v<View>(R.id.ivClose).performClick()
        // 5400X gets a result without tvAdd, and it is left out of the history below.
        d = check("5400X")
        assertTrue(!d.has(R.id.tvAdd))
        d.v<View>(R.id.ivClose).performClick()
        val rv = home.v<RecyclerView>(R.id.historyRv)
        // History lists newest first and holds only the two codes whose results had an add button.
        waitFor { rv.texts() == listOf("Chanel 5200B", "Chanel 5100A") }
        // Tapping a history entry reopens its result without typing the code again.
        rv.row("Chanel 5100A").performClick()
        d = waitFor { latestDialog() }
        assertTrue(d.texts().containsAll(listOf("Chanel", "批号：5100A", "${made.plusMonths(36)}")))
        c.destroy()
    }

    class Catch {
        var n = 0
        @Subscribe
        fun on(e: RefreshCosmeticEvent) { n++ }
    }

    @Test
    fun addFromResult() {
        start()
        // Registered before the add, so the one event that the add triggers is counted.
        val got = Catch().also { EventBus.getDefault().register(it) }
        pick("Dior")
        // The nanoTime suffix makes the code unique, so the server lookup below can only match
        // this run's entry.
        val code = "5123T" + System.nanoTime()
        check(code).v<View>(R.id.tvAdd).performClick()
        // Adding switches MainActivity to its second tab. Unregistering right after keeps later
        // posts out of the count.
        waitFor { c.get().tabViews[1].isSelected }
        EventBus.getDefault().unregister(got)
        assertEquals(1, got.n)
        assertTrue(!c.get().tabViews[0].isSelected)
        // The server's cosmetics listing must hold the code as batch_code, which shows the add
        // reached it.
        assertTrue(URL(AppConst.baseUrl + "cosmetics").readText().contains("\"batch_code\":\"$code\""))
        c.destroy()
    }

    private fun feedback(id: Int, clip: String, toast: String) {
        // Opens the option by id inside the feedback dialog, waits for its toast, then checks that
        // the clipboard's first item holds the copied text.
        waitFor { latestDialog()?.takeIf { it.has(id) } }.v<View>(id).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == toast }
        val cm = c.get().getSystemService(ClipboardManager::class.java)!!
        assertEquals(clip, cm.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun feedback() {
        start()
        pick("Dior")
        check("5100").v<View>(R.id.tvFeedBack).performClick()
        // The WeChat option copies a fixed account name.
        feedback(R.id.weChatLayout, "support_contact", "微信账号 support_contact 已复制，请联系客服")
        check("0000").v<View>(R.id.tvFeedBack).performClick()
        // The copy option copies the device id set in start().
        feedback(R.id.copyLayout, App.did!!, "UDID 已复制，请联系客服")
        c.destroy()
    }

    @Test
    fun historyRules() {
        // Entries differ by brand id and batch code; keys joins the two, so brand 5 with code c
        // gives 5c.
        fun h(id: Int, code: String) = HistoryData(Brand(id, "B$id"), BatchCodeResult(code))
        fun keys() = SearchHistoryCache.list().map { "${it.brand.id}${it.result!!.batchCode}" }
        (1..11).forEach { SearchHistoryCache.cache(h(it, "c")) }
        // Eleven inserts leave ten, newest first, and 1c is dropped. Any entries from before are
        // pushed out too, so this test needs no start().
        val full = (11 downTo 2).map { "${it}c" }
        assertEquals(full, keys())
        // Recaching an existing key moves it to the front without adding a duplicate.
        SearchHistoryCache.cache(h(5, "c"))
        val moved = listOf("5c") + (full - "5c")
        assertEquals(moved, keys())
        // Recaching the key that is already first changes nothing.
        SearchHistoryCache.cache(h(5, "c"))
        assertEquals(moved, keys())
        // 5d is a new key for the same brand, so it goes first and the oldest entry, 2c, falls off
        // to keep ten.
        SearchHistoryCache.cache(h(5, "d"))
        assertEquals(listOf("5d") + moved.dropLast(1), keys())
    }

    @Test
    fun brandSearchFilter() {
        val names = listOf("Chanel", "chic", "La Chine", "Dior")
        val d = ChooseBrandPopupDialog(ApplicationProvider.getApplicationContext<Context>(),
            ArrayList(names.map { Brand(name = it) }))
        // searchBrands suspends, so it runs under runBlocking.
        runBlocking {
            // Matching is case-sensitive and looks inside the name: Ch finds Chanel and La Chine,
            // ch finds only chic, and CH finds nothing.
            assertEquals(listOf("Chanel", "La Chine"), d.searchBrands("Ch").map { it.name })
            assertEquals(listOf("chic"), d.searchBrands("ch").map { it.name })
            assertEquals(emptyList<String>(), d.searchBrands("CH").map { it.name })
        }
    }
}
