/*
 * Chooses between two static calls with no arguments by its stored code. Code 0 runs the first
 * call, and any other value, negative ones included, runs the second.
 */
package app.dispatch;

import com.inmobi.media.m3_2;
import com.ironsource.tr_2;

public final class ScheduledCallRunnable implements Runnable {
   // Selects which call run() makes.
   public final int action;

   public ScheduledCallRunnable(int action) {
      this.action = action;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            m3_2.O();
            break;
         default:
            tr_2.g();
      }

   }
}
