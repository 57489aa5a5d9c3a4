/*
 * Plain int states returned by an interstitial's getState. DisabledInterstitialHelper reports
 * STATE_DISABLED, and AdManager tests for STATE_AUTO_LOADING.
 */
package com.mivorio.dev677622.app775911;

/**
 * The states of an InterstitialHelperBase.
 */
final class InterstitialTypes {
    static final int STATE_UNLOAD = 0;
    static final int STATE_DISABLED = 1;
    static final int STATE_AUTO_LOADING = 2;
    static final int STATE_MANUAL_LOADING = 3;
}
