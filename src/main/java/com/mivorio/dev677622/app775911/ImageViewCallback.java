/*
 * Image-load callback that puts a loaded drawable into an ImageView only if the view's String tag
 * still equals the requested URL, ignoring case. It then clears the tag.
 */
package com.mivorio.dev677622.app775911;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ImageLoader.Callback {
	private final SoftReference<ImageView> imageView;
	private final String url;

	public ImageViewCallback(ImageView imageView, String url) {
		this.imageView = new SoftReference<>(imageView);
		this.url = url;
	}

	@Override
	public void onImageLoaded(BitmapDrawable res) {
		ImageView imageView = this.imageView.get();
		if (imageView == null) return;
		Object tag = imageView.getTag();
		if (tag == null || !(tag instanceof String)) return;
		String currentUrl = (String) tag;
		// A view retagged with another URL is left alone. With the tag cleared, a second delivery
		// stops at the tag check above.
		if ((currentUrl == null) ? true : currentUrl.equalsIgnoreCase(url)) {
			imageView.setImageDrawable(res);
			imageView.setTag(null);
		}
	}
}
