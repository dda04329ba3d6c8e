// Stand-in for the Adjust SDK's ActivityState: the session count and the foreground time in
// milliseconds that the activity handler keeps.
package com.adjust.sdk;

public class ActivityState {

    int sessionCount;
    long timeSpent;
}
