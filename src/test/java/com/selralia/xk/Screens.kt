/*
 * Shared test helpers. They build the settings JSON, start MainActivity with it as the splash
 * would, drive Robolectric's paused main looper and search view trees.
 */
package com.selralia.xk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selralia.xk.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings file of the app, changed as the test asks. */
fun settings(change: JsonObject.() -> Unit = {}): String {
    val json = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.app_info).reader().readText()
    // Parses the file, applies the change and serialises again, so even with no change the result
    // is re-serialised; this is why SplashActivityTest compares re-parsed JSON.
    return JsonParser.parseString(json).asJsonObject.apply(change).toString()
}

/** MainActivity as the splash screen starts it, and as the system rebuilds it after a rotation if asked. */
fun startMain(json: String = settings(), recreate: Boolean = false): MainActivity {
    val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent.putExtra("appInfoData", json)).setup()
    idle()
    // recreate runs the destroy-and-create cycle of a configuration change, and the idle
    // afterwards lets posted work land.
    if (recreate) controller.recreate().also { idle() }
    return controller.get()
}

/**
 * The paused main looper runs nothing that was posted until it is idled, so tests call this after
 * each action.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds, for work on other threads. */
fun waitFor(condition: () -> Boolean) {
    // Ten-second limit; sleeping 20 ms and idling on each turn lets callbacks posted from other
    // threads run.
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * Depth first, with each parent before its children.
 */
fun View.views(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.views() } ?: emptySequence())

inline fun <reified T : View> View.find() = views().filterIsInstance<T>().firstOrNull()
