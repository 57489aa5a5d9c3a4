/*
 * Holds the app's ad objects as static fields and decides when a banner is shown. Both fields are
 * created once and shared by every screen, so any state the interstitial keeps is shared too.
 */
package com.mivorio.dev677622.app775911;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the app's banner provider and interstitial.
 */
final class AdManager {

    private static final AdProvider bannerProvider = new DisabledAdProvider();

    static final InterstitialHelperBase interstitial = new DisabledInterstitialHelper();

    /**
     * Loads a banner into the container, and hides the container when the screen shows no banner
     * or no ad loads.
     */
    static void loadBanner(MivorioActivity activity, LinearLayout container, AdTypes.Placement placement) {
        // The screen is asked first, so a screen without a banner never reaches the provider. The
        // 0 is passed to loadAd as the list header layout id, and the container is hidden whenever
        // loadAd returns false.
        if (!(activity.shouldShowBanner() && bannerProvider.loadAd(activity, container, 0))) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the next interstitial when the one that ended loads automatically.
     */
    static void onInterstitialEnded() {
        // DisabledInterstitialHelper always reports STATE_DISABLED, so with it this test fails and
        // load is never called.
        if (interstitial.getState() == InterstitialTypes.STATE_AUTO_LOADING) {
            interstitial.load();
        }
    }
}
