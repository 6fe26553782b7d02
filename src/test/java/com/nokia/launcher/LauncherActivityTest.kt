/*
 * Robolectric tests of the home screen: the Hebrew date line, the wallpaper button, the Options
 * key's assign-then-launch flow, its dialog listener, and the gematria strings the date relies on.
 * Each test gets its own activity and reads the launcher_prefs file that the activity writes to.
 */
package com.nokia.launcher

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.icu.util.HebrewCalendar
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    /**
     * setup() runs create, start and resume, so onResume has already filled the date before any
     * test reads it.
     */
    private val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    private val prefs = activity.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE)

    @Test
    fun homeShowsTodaysHebrewDate() {
        val today = HebrewCalendar()
        val shown = activity.findViewById<TextView>(R.id.tv_date_hebrew).text.toString()
        // Only the day before the first space and the year after the last space are checked; the
        // month name between them is not asserted.
        assertTrue(shown, shown.startsWith(HebrewDateHelper.toGematria(today.get(HebrewCalendar.DAY_OF_MONTH)) + " "))
        assertTrue(shown, shown.endsWith(" " + HebrewDateHelper.toGematria(today.get(HebrewCalendar.YEAR) % 1000)))
    }

    @Test
    fun wallpaperButtonOpensWallpaperScreen() {
        activity.findViewById<View>(R.id.btn_wallpaper).performClick()
        assertEquals(ComponentName(activity, WallpaperActivity::class.java),
            shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun optionsKeyIsAssignedThenOpensThatApp() {
        val pkgs = listOf("com.example.mail", "com.example.maps")
        pkgs.forEach { pkg ->
            val main = ComponentName(pkg, "$pkg.Main")
            // Each fake package gets an activity with a MAIN/LAUNCHER filter, so the chooser query
            // in LauncherActivity returns it.
            shadowOf(activity.packageManager).addActivityIfNotPresent(main)
            shadowOf(activity.packageManager).addIntentFilterForActivity(main,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val options = activity.findViewById<View>(R.id.btn_shortcuts)

        // Nothing is saved yet, so this click shows the chooser rather than launching anything.
        options.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = shadowOf(dialog).items.map { it.toString() }
        // The test uses containsAll rather than equality because other launcher activities, such
        // as this app's own, may also be listed. The labels read as class names like
        // com.example.maps.Main.
        assertTrue(items.toString(), items.containsAll(pkgs.map { "$it.Main" }))
        shadowOf(dialog).clickOnItem(items.indexOf("com.example.maps.Main"))
        assertEquals("com.example.maps", prefs.getString("shortcut_btn_pkg", null))
        assertEquals("Options key will open: com.example.maps", ShadowToast.getTextOfLatestToast())

        // With a package now saved, the second click starts that package's launch intent directly.
        options.performClick()
        assertEquals("com.example.maps", shadowOf(activity).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun dialogButtonSavesNoChoice() {
        // BUTTON_NEGATIVE is a negative constant, not an item position, and the click must leave
        // the preference absent.
        LauncherActivityDialogClickListener(activity, arrayOf("com.example.mail"))
            .onClick(null, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(prefs.contains("shortcut_btn_pkg"))
    }

    @Test
    fun gematriaWritesGershayimAndGeresh() {
        // 785 is 400+300+80+5, and the gershayim goes before the last letter.
        assertEquals("תשפ״ה", HebrewDateHelper.toGematria(785))
        // 15 and 16 are pinned as 9+6 and 9+7 rather than 10+5 and 10+6.
        assertEquals("ט״ו", HebrewDateHelper.toGematria(15))
        assertEquals("ט״ז", HebrewDateHelper.toGematria(16))
        assertEquals("ה׳", HebrewDateHelper.toGematria(5))
        assertEquals("׳", HebrewDateHelper.toGematria(0))
    }
}
