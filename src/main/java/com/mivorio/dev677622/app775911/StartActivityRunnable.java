/*
 * Runnable that starts a stored Intent from a stored Context each time it runs, so an activity
 * launch can be handed to anything that accepts a Runnable.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

	private final Context context;
	private final Intent intent;

	/**
	 * Holds a strong reference to the context until the runnable is released.
	 */
	public StartActivityRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	/**
	 * Starts the specified intent.
	 */
	@Override
	public void run() {
		context.startActivity(intent);
	}
}
