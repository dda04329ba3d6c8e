// Stand-in for Play In-App Review's com.google.android.play.core.review.ReviewManager: no Play
// Store is reached. A request gives a ReviewInfo for the app; a launch completes the flow at once
// (as the store does when it decides to show nothing) and writes it to the Android log under the
// tag "ReviewManager".
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewManager {
    private final String packageName;

    ReviewManager(Context context) {
        packageName = context.getPackageName();
    }

    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        source.setResult(new ReviewInfo(packageName));
        return source.getTask();
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (activity == null || reviewInfo == null) {
            source.setException(new IllegalArgumentException("no activity or review info"));
        } else {
            Log.i("ReviewManager", "review flow completed for " + reviewInfo.packageName + " on "
                    + activity.getClass().getName());
            source.setResult(null);
        }
        return source.getTask();
    }
}
