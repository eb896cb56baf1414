/*
 * Checks the two ways the game starts under Robolectric. Main.Launch from Unity must keep the
 * activity and tell Unity the check was refused. The Custom launcher activity must finish without
 * sending any Unity message.
 */
package com.alvivia.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuaweiStartTest {
    @Before
    public void clearMessages() {
        // UnityPlayer.messages is static, so it is cleared before each test to keep one test's
        // messages out of another's asserts.
        UnityPlayer.messages.clear();
    }

    @Test
    public void launchFromUnityReportsTheRefusedCheck() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Main.Launch(game);
        assertEquals(game, Main.mainAct);
        assertEquals("[GlobalGO.HuaweiOnPayResult(false)]", UnityPlayer.messages.toString());
    }

    @Test
    public void launcherActivityFinishesWhenTheCheckRefuses() {
        Custom custom = Robolectric.buildActivity(Custom.class).setup().get();
        assertTrue(custom.isFinishing());
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
