/*
 * Static helpers for activities. One finds where the running activity sits in the
 * activity_000_classes string array by comparing fully qualified class names. The other routes
 * options-menu selections to MenuActions.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {

	/**
	 * Determines the index of the context's class in the activity class array, or -1.
	 */
	static int indexOfActivity(Context context) {
		String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
		String currentClassName = context.getClass().getName();
		String classNamePrefix = context.getPackageName() + ".";

		for (int i = 0, n = classNames.length; i < n; i++) {
			// Array entries are names relative to the app package, so an entry "Main" matches only
			// a class named package + ".Main".
			if (currentClassName.equals(classNamePrefix + classNames[i])) {
				return i;
			}
		}

		return -1;
	}

	static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.about:
				return MenuActions.showAbout(activity);
			case android.R.id.home:
				return MenuActions.navigateHome(activity);
			default:
				// Any other id returns false, which tells Android the item was not consumed here.
				return false;
		}
	}
}
