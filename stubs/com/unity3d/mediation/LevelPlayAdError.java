// Stand-in for ironSource LevelPlay's com.unity3d.mediation.LevelPlayAdError, named by a merged
// runnable of the project; the project uses none of its members.
package com.unity3d.mediation;

public class LevelPlayAdError {
}
