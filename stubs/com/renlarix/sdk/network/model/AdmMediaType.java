// Stand-in for the RenlaRix ad SDK's AdmMediaType: the media type of an ad's markup, which a merged
// callback hands to AdController. No RenlaRix ad is served here.
package com.renlarix.sdk.network.model;

public final class AdmMediaType {
}
