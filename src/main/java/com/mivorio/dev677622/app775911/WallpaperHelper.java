/*
 * Static checks for the wallpaper flow: whether the chooser is used on old devices, and whether a
 * system ACTION_SET_WALLPAPER screen exists to fall back on.
 */
package com.mivorio.dev677622.app775911;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {

	/**
	 * Whether devices below API 9 offer the photo through the "set as" chooser too, rather than
	 * setting it at once.
	 */
	static boolean useChooser() {
		// Returns false on every device.
		return false;
	}

	/**
	 * Whether an activity answers Intent.ACTION_SET_WALLPAPER.
	 */
	static boolean hasFallback() {
		// Uses the application's PackageManager, so MivorioApplication.onCreate must have run.
		// resolveActivity gives null when no installed activity answers the intent.
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}

	static void showFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
