/*
 * Decodes a stream into a bitmap downsampled by a power of two. A bounds-only pass reads the image
 * size, a sample size is chosen so both sides fit within 1024 (or the smaller static caps), then
 * the stream is rewound and decoded.
 */
package com.mivorio.dev677622.app775911;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {
	static int maxHeight;
	static int maxWidth;

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;

		// A positive static cap replaces the request only when smaller; 0 means no cap.
		int mW = (maxWidth > 0) ? maxWidth : reqWidth;
		int mH = (maxHeight > 0) ? maxHeight : reqHeight;
		reqWidth = reqWidth > mW ? mW : reqWidth;
		reqHeight = reqHeight > mH ? mH : reqHeight;

		int inSampleSize = 1;

		// For example, a 3000×2000 image with 1024 limits goes 1 → 2 (1500 wide) → 4 (750×500),
		// giving 4.
		while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampled(InputStream inputStream) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);

		options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

		options.inJustDecodeBounds = false;
		try {
			// The real decode needs the stream back at its start. A reset failure is swallowed.
			inputStream.reset();
		} catch (IOException e) {
		}
		return BitmapFactory.decodeStream(inputStream, null, options);
	}
}
