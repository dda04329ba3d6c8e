// Stand-in for the InMobi SDK's AdMetaInfo: what a loaded ad tells about itself (the placeholder
// ad has no creative id).
package com.inmobi.ads;

public final class AdMetaInfo {

    public String getCreativeID() {
        return null;
    }
}
