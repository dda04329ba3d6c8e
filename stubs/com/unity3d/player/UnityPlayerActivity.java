// Stand-in for the Unity player's activity (com.unity3d.player.UnityPlayerActivity): shows the
// player view as its content; onUnityPlayerQuitted is what the player calls when the game quits.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    public void onUnityPlayerQuitted() {
    }
}
