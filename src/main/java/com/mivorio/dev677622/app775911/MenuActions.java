/*
 * Static handlers for shared menu actions. Each returns true, so a caller can report the item as
 * handled.
 */
package com.mivorio.dev677622.app775911;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class MenuActions {

	/**
	 * Shows a dialog with the app's name and version.
	 */
	static boolean showAbout(AppCompatActivity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package info cannot be found, the version is left blank and the dialog
			// still opens.
			version = "";
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}

	/**
	 * Returns to the first screen of activity_000_classes.
	 */
	static boolean navigateHome(AppCompatActivity activity) {
		String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
		Intent intent = new Intent();
		// Entries are class names relative to the package, so an entry "X" starts packageName +
		// ".X". The array must have at least one entry.
		intent.setClassName(activity, activity.getPackageName() + "." + classNames[0]);
		// CLEAR_TOP closes the screens above the first screen when it is already in the task,
		// rather than stacking a new copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		return true;
	}
}
