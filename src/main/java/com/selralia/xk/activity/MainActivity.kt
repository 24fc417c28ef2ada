/*
 * Shows the home page in the window's content area. When the settings passed on by the splash
 * screen have shareSwitch on, it also shows the share dialog on top.
 */
package com.selralia.xk.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.selralia.xk.data.AppInfoData
import com.selralia.xk.fragment.home.Fragment_one
import com.selralia.xk.fragment.share.ShareDialogFragment

/**
 * Hosts the home screen and the pages it opens; expects the intent extra "appInfoData".
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only at first start, not when the activity is recreated.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment_one()).commit()
            // The settings are parsed again from the extra rather than shared with SplashActivity;
            // MainActivityTest turns shareSwitch off in this JSON and checks that no fragment
            // tagged "share" appears.
            val appInfoData = Gson().fromJson(intent.getStringExtra("appInfoData"), AppInfoData::class.java)
            if (appInfoData.shareSwitch) {
                ShareDialogFragment(appInfoData).show(supportFragmentManager, "share")
            }
        }
    }
}
