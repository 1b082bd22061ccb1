// Stand-in for AdMob's AdLoader of native ads: every load succeeds at once. loadAds gives at most
// 5 ads (the SDK's documented cap), each a UnifiedNativeAd with a placeholder image and no video.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static final int MAX_ADS = 5;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener) {
        this.unifiedListener = unifiedListener;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        int count = Math.min(maxNumberOfAds, MAX_ADS);
        Log.d("AdLoader", "loading " + count + " native ads");
        for (int i = 1; i <= count; i++) {
            unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Native ad " + i, "Install"));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped, so no app-install ad reaches it; AdMob delivers that format to
         * it.
         */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        /**
         * AdMob reports failures to this listener; here it is ignored.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(unifiedListener);
        }
    }
}
