/*
 * Reads the raw app_info settings and shows the welcome image full screen. After welcome_time
 * seconds it hands over to MainActivity through SplashTimerTask, and a tap on the image opens
 * welcome_click. The JSON and the parsed settings are kept in fields because the timer task and
 * the click handler read them later.
 */
package com.selralia.xk.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selralia.xk.R
import com.selralia.xk.data.AppInfoData
import com.selralia.xk.utils.Utils
import java.util.Timer

/**
 * 启动页: shows the welcome image and opens the home screen after welcome_time seconds.
 */
class SplashActivity : AppCompatActivity() {
    // The settings as JSON, handed on to MainActivity
    lateinit var appInfoJson: String
    lateinit var appInfoData: AppInfoData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appInfoJson = resources.openRawResource(R.raw.app_info).bufferedReader().use { it.readText() }
        appInfoData = Gson().fromJson(appInfoJson, AppInfoData::class.java)

        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setOnClickListener(ActivityClickListener(this, 0))
        setContentView(imageView)
        // The bundled welcome drawable shows until the image named in the settings has loaded.
        Glide.with(this).load(appInfoData.welcome).placeholder(R.drawable.welcome).into(imageView)

        // welcome_time is in seconds, so 3 gives a delay of 3000 ms; the Timer runs the task on
        // its own thread.
        Timer().schedule(SplashTimerTask(this), appInfoData.welcome_time.toLong() * 1000)
    }

    companion object {
        @JvmStatic
        fun onSplashClick(activity: SplashActivity, view: View) {
            Utils.startWeb(activity, activity.appInfoData.welcome_click)
        }
    }
}
