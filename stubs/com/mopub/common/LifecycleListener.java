// Stand-in for the MoPub SDK's LifecycleListener: the activity lifecycle hooks a custom event
// adapter may hand MoPub (the app's one adapter hands none).
package com.mopub.common;

public interface LifecycleListener {
}
