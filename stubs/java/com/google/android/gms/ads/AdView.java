// Stand-in for AdMob's banner AdView: every load succeeds at once, and a loaded banner shows a
// plain solid placeholder of its AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";
    private AdSize adSize = AdSize.SMART_BANNER;
    private boolean loaded = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "ad unit " + adUnitId);
    }

    /**
     * Loads without checking that a size and ad unit ID were set; AdMob throws
     * IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        Log.d(TAG, "banner loaded");
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.width * density);
        setMeasuredDimension(width, (int) (adSize.height * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) canvas.drawColor(0xFF1565C0);
    }
}
