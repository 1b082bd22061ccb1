// Stand-in for Adfurikun's movie-reward bridge for cocos2d-x: takes the activity's lifecycle calls.
package jp.tjkapp.adfurikun.moviereward.cocos2dx;

import android.app.Activity;
import android.util.Log;

/**
 * Each lifecycle call here only logs and the activity is ignored, unlike Adfurikun's bridge, which
 * passes them to its ads.
 */
public class AdfurikunRewardActivityBridge {
    private static final String TAG = "AdfurikunBridge";

    public AdfurikunRewardActivityBridge(Activity activity) {
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
