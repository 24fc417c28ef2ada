/*
 * Checks the splash screen's two ways out: a tap opens welcome_click, and the timer later starts
 * MainActivity with the settings JSON.
 */
package com.selralia.xk.activity

import android.widget.ImageView
import com.google.gson.JsonParser
import com.selralia.xk.find
import com.selralia.xk.settings
import com.selralia.xk.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun clickOpensWelcomeLinkAndTimerOpensHomeWithSettings() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.window.decorView.find<ImageView>()!!.performClick()
        // The tap comes before the timer fires, so the first started activity is the web link.
        assertEquals("https://example.com/welcome", shadowOf(splash).nextStartedActivity.dataString)

        // Waits in real time for welcome_time seconds while polling the looper.
        waitFor { splash.isFinishing }
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(settings(), JsonParser.parseString(home.getStringExtra("appInfoData")).toString())
    }
}
