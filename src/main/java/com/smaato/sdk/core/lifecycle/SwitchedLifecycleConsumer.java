/*
 * Adapts one Consumer interface to eight branches, picked by kind. These cover lifecycle observer
 * dispatch, DI registration, browser URL loading, MRAID signals, two VAST model builder setters,
 * binding a video player view, and surface reporting. The constructor captures a target and a
 * kind. accept then casts both the target and its incoming argument to the types that branch
 * expects and acts on them. A kind paired with the wrong objects fails with a ClassCastException
 * inside accept, not at construction.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import callbacks.SwitchedViewAction;

import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.vastplayer.DefaultVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

import java.lang.ref.WeakReference;

// One consumer class serving several callbacks; kind selects which one runs.
public final class SwitchedLifecycleConsumer implements Consumer {
    /**
     * Selects the branch in accept. Any value outside 0 to 6 falls to the surface-holder branch,
     * so an unexpected kind does not fail early.
     */
    public final int kind;
    /**
     * Captured once; its required type depends on kind, for example a LifecycleAdapter for kind 0,
     * a String URL for kind 2, or a SurfaceHolder for the default branch.
     */
    public final Object target;

    public SwitchedLifecycleConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleAdapter.dispatchToObserver((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                RewardedAdsModuleInterface.registerRewardedDependencies((RewardedAdsModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 2:
                SmaatoSdkBrowserActivity.loadUrlInBrowser((String) this.target, (BrowserController) obj);
                return;
            case 3:
                MraidPresenterImpl.handleSignal((MraidPresenterImpl) this.target, (Whatever) obj);
                return;
            case 4:
                ((Companion.Builder) this.target).setAltText((String) obj);
                return;
            case 5:
                ((MediaFile.Builder) this.target).setFileSize((Integer) obj);
                return;
            case 6:
                VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
                DefaultVideoPlayerPresenter presenter = (DefaultVideoPlayerPresenter) this.target;
                // The presenter holds the view only through a WeakReference, so this link alone
                // does not keep the view reachable.
                presenter.viewReference = new WeakReference<>(videoPlayerView);
                videoPlayerView.setVideoPlayerPresenter(presenter);
                // The mute icon shows muted exactly when the player's current volume is 0.0f, so a
                // freshly bound view matches the player's existing volume.
                videoPlayerView.changeMuteIcon(presenter.videoPlayer.getCurrentVolume() == 0.0f);
                // The presenter's pending view state is passed to Objects.onNotNull with a
                // SwitchedViewAction of kind 7 built for the newly bound view.
                Objects.onNotNull(presenter.pendingViewState, new SwitchedViewAction(videoPlayerView, 7));
                return;
            default:
                final VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener = (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                final SurfaceHolder surfaceHolder = (SurfaceHolder) this.target;
                final Surface surface = surfaceHolder.getSurface();
                // With no surface yet, the listener is never called and accept simply returns.
                if (surface != null) {
                    // Size comes from the surface frame Rect: a frame of 1280 by 720 reports width
                    // 1280 and height 720.
                    final Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface, surfaceFrame.width(), surfaceFrame.height());
                    return;
                }
        }
    }
}
