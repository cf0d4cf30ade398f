package com.raldelix.djanguipay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldelix.djanguipay.app.MyApplication;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test helper: the backend stand-in on a free loopback port with the app pointed at it, and waiting on replies. */
public final class TestBackend {

    private TestBackend() {
    }

    public static void start() {
        Backend.start(0);
        System.setProperty(MyApplication.BACKEND_PROPERTY, "http://127.0.0.1:" + Backend.port());
    }

    public static void stop() {
        System.clearProperty(MyApplication.BACKEND_PROPERTY);
        Backend.stop();
    }

    /** Runs the main looper until the condition holds (replies of Volley and posted events arrive there). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
