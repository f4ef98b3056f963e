// Stand-in for Unity's player, which is not served here: it logs what a call would hand to the
// game's scenes, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Only logs, whereas Unity hands the call to the named game object's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + argument + ")");
    }
}
