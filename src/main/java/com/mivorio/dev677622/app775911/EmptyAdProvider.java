/*
 * AdProvider that does nothing. Every load and show attempt fails, isEnabled is false, and the
 * reported ad height is 0.
 */
package com.mivorio.dev677622.app775911;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyAdProvider extends AdProvider {
    @Override
    public final boolean loadAd(Activity activity, ViewGroup adContainer, int listViewHeaderLayoutId) {
        // Returns false without touching the container.
        return false;
    }

    @Override
    protected final boolean showAd(Activity activity, View view) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final int getAdHeight() {
        return 0;
    }
}
