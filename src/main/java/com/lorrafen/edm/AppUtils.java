package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import adjust.AdjustIdProvider;

import sdk.SdkBuildConfig;

@Keep
public final class AppUtils {

   @Keep
   private static final boolean IS_DELETE = true;

   @Keep
   private static final boolean IS_LOG = false;

   @Keep
   private static final String TAG = "[EDM]";

   @Keep
   public static void ClearData() {
      // Android kills the app process once user data is cleared, so the next log line may never be
      // written.
      Log.i("[EDM]", "Native clear app user data.");
      ((ActivityManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService("activity"))
            .clearApplicationUserData();
      Log.i("[EDM]", "Native clear data finished.");
   }

   @Keep
   private static void DeleteApplicationData(@NonNull Context context) {
      // Collects the app's data root (the parent of the internal cache) and, when external storage
      // is present, the parent of the external cache.
      ArrayList<File> dataDirs = new ArrayList<>();
      dataDirs.add(context.getCacheDir().getParentFile());
      File externalCacheDir = context.getExternalCacheDir();
      if (externalCacheDir != null) {
         dataDirs.add(externalCacheDir.getParentFile());
      }

      for (File dataDir : dataDirs) {
         if (!dataDir.exists()) {
            continue;
         }

         for (String name : dataDir.list()) {
            // native libraries are kept
            if (!name.equals("lib")) {
               DeleteFile(new File(dataDir, name));
            }
         }
      }
   }

   @Keep
   private static boolean DeleteFile(File file) {
      // Children are deleted before their directory, because File.delete fails on a non-empty
      // directory. A null file is a no-op.
      boolean deleted = true;
      if (file != null) {
         if (file.isDirectory()) {
            String[] names = file.list();
            deleted = true;
            for (String name : names) {
               if (DeleteFile(new File(file, name)) && deleted) {
                  deleted = true;
               } else {
                  deleted = false;
               }
            }
            file.delete();
         } else {
            file.delete();
         }
      }

      return deleted;
   }

   @Keep
   public static String GetAdjustId() {
      try {
         Field versionField;
         try {
            // BOM_VERSION is tried first, then BOM_VERSION_SHORT. If neither exists, the method
            // returns null without waiting.
            versionField = SdkBuildConfig.class.getField("BOM_VERSION");
         } catch (NoSuchFieldException e) {
            try {
               versionField = SdkBuildConfig.class.getField("BOM_VERSION_SHORT");
            } catch (NoSuchFieldException e2) {
               return null;
            }
         }

         String[] versionParts = ((String) versionField.get(null)).split("\\.");
         boolean isUpTo4_13_3;
         if (versionParts.length == 3) {
            // Packs major*1e8 + minor*1e4 + patch. For example, 4.13.3 gives 400000000 + 130000 +
            // 3 = 400130003. Any version without exactly three parts counts as newer.
            long major = Long.parseLong(versionParts[0]) * 100000000L;
            isUpTo4_13_3 = Long.parseLong(versionParts[1]) * 10000L + major + Long.parseLong(versionParts[2]) <= 400130003L;
         } else {
            isUpTo4_13_3 = false;
         }

         Object adjustIdSource = ((AdjustIdProvider) AdjustIdProvider.Companion.getInstance()).adjustId;
         // later versions need the source reduced to its first item before waiting on it
         if (!isUpTo4_13_3) {
            adjustIdSource = adjustIdSource.getClass().getMethod("firstOrError").invoke(adjustIdSource);
         }

         // Blocks the calling thread for at most one second. A timeout or any reflection failure
         // is caught below and returns null.
         Object timed = adjustIdSource.getClass().getMethod("timeout", long.class, TimeUnit.class)
               .invoke(adjustIdSource, 1L, TimeUnit.SECONDS);
         return (String) timed.getClass().getMethod("blockingGet").invoke(timed);
      } catch (Exception e) {
         Log.w("[EDM]", "GetAdjustId error:" + e);
         return null;
      }
   }

   @Keep
   public static int GetVersionCode() {
      Context applicationContext = UnityPlayer.currentActivity.getApplicationContext();

      int versionCode;
      try {
         versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         Log.e("[EDM]", e.toString());
         // -1 marks a package that cannot be found.
         versionCode = -1;
      }

      return versionCode;
   }
}
