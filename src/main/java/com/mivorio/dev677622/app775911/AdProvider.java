/*
 * Abstract banner source. Only loadAd is public; AdManager.loadBanner calls it with a header
 * layout id of 0 and hides the container when it returns false.
 */
package com.mivorio.dev677622.app775911;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A source of banner ads. loadAd puts an ad into the container and returns whether one loaded.
 */
public abstract class AdProvider {

    public abstract boolean loadAd(Activity activity, ViewGroup adContainer, int listViewHeaderLayoutId);

    protected abstract boolean showAd(Activity activity, View view);

    protected abstract boolean isEnabled();

    protected abstract int getAdHeight();
}
