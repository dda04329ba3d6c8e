package app.dispatch;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.inmobi.media.Ca;
import com.ironsource.adapters.vungle.banner.VungleBannerAdapter;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.VungleBannerView;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;

import net.pubnative.lite.sdk.mraid.MRAIDView;

/**
 * Runs one of several actions on target. Modes 0–8 pick a case and any other mode uses the
 * default.
 */
public final class ViewActionTask implements Runnable {
    public final Object target;
    // Selects which deferred action run() performs.
    public final int mode;

    public ViewActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Ca.a((Ca) this.target);
                return;
            case 1:
                MessagingServiceImpl.d((CommunicatorMessageImpl) this.target);
                return;
            case 2:
                AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) this.target);
                return;
            // Cases 3 and 4 call an instance method on target rather than a static helper.
            case 3:
                SmaatoSdkViewModel viewModel = (SmaatoSdkViewModel) this.target;
                viewModel.onExecuteCtaLinkSuccess();
                return;
            case 4:
                VastVideoPlayer videoPlayer = (VastVideoPlayer) this.target;
                videoPlayer.onCloseClicked();
                return;
            case 5:
                NativeAd$adPlayCallback$1.b((NativeAd) this.target);
                return;
            case 6:
                InternalAd.a((InternalAd) this.target);
                return;
            case 7:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2) this.target);
                return;
            case 8:
                MRAIDView.f((MRAIDView) this.target);
                return;
            // Any mode outside 0–8 lands here, so target must be a VungleBannerView.
            default:
                VungleBannerAdapter.b((VungleBannerView) this.target);
                return;
        }
    }
}
