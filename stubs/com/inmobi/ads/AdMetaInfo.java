// Stand-in for the InMobi SDK's AdMetaInfo: what a loaded ad tells about itself.
package com.inmobi.ads;

public final class AdMetaInfo {
}
