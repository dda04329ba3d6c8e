/*
 * Applies a stateless action to the object passed to accept, chosen by kind. It can notify a
 * process lifecycle listener of the first started activity, invoke an interstitial callback, start
 * a browser model's sync manager, or prepare a video player view.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

// One consumer class serving several callbacks; kind selects which one runs.
public final class SwitchedListenerConsumer implements Consumer {
    /**
     * No target is captured, so kind alone decides behavior; any value other than 0, 1 or 2
     * prepares a VideoPlayerView.
     */
    public final int kind;

    public SwitchedListenerConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                return;
            case 1:
                InterstitialAdBaseDelegate.invokeCallback((Consumer) obj);
                return;
            case 2:
                ((BrowserController) obj).browserModel.syncManager.startSync();
                return;
            default:
                VastVideoAdPlayerView.preparePlayerView((VideoPlayerView) obj);
                break;
        }
    }
}
