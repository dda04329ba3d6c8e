package com.lorrafen.edm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public final class CrashlyticsUtils {

   @Keep
   private static final String TAG = "[EDM]";

   /**
    * After a 300 ms delay, this holds the main thread for secondsToWait seconds while a background
    * thread injects swipes, so the input goes unanswered.
    */
   @Keep
   public static void Anr(int secondsToWait) {
      (new Handler(Looper.getMainLooper())).postDelayed(() -> {
         (new Thread(CrashlyticsUtils::simulateSwipes)).start();
         Log.d("[EDM]", "Wait ANR in com.lorrafen.edm");
         Log.i("[EDM]", "Lock thread " + Thread.currentThread().getName());
         long lockTime = System.currentTimeMillis();

         // busy-wait on the main thread so that input events go unanswered
         while(System.currentTimeMillis() - lockTime < (long)(secondsToWait * 1000)) {
            Thread.yield();
         }

         Log.i("[EDM]", "Unlock thread " + Thread.currentThread().getName());
      }, 300L);
   }

   public static void simulateSwipes() {
      try {
         // Seven swipes 150 ms apart, about 1.05 s of input.
         for(int i = 0; i < 7; ++i) {
            Thread.sleep(150L);
            Runtime.getRuntime().exec("input swipe 100 100 200 200");
         }

      } catch (Exception e) {
         Log.e("[EDM]", e.getMessage());
         // Rethrowing ends the swipe thread.
         throw new RuntimeException(e);
      }
   }
}
