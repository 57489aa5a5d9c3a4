/*
 * Keeps the running Application in a static field so helpers such as WallpaperPolicy and
 * WallpaperHelper can reach a context; the field is null until onCreate runs.
 */
package com.mivorio.dev677622.app775911;

import android.app.Application;

public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
