// Stand-in for Play's in-app ReviewManager: a review flow is always granted, and launching it only
// logs; Play's review dialog is not rebuilt.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    private static final String TAG = "ReviewManager";

    public Task<ReviewInfo> requestReviewFlow() {
        Log.d(TAG, "review flow requested");
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d(TAG, "review flow launched");
        return new Task<>(null);
    }
}
