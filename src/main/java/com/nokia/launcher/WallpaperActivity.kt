/*
 * Sets the device wallpaper from a solid color, a two-color gradient, or a photo from the gallery
 * or camera. onCreate wires the three tabs and fills the solid and gradient grids with generated
 * tiles, whose click lambdas capture their own hex strings. Each path ends with a full-screen
 * bitmap passed to applyWallpaper, which sets it and closes the activity only on success. Photos
 * arrive through startActivityForResult, and onActivityResult turns the request code into a URI.
 * The camera path needs pickCamera to have stored pendingCameraFile before its result comes back.
 */
package com.nokia.launcher

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import java.io.File

class WallpaperActivity : Activity() {

    companion object {
        /**
         * Request codes that onActivityResult switches on; each one selects a different way of
         * getting the image URI.
         */
        private const val REQ_PICK   = 1
        private const val REQ_CAMERA = 2
        private const val REQ_CROP   = 3

        /**
         * Each pair is a hex color and a tile label; every hex must parse with Color.parseColor or
         * onCreate throws while building tiles.
         */
        private val SOLID_COLORS = listOf(
            "#0d0d1a" to "Nokia Dark",
            "#1a0d2e" to "Deep Purple",
            "#0d1a0d" to "Forest Night",
            "#1a0d0d" to "Dark Red",
            "#0d1a2e" to "Midnight Blue",
            "#000000" to "Pure Black",
            "#1c1c1c" to "Charcoal",
            "#0a1628" to "Abyss"
        )

        /**
         * Each triple is start color, end color and label; the preview tile draws them left to
         * right, while the wallpaper draws them top to bottom.
         */
        private val GRADIENTS = listOf(
            Triple("#0d0d1a", "#1a3366", "Nokia Blue Fade"),
            Triple("#1a0a2e", "#5500aa", "Purple Haze"),
            Triple("#0a1a0a", "#003300", "Matrix"),
            Triple("#1a0000", "#440000", "Blood Moon"),
            Triple("#000000", "#1a1a1a", "Stealth"),
            Triple("#0d1a2e", "#2255aa", "Ocean Deep")
        )
    }

    /**
     * Camera output file, kept from pickCamera until its result arrives; while it is null, a
     * camera result is ignored.
     */
    private var pendingCameraFile: File? = null

    /**
     * Loaded lazily on first tile creation, once the activity context can resolve resources.
     */
    private val nokiaSans by lazy { ResourcesCompat.getFont(this, R.font.nokia_sans) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper)

        // Runs before the listeners are attached, so the solid panel starts visible and the other
        // two are gone.
        showTab("solid")

        findViewById<View>(R.id.tab_solid).setOnClickListener    { showTab("solid") }
        findViewById<View>(R.id.tab_gradient).setOnClickListener  { showTab("gradient") }
        findViewById<View>(R.id.tab_photo).setOnClickListener     { showTab("photo") }
        findViewById<View>(R.id.btn_gallery).setOnClickListener   { pickGallery() }
        findViewById<View>(R.id.btn_camera_wp).setOnClickListener { pickCamera() }

        // Populate solid grid
        val solidGrid = findViewById<GridLayout>(R.id.grid_solid)
        SOLID_COLORS.forEach { (hex, name) ->
            solidGrid.addView(makeColorBtn(hex, name) { applyColor(hex) })
        }

