package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: a message sent to the game is logged under its game object and
 * method, as the engine would hand it to the game's script.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
