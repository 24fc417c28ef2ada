/*
 * onTimerTask is the UI-thread half of the splash hand-off. It sends the raw settings JSON rather
 * than the parsed object, so MainActivity parses it again.
 */
package com.selralia.xk.activity;

import android.content.Intent;

import java.util.TimerTask;

/**
 * The splash screen's timer task. It fires on the timer's thread and posts the opening of the home
 * screen to the UI thread.
 */
public final class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;

    @Override
    public final void run() {
        this.activity.runOnUiThread(new DeferredActionRunnable(this.activity, 0));
    }

    /**
     * Opens MainActivity with the settings JSON as the extra "appInfoData" and closes the splash.
     */
    public static void onTimerTask(SplashActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The JSON goes on unchanged; SplashActivityTest checks that it matches the settings file.
        intent.putExtra("appInfoData", activity.getAppInfoJson());
        activity.startActivity(intent);
        // finish makes isFinishing true, which the tests poll to know that the timer has fired.
        activity.finish();
    }

    public SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }
}
