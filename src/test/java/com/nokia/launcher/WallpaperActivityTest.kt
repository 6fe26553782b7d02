/*
 * Robolectric tests of the wallpaper picker: tab switching, solid and gradient cells, and gallery
 * and camera picks. Each test reads back the system wallpaper bitmap stored by the shadow
 * WallpaperManager and checks its pixels or size. Tests also check the success toast and whether
 * the activity finishes. Photo results are fed back through receiveResult, using the same intent
 * the activity started.
 */
package com.nokia.launcher

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperActivityTest {

    private val activity = Robolectric.buildActivity(WallpaperActivity::class.java).setup().get()

    /**
     * Returns null until something has set the system wallpaper.
     */
    private fun wallpaper(): Bitmap? =
        shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)

    /** Child 0 of a grid cell is the swatch, child 1 its label. */
    private fun cell(gridId: Int, index: Int) = activity.findViewById<ViewGroup>(gridId).getChildAt(index) as ViewGroup

    /**
     * A blank 40x30 PNG, smaller than any screen, so scaling to the display shows up in the result
     * size.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun visibility(id: Int) = activity.findViewById<View>(id).visibility

    @Test
    fun solidTabIsShownFirstAndTabsSwitchPanels() {
        assertEquals(View.VISIBLE, visibility(R.id.panel_solid))
        assertEquals(View.GONE, visibility(R.id.panel_gradient))
        assertEquals(View.GONE, visibility(R.id.panel_photo))

        activity.findViewById<View>(R.id.tab_gradient).performClick()
        assertEquals(View.GONE, visibility(R.id.panel_solid))
        assertEquals(View.VISIBLE, visibility(R.id.panel_gradient))
        assertEquals(View.GONE, visibility(R.id.panel_photo))
    }

    @Test
    fun solidSwatchSetsItsColourAndCloses() {
        assertEquals(8, activity.findViewById<ViewGroup>(R.id.grid_solid).childCount)
        cell(R.id.grid_solid, 1).getChildAt(0).performClick()

        // Any pixel of a solid fill has the swatch colour; (10,10) lies inside the bitmap.
        assertEquals(Color.parseColor("#1a0d2e"), wallpaper()!!.getPixel(10, 10))
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gradientLabelSetsTopToBottomGradient() {
        assertEquals(6, activity.findViewById<ViewGroup>(R.id.grid_gradient).childCount)
        // Clicking the label (child 1) applies the gradient just as clicking the swatch would.
        cell(R.id.grid_gradient, 1).getChildAt(1).performClick()

        val bmp = wallpaper()!!
        // The top row holds the first colour and the bottom row the second, so the gradient runs
        // top to bottom.
        assertEquals(Color.parseColor("#1a0a2e"), bmp.getPixel(0, 0))
        assertEquals(Color.parseColor("#5500aa"), bmp.getPixel(0, bmp.height - 1))
    }

    @Test
    fun galleryPhotoIsScaledToScreenWhileBadAndCancelledPicksChangeNothing() {
        activity.findViewById<View>(R.id.btn_gallery).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("image/*", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        // A cancelled pick leaves the wallpaper unset.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        assertNull(wallpaper())

        // A text file fails to decode, which gives an error toast and no wallpaper, and the
        // activity stays open.
        val text = File(activity.cacheDir, "note.txt").apply { writeText("no image") }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
        assertEquals("Could not load image", ShadowToast.getTextOfLatestToast())
        assertNull(wallpaper())
        assertFalse(activity.isFinishing)

        val photo = File(activity.cacheDir, "photo.png").apply { writeBytes(png()) }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val screen = activity.resources.displayMetrics
        // The 40x30 image is stretched to exactly the display's width and height.
        assertEquals(screen.widthPixels, wallpaper()!!.width)
        assertEquals(screen.heightPixels, wallpaper()!!.height)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraPhotoBecomesWallpaper() {
        activity.findViewById<View>(R.id.btn_camera_wp).performClick()
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output uri comes from the app's FileProvider authority, so the camera writes to a
        // file the activity can read back.
        assertEquals("com.nokia.launcher.fileprovider", output.authority)

        // The camera app writes the photo through the granted uri and returns no data.
        activity.contentResolver.openOutputStream(output)!!.use { it.write(png()) }
        // The result carries no data, so the activity must load the photo from the uri it handed
        // out.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        assertEquals(activity.resources.displayMetrics.widthPixels, wallpaper()!!.width)
    }
}
