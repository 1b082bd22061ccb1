/*
 * Starts AppActivity through Launch.launch, calls its static helpers the way native game code
 * would, and checks the results in log lines, in views directly under android.R.id.content, and in
 * Robolectric shadows of alarms, notifications, dialogs and started activities. The static
 * IabHelper store and the default Locale are shared by every test, so they are reset before and
 * after each one. Several tests overwrite AppActivity's static fields directly or by reflection.
 * Log counts cover every line since the test began, so a second start adds to the first. Helpers
 * post work to the main looper, so most checks wait in Launch.idleUntil.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.cocos2dx.lib.IabHelper;
import org.cocos2dx.lib.IabResult;
import org.cocos2dx.lib.Purchase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** AppActivity as the launcher starts it, its helpers called as the game's native code calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Captured when JUnit builds the instance for a test, before that test changes anything, so
     * restoreLocale can undo a switch to Locale.JAPAN before the next test runs.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * owned and storeApproves are static, so without this reset a product owned or an approval
     * granted in one test would carry into the next; each test starts with nothing owned and a
     * store that refuses.
     */
    @Before
    public void emptyStore() {
        IabHelper.owned.clear();
        IabHelper.storeApproves = false;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * The cast holds only while the manifest's launcher is AppActivity, since launch picks the
     * class from the launch intent.
     */
    private static AppActivity start() throws Exception {
        return (AppActivity) Launch.launch().get();
    }

    /**
     * Matches by substring, so "loaded" also counts "loaded <unit id>"; only lines under this
     * exact tag are counted.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    /**
     * Only direct children of the content frame are checked; a view nested one level deeper is not
     * found.
     */
    private static List<View> content(Activity activity, Class<?> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) views.add(content.getChildAt(i));
        }
        return views;
    }

    /**
     * A renamed field makes getDeclaredField throw NoSuchFieldException, so the test fails rather
     * than passing unchecked.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = AppActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // Start, loading screen and navigation bar

    @Test
    public void startMakesHiddenBannersAndLoadsAds() throws Exception {
        AppActivity activity = start();
        List<View> banners = content(activity, AdView.class);
        banners.addAll(content(activity, AdfurikunLayout.class));
        // AdMob and Adfurikun banners together; INVISIBLE rather than GONE, so they still take
        // part in layout.
        assertEquals(3, banners.size());
        for (View banner : banners) assertEquals(View.INVISIBLE, banner.getVisibility());
        // Exactly one load of each at start; AdView logs "banner loaded" under its own tag, so it
        // does not add to these counts.
        assertEquals(1, logs("RewardedVideoAd", "loaded"));
        assertEquals(1, logs("InterstitialAd", "loaded"));
        assertEquals(1, logs("IabHelper", "inventory"));
        assertTrue(new File(activity.getFilesDir(), "share").isDirectory());
        // Masked because other window flags may be set too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void loadingScreenLiesBeneathTheBanners() throws Exception {
        AppActivity activity = start();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof LoadingScreenFragment);
        assertTrue(fragment.getView().isShown());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Children of a ViewGroup draw in index order, so the loading screen at index 0 lies under
        // the AdView at index 1.
        assertSame(content.getChildAt(0), fragment.getView().getParent());
        assertTrue(content.getChildAt(1) instanceof AdView);
    }

    @Test
    public void startHidesTheNavigationBar() throws Exception {
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking lets other system UI flags be set without failing the equality.
        assertEquals(hidden, start().getWindow().getDecorView().getSystemUiVisibility() & hidden);
    }

    @Test
    public void getContextIsTheRunningActivity() throws Exception {
        assertSame(start(), AppActivity.getContext());
    }

    // Purchase and restore

    @Test
    public void purchaseCallsSavePayOnlyWhenTheStoreApproves() throws Exception {
        start();
        AppActivity.purchase();
        // With storeApproves false the purchase gives no savePay line; after approval exactly one
        // appears.
        assertEquals(0, logs("cocos2dcpp", "savePay"));
        IabHelper.storeApproves = true;
        AppActivity.purchase();
        assertEquals(1, logs("cocos2dcpp", "savePay"));
    }

    @Test
    public void purchaseWithoutSubscriptionsAlertsOnlyInJapanese() throws Exception {
        // A helper that denies subscriptions replaces the static mHelper for the rest of this
        // test.
        AppActivity.mHelper = new IabHelper(start(), "") {
            @Override
            public boolean subscriptionsSupported() {
                return false;
            }
        };
        AppActivity.purchase();
        // Assumes the run's default locale is not Japanese; only under Locale.JAPAN is the alert
        // text logged.
        assertEquals(0, logs("cocos2dcpp", "showAlert"));
        Locale.setDefault(Locale.JAPAN);
        AppActivity.purchase();
        assertEquals(1, logs("cocos2dcpp", "showAlert: あなたの端末ではサブスクリプション購入はできません。"));
    }

    @Test
    public void startRestoresOnlyAnOwnedRemoveAds() throws Exception {
        start();
        assertEquals(0, logs("cocos2dcpp", "savePay"));
        IabHelper.owned.put(AppActivity.PRODUCT_ID, new Purchase(AppActivity.PRODUCT_ID, "GPA.1"));
        // The second start finds the owned PRODUCT_ID. The count reaches 1 across both starts, so
        // the first start restored nothing.
        start();
        assertEquals(1, logs("cocos2dcpp", "savePay"));
    }

    @Test
    public void lifecycleReachesTheBridgeAndDestroyDisposesBilling() throws Exception {
        // Drives the whole lifecycle, then checks that each of the five later callbacks reaches
        // the bridge exactly once.
        Launch.launch().pause().stop().destroy();
        for (String call : new String[]{"onStart", "onResume", "onPause", "onStop", "onDestroy"}) {
            assertEquals(call, 1, logs("AdfurikunBridge", call));
        }
        assertEquals(1, logs("IabHelper", "disposed"));
        // A successful result delivered after destroy must not call savePay, so the listener stays
        // inert once billing is disposed.
        AppActivity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "Success"),
                new Purchase(AppActivity.PRODUCT_ID, "GPA.1"));
        assertEquals(0, logs("cocos2dcpp", "savePay"));
    }

    // Ads

    @Test
    public void rewardedVideoRewardsAndReloads() throws Exception {
        start();
        // Loaded by the start-time load, with no further wait.
        assertTrue(AppActivity.isLoadedRewardedVideoAd());
        AppActivity.showRewardedVideoAd();
        assertTrue(Launch.idleUntil(() -> logs("RewardedVideoAd", "shown") == 1));
        assertTrue(AppActivity.isFinishRewardedVideoAd());
        // One load at start plus one after the closed video, which is why two "loaded" lines are
        // counted.
        assertEquals(2, logs("RewardedVideoAd", "loaded"));
        // Clearing the flag is how the game acknowledges the reward; isFinishRewardedVideoAd then
        // answers false.
        AppActivity.setRewardedVideoAdFlg(false);
        assertFalse(AppActivity.isFinishRewardedVideoAd());
    }

    @Test
    public void rewardedVideoNotLoadedAnswersFalseAndLoads() throws Exception {
        start();
        // Only AppActivity's own flag is forced to false. The query answers false and starts a
        // load, so the flag turns true once the looper runs.
        setStatic("isLoadedRewardedVideoAd", false);
        assertFalse(AppActivity.isLoadedRewardedVideoAd());
        assertTrue(Launch.idleUntil(AppActivity::isLoadedRewardedVideoAd));
    }

    @Test
    public void intersAdShowsALoadedOneAndReloads() throws Exception {
        start();
        AppActivity.showIntersAd();
        assertTrue(Launch.idleUntil(() -> logs("InterstitialAd", "shown") == 1));
        // One load at start and one more after the shown ad closes.
        assertEquals(2, logs("InterstitialAd", "loaded"));
    }

    @Test
    public void intersAdNotLoadedOnlyLogs() throws Exception {
        // A fresh InterstitialAd that was never loaded replaces the static one, so showIntersAd
        // logs "not ready" under tag debug instead of showing.
        setStatic("interstitialAd", new InterstitialAd(start()));
        AppActivity.showIntersAd();
        assertTrue(Launch.idleUntil(() -> logs("debug", "not ready") == 1));
        assertEquals(0, logs("InterstitialAd", "shown"));
    }

    @Test
    public void adfurikunPopupShowsTheInterstitialSetUpAtStart() throws Exception {
        start();
        AppActivity.showAdfurikunPopup();
        // The dialog was set up at start; showAdfurikunPopup only shows it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("おすすめ", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void bannersShowAndHide() throws Exception {
        AppActivity activity = start();
        List<View> banners = content(activity, AdView.class);
        // Only the first AdfurikunLayout is expected to follow the show and hide calls.
        banners.add(content(activity, AdfurikunLayout.class).get(0));
        AppActivity.showFooterBanner();
        AppActivity.showHeaderBanner();
        AppActivity.showHeaderAdBanner();
        assertTrue(Launch.idleUntil(() -> banners.stream().allMatch(View::isShown)));
        // Counts include any such line logged since the test began, start included.
        assertEquals(1, logs("AdfurikunLayout", "rotating true"));
        AppActivity.hideFooterBanner();
        AppActivity.hideHeaderBanner();
        // Hiding footer and header is enough to hide all four checked views.
        assertTrue(Launch.idleUntil(() -> banners.stream().noneMatch(View::isShown)));
        assertEquals(2, logs("AdfurikunLayout", "rotating false"));
    }

    @Test
    public void nativeAdsArePlacedHiddenAndShownByIndex() throws Exception {
        List<View> panels = content(start(), UnifiedNativeAdView.class);
        // Five panels, one per native ad delivered.
        assertEquals(5, panels.size());
        float[] rect = AppActivity.getCGRectArray(322, 817, 640, 480);
        // The first two entries of getCGRectArray are used as the panel's translation.
        assertEquals(rect[0], panels.get(1).getTranslationX(), 0.01f);
        assertEquals(rect[1], panels.get(1).getTranslationY(), 0.01f);
        AppActivity.showPanelView(1);
        assertTrue(Launch.idleUntil(() -> panels.get(1).isShown()));
        AppActivity.hidePanelView(1);
        // Index 5 is past the last panel, indices 0 to 4, and after it no panel is shown.
        AppActivity.showPanelView(5);
        assertTrue(Launch.idleUntil(() -> panels.stream().noneMatch(View::isShown)));
    }

    @Test
    public void tabletLoadsNoNativeAds() throws Exception {
        // Adds a smallest width of 600 dp, which makes the start add no native ad panels.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        assertEquals(0, content(start(), UnifiedNativeAdView.class).size());
    }

    @Test
    public void japaneseGetsAdfurikunPanelsOnce() throws Exception {
        Locale.setDefault(Locale.JAPAN);
        ActivityController<? extends Activity> controller = Launch.launch();
        // launch already gave focus once, and two layouts exist then. The next focus gain adds
        // five, making seven, and a further gain adds none.
        assertEquals(2, content(controller.get(), AdfurikunLayout.class).size());
        controller.windowFocusChanged(true);
        assertEquals(7, content(controller.get(), AdfurikunLayout.class).size());
        controller.windowFocusChanged(true);
        assertEquals(7, content(controller.get(), AdfurikunLayout.class).size());
    }

    @Test
    public void cgRectMapsTheDesignSpaceToTheRoot() throws Exception {
        // A 360 × 640 dp screen at xxhdpi, density 3, so 1080 × 1920 px.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        start();
        // Width and height scale alike: 236.6 / 140 ≈ 1.69 and 142 / 84 ≈ 1.69.
        assertArrayEquals(new float[]{421.7f, -1010.7f, 236.6f, 142f},
                AppActivity.getCGRectArray(320, 640, 140, 84), 0.1f);
    }

    // Notification, URL, share, back key and review

    @Test
    public void pushNotifiesTheMessageADayLater() throws Exception {
        AppActivity activity = start();
        long now = System.currentTimeMillis();
        // The third argument is the notification id that the notification is later fetched by, 12
        // here.
        AppActivity.push("Dinner is ready", 2026, 12);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // 86,400,000 ms is 24 h, allowing 1 s for the time between taking now and scheduling.
        assertEquals(86400000L, alarm.getTriggerAtMs() - now, 1000);
        // Firing the alarm's PendingIntent delivers the broadcast to LocalNotificationReceiver;
        // idling the looper lets it run.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(12);
        assertEquals("Dinner is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void deletePushLeavesNoAlarm() throws Exception {
        AppActivity activity = start();
        AppActivity.push("Dinner is ready", 2026, 12);
        // Cancelling with the same id, 12, removes the alarm that push scheduled.
        AppActivity.deletePush(12);
        assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void jumpUrlOpensTheUrl() throws Exception {
        AppActivity activity = start();
        AppActivity.jumpUrl("https://example.com/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/", intent.getDataString());
    }

    @Test
    public void tweetDialogSharesTheText() throws Exception {
        AppActivity activity = start();
        AppActivity.openTweetDialog("dinner");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("dinner", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tweetDialogWithoutShareAppOpensTheTweetPage() throws Exception {
        AppActivity activity = start();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only the page intent gets a resolver here, so the share
        // attempt fails and the fallback opens the page.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The expected page URL is the text with the app's fixed suffix appended.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/intent/tweet?text=dinnerストアで検索！"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, browser);
        AppActivity.openTweetDialog("dinner");
        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backKeySetsTheFlagAndDoesNotFinish() throws Exception {
        AppActivity activity = start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppActivity.isBackKeySelected());
        // A down event of any other key clears the flag.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(AppActivity.isBackKeySelected());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Up events do not clear it, and a back key down sets it again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(AppActivity.isBackKeySelected());
        // The back key is only recorded; the activity stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reviewAlertLaunchesTheReviewFlow() throws Exception {
        start();
        AppActivity.showReviewAlart();
        // showReviewAlart reaches the review flow exactly once, seen through the "launched" line.
        assertEquals(1, logs("ReviewManager", "launched"));
    }
}
