// Stand-in for the MoPub SDK's BaseAd: the base of a custom event adapter (a network's ad that
// MoPub creates by class name), with the load and interaction listeners MoPub attaches to it. The
// MoPub stand-in loads no custom events, so nothing here attaches them.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;

public abstract class BaseAd {

    protected AdLifecycleListener.LoadListener mLoadListener;
    protected AdLifecycleListener.InteractionListener mInteractionListener;

    protected abstract void load(Context context, AdData adData);

    protected void show() {
    }

    protected abstract void onInvalidate();

    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData);

    protected abstract String getAdNetworkId();

    protected abstract LifecycleListener getLifecycleListener();
}
