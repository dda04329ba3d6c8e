// Stand-in for the RenlaRix ad SDK's ClickthroughBehaviour: where a video ad's click leads.
package com.renlarix.sdk.video;

public enum ClickthroughBehaviour {
    FULL_SCREEN,
    CTA_ONLY
}
