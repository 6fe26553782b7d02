/*
 * Home screen: onCreate wires the wallpaper button and the Options key, and onResume rewrites the
 * Hebrew date line each time the screen returns. The Options key launches the package saved under
 * shortcut_btn_pkg. When nothing usable is saved, it opens the same app chooser that a long press
 * opens.
 */
package com.nokia.launcher

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.icu.util.HebrewCalendar
import android.icu.util.ULocale
import android.os.Bundle
import android.view.View
import android.widget.TextView

class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)

        findViewById<View>(R.id.btn_wallpaper).setOnClickListener {
            startActivity(Intent(this, WallpaperActivity::class.java))
        }
        // The Options key opens its assigned app; a long press assigns another one.
        findViewById<View>(R.id.btn_shortcuts).setOnClickListener { openShortcut() }
        // Returning true consumes the long press, so the plain click listener does not also fire.
        findViewById<View>(R.id.btn_shortcuts).setOnLongClickListener { showShortcutDialog(); true }
    }

    override fun onResume() {
        super.onResume()
        // The year is written without its thousands, e.g. 5785 as תשפ״ה.
        val cal   = HebrewCalendar()
        // The hebrew calendar locale makes MMMM the Hebrew month name for the same instant that
        // cal holds.
        val month = SimpleDateFormat("MMMM", ULocale("he@calendar=hebrew")).format(cal.time)
        findViewById<TextView>(R.id.tv_date_hebrew).text =
            HebrewDateHelper.toGematria(cal.get(HebrewCalendar.DAY_OF_MONTH)) + " " + month + " " +
                HebrewDateHelper.toGematria(cal.get(HebrewCalendar.YEAR) % 1000)
    }

    // ── Options key ──────────────────────────────────────────────────────────

    private fun openShortcut() {
        val pkg    = getSharedPreferences("launcher_prefs", MODE_PRIVATE).getString("shortcut_btn_pkg", null)
        val intent = pkg?.let { packageManager.getLaunchIntentForPackage(it) }
        // A null intent covers two cases: a key that was never assigned, and a saved package that
        // no longer has a launcher activity.
        if (intent == null) showShortcutDialog() else startActivity(intent)
    }

    private fun showShortcutDialog() {
        val apps = packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
        // Labels and package names are mapped from the same list, so item position i selects
        // package i.
        AlertDialog.Builder(this)
            .setTitle("Options key opens")
            .setItems(apps.map { it.loadLabel(packageManager) }.toTypedArray(),
                LauncherActivityDialogClickListener(this, apps.map { it.activityInfo.packageName }.toTypedArray()))
            .show()
    }
}
