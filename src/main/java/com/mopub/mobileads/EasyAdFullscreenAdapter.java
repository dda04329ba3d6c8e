/*
 * Fullscreen ad adapter for MoPub's BaseAd contract. Every load fails at once. On show, it passes
 * a stored ad object and context to EasyAd and forwards EasyAd's shown, clicked and closed events
 * to the interaction listener. show and onInvalidate share the two fields: show needs both to be
 * non-null, and onInvalidate destroys the ad and clears both.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.safety.easyad.EasyAd;
import com.lorrafen.ads.safety.easyad.EasyAdListener;
import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;

import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CLICKED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CUSTOM;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_SUCCESS;

public class EasyAdFullscreenAdapter extends BaseAd {

    private static final String ADAPTER_NAME = "EasyAdFullscreenAdapter";
    private EasyAd mEasyAd;
    private Context mContext;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, "can't work in release");
        if (mLoadListener != null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
        }
    }

    @Override
    protected void show() {
        // Each missing precondition is logged with its own message and reported as
        // FULLSCREEN_SHOW_ERROR, and show returns before EasyAd is touched.
        if (mEasyAd == null) {
            MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME, "show error: no ad");
            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
            }
            return;
        }

        if (mContext == null) {
            MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME, "show error: context is null");
            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
            }
            return;
        }

        // The anonymous listener maps EasyAd events one to one and logs each first: shown goes to
        // onAdShown, clicked to onAdClicked, and closed to onAdDismissed.
        mEasyAd.show(mContext, new EasyAdListener() {
            @Override
            public void onAdShown() {
                MoPubLog.log(getAdNetworkId(), SHOW_SUCCESS, ADAPTER_NAME);

                if (mInteractionListener != null) {
                    mInteractionListener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                MoPubLog.log(getAdNetworkId(), CLICKED, ADAPTER_NAME);

                if (mInteractionListener != null) {
                    mInteractionListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME, "closed");

                if (mInteractionListener != null) {
                    mInteractionListener.onAdDismissed();
                }
            }
        });

        // The context is released right after it is handed to EasyAd, so the adapter stops holding
        // it. A second show without a new context then fails with the null-context error.
        mContext = null;
    }

    @Override
    protected void onInvalidate() {
        // The ad is destroyed before its reference is cleared. After this, show reports the no-ad
        // error.
        if (mEasyAd != null) {
            mEasyAd.destroy();
        }
        mEasyAd = null;
        mContext = null;
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull AdData adData) {
        // Returning false reports that no SDK initialization was done here.
        return false;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        // With no lifecycle listener, the adapter receives no activity lifecycle callbacks.
        return null;
    }
}
