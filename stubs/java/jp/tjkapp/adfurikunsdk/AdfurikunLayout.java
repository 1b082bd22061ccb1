// Stand-in for Adfurikun's AdfurikunLayout, a banner or panel ad: a plain solid placeholder that
// keeps its app key and whether it rotates its ads.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {
    private static final String TAG = "AdfurikunLayout";
    private String appKey = "";
    private boolean rotating = false;

    public AdfurikunLayout(Context context) {
        super(context);
        setBackgroundColor(0xFFE53935);
    }

    public void setAdfurikunAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void startRotateAd() {
        setRotating(true);
    }

    public void restartRotateAd() {
        setRotating(true);
    }

    public void stopRotateAd() {
        setRotating(false);
    }

    public void onResume() {
        Log.d(TAG, "resumed " + appKey);
    }

    private void setRotating(boolean rotating) {
        this.rotating = rotating;
        Log.d(TAG, "rotating " + rotating + " " + appKey);
    }
}
