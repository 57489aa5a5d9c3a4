/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, on the test class path only.
 * Robolectric 4.18.1's ShadowWallpaperManager names it, and the SDK 35 android-all lacks it, so
 * without it WallpaperManager cannot load under Robolectric. Only SDK 36 code paths use it.
 */
package android.app.wallpaper;

/**
 * Declares no members; the class only has to be found when WallpaperManager is loaded.
 */
public final class WallpaperDescription {
}
