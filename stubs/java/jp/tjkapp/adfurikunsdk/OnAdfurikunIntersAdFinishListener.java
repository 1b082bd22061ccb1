// Stand-in for Adfurikun's listener of its interstitial ads.
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
    void onAdfurikunIntersAdClose(int index);

    void onAdfurikunIntersAdCustomClose(int index);

    void onAdfurikunIntersAdError(int error, int index);

    void onAdfurikunIntersAdMaxEnd(int index);

    void onAdfurikunIntersAdSkip(int index);
}
