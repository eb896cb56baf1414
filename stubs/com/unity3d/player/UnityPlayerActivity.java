// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity (the game engine's activity): a plain
// Activity, so that the SDK's launcher activity can extend it.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike Unity's, this starts no engine.
        super.onCreate(savedInstanceState);
    }
}
