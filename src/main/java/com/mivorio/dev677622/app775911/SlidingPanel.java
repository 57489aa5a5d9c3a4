/*
 * A LinearLayout panel. Opening pins it to the bottom of its RelativeLayout parent and can slide
 * it up by its own height. Closing slides it down while fading and leaves it GONE at the end,
 * unless it was reopened meanwhile. setOpen is the only entry point: it records the requested
 * state in isOpen at once, and the shared hideListener reads isOpen when a hide animation
 * finishes.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Sliding panel container.
 */
public class SlidingPanel extends LinearLayout {
    /**
     * Slide duration in milliseconds. The slideDuration attribute overrides it, and it applies to
     * the whole animation set.
     */
    private int animationDuration = 300;
    /**
     * Indicates the panel visibility from user's point of view.
     * If you call setOpen(true, ...), then isOpen is true.
     */
    private boolean isOpen = false;
    /**
     * Loaded once from R.anim.fade and reused in every animated close.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The array must be recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, animationDuration);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setOpen(boolean open, boolean animate) {
        // Requesting the current state does nothing, so an open panel is never re-animated or
        // re-laid-out.
        if (open == isOpen) {
            return;
        }

        // Captured before any state change. It is true if any part of the panel is on screen; a
        // panel that is not showing closes at once instead of animating.
        final boolean wasActuallyVisible = getLocalVisibleRect(new Rect());

        // The true argument shares the interpolator, so the accelerate interpolator set later
        // applies to both slide and fade.
        AnimationSet animation = new AnimationSet(true);

        Animation slide = null;
        // Updated before any animation starts, so hideListener always sees the latest request.
        isOpen = open;
        if (isOpen) {
            // Show the panel
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(rlParams);
            setVisibility(View.VISIBLE);

            if (animate) {
                // Starts one panel height below its resting place. For example, a 200 px panel
                // begins 200 px lower and rises to 0. Before the first layout, getHeight is 0 and
                // no movement is visible.
                slide = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, getHeight(),
                        Animation.ABSOLUTE, 0f);
            }
        } else if (animate && wasActuallyVisible) {
            // Hide the panel
            slide = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, getHeight());

            // When animation ends, change visibility to GONE
            slide.setAnimationListener(hideListener);

            // The fade joins the slide in the same set, so both share the duration and
            // interpolator.
            animation.addAnimation(fadeAnimation);
        } else {
            // Closing without animation, or while not on screen, hides the panel immediately.
            setVisibility(View.GONE);
        }

        // slide stays null when opening without animation, so only the layout and visibility
        // changes apply.
        if (animate && slide != null) {
            animation.addAnimation(slide);
            animation.setDuration(animationDuration);
            animation.setInterpolator(new AccelerateInterpolator(1.0f));

            startAnimation(animation);
        }
    }

    /**
     * Listener to change visibility to GONE, unless the panel was opened again meanwhile.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isOpen) {
                setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Carries one int after the base View state. writeToParcel and the Parcel constructor must
     * write and read in the same order.
     */
    static class SavedState extends BaseSavedState {
        int state;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

		@SuppressWarnings({"UnusedDeclaration", "AccessStaticViaInstance"})
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Reads the base state first, mirroring writeToParcel.
         */
        private SavedState(Parcel in) {
            super(in);
            state = in.readInt();
        }
    }
}
