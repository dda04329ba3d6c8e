/*
 * Captures a target and up to two more values, then replays one call with them when run()
 * executes, so a multi-argument call can be queued as a plain Runnable. The generic constructor
 * takes the action code from the caller. The typed constructor fixes the code at 4 and gets its
 * argument types checked at compile time. run() switches on the code and casts each stored value
 * to the types its branch needs.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;

import com.google.common.util.concurrent.SettableFuture;

import com.applovin.impl.r0_2;
import com.applovin.impl.v0_2;
import com.inmobi.media.D5;
import com.inmobi.media.V1;
import com.inmobi.media.b2_2;
import com.inmobi.media.uc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;

import io.bidmachine.media3.common.util.Util;

import org.json.JSONObject;

public final class CallbackArgsTask implements Runnable {
   public final Object target;
   public final Object argument;
   public final Object extra;
   // Selects which call run() makes with the stored values.
   public final int action;

   public CallbackArgsTask(Object target, Object argument, Object extra, int action) {
      this.action = action;
      this.target = target;
      this.argument = argument;
      this.extra = extra;
   }

   /**
    * The message string is the last parameter but is stored in argument, which is where case 4
    * reads it. Fixing action at 4 ties this constructor to that branch's casts.
    */
   public CallbackArgsTask(IUnityAdsInitializationListener target, UnityAds.UnityAdsInitializationError extra, String argument) {
      this.action = 4;
      this.target = target;
      this.extra = extra;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            // Both values are read as strings and passed in argument-then-extra order, so swapping
            // them at construction swaps the call's parameters.
            String name = (String)this.argument;
            String value = (String)this.extra;
            D5.c((D5)this.target, name, value);
            break;
         case 1:
            b2_2 config = (b2_2)this.argument;
            Handler handler = (Handler)this.extra;
            b2_2.a((V1)this.target, config, handler);
            break;
         case 2:
            JSONObject response = (JSONObject)this.argument;
            Error error = (Error)this.extra;
            uc_2.b((InMobiUnifiedIdInterface)this.target, response, error);
            break;
         case 3:
            v0_2.b((v0_2)this.target, (r0_2)this.argument, (Activity)this.extra);
            break;
         case 4:
            String message = (String)this.argument;
            SdkProperties.a((IUnityAdsInitializationListener)this.target, (UnityAds.UnityAdsInitializationError)this.extra, message);
            break;
         default:
            // Codes above 4 and negative codes reach this branch. The extra value is passed
            // without a cast, so it may be any object.
            Util.e((SettableFuture)this.target, (Runnable)this.argument, this.extra);
      }

   }
}
