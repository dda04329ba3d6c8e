// Stand-in for the MoPub SDK's MediationSettings: the marker of a mediated network's settings that
// the app hands to MoPub.
package com.mopub.common;

public interface MediationSettings {
}
