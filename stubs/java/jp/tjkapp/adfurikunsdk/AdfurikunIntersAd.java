// Stand-in for Adfurikun's interstitial ads: keeps each added setting; showIntersAd shows a plain
// dialog titled with that setting's title-bar text and tells a given listener when it closes.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain dialog with the setting's app id as its text and title-bar text as its title,
 * where Adfurikun's SDK shows an interstitial ad.
 */
public class AdfurikunIntersAd {
    private static final String TAG = "AdfurikunIntersAd";
    private static final List<String[]> settings = new ArrayList<>();

    public static void addIntersAdSetting(Activity activity, String appId, String titleBarText, int frequency,
                                          int max, String endText, String customText) {
        settings.add(new String[]{appId, titleBarText});
        Log.d(TAG, "setting " + (settings.size() - 1) + " added: " + appId);
    }

    public static void showIntersAd(Activity activity, int index, OnAdfurikunIntersAdFinishListener listener) {
        if (index >= settings.size()) {
            Log.d(TAG, "no setting " + index);
            if (listener != null) listener.onAdfurikunIntersAdError(-1, index);
            return;
        }
        Log.d(TAG, "shown " + index);
        new AlertDialog.Builder(activity)
                .setTitle(settings.get(index)[1])
                .setMessage(settings.get(index)[0])
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) listener.onAdfurikunIntersAdClose(index);
                })
                .show();
    }

    public static void adfurikunIntersAdFinalizeAll() {
        settings.clear();
        Log.d(TAG, "finalized all");
    }
}
