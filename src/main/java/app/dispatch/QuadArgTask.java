/*
 * Defers one three-value call behind a Runnable. The constructor stores the target, argument and
 * extra with an action code, and run() casts them to the types of the branch that code selects.
 * Nothing is checked when the task is built, so a value of the wrong type fails only when run()
 * casts it.
 */
package app.dispatch;

import android.content.Context;

import com.applovin.impl.mediation.g;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.inmobi.media.D5;
import com.ironsource.pj_2;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

import java.util.List;

import zendesk.classic.messaging.UriResolver;
import zendesk.core.Callback;

public final class QuadArgTask implements Runnable {
   public final Object target;
   public final Object argument;
   public final Object extra;
   // Selects which call run() makes with the stored values.
   public final int action;

   public QuadArgTask(Object target, Object argument, Object extra, int action) {
      this.action = action;
      this.target = target;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            // As in the other string-pair branches, argument is passed before extra, so their
            // order at construction sets the order of the call.
            String name = (String)this.argument;
            String value = (String)this.extra;
            D5.d((D5)this.target, name, value);
            break;
         case 1:
            g.c((g)this.target, (String)this.argument, (Runnable)this.extra);
            break;
         case 2:
            Format format = (Format)this.argument;
            DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation)this.extra;
            VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher)this.target, format, evaluation);
            break;
         case 3:
            Context context = (Context)this.argument;
            InitListener listener = (InitListener)this.extra;
            // Here the target is the init request passed as the first argument, followed by the
            // context and the listener.
            pj_2.d((InitRequest)this.target, context, listener);
            break;
         default:
            // Codes 4 and above, and negative codes, fall through to this branch.
            UriResolver.a((UriResolver)this.target, (List)this.argument, (Callback)this.extra);
      }

   }
}
