package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

@Keep
public final class RamUtils {

   @Keep
   public static String getRamUsage() {
      Context applicationContext = UnityPlayer.currentActivity.getApplicationContext();
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      ((ActivityManager)applicationContext.getSystemService("activity")).getMemoryInfo(memoryInfo);
      Locale locale = Locale.US;
      // Returns "available/total" in MB, for example "1500/3800".
      return toMB(memoryInfo.availMem) + "/" + toMB(memoryInfo.totalMem);
   }

   private static String toMB(long bytes) {
      // Divides by 1048576 (1024*1024). "%.0f" rounds to whole MB, e.g. 1572864000 bytes gives
      // "1500", and Locale.US keeps the digits ASCII.
      return String.format(Locale.US, "%.0f", Double.valueOf(bytes / 1048576.0));
   }
}
