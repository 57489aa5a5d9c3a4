/*
 * Routes an activity start through AdManager's single interstitial: the intent is wrapped in a
 * StartActivityRunnable, and the helper's show decides when that runnable runs.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.content.Intent;

final class ActivityStarter {

	/**
	 * Starts the intent through the app's interstitial, which runs it once its ad, if any, ends.
	 */
	static void start(Context context, Intent intent) {
		AdManager.interstitial.show(new StartActivityRunnable(context, intent));
	}
}
