package android.app.wallpaper;

/** Host gap, tests only: Robolectric's ShadowWallpaperManager names this API 36 class, which android-all 15 lacks. */
public final class WallpaperDescription {}
