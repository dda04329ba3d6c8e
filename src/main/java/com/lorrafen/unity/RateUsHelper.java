/*
 * Sends the player to the store listing or shows the in-app review prompt, both from the current
 * Unity activity. OpenAppInPlayStore tries the market: scheme first and falls back to the web
 * listing URL when that start fails. ShowRateUsDialog asks the Play review API for a ReviewInfo
 * and launches the review flow only if that request succeeds.
 */
package com.lorrafen.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.unity3d.player.UnityPlayer;

public class RateUsHelper {
  private static final String MARKET_WEB_DETAILS_ID = "https://play.google.com/store/apps/details?id=";
  private static final String MARKET_APP_DETAILS_ID = "market://details?id=";

  public static void OpenAppInPlayStore(final String packageName)
  {
    final Activity activity = UnityPlayer.currentActivity;
    final boolean marketOpenSuccessfully = OpenLink(activity, MARKET_APP_DETAILS_ID + packageName);
    if (!marketOpenSuccessfully)
    {
      OpenLink(activity, MARKET_WEB_DETAILS_ID + packageName);
    }
  }

  private static boolean OpenLink(
      final Context context,
      final String link
  )
  {
    final Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);

    // NEW_TASK allows the start from any Context, not only from an activity.
    appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    appStoreIntent.setData(Uri.parse(link));

    // Any exception, such as ActivityNotFoundException when nothing handles the URI, becomes false
    // instead of propagating; the fallback call's result is discarded.
    try
    {
      context.startActivity(appStoreIntent);
      return true;
    }
    catch (final Exception ignore)
    {
      return false;
    }
  }

  public static void ShowRateUsDialog() {
    final Activity activity = UnityPlayer.currentActivity;


    final ReviewManager manager = ReviewManagerFactory.create(activity);
    Task<ReviewInfo> request = manager.requestReviewFlow();
    // requestReviewFlow is asynchronous, so whether to show the dialog is decided in the listener
    // once the task completes.
    request.addOnCompleteListener(task -> ShowRateUsDialogOnCompleteListener(task, manager, activity));
  }

  public static void ShowRateUsDialogOnCompleteListener(@NonNull Task<ReviewInfo> request,
                                                         ReviewManager manager,
                                                         Activity activity) {
    // A failed request is dropped silently; the Task from launchReviewFlow is not observed, so
    // whether a dialog actually appeared is never reported.
    if (request.isSuccessful()) {
      final ReviewInfo reviewInfo = request.getResult();
      manager.launchReviewFlow(activity, reviewInfo);
    }
  }
}
