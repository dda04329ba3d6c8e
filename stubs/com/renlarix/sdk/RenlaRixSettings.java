// Stand-in for the RenlaRix ad SDK's RenlaRixSettings: the video click-through behaviour and test
// mode.
package com.renlarix.sdk;

import com.renlarix.sdk.video.ClickthroughBehaviour;

public final class RenlaRixSettings {

    private static volatile ClickthroughBehaviour videoClickthroughBehaviour = ClickthroughBehaviour.FULL_SCREEN;
    private static volatile boolean testMode;

    private RenlaRixSettings() {
    }

    public static void setVideoClickthroughBehaviour(ClickthroughBehaviour behaviour) {
        videoClickthroughBehaviour = behaviour;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
