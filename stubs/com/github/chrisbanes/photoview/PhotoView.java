/*
 * Stand-in for PhotoView 2's com.github.chrisbanes.photoview.PhotoView, which no registry here
 * serves: it hands on to PhotoView 1.2.4 (uk.co.senab.photoview), which does the zooming.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the PhotoView 2 class, no constructor taking a default style is given.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
