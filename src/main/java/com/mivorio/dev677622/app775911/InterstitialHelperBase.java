/*
 * Base for interstitial ad helpers. A subclass reports the load state and readiness, and this
 * class decides when the caller's follow-up action runs. show stores the action and runs it at
 * once when the state is STATE_UNLOAD or STATE_DISABLED, or when the ad is not ready; otherwise
 * the action waits for onAdDismissed or onAdFailed. Each of these paths also calls
 * AdManager.onInterstitialEnded. The static audio fields are shared by all instances and are
 * updated by AudioServiceReceiver.
 */
package com.mivorio.dev677622.app775911;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    /**
     * Cleared after it runs, so each stored action runs at most once.
     */
    private Runnable pendingAction;
    static AudioServiceReceiver audioReceiver;
    static AudioItem currentAudio;
    static boolean audioPendingResume;
    static Context appContext;
    boolean adReady = true;

    protected abstract int getState();

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && "".equals(intent.getAction())) {
                String stateEnum = intent.getStringExtra("");

                // valueOf throws when the state extra is missing or names no state.
                switch (AudioPlayback.State.valueOf(stateEnum)) {
                    case Paused:
                        // On a pause while a resume is pending, keeps the item from the broadcast
                        // and clears the flag, so the item is only taken once.
                        if (audioPendingResume) {
                            currentAudio = intent.getParcelableExtra("");
                            audioPendingResume = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract boolean isLoaded();

    protected void onClosed() {
    }

    protected abstract boolean isReady();

    protected final void onAdDismissed() {

        // After a dismissal the action runs only in the two loading states, and a failure runs it
        // only in manual loading; in any other state the action stays stored.
        if (getState() == InterstitialTypes.STATE_AUTO_LOADING || getState() == InterstitialTypes.STATE_MANUAL_LOADING) {
            runPendingAction();
        }
        AdManager.onInterstitialEnded();
    }

    protected final void onAdFailed() {

        if (getState() == InterstitialTypes.STATE_MANUAL_LOADING) {
            runPendingAction();
        }
        AdManager.onInterstitialEnded();
    }

    protected abstract boolean canShowFor(Activity activity);

    protected abstract void load();

    /**
     * Stores the action before checking state so that runPendingAction can run it. Returns
     * isReady(), or false when the action ran at once because no ad is loaded.
     */
    public final boolean show(Runnable pendingAction) {

        this.pendingAction = pendingAction;

        if (getState() == InterstitialTypes.STATE_UNLOAD) {
            runPendingAction();
            AdManager.onInterstitialEnded();
            return false;
        }

        boolean ready = isReady();
        if (!ready || getState() == InterstitialTypes.STATE_DISABLED) {
            runPendingAction();
            AdManager.onInterstitialEnded();
        }

        return ready;
    }
}
