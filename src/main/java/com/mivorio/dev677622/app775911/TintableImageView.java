package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} whose color filter follows a tint color state list.
 */
public class TintableImageView extends ImageView {

    private ColorStateList tint;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

	/**
	 * The tint comes from the imageTint attribute. A missing resource is swallowed and leaves tint
	 * null, so no filter is set.
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                        R.styleable.TintableImageView,
                        defStyleAttr,
                        0
                );

                int tintResId = a.getResourceId(R.styleable.TintableImageView_imageTint, 0);
                if (tintResId != 0) {
                    // A resource id is resolved through AppCompatResources. Otherwise the
                    // attribute value is read directly.
                    tint = AppCompatResources.getColorStateList(context, tintResId);
                } else {
                    tint = a.getColorStateList(R.styleable.TintableImageView_imageTint);
                }

                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException nfe) {
            // Catch resources not found
        }
    }

    private void applyTint() {
        if (tint != null) {
            // The color falls back to 0 when no state in the list matches. SRC_IN keeps the
            // drawable's alpha and replaces its color.
            setColorFilter(tint.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Reapply the tint for the new drawable state
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }
}
