// Stand-in for ironSource LevelPlay's com.unity3d.ironsourceads.rewarded.RewardedAdLoader: the static
// step (b) that merged runnables of the project call. No ironSource LevelPlay SDK is here, so the step
// ends there.
package com.unity3d.ironsourceads.rewarded;

public class RewardedAdLoader {
    public static void b(com.ironsource.xl_2 target) {
    }
}
