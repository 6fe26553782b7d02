/*
 * Runs the app once, as the system would launch it, and prints the clock, date and Hebrew date
 * lines; it asserts nothing.
 */
package com.nokia.launcher

import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app under Robolectric, Android's stand-in here, the way the system launcher does:
 * `mvn -q test -Dtest=Start`. Prints what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun launch() {
        // Robolectric's clock starts in 1970 and its windows start hidden, which stops TextClock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val app  = RuntimeEnvironment.getApplication()
        // Starting from the package's own launch intent means the activity starts with the
        // MAIN/LAUNCHER intent.
        val home = Robolectric.buildActivity(LauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The view root exists only after setup() has attached the window.
        home.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        // Idling for 100 ms runs the posted work, so the clocks hold text before they are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        for (id in intArrayOf(R.id.tv_clock, R.id.tv_date, R.id.tv_date_hebrew)) {
            println(home.findViewById<TextView>(id).text)
        }
    }
}
