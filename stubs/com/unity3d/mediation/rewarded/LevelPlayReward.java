// Stand-in for the ironSource LevelPlay SDK's com.unity3d.mediation.rewarded.LevelPlayReward, a type
// that merged runnables of the project only cast to and pass on. No ironSource LevelPlay SDK is here.
package com.unity3d.mediation.rewarded;

public class LevelPlayReward {
}
