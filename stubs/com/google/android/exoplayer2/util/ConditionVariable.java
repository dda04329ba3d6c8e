// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.ConditionVariable, named by a merged
// runnable of the project; the project uses none of its members.
package com.google.android.exoplayer2.util;

public class ConditionVariable {
}
