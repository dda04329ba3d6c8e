// Stand-in for the Unity player (com.unity3d.player.UnityPlayer), the host program that can't be
// had here: the members the app calls. The game's screen is this view, one solid colour;
// UnitySendMessage writes each call to the Android log under the tag "UnityPlayer".
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
