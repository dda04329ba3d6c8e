/*
 * A stateless Runnable that makes one static call with no arguments each time it runs.
 */
package app.dispatch;

import com.inmobi.media.m3_2;

public final class InterstitialRefreshTask implements Runnable {
   @Override
   public final void run() {
      m3_2.I();
   }
}
