/*
 * Tests the my page against a local InfoServer. It covers the nickname and one-line text shown
 * after the server answers, copying that text, the cards and the back button, and what shows when
 * the QQ is unknown or the server is down.
 */
package com.selralia.xk.fragment.my

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selralia.xk.R
import com.selralia.xk.activity.MainActivity
import com.selralia.xk.idle
import com.selralia.xk.latestDialog
import com.selralia.xk.settings
import com.selralia.xk.startMain
import com.selralia.xk.waitFor
import infoserver.InfoServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class Fragment_threeTest {
    /**
     * Each test starts its own server on a free port and sets rxhttp.host before any activity
     * starts; stop clears both, so one test does not affect another.
     */
    private val server = InfoServer.start(0).also {
        System.setProperty("rxhttp.host", "http://127.0.0.1:${it.address.port}")
    }

    @After
    fun stop() {
        System.clearProperty("rxhttp.host")
        server.stop(0)
    }

    private fun openMy(json: String = settings()): MainActivity {
        val activity = startMain(json)
        // myButton is on the home page and is found through the activity's whole view tree.
        activity.requireViewById<View>(R.id.myButton).performClick()
        idle()
        return activity
    }

    private fun MainActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun showsNicknameAndOneTextAndOpensCards() {
        val activity = openMy()
        // Both texts arrive from network calls on other threads, so the test polls until both are
        // filled.
        waitFor { activity.text(R.id.qqInfoTextView).isNotEmpty() && activity.text(R.id.oneTextView).isNotEmpty() }
        assertEquals("小企鹅", activity.text(R.id.qqInfoTextView))
        val oneText = activity.text(R.id.oneTextView)
        // The one-line text must be one of the lines in the stub server's texts file.
        assertTrue(oneText in File("stubs/infoserver/texts.txt").readLines())

        activity.requireViewById<View>(R.id.oneTextView).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(oneText, activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        activity.requireViewById<View>(R.id.groupCard).performClick()
        assertEquals(activity.getString(R.string.qqapi_qun, "20000000"), shadowOf(activity).nextStartedActivity.dataString)
        activity.requireViewById<View>(R.id.backButton).performClick()
        // Back finishes the whole activity, not just the page.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownQqShowsNullAndServiceDownLeavesNicknameEmpty() {
        val unknown = openMy(settings { addProperty("qq", "99999") })
        waitFor { unknown.text(R.id.qqInfoTextView).isNotEmpty() }
        // An unknown QQ number shows the literal text null.
        assertEquals("null", unknown.text(R.id.qqInfoTextView))

        server.stop(0)
        val down = openMy()
        // With the server stopped, a short wait and an idle let any failed request finish; the
        // nickname must stay empty.
        Thread.sleep(500)
        idle()
        assertEquals("", down.text(R.id.qqInfoTextView))
        down.requireViewById<View>(R.id.teamCard).performClick()
        assertEquals("我们是一个小小的开发团队。", latestDialog().requireViewById<TextView>(android.R.id.message).text)
    }
}
