/*
 * Test helper that checks a condition up to 500 times, sleeping 10 ms and draining the main looper
 * between checks, which gives about five seconds before it fails.
 */
package com.mivorio.dev677622.app775911;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until work done off the main thread (photo loads, Glide) has reached it.
 */
final class Idle {

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The sleep gives background threads time to work; idle then runs whatever they posted
            // to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
