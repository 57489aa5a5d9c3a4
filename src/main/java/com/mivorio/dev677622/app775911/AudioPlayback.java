/*
 * Wraps the State enum; Paused is its only value.
 */
package com.mivorio.dev677622.app775911;

final class AudioPlayback {

    /**
     * The playback states that the audio service broadcasts.
     */
    enum State {
        Paused
    }
}
