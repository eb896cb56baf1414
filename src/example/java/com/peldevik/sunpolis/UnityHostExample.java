/*
 * Drives the SDK's host-facing entry points the way a game would, under Robolectric and against a
 * local backend, and prints what each step leaves behind. main starts the backend and points
 * SdkConfig.serverUrl at it, then launches, pays and exits through the Main classes. After each
 * step, print pumps the main looper through run and then empties UnityPlayer.messages, so each
 * printout shows only the messages that step caused.
 */
package com.peldevik.sunpolis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvivia.huawei.Custom;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.stub.BackendServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The Unity host's part, under Robolectric: run with  mvn -q test -Dtest=UnityHostExample */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void main() throws Exception {
        BackendServer server = BackendServer.start();
        // Set before the first activity is built, so every SDK request from here on goes to this
        // server.
        SdkConfig.serverUrl = server.url();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // Building the activity runs its creation, so the next line shows whether Custom finished
        // itself during setup.
        Custom custom = Robolectric.buildActivity(Custom.class).setup().get();
        System.out.println("EXAMPLE: launcher activity Custom finished: " + custom.isFinishing());
        com.alvivia.huawei.Main.Launch(game);
        print("com.alvivia.huawei.Main.Launch");

        com.alvivia.lysdk.Main.Launch(game);
        print("com.alvivia.lysdk.Main.Launch");

        // Robolectric records a started activity instead of launching it, so the test reads the
        // intent back and builds PayActivity from it by hand.
        com.alvivia.lysdk.Main.Pay(game, 600);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The "money" extra is read with a default of 0, so a missing extra prints 0 instead of
        // failing.
        System.out.println("EXAMPLE: the pay call opened " + intent.getComponent().getClassName()
                + " for " + intent.getIntExtra("money", 0) + " yuan");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Lets the pay screen's startup work finish before the back press.
        run();
        pay.onBackPressed();
        print("the player left the pay screen");

        com.alvivia.lysdk.Main.exit();
        print("com.alvivia.lysdk.Main.exit");
        // Stopped last, after exit has had its own turn on the looper.
        server.stop();
    }

    /** Runs the game's main thread a while, then prints the latest toast and every message that reached Unity. */
    private static void print(String step) {
        run();
        System.out.println("EXAMPLE: after " + step + ", toast: " + ShadowToast.getTextOfLatestToast());
        for (String message : UnityPlayer.messages) {
            System.out.println("EXAMPLE:   reached Unity: " + message);
        }
        UnityPlayer.messages.clear();
    }

    /**
     * Runs 40 rounds of 100 ms main-looper time plus 20 ms of real sleep: 4 s of posted work on
     * the looper, and about 0.8 s for background threads to finish and post back.
     */
    private static void run() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
