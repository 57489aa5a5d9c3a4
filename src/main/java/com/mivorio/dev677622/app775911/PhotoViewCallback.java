/*
 * Delivers a loaded drawable into a PhotoView, but only while the view's String tag still names
 * the same URL, compared ignoring case. It clears the tag after applying the drawable.
 */
package com.mivorio.dev677622.app775911;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewCallback implements ImageLoader.Callback {
	private final String url;
	private final SoftReference<PhotoView> photoView;

	public PhotoViewCallback(PhotoView photoView, String url) {
		this.photoView = new SoftReference<>(photoView);
		this.url = url;
	}

	@Override
	public void onImageLoaded(BitmapDrawable res) {
		PhotoView photoView = this.photoView.get();
		if (photoView == null) return;
		Object tag = photoView.getTag();
		if (tag == null || !(tag instanceof String)) return;
		String currentUrl = (String) tag;
		// If the view has since been tagged for another URL, this result is stale and is dropped.
		// Clearing the tag means a later delivery is rejected by the tag check.
		if ((currentUrl == null) ? true : currentUrl.equalsIgnoreCase(url)) {
			photoView.setImageDrawable(res);
			photoView.setTag(null);
		}
	}
}
