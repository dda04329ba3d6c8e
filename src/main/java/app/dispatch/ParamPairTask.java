/*
 * Wraps a two-value call as a Runnable. The target and argument are stored with an action code,
 * and run() casts them for one of six calls picked by that code. The string-pair constructor fixes
 * the code at 2, which routes a message through a static handler field read when the task runs.
 */
package app.dispatch;

import android.app.Activity;

import com.applovin.impl.q0_2;
import com.lorrafen.unity.JavaMessageHandler;
import com.lorrafen.wrappers.UnityMessenger;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.inmobi.media.D5;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.util.HashMap;

public final class ParamPairTask implements Runnable {
   public final Object target;
   public final Object argument;
   // Selects which call run() makes with the stored values.
   public final int action;

   public ParamPairTask(int action, Object target, Object argument) {
      this.action = action;
      this.target = target;
      this.argument = argument;
   }

   /**
    * The parameters come argument first and target second. Case 2 passes argument before target,
    * so the handler receives the strings in the order given here.
    */
   public ParamPairTask(String argument, String target) {
      this.action = 2;
      this.argument = argument;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            D5.a((D5)this.target, (String)this.argument);
            break;
         case 1:
            q0_2.a((q0_2)this.target, (Activity)this.argument);
            break;
         case 2:
            // The handler field is read when the task runs, not when it is built, so a handler set
            // later is still used. If it is null, the message is dropped without an error.
            JavaMessageHandler handler = UnityMessenger.messageHandler;
            if(handler != null) {
               handler.onMessage((String)this.argument, (String)this.target);
            }
            break;
         case 3:
            AppEventQueue.a((AccessTokenAppIdPair)this.target, (SessionEventsState)this.argument);
            break;
         case 4:
            VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher)this.target, (DecoderCounters)this.argument);
            break;
         default:
            // Codes above 4 and negative codes reach this branch, and the map argument must be a
            // HashMap to pass the cast.
            FilePreferences.a((FilePreferences)this.target, (HashMap)this.argument);
      }

   }
}
