// Stand-in for AdMob's UnifiedNativeAd: a headline, a call to action, one plain placeholder image
// and a VideoController without video.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String callToAction;
    private final VideoController videoController = new VideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /**
     * A public constructor; AdMob's UnifiedNativeAd is abstract and made only by its SDK.
     */
    public UnifiedNativeAd(String headline, String callToAction) {
        this.headline = headline;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                // Each call gives a fresh solid-colour drawable, not a downloaded image.
                return new ColorDrawable(0xFF43A047);
            }
        });
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
