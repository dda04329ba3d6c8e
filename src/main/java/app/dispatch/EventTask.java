/*
 * Queues one call that takes a target and two more values, so it can run later on whatever thread
 * executes the Runnable. The action code set at construction selects which of five calls run()
 * makes and how each stored value is cast.
 */
package app.dispatch;

import android.view.InputEvent;
import android.webkit.ValueCallback;

import com.applovin.impl.sdk.q_2;
import com.inmobi.media.D5;
import com.ogury.ad.internal.h1_2;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.unity3d.services.core.webview.WebView;

import java.util.List;

import response.AdResponse;

public final class EventTask implements Runnable {
   public final Object target;
   public final Object argument;
   public final Object extra;
   // Selects which call run() makes with the stored values.
   public final int action;

   public EventTask(Object target, Object argument, Object extra, int action) {
      this.action = action;
      this.target = target;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            // The two strings are passed in argument-then-extra order, so their order at
            // construction decides the order of the call's parameters.
            String name = (String)this.argument;
            String value = (String)this.extra;
            D5.e((D5)this.target, name, value);
            break;
         case 1:
            q_2.d((q_2)this.target, (List)this.argument, (InputEvent)this.extra);
            break;
         case 2:
            VastEventTracker.c((VastEventTracker)this.target, (Tracking)this.argument, (PlayerState)this.extra);
            break;
         case 3:
            String script = (String)this.argument;
            WebView.a((WebView)this.target, script, (ValueCallback)this.extra);
            break;
         default:
            // Codes above 3 and negative codes reach this branch. The extra value must be a
            // Throwable or null to pass its cast.
            h1_2.a((h1_2)this.target, (AdResponse)this.argument, (Throwable)this.extra);
      }

   }
}
