/*
 * Gives the same answer to every InterstitialHelperBase query: no ad is loaded or ready, no
 * activity may show one, and load does nothing.
 */
package com.mivorio.dev677622.app775911;

import android.app.Activity;

/**
 * Stand-in for an ad network's interstitial: like the ad providers beside it, it never loads or
 * shows an ad. It reports itself disabled, so show runs the pending action at once.
 */
public final class DisabledInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final int getState() {
        // AdManager.onInterstitialEnded reloads only on STATE_AUTO_LOADING, so this value keeps it
        // from ever calling load.
        return InterstitialTypes.STATE_DISABLED;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean canShowFor(Activity activity) {
        return false;
    }

    @Override
    protected final void load() {
    }
}
