/*
 * Drives MainActivity through its pages with the bundled settings. It checks the home page's
 * notice, banner and share dialog, back-stack navigation, and the web pages' URLs, reload, share
 * and download paths. JUnit builds a new instance for each test, so the field gives every test a
 * fresh activity.
 */
package com.selralia.xk.activity

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.selralia.xk.R
import com.selralia.xk.activity.login.fragment.QrcodeLoginFragment
import com.selralia.xk.find
import com.selralia.xk.fragment.apps.Fragment_two
import com.selralia.xk.fragment.home.Fragment_one
import com.selralia.xk.fragment.more.Fragment_four
import com.selralia.xk.fragment.share.ShareDialogFragment
import com.selralia.xk.idle
import com.selralia.xk.latestDialog
import com.selralia.xk.settings
import com.selralia.xk.startMain
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = startMain()

    /**
     * The fragment that currently fills the content container, which is the top page.
     */
    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!

    private fun click(id: Int) {
        page().requireView().requireViewById<View>(id).performClick()
        idle()
    }

    /**
     * The first WebView in the page's view tree, wrapped in its shadow so the test can read the
     * loaded URL and the reload count.
     */
    private fun web() = shadowOf(page().requireView().find<WebView>()!!)

    /**
     * The data URI of the next activity the app started; reading it consumes it, so a later call
     * returns the one after.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity.dataString

    @Test
    fun homeShowsNoticeBannerAndShareGate() {
        assertEquals("欢迎使用，新版本已上线", page().requireView().find<MaterialToolbar>()!!.subtitle)
        val banner = page().requireView().find<BannerViewPager>()!!
        // Two children, one per Banner entry in the bundled settings.
        assertEquals(2, banner.childCount)
        // Moving the clock on 3 seconds lets the banner's loop advance from child 0 to child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, banner.displayedChild)
        banner.getChildAt(1).performClick()
        assertEquals("https://example.com/banner/2", opened())

        assertTrue(activity.supportFragmentManager.findFragmentByTag("share") is ShareDialogFragment)
        // A second activity started with shareSwitch false must show no dialog.
        val noGate = startMain(settings { addProperty("shareSwitch", false) })
        assertNull(noGate.supportFragmentManager.findFragmentByTag("share"))
    }

    @Test
    fun pagesOpenOnTheBackStack() {
        click(R.id.appsButton)
        assertTrue(page() is Fragment_two)
        // Back pops the transaction that open added and brings the home page back.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(page() is Fragment_one)
    }

    @Test
    fun appsPageLoadsNetdiskWithMenuShareAndDownloadChoices() {
        click(R.id.appsButton)
        assertEquals("https://example.com/apps", web().lastLoadedUrl)
        click(R.id.imageview)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Item 0 of the apps page menu reloads the WebView once.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        assertEquals(1, web().reloadInvocations)
        click(R.id.imageview2)
        // Sharing goes through a chooser, so the real send intent is in its EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("好用的工具箱，下载地址 https://example.com", share.getStringExtra(Intent.EXTRA_TEXT))

        val url = "https://example.com/files/tool.apk"
        // Each call fires a fresh apk download and answers the dialog that follows with one of its
        // three buttons.
        val download = { button: Int ->
            web().downloadListener.onDownloadStart(url, "", "", "application/vnd.android.package-archive", 1)
            latestDialog().getButton(button).performClick()
            idle()
        }
        download(AlertDialog.BUTTON_POSITIVE)
        val request = shadowOf(shadowOf(activity.getSystemService(DownloadManager::class.java)).getRequest(0))
        // The positive button queues a DownloadManager request into Download/mydir under the
        // file's own name.
        assertTrue(request.destination.toString().endsWith("/Download/mydir/tool.apk"))
        // The negative button sends the URL to the browser, and the neutral button copies it to
        // the clipboard.
        download(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(url, opened())
        download(AlertDialog.BUTTON_NEUTRAL)
        assertEquals(url, activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun morePageLoadsMoreUrlAndDownloadsInBrowser() {
        click(R.id.moreButton)
        assertTrue(page() is Fragment_four)
        assertEquals("https://example.com/more", web().lastLoadedUrl)
        web().downloadListener.onDownloadStart("https://example.com/a.zip", "", "", "application/zip", 1)
        assertEquals("https://example.com/a.zip", opened())
    }

    @Test
    fun qrLoginLoadsRefreshesAndOpensInBrowser() {
        // Id 0 is the only toolbar item, which the home page adds without an id.
        page().requireView().find<MaterialToolbar>()!!.menu.performIdentifierAction(0, 0)
        idle()
        assertTrue(page() is QrcodeLoginFragment)
        val url = activity.getString(R.string.qrcode_login_url)
        assertEquals(url, web().lastLoadedUrl)
        click(R.id.refreshButton)
        assertEquals(1, web().reloadInvocations)
        click(R.id.browserButton)
        assertEquals(url, opened())
    }
}