        // Populate gradient grid
        val gradGrid = findViewById<GridLayout>(R.id.grid_gradient)
        GRADIENTS.forEach { (from, to, name) ->
            gradGrid.addView(makeGradientBtn(from, to, name) { applyGradient(from, to) })
        }
    }

    // ── Tab switching ────────────────────────────────────────────────────────

    private fun showTab(tab: String) {
        // The keys here and in tabs must match; an unknown tab string hides every panel and dims
        // every tab. For example, showTab("photo") shows only panel_photo and makes tab_photo blue
        // and bold.
        val panels = mapOf(
            "solid"    to R.id.panel_solid,
            "gradient" to R.id.panel_gradient,
            "photo"    to R.id.panel_photo
        )
        val tabs = mapOf(
            "solid"    to R.id.tab_solid,
            "gradient" to R.id.tab_gradient,
            "photo"    to R.id.tab_photo
        )
        panels.forEach { (t, panelId) ->
            val tabId = tabs[t] ?: return@forEach
            findViewById<View>(panelId).visibility = if (t == tab) View.VISIBLE else View.GONE
            val tv = findViewById<TextView>(tabId)
            // The bold branch keeps the current font family, while the normal branch passes null
            // and so falls back to the default family.
            if (t == tab) { tv.setTextColor(Color.parseColor("#5599ff")); tv.setTypeface(tv.typeface, android.graphics.Typeface.BOLD) }
            else          { tv.setTextColor(Color.parseColor("#7788bb")); tv.setTypeface(null, android.graphics.Typeface.NORMAL) }
        }
    }

    // ── Buttons ──────────────────────────────────────────────────────────────

    private fun makeColorBtn(hex: String, name: String, onClick: () -> Unit): View {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity     = Gravity.CENTER
            // Square tile sized from raw screen width, e.g. 1080 / 4.2 = 257 px per side.
            val w = (resources.displayMetrics.widthPixels / 4.2).toInt()
            layoutParams = GridLayout.LayoutParams().apply {
                width  = w; height = w
                setMargins(6, 6, 6, 6)
            }
        }

        container.addView(View(this).apply {
            // 64 dp swatch, which is 192 px at density 3.0.
            layoutParams = LinearLayout.LayoutParams(getDp(64), getDp(64))
            background = GradientDrawable().apply {
                shape     = GradientDrawable.OVAL
                setColor(Color.parseColor(hex))
                setStroke(getDp(2), Color.parseColor("#334466"))
            }
            // The swatch and the label both carry the click handler, so tapping either one applies
            // the color; the container itself has none.
            setOnClickListener { onClick() }
        })

        container.addView(TextView(this).apply {
            text    = name
            textSize = 8f
            setTextColor(Color.parseColor("#aabbcc"))
            gravity = Gravity.CENTER
            setPadding(0, getDp(4), 0, 0)
            typeface = nokiaSans
            setOnClickListener { onClick() }
        })

        return container
    }

    private fun makeGradientBtn(from: String, to: String, name: String, onClick: () -> Unit): View {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity     = Gravity.CENTER
            // Gradient tiles are wider than color tiles, e.g. 1080 / 3.2 = 337 px per side.
            val w = (resources.displayMetrics.widthPixels / 3.2).toInt()
            layoutParams = GridLayout.LayoutParams().apply {
                width = w; height = w
                setMargins(6, 6, 6, 6)
            }
        }

        container.addView(View(this).apply {
            // Width in raw pixels (1080 / 3 - 24 = 336), while the height is in dp.
            val dw = resources.displayMetrics.widthPixels / 3 - 24
            layoutParams = LinearLayout.LayoutParams(dw, getDp(56))
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor(from), Color.parseColor(to))
            ).apply { cornerRadius = getDp(8).toFloat() }
            setOnClickListener { onClick() }
        })

        container.addView(TextView(this).apply {
            text    = name
            textSize = 8f
            setTextColor(Color.parseColor("#aabbcc"))
            gravity = Gravity.CENTER
            setPadding(0, getDp(4), 0, 0)
            typeface = nokiaSans
            setOnClickListener { onClick() }
        })

        return container
    }

    // ── Apply ────────────────────────────────────────────────────────────────

    private fun applyColor(hex: String) {
        val w = resources.displayMetrics.widthPixels
        val h = resources.displayMetrics.heightPixels
        // A full-screen ARGB_8888 bitmap takes 4 bytes per pixel, about 10 MB at 1080x2340.
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawColor(Color.parseColor(hex))
        applyWallpaper(bmp)
    }

    private fun applyGradient(from: String, to: String) {
        val w = resources.displayMetrics.widthPixels
        val h = resources.displayMetrics.heightPixels
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            // A vertical gradient from y = 0 to h puts the from color at the top and the to color
            // at the bottom; CLAMP never applies because the rect covers exactly that span.
            shader = LinearGradient(0f, 0f, 0f, h.toFloat(),
                Color.parseColor(from), Color.parseColor(to), Shader.TileMode.CLAMP)
        }
        Canvas(bmp).drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
        applyWallpaper(bmp)
    }

    private fun applyWallpaper(bmp: Bitmap) {
        try {
            // setBitmap can throw, for instance an IOException; the catch shows the message and
            // leaves the activity open so the user can try again.
            WallpaperManager.getInstance(this).setBitmap(bmp)
            Toast.makeText(this, "Wallpaper set!", Toast.LENGTH_SHORT).show()
            finish()
        } catch (e: Exception) {
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    // ── Photo picker + crop ──────────────────────────────────────────────────

    private fun pickGallery() {
        // CATEGORY_OPENABLE limits results to URIs that contentResolver.openInputStream can read
        // in applyFromUri.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(Intent.createChooser(intent, "Select photo"), REQ_PICK)
    }

    private fun pickCamera() {
        // A fixed name in cacheDir, so each capture overwrites the last one.
        val file = File(cacheDir, "wallpaper_temp.jpg").also { pendingCameraFile = it }
        // getUriForFile throws IllegalArgumentException if no FileProvider with this authority
        // covers cacheDir.
        val uri  = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, uri)
                // The grants let the camera app write the photo into the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }, REQ_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped silently, before the request code is checked.
        if (resultCode != RESULT_OK) return

        // Branches return early when data is missing; REQ_CROP applies its URI and returns itself,
        // so it never reaches the call below.
        val uri: Uri = when (requestCode) {
            REQ_PICK   -> data?.data ?: return
            REQ_CAMERA -> {
                val f = pendingCameraFile ?: return
                // Rebuilds the URI for the file it already knows instead of reading the result
                // intent, which is often empty when EXTRA_OUTPUT was supplied.
                FileProvider.getUriForFile(this, "$packageName.fileprovider", f)
            }
            REQ_CROP   -> { applyFromUri(data?.data ?: return); return }
            else       -> return
        }

        // Scale to screen size and apply
        applyFromUri(uri)
    }

    private fun applyFromUri(uri: Uri) {
        try {
            // A null stream ends the method silently, with no toast.
            val stream = contentResolver.openInputStream(uri) ?: return
            // decodeStream returns null for data it cannot decode; the next check reports that
            // case.
            val bmp    = BitmapFactory.decodeStream(stream)
            stream.close()
            if (bmp == null) { Toast.makeText(this, "Could not load image", Toast.LENGTH_SHORT).show(); return }
            val w = resources.displayMetrics.widthPixels
            val h = resources.displayMetrics.heightPixels
            // Stretches the image to the exact screen size without keeping its aspect ratio, e.g.
            // a 4000x3000 photo squeezed to 1080x2340.
            val scaled = Bitmap.createScaledBitmap(bmp, w, h, true)
            applyWallpaper(scaled)
        } catch (e: Exception) {
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Truncates toward zero: 2 dp at density 2.625 gives 5.25, which becomes 5 px.
     */
    private fun getDp(dp: Int) = (dp * resources.displayMetrics.density).toInt()
}
