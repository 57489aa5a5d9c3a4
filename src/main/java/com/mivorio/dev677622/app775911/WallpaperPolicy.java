/*
 * Decides whether the device lets the app set a wallpaper at all.
 */
package com.mivorio.dev677622.app775911;

import android.app.WallpaperManager;
import android.os.Build;

final class WallpaperPolicy {

	/**
	 * True when the device's WallpaperManager does not support or allow setting a wallpaper. Releases
	 * before Nougat cannot tell, and allow it.
	 */
	static boolean isDisabled() {
		// isSetWallpaperAllowed exists only from API 24 (N), so both checks start there; either
		// one returning false disables the action.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return false;
		}
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
	}
}
