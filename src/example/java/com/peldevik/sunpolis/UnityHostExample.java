package com.peldevik.sunpolis;

import android.app.Activity;

import com.alvivia.huawei.Custom;
import com.alvivia.huawei.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Unity host's part, under Robolectric: run with  mvn -q test -Dtest=UnityHostExample */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void main() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        Custom custom = Robolectric.buildActivity(Custom.class).setup().get();
        System.out.println("EXAMPLE: launcher activity Custom finished: " + custom.isFinishing());

        Main.Launch(game);
        System.out.println("EXAMPLE: after com.alvivia.huawei.Main.Launch");
        for (String message : UnityPlayer.messages) {
            System.out.println("EXAMPLE: reached Unity: " + message);
        }
    }
}
