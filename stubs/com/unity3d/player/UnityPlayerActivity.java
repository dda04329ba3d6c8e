// Stand-in for the Unity player's activity (com.unity3d.player.UnityPlayerActivity): shows the
// player view as its content; onUnityPlayerQuitted is what the player calls when the game quits.
// A FragmentActivity, as the app's support screens and permission prompts need of the game's activity.
package com.unity3d.player;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class UnityPlayerActivity extends FragmentActivity {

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
