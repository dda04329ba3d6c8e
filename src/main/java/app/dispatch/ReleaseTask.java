/*
 * Stores one object with an action code and, when run, passes it to one of eleven calls chosen by
 * the code. Ten of them hand the target to a static method as the only argument, while code 8
 * calls a method on the target itself. Since the target is held as Object, a code paired with the
 * wrong target type fails with ClassCastException only when run() executes.
 */
package app.dispatch;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.inmobi.media.w5_2;
import com.ironsource.lifecycle.b_2;
import com.renlarix.sdk.mraid.MraidAdRendererContainer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

import io.bidmachine.rendering.ad.view.AdView;

import net.pubnative.lite.sdk.views.HyBidAdView;
import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class ReleaseTask implements Runnable {
   public final Object target;
   // Selects which call run() makes on the target.
   public final int action;

   public ReleaseTask(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            w5_2.d((w5_2)this.target);
            break;
         case 1:
            DTBAdMRAIDInterstitialController.k((DTBAdMRAIDInterstitialController)this.target);
            break;
         case 2:
            WorkInitializer.b((WorkInitializer)this.target);
            break;
         case 3:
            b_2.a((b_2)this.target);
            break;
         case 4:
            MraidAdRendererContainer.c((MraidAdRendererContainer)this.target);
            break;
         case 5:
            // The method belongs to a different class than the target's cast type, so for this
            // code the stored object must be the fullscreen ad itself.
            BaseFullscreenAd$play$2.g((BaseFullscreenAd)this.target);
            break;
         case 6:
            HyBidAdView.b((HyBidAdView)this.target);
            break;
         case 7:
            AdView.r((AdView)this.target);
            break;
         case 8:
            ((BridgeEventHandler)this.target).onAdStopped();
            break;
         case 9:
            VideoPlayerView.q((VideoPlayerView)this.target);
            break;
         default:
            // Any code outside 0 to 9 lands here, so the target must then be a
            // VastVideoAdPlayerView.
            VastVideoAdPlayerView.d((VastVideoAdPlayerView)this.target);
      }

   }
}
