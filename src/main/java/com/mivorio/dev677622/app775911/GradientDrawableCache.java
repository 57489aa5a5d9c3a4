/*
 * Builds a vertical scrim once: a PaintDrawable whose gradient runs from fully transparent at the
 * top to mostly opaque black at the bottom along a cubic alpha curve. It is stored in a static LRU
 * cache under one fixed key, so every later call returns the same Drawable instance and its state
 * is shared by all callers.
 */
package com.mivorio.dev677622.app775911;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {
	private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

	public static Drawable getGradientDrawable() {
		Drawable drawable = cache.get(-1526726204);
		if (drawable == null) {
			// Always 12 color stops.
			int steps = Math.max(12, 2);
			drawable = new PaintDrawable();
			((PaintDrawable)drawable).setShape(new RectShape());
			int startColor = 0xE5000000;
			int alphaBase = (startColor >> 24) & 0xff;
			int red0 = (startColor >> 16) & 0xff;
			int green0 = (startColor >> 8) & 0xff;
			int blue0 = startColor & 0xff;
			final int[] colors = new int[steps];
			for (int i = 0; i < colors.length; i++) {
				float t = 1.0F * i / (steps - 1);
				// Alpha follows t cubed. For stop 6, t = 6/11 ≈ 0.545 and t³ ≈ 0.162, so alpha is
				// (int)(229 × 0.162) = 37. Stop 0 is clear and stop 11 reaches 229.
				float alpha = Math.max(0.0F, Math.min(1.0F, (float)Math.pow(t, 3.0)));
				int alpha255 = (int)(alphaBase * alpha);
				colors[i] = Color.argb(alpha255, red0, green0, blue0);
			}

			final float startX = 0.0F; // in [0..1]
			final float startY = 0.0F; // in [0..1]
			final float endX = 0.0F; // in [0..1]
			final float endY = 1.0F; // in [0..1]
			((PaintDrawable)drawable).setShaderFactory(new ShapeDrawable.ShaderFactory() {
				@Override
				public Shader resize(int width, int height) {
					// Called with the drawable's current size, so the gradient always spans its
					// full height from top to bottom.
					return new LinearGradient(startX * width, startY * height, endX * width,
							endY * height, colors, null, Shader.TileMode.CLAMP);
				}
			});
			cache.put(-1526726204, drawable);
		}
		return drawable;
	}
}
