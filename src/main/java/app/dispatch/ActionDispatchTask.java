/*
 * Wraps one deferred call on a single stored object as a Runnable, so the call can be handed to
 * any executor, handler or thread that accepts one. The constructor fixes the target and an action
 * code, and run() switches on that code, casts the target and passes it to the matching method.
 * Each code must be paired with a target of the type its branch casts to, or run() throws
 * ClassCastException.
 */
package app.dispatch;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.q1_2;
import com.inmobi.media.D5;
import com.inmobi.media.c7_2;
import com.inmobi.media.y5_2;
import com.renlarix.sdk.internal.AdRefresher;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdViewModel$a;
import com.unity3d.ads.IUnityAdsInitializationListener;

import io.bidmachine.media3.exoplayer.StreamVolumeManager;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

public final class ActionDispatchTask implements Runnable {
   public final Object target;
   // Selects which call run() makes on the target.
   public final int action;

   /**
    * Both fields are final, so each run() of the same task repeats the same call on the same
    * object.
    */
   public ActionDispatchTask(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            D5.a((D5)this.target);
            break;
         case 1:
            c7_2.a((c7_2)this.target);
            break;
         case 2:
            y5_2.A((y5_2)this.target);
            break;
         case 3:
            DtbOmSdkSessionManager.a((DtbOmSdkSessionManager)this.target);
            break;
         case 4:
            q1_2.A((q1_2)this.target);
            break;
         case 5:
            AdRefresher.a((AdRefresher)this.target);
            break;
         // Unlike the other branches, this one calls a listener method on the target itself
         // instead of passing the target to a static method.
         case 6:
            ((IUnityAdsInitializationListener)this.target).onInitializationComplete();
            break;
         case 7:
            StreamVolumeManager.b_2.a((StreamVolumeManager)this.target);
            break;
         case 8:
            FullScreenAd.j((FullScreenAd)this.target);
            break;
         // Any code other than 0 to 8, negative ones included, ends up here.
         default:
            ((RewardedAdViewModel$a)this.target).this$0.rewardedAdDelegate.showAd();
      }

   }
}
