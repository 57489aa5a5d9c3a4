/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view only
 * through a WeakReference, so a pending animation does not keep the view alive.
 */
package com.mivorio.dev677622.app775911;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
	final WeakReference<View> viewRef;
	final int endVisibility;

	public HideOnAnimationEnd(View view) {
		this.viewRef = new WeakReference<>(view);
		this.endVisibility = View.GONE;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// empty stub
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = viewRef.get();
		// The view may have been collected before the animation finished; then nothing is done.
		if (view != null) {
			view.setVisibility(endVisibility);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// empty stub
	}
}
