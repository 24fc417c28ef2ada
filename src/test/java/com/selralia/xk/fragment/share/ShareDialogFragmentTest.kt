/*
 * Tests the share dialog that MainActivity shows when shareSwitch is on. It covers the progress
 * text with the count in red, the QQ and WeChat share paths, and the rule that a share counts only
 * when its result comes back after a delay. It also checks that the stored count survives a
 * rotation and that the dialog closes once the quota is reached.
 */
package com.selralia.xk.fragment.share

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AlertDialog
import com.selralia.xk.R
import com.selralia.xk.activity.MainActivity
import com.selralia.xk.common.repository.DataRepository
import com.selralia.xk.idle
import com.selralia.xk.latestDialog
import com.selralia.xk.startMain
import com.selralia.xk.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareDialogFragmentTest {
    private lateinit var activity: MainActivity

    /**
     * Null once the dialog is dismissed, which the quota test waits for.
     */
    private fun gate() = activity.supportFragmentManager.findFragmentByTag("share") as ShareDialogFragment?

    private fun start(recreate: Boolean = false): ShareDialogFragment {
        activity = startMain(recreate = recreate)
        // The progress text fills in only after the stored count has been read, so start polls
        // until it is non-empty.
        waitFor { gate()!!.binding.textView4.text.isNotEmpty() }
        return gate()!!
    }

    // Opens the chooser with the gate's share button and picks QQ or WeChat.
    private fun share(gate: ShareDialogFragment, button: Int): Intent {
        gate.binding.button3.performClick()
        idle()
        latestDialog().getButton(button).performClick()
        // The chosen app is started for a result, and that returning result is what the tests feed
        // back to the dialog.
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /**
     * Reads the stored count directly from DataStore, blocking the test thread.
     */
    private fun storedCount() = runBlocking { DataRepository.preferencesDataStore().getInt("sharedNum") }

    @Test
    fun shareCountsOnlyWhenItReturnsAfterSharetime() {
        val gate = start()
        val tip = gate.binding.textView4.text as Spanned
        assertEquals("当前已分享0/3次", tip.toString())
        val red = tip.getSpans(0, tip.length, ForegroundColorSpan::class.java).single()
        // The red span covers 0/3, which sits at indices 5 to 8 of 当前已分享0/3次.
        assertEquals(listOf(Color.RED, 5, 8), listOf(red.foregroundColor, tip.getSpanStart(red), tip.getSpanEnd(red)))

        var intent = share(gate, AlertDialog.BUTTON_POSITIVE)
        assertEquals("com.tencent.mobileqq", intent.component!!.packageName)
        // A result that returns with no time passed shows the failure toast and stores nothing.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        idle()
        assertEquals("分享失效，请在使用之前请通过QQ分享到200人以上的QQ群!", ShadowToast.getTextOfLatestToast())
        assertEquals(0, storedCount())

        intent = share(gate, AlertDialog.BUTTON_POSITIVE)
        val chooser = latestDialog()
        // 3.5 seconds of looper time pass before the result, which is long enough for the share to
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        waitFor { gate.sharedNum == 1 }
        assertEquals(1, storedCount())
        assertEquals("当前已分享1/3次", gate.binding.textView4.text.toString())
        // After a counted share, a new dialog is showing in place of the chooser.
        assertNotSame(chooser, latestDialog())
        assertTrue(latestDialog().isShowing)
    }

    @Test
    fun storedCountIsKeptAfterARotationAndTheQuotaClosesTheGate() {
        // Two shares are stored beforehand and the activity is recreated, so the count must come
        // from DataStore.
        runBlocking { DataRepository.preferencesDataStore().putInt("sharedNum", 2) }
        val gate = start(recreate = true)
        assertEquals("当前已分享2/3次", gate.binding.textView4.text.toString())
        val intent = share(gate, AlertDialog.BUTTON_NEGATIVE)
        assertEquals("com.tencent.mm", intent.component!!.packageName)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        // The third share reaches the quota of 3 and dismisses the dialog.
        waitFor { gate() == null }
        assertEquals(3, storedCount())
    }

    @Test
    fun missingAppsKeepTheChooserAndQqButtonsOpenCards() {
        val gate = start()
        // checkActivities(true) makes starting an intent that nothing resolves fail, as if QQ and
        // WeChat were not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        gate.binding.button3.performClick()
        idle()
        val chooser = latestDialog()
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("您需要安装QQ客户端", ShadowToast.getTextOfLatestToast())
        chooser.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast())
        // Failed starts leave the chooser open, and the neutral button closes it.
        assertTrue(chooser.isShowing)
        chooser.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertFalse(chooser.isShowing)

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
        // button1 and button2 open the QQ contact and group links built from the qqapi strings.
        gate.binding.button1.performClick()
        assertEquals(activity.getString(R.string.qqapi_qq, "10000"), shadowOf(activity).nextStartedActivity.dataString)
        gate.binding.button2.performClick()
        assertEquals(activity.getString(R.string.qqapi_qun, "20000000"), shadowOf(activity).nextStartedActivity.dataString)
    }
}
