/*
 * Drives the launch flow and the main tabs under Robolectric. A first launch must show the
 * agreement, whose two links open in a browser; confirming stores consent and a device id that App
 * also holds, and MainActivity opens only once config is cached and the looper clock has moved on.
 * A later launch skips the dialog and keeps the id. Declining closes MainActivity as well, and tab
 * clicks or the view model's tab index switch which fragment shows.
 */
package com.solvario.chazhuang

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import cn.basic.core.factory.VMFactory
import com.solvario.chazhuang.cache.AppCache
import com.solvario.chazhuang.cache.CommonStorage
import com.solvario.chazhuang.feature.LoadingActivity
import com.solvario.chazhuang.feature.MainActivity
import com.solvario.chazhuang.feature.main.HomeFragment
import com.solvario.chazhuang.feature.main.MineFragment
import com.solvario.chazhuang.feature.viewmodel.MainViewModel
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstAndSecondStart() {
        val c = Robolectric.buildActivity(LoadingActivity::class.java).setup()
        val loading = c.get()
        val dialog = waitFor { latestDialog() }
        val msg = dialog.findViewById<TextView>(R.id.message)
        // Each span is clicked in turn and must start one ACTION_VIEW intent; its data string is
        // collected, so the list keeps the order of the links in the message.
        val urls = (msg.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java) }.map {
            it.onClick(msg)
            shadowOf(loading).nextStartedActivity.run { assertEquals(Intent.ACTION_VIEW, action); dataString }
        }
        assertEquals(listOf("https://app.example/terms-of-use/", "https://app.example/privacy-policy/"), urls)
        dialog.findViewById<View>(R.id.btConfirm).performClick()
        assertTrue(AppCache.isAgreed())
        val did = AppCache.getAppDid()
        assertTrue(did.isNotEmpty())
        assertEquals(did, App.did)
        waitFor { CommonStorage.shared.getConfig() }
        // Config is cached yet nothing has been started, so the move to MainActivity waits on the
        // looper clock; idling two seconds of it lets the start through.
        assertNull(shadowOf(loading).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(loading).nextStartedActivity.component?.className)
        assertTrue(loading.isFinishing)
        c.destroy()

        // The second launch reuses the stored agreement: no dialog, the same id, and MainActivity
        // opens without a click.
        val c2 = Robolectric.buildActivity(LoadingActivity::class.java).setup()
        assertNull(latestDialog())
        assertEquals(did, AppCache.getAppDid())
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(c2.get()).nextStartedActivity }.component?.className)
        c2.destroy()
    }

    @Test
    fun cancelClosesAll() {
        // MainActivity is opened first so that declining the agreement can be seen to close it
        // too, while no consent or id is stored.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val c = Robolectric.buildActivity(LoadingActivity::class.java).setup()
        waitFor { latestDialog() }.findViewById<View>(R.id.btCancel).performClick()
        assertTrue(c.get().isFinishing && main.get().isFinishing)
        assertFalse(AppCache.isAgreed())
        assertEquals("", AppCache.getAppDid())
        c.destroy(); main.destroy()
    }

    @Test
    fun mainTabs() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        val fs = a.supportFragmentManager.fragments
        val home = fs.first { it is HomeFragment }
        val search = a.findViewById<View>(R.id.flTabSearch)
        val fav = a.findViewById<View>(R.id.flTabFav)
        assertTrue(home.isVisible && search.isSelected)
        fav.performClick()
        val mine = a.supportFragmentManager.fragments.first { it is MineFragment }
        assertTrue(mine.isVisible && home.isHidden && fav.isSelected && !search.isSelected)
        search.performClick()
        assertTrue(home.isVisible && mine.isHidden && search.isSelected)
        // Posting TAB_MINE to the activity's view model must switch tabs as a click does;
        // postValue delivers on the main looper, hence the idle before checking.
        VMFactory.findVM(a, MainViewModel::class.java).changedCurIndex.postValue(MainActivity.TAB_MINE)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(mine.isVisible && home.isHidden && fav.isSelected)
        c.destroy()
    }
}
