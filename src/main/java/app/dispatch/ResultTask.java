/*
 * Stores an action code, a target and one argument, and run() delivers the argument to the target
 * through one of eight static calls chosen by the code. Each branch casts both values to its own
 * types, so the code and the stored objects must be chosen together when the task is built.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.applovin.impl.h2_2;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.y5_2;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.g8_2;
import com.inmobi.media.q1_2;
import com.ironsource.rl_2;
import com.smaato.sdk.core.util.Intents;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;

public final class ResultTask implements Runnable {
   // Selects which call run() makes with the stored values.
   public final int action;
   public final Object target;
   public final Object argument;

   /**
    * Here the code is the first parameter, while several sibling tasks take it last, so the
    * argument order at call sites matters.
    */
   public ResultTask(int action, Object target, Object argument) {
      this.action = action;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            g8_2.x((g8_2)this.target, (AdMetaInfo)this.argument);
            break;
         case 1:
            q1_2.a((q1_2)this.target, (RelativeLayout)this.argument);
            break;
         case 2:
            h2_2.a((h2_2)this.target, (Context)this.argument);
            break;
         case 3:
            y5_2.e((y5_2)this.target, (MaxErrorImpl)this.argument);
            break;
         case 4:
            rl_2.c((rl_2)this.target, (Runnable)this.argument);
            break;
         case 5:
            // The target is a Context and the argument an Intent, and both are passed to the call
            // as given.
            Intents.a((Context)this.target, (Intent)this.argument);
            break;
         case 6:
            io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d_2.b_2)this.target, (RewardedAd)this.argument);
            break;
         default:
            // Codes above 6 and negative codes reach this branch.
            ReportingController.a((ReportingController)this.target, (ReportingTracker)this.argument);
      }

   }
}
