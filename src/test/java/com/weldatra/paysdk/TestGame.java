/*
 * Lets tests play the host game. start builds an activity, gives the config and initialises
 * SdkAdapter, in that order. await polls a condition and runs the main looper's queued work
 * between polls, which handler-delivered answers need.
 */
package com.weldatra.paysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quicksdk.apiadapter.xuanwan.SdkAdapter;
import com.quicksdk.utility.AppConfig;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** The game's side in tests. */
public final class TestGame {
    /** The game's activity, with the host config given and the SDK initialised. */
    public static Activity start() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Must precede init; a missing game_id makes init report a config error.
        giveConfig();
        SdkAdapter.getInstance().init(game);
        return game;
    }

    public static void giveConfig() {
        AppConfig.getInstance().setConfigValue("game_id", "1");
        AppConfig.getInstance().setConfigValue("game_name", "qipa");
        AppConfig.getInstance().setConfigValue("app_id", "1001");
    }

    /** Requests answer on a background thread and report on the main looper, which Robolectric keeps paused. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Checked before the first sleep, so a condition that already holds returns at once.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Fails the test with a message instead of hanging.
                throw new AssertionError("no answer in 20 s");
            }
            // The sleep gives the background request time; idle() then runs whatever the main
            // looper has queued.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
