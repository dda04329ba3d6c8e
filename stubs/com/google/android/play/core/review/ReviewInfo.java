// Stand-in for Play In-App Review's com.google.android.play.core.review.ReviewInfo: the token of
// one review flow, handed from requestReviewFlow to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
