/*
 * A LinearLayout that switches on its own drawing so onDraw runs once, then switches it off again.
 * On a hardware-accelerated canvas on Ice Cream Sandwich or later, that pass copies the canvas's
 * maximum bitmap width and height into SampledBitmapDecoder's static fields, which every user of
 * that class reads.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Records the canvas's maximum bitmap size in SampledBitmapDecoder on the first draw pass.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default when it has no background, so without this call the
        // measurement never runs.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
                SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // After this pass onDraw is no longer called, so a first draw on a software canvas leaves
        // the decoder limits unchanged for good.
        setWillNotDraw(true);
    }
}
