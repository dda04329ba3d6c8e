/*
 * Defers a single-object call. The constructor stores a target and an action code, and run() picks
 * one of fourteen calls by that code. Each call receives the target, cast to its branch's type, as
 * its only argument. Because the target is held as Object, a mismatch between the code and the
 * target type only shows up when run() executes, as a ClassCastException. The task has no state
 * beyond its two final fields, so running it again repeats the same call.
 */
package app.dispatch;

import android.content.Context;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.b4_2;
import com.applovin.impl.mediation.g;
import com.facebook.bolts.CancellationTokenSource;
import com.inmobi.media.ea_2;
import com.inmobi.media.yc_2;
import com.ironsource.adapters.custom.levelplayinmobi.MelveLixInMobiCustomInterstitial;
import com.ironsource.ir;
import com.ironsource.tr_2;
import com.ironsource.zk_2;
import com.renlarix.sdk.AdmCacheMonitor;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;

import io.bidmachine.media3.ui.m_2;

import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity;

public final class CleanupTask implements Runnable {
   public final Object target;
   // Selects which call run() makes on the target.
   public final int action;

   public CleanupTask(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            ea_2.a((ea_2)this.target);
            break;
         case 1:
            // Here the target only has to be a Context, so any kind of context passes the cast.
            yc_2.b((Context)this.target);
            break;
         case 2:
            DTBAdMRAIDBannerController.g((DTBAdMRAIDBannerController)this.target);
            break;
         case 3:
            b4_2.s((b4_2)this.target);
            break;
         case 4:
            g.k((g)this.target);
            break;
         case 5:
            CancellationTokenSource.a((CancellationTokenSource)this.target);
            break;
         case 6:
            // The method belongs to tr_2 but the target is cast to ir, so for this code the stored
            // object must be an ir instance.
            tr_2.d((ir)this.target);
            break;
         case 7:
            zk_2.h((zk_2)this.target);
            break;
         case 8:
            AdmCacheMonitor.b((AdmCacheMonitor)this.target);
            break;
         case 9:
            MraidAdRenderer.j((MraidAdRenderer)this.target);
            break;
         case 10:
            m_2.a((m_2)this.target);
            break;
         case 11:
            MelveLixInMobiCustomInterstitial.showInterstitial((MelveLixInMobiCustomInterstitial)this.target);
            break;
         case 12:
            RewardedAdDelegate.l((RewardedAdDelegate)this.target);
            break;
         default:
            // Codes 13 and above, and negative codes, all end here.
            VastRewardedActivity.d((VastRewardedActivity)this.target);
      }

   }
}
