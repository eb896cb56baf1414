// Stand-in for Unity's com.unity3d.player.UnityPlayer (the game engine host): it records and logs
// each message that the SDK sends to the game, so that a run can read them back.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Every message that reached the game, as "gameObject.method(message)". */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // This stub only logs and records the message, while Unity delivers it to the game.
        String line = gameObject + "." + method + "(" + message + ")";
        Log.i("UnityPlayer", line);
        messages.add(line);
    }
}
