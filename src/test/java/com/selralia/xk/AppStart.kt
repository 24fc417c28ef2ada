/*
 * Boots the whole app inside Robolectric against a local InfoServer and prints the visible text of
 * each screen, for reading rather than asserting. It moves from the splash to MainActivity as a
 * device would: it waits for the splash to finish, then builds MainActivity from the intent the
 * splash started.
 */
package com.selralia.xk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selralia.xk.activity.MainActivity
import com.selralia.xk.activity.SplashActivity
import infoserver.InfoServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app with Robolectric as its host (README): `mvn test -Dtest=AppStart`. Not a test: it
 * starts the info server, launches the splash screen, lets its timer fire and prints each screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Port 0 lets the system pick a free port, which then goes into the rxhttp.host property.
        val server = InfoServer.start(0)
        System.setProperty("rxhttp.host", "http://127.0.0.1:${server.address.port}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        print(splash)
        waitFor { splash.isFinishing }
        // That intent carries the appInfoData extra, so the home page gets the same settings it
        // would get on a device.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        print(main)
        server.stop(0)
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView)
        // Dialogs have their own windows, so the share dialog is printed separately.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { print(it.window!!.decorView) }
    }

    private fun print(view: View) {
        // Hidden views and everything under them are skipped; text views with empty text print
        // nothing.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
