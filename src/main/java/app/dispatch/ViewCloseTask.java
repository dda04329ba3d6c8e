/*
 * Stores one object with an action code and, when run, hands it to one of fifteen calls chosen by
 * that code. Fourteen of them pass the target to a static method as the only argument, and code 12
 * calls closeLayout() on the target directly. The task adds nothing beyond the cast, so what each
 * code does lies in the called method. A target that does not match its code surfaces as a
 * ClassCastException when run() executes.
 */
package app.dispatch;

import android.webkit.WebView;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.adview.a_2;
import com.applovin.impl.b8_2;
import com.applovin.impl.sdk.j;
import com.applovin.impl.t1_2;
import com.applovin.impl.y5_2;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.inmobi.media.w5_2;
import com.ironsource.lifecycle.b_2;
import com.ironsource.u5_2;
import com.renlarix.sdk.RenlaRixInterstitialAd;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

import io.bidmachine.rendering.ad.view.AdView;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ViewCloseTask implements Runnable {
   public final Object target;
   // Selects which call run() makes on the target.
   public final int action;

   public ViewCloseTask(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            w5_2.e((w5_2)this.target);
            break;
         case 1:
            DTBAdMRAIDInterstitialController.i((DTBAdMRAIDInterstitialController)this.target);
            break;
         case 2:
            // The target here is a platform WebView, so any WebView instance passes the cast.
            a_2.d((WebView)this.target);
            break;
         case 3:
            b8_2.b((b8_2)this.target);
            break;
         case 4:
            j.q((j)this.target);
            break;
         case 5:
            t1_2.H((t1_2)this.target);
            break;
         case 6:
            y5_2.h((y5_2)this.target);
            break;
         case 7:
            StyledPlayerControlView.a((StyledPlayerControlView)this.target);
            break;
         case 8:
            b_2.b((b_2)this.target);
            break;
         case 9:
            u5_2.L((u5_2)this.target);
            break;
         case 10:
            RenlaRixInterstitialAd.c((RenlaRixInterstitialAd)this.target);
            break;
         case 11:
            BaseFullscreenAd$play$2.e((BaseFullscreenAd)this.target);
            break;
         case 12:
            ((PNAPIContentInfoView)this.target).closeLayout();
            break;
         case 13:
            AdView.q((AdView)this.target);
            break;
         default:
            // Codes outside 0 to 13 end here.
            VastVideoAdPlayerView.b((VastVideoAdPlayerView)this.target);
      }

   }
}
