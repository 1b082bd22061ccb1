/*
 * Hosts the game engine's activity and gives native game code static entry points for ads, in-app
 * purchase, local notifications, sharing and store review. onCreate builds layered content: a
 * loading-screen fragment forms the base, and banner and panel ad views are added on top of it.
 * Those ad views start hidden, and the static show and hide methods later toggle them by posting
 * to one shared Handler. Purchase results travel from the billing helper through two listeners to
 * the native savePay. Static fields such as me, mHelper and the ad views are filled in onCreate
 * and onWindowFocusChanged, so the static methods assume those have already run.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.tjkapp.adfurikun.moviereward.cocos2dx.AdfurikunRewardActivityBridge;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

import org.cocos2dx.jamms.dinner.R;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.IabHelper;
import org.cocos2dx.lib.IabResult;
import org.cocos2dx.lib.Inventory;
import org.cocos2dx.lib.Purchase;

public class AppActivity extends Cocos2dxActivity implements OnAdfurikunIntersAdFinishListener
{
	/**
	 * Created in onCreate and forwarded every lifecycle callback from onStart to onDestroy, so
	 * those callbacks depend on onCreate having set it.
	 */
	AdfurikunRewardActivityBridge mAdfurikunRewoardBridge = null;
	private static final String ADMOB_APP_ID                   = "YOUR_ADMOB_APP_ID";
	private static final String ADMOB_REWARD_ID                = "YOUR_ADMOB_REWARD_UNIT_ID";
	private static final String ADMOB_NATIVE_ADVANCE_UNIT_ID   = "YOUR_ADMOB_NATIVE_UNIT_ID";
    /**
     * Height in density-independent pixels; onCreate converts it to physical pixels to size the
     * header panel.
     */
    private static final int AD_HEIGHT = 50;
    /**
     * INTERSAD_DEFAULT is the popup index passed to showIntersAd, and the frequency and max values
     * go to addIntersAdSetting in onCreate.
     */
    public static final int INTERSAD_DEFAULT = 0;
    public static final int INTERSAD_CUSTOM = 1;
    public static final int INTERSAD_DEFAULT_MAX = 0;
    public static final int INTERSAD_DEFAULT_FREQUENCY = 1;
	/**
	 * Number of native ads requested in one batch and the length of the per-slot scale list; the
	 * view and size arrays get one extra slot.
	 */
	public static final int NUMBER_OF_ADS = 5;
    private static boolean backKeySelected = false;
    private static Context sContext = null;
	/**
	 * Every show and hide method posts its view change to this handler, so the change runs on the
	 * handler's looper thread rather than on the caller's thread.
	 */
	private static Handler mHandler = new Handler();
	private static InterstitialAd interstitialAd;//インタースティシャル広告に項目を追加
	private static RewardedVideoAd mRewardedVideoAd;
	/**
	 * Reward flag that the game polls: set true on reward, cleared when a new video starts, or set
	 * directly through setRewardedVideoAdFlg.
	 */
	private static boolean _isFinish = false;
	/**
	 * True after onRewardedVideoAdLoaded and false from close until the reload finishes.
	 */
	private static boolean isLoadedRewardedVideoAd = false;
	/**
	 * Records the last index passed to hidePanelView and showPanelView.
	 */
	static int _hidePanelIndex = 0;
	static int _showPanelIndex = 0;

	private static final int MENU_ITEM_VIEW_TYPE = 0;
	private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
	private AdLoader adLoader;
	/**
	 * Next native-ad slot: populateUnifiedNativeAdView indexes the view, scale and size arrays
	 * with it and then increments it, so ads fill the slots in arrival order.
	 */
	int _count = 0;
	private List<Object> mRecyclerViewItems = new ArrayList<>();
	private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

	/**
	 * Running activity, set in onCreate; static methods use it for intents, alarms, window access
	 * and the review flow, so a call before onCreate hits a null reference.
	 */
	private static Cocos2dxActivity me = null;

	private static AdView		_footerBannerView				= null;
	private static AdView		_headerBannerView				= null;
	private static AdfurikunLayout _panelView1					= null;
	private static AdfurikunLayout _panelView2					= null;
	private static AdfurikunLayout _panelView3					= null;
	private static AdfurikunLayout _panelView4					= null;
	private static AdfurikunLayout _panelView5					= null;
	private static AdfurikunLayout _panelView6					= null;
	private static AdfurikunLayout _headerAdBannerView			= null;
	public static final String HEADER_BANNER_ID					= ""; 
	public static final String FOOTER_BANNER_ID					= "";
	public static final String PANEL_ID_1						= "YOUR_ADFURIKUN_PANEL_APP_ID";
	public static final String PANEL_ID_2						= "YOUR_ADFURIKUN_PANEL_APP_ID";
	public static final String PANEL_ID_3						= "YOUR_ADFURIKUN_PANEL_APP_ID";
	public static final String PANEL_ID_4						= "YOUR_ADFURIKUN_PANEL_APP_ID";
	public static final String PANEL_ID_5						= "YOUR_ADFURIKUN_PANEL_APP_ID";
	public static final String PANEL_ID_6						= "YOUR_ADFURIKUN_PANEL_APP_ID";
	public static final String INTERSTITIAL_ID					= "YOUR_ADFURIKUN_INTERSTITIAL_APP_ID";
	public static final String INTERSAD_TITLEBAR_TEXT					= "おすすめ";

    // footer
    private static float  FOOTER_BANNER_Y          = 0.0f;

    // header
    private static float  HEADER_BANNER_Y          = 0.0f;
	/**
	 * Native ad views by slot, allocated in onCreate with NUMBER_OF_ADS+1 entries.
	 */
	private static FrameLayout[] _nativeAdViewList;
	/**
	 * Per-slot scale factors, allocated only in the phone branch of onWindowFocusChanged.
	 */
	private static float[] _nativeAdViewScaleList;
	/**
	 * Per-slot {x translation, y translation, width, height} from getCGRectArray; slot 0 still
	 * holding 0 tells onWindowFocusChanged that sizes are not yet computed.
	 */
	private static float[][] _nativeAdViewSizeList;
    static {
        // Loads the native game library so that the native methods declared below resolve.
        System.loadLibrary("cocos2dcpp");
    }
    
    // The helper object
    static IabHelper mHelper;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    
    // 商品ID
    static final String PRODUCT_ID = "org.cocos2dx.jamms.dinner.remove.ads";

    
    /**
     * Returns early when the helper is gone or the result failed; otherwise it records the
     * purchase through savePay only when the SKU equals PRODUCT_ID.
     */
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    	public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
    	{
    		Log.d("IAB", "購入完了 result:" + result + ", purchase: " + purchase);
    		
    		if (mHelper == null) {
    			return;
    		}
    			
    		if (result.isFailure()) {
    			return;
    		}
    			
    		Log.d("IAB", "購入成功");
    			
    		if (purchase.getSku().equals(PRODUCT_ID)) {
    			// 購入成功
    			savePay();
    			// 購入完了
    			Log.d("IAB", "あなたの商品：" + PRODUCT_ID + "を購入しました。");
    			Log.d("IAB", "orderIdは：" + purchase.getOrderId());
    		}
	    }
	};
	
	/**
	 * Receives the inventory query started after setup; if a PRODUCT_ID purchase is owned, it
	 * calls savePay again, so the purchase is restored on each launch.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d("IAB", "購入済みアイテムの取得完了");
			if (mHelper == null) {
				return;
			}
			
			if (result.isFailure()) {
				Log.d("IAB", "購入済みアイテムの取得失敗");
				return;
			}
			
			// 購入しているかの判断
			Log.d("IAB", "購入済みアイテムの取得成功");
			Purchase buyCmPurchase = inventory.getPurchase(PRODUCT_ID);
			if (buyCmPurchase != null) {
				savePay();
			}		
		}
	};
	
	/**
	 * Launches the flow only when the helper reports subscription support; on an unsupported
	 * device the alert appears only for a Japanese locale, and other locales get no feedback.
	 */
	public static void purchase(){
		if (mHelper.subscriptionsSupported()) {
			try {
				// 購入フローへ
				mHelper.launchPurchaseFlow(me, PRODUCT_ID, RC_REQUEST, mPurchaseFinishedListener, "");
			}
			catch (IllegalStateException e) {
			}
		}
		else{
			if(Locale.getDefault().getLanguage().equals("ja")){
				showAlert("あなたの端末ではサブスクリプション購入はできません。");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The helper sees each result first; only a result it reports as not handled (false)
		// reaches the base activity.
		if(mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	} 
		
	/**
	 * Lets the game set or reset the reward flag, for example clearing it after granting a reward
	 * so the next poll returns false.
	 */
	public static void setRewardedVideoAdFlg(boolean flg) {
		_isFinish = flg;				
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// The loading screen comes first in the content, beneath the ad views added below.
		FrameLayout loadingScreen = new FrameLayout(this);
		loadingScreen.setId(View.generateViewId());
		setContentView(loadingScreen);
		// The fragment transaction targets the container through the id generated above.
		getSupportFragmentManager().beginTransaction().add(loadingScreen.getId(), new LoadingScreenFragment()).commit();

		mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		MobileAds.initialize(this, ADMOB_APP_ID);
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		// Setup is asynchronous; only on success does it start the owned-items query that feeds
		// mGotInventoryListener.
		mHelper.startSetup(new
								   IabHelper.OnIabSetupFinishedListener() {
									   public void onIabSetupFinished(IabResult result) {
										   Log.d("IAB","セットアップ完了");
										   if(!result.isSuccess()){
											   // Playストアへの接続失敗
											   Log.d("IAB","セットアップ失敗");
										   } else {
											   // Playストアへの接続成功
											   // 通常は成功するが、一応チェックが必要
											   if (mHelper == null) return;
											   
											   // 購入済みアイテムの復元を試みる
											   mHelper.queryInventoryAsync(mGotInventoryListener);
										   }
									   }
								   });
		
		// Must be set before setNavigationbarHide and the density lookup below, which both read
		// it.
		me = this;
        sContext = this;

        setBackKeySelected(false);
		
		mAdfurikunRewoardBridge = new AdfurikunRewardActivityBridge(this);//アドコロレワード

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavigationbarHide();
        AppLovinSdk.initializeSdk(this);
		// Six view slots and six zero-filled 5-float size entries; onWindowFocusChanged fills
		// them.
		_nativeAdViewList = new FrameLayout[NUMBER_OF_ADS+1];
		_nativeAdViewSizeList = new float[NUMBER_OF_ADS+1][5];
        // Ensures a share directory exists under internal storage; mkdirs returns false without
        // error when it already exists.
        new File(me.getFilesDir(), "share").mkdirs();
        
		
		// フッター
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Footer banner at bottom centre; it loads now but stays hidden until showFooterBanner.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        _footerBannerView = new AdView(this);
		_footerBannerView.setAdSize(AdSize.SMART_BANNER);
        _footerBannerView.setAdUnitId("YOUR_ADMOB_FOOTER_BANNER_UNIT_ID");
		// Requests built with these test devices serve test ads on those devices.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("Test Device ID").build();
		_footerBannerView.loadAd(adRequest);
		_footerBannerView.setBackgroundColor(Color.TRANSPARENT);
        this.addContentView(_footerBannerView, lp);

		// ヘッダー
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.TOP | Gravity.CENTER;
        _headerBannerView = new AdView(this);
		_headerBannerView.setAdSize(AdSize.SMART_BANNER);
        _headerBannerView.setAdUnitId("YOUR_ADMOB_HEADER_BANNER_UNIT_ID");
		AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("Test Device ID").build();
		_headerBannerView.loadAd(adRequest2);
		_headerBannerView.setBackgroundColor(Color.TRANSPARENT);
        this.addContentView(_headerBannerView, lp2);
        
        // アドフリくん
		float density = me.getResources().getDisplayMetrics().density;
		// Example at density 3: 50*3+0.5 = 150.5, so the height is (int)150.5 = 150 and the width
		// is (int)(150.5*6.4)-3 = 963-3 = 960 pixels.
		float pxHeight = AD_HEIGHT * density + 0.5f;
		FrameLayout.LayoutParams lp5 = new FrameLayout.LayoutParams( (int)(pxHeight * 6.4) - 3, (int)pxHeight);
        lp5.gravity = Gravity.TOP | Gravity.CENTER;
        _headerAdBannerView = new AdfurikunLayout(me.getApplicationContext());
		_headerAdBannerView.setTranslationY( 0.0f );
        this.addContentView(_headerAdBannerView, lp5);
        _headerAdBannerView.setAdfurikunAppKey(HEADER_BANNER_ID);
		_headerAdBannerView.onResume();
        // Both banners and the header panel start hidden; hideHeaderBanner also stops the panel's
        // rotation.
        hideFooterBanner();
        hideHeaderBanner();

        
		// インタースティシャル広告を読み込むメソッド
		AdfurikunIntersAd.addIntersAdSetting(this, INTERSTITIAL_ID, INTERSAD_TITLEBAR_TEXT, INTERSAD_DEFAULT_FREQUENCY, INTERSAD_DEFAULT_MAX,
				"", "");
		// Only the close callback acts, reloading so that an ad is ready for the next
		// showIntersAd; the other callbacks just log.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		// InterstitialAdへ広告の状態をロギングするAdListenerをセットします。
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("debug", "onAdLoaded()");
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("debug", "onAdFailedToLoad()");
			}
			@Override
			public void onAdOpened() {
				Log.d("debug", "onAdOpened()");
			}
			@Override
			public void onAdLeftApplication() {
				Log.d("debug", "");
			}
			@Override
			public void onAdClosed() {
				Log.d("debug", "onAdClosed()");
				loadInterstitial(); //次のインタースティシャル広告をロード
			}
		});
		// インタースティシャル広告を一度読み込みます。
		loadInterstitial();
		
		// Keeps _isFinish and isLoadedRewardedVideoAd current for the game's polling methods.
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewarded(RewardItem rewardItem) {
				_isFinish = true;
			}
			
			@Override
			public void onRewardedVideoAdLeftApplication() {
			}
			
			@Override
			public void onRewardedVideoAdClosed() {
				// Cleared before the reload so that isLoadedRewardedVideoAd() reports false until
				// the new ad arrives.
				isLoadedRewardedVideoAd = false;
				mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
				
			}
			
			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
			}
			
			@Override
			public void onRewardedVideoAdLoaded() {
				isLoadedRewardedVideoAd = mRewardedVideoAd.isLoaded();
			}
			
			@Override
			public void onRewardedVideoAdOpened() {
			}
			
			@Override
			public void onRewardedVideoCompleted() {
			}
			
			@Override
			public void onRewardedVideoStarted() {
				_isFinish = false;
			}
		});

		// First reward load; later loads come from the close callback or from
		// isLoadedRewardedVideoAd().
		mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
	}
	
	/**
	 * Sets the key, starts rotation and resumes; createPanelView stops the rotation right after,
	 * so panels stay idle until shown.
	 */
	void setupAdfurikunLayout(AdfurikunLayout layout, String appKey) {
		layout.setAdfurikunAppKey(appKey);
		layout.startRotateAd();
		layout.onResume();
	}

	/**
	 * Returns the cached flag; when it is false it also posts a fresh load request, so each false
	 * poll issues another load.
	 */
	public static boolean isLoadedRewardedVideoAd() {
		if (isLoadedRewardedVideoAd) return true;
		
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
					}
				});
			}
		}).start();
		return false;
		}
	
	public static boolean isFinishRewardedVideoAd() {
		return _isFinish;
	}

	/**
	 * Posts show() without checking readiness; callers test isLoadedRewardedVideoAd first.
	 */
	public static void showRewardedVideoAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mRewardedVideoAd.show();
					}
				});
			}
		}).start();
		
	}
	
	/**
	 * Shows the popup registered in onCreate at index INTERSAD_DEFAULT; closing it reaches
	 * onAdfurikunIntersAdClose.
	 */
	public static void showAdfurikunPopup(){
		AdfurikunIntersAd.showIntersAd(me, INTERSAD_DEFAULT, null);
	}
	
	/**
	 * Requests a layout before making the banner visible, since it has been invisible since
	 * startup.
	 */
	public static void showFooterBanner() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						_footerBannerView.requestLayout();
						_footerBannerView.setVisibility(View.VISIBLE);
					}
				});
			}
		}).start();
	}
	
	public static void hideFooterBanner(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						_footerBannerView.setVisibility(View.INVISIBLE);
					}
				});
			}
		}).start();
	}
	
	public static void showHeaderBanner() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						_headerBannerView.requestLayout();
						_headerBannerView.setVisibility(View.VISIBLE);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Restarts the rotation that hideHeaderBanner stops.
	 */
	public static void showHeaderAdBanner() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						_headerAdBannerView.requestLayout();
						_headerAdBannerView.setVisibility(View.VISIBLE);
						_headerAdBannerView.restartRotateAd();
					}
				});
			}
		}).start();
	}
	
	/**
	 * Hides both the header banner and the header panel; no method hides only one of them.
	 */
	public static void hideHeaderBanner(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						_headerBannerView.setVisibility(View.INVISIBLE);
						_headerAdBannerView.stopRotateAd();
						_headerAdBannerView.setVisibility(View.INVISIBLE);
					}
				});
			}
		}).start();
	}

	/**
	 * Immersive sticky fullscreen; called in onCreate and again in onResume.
	 */
	public static void setNavigationbarHide() {
		me.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
	
	  public static float[] getCGRectArray(float x, float y, float width, float height){
        View rootView = me.getWindow().getDecorView();
        //Android 解像度 640　X 1136
        float rate = (rootView.getHeight() / 1136f);
        // Scale comes from height alone, and the leftover width is split evenly; a 1080x1920 root
        // gives rate 1.690 and offsetX (1080-1081.7)/2 ≈ -0.85.
        float offsetX = (rootView.getWidth() - (640 * rate)) / 2;
        float offsetY = (rootView.getHeight() - (1136 * rate)) /2;
        
        // x and y are the centre in a 640x1136 space with its origin at bottom-left. For x=320,
        // y=793, width=280, height=168 on 1080x1920: xp = 180*1.690-0.85 ≈ 303.4, yp =
        // -(709*1.690) ≈ -1198.3, w ≈ 473.2, h ≈ 283.9. yp is negative because views use
        // BOTTOM|LEFT gravity, where a negative translation moves them up.
        float xp = ((float)(x * rate - (width * 0.5 * rate)) + (offsetX));
        float yp = - ((float)(y * rate - (height * 0.5 * rate)) + (offsetY));
        
        float w = width * rate;
        float h = height * rate;
        return new float[]{xp,yp,w,h};
    }

	/**
	 * The incoming panelView argument is replaced by a new view, so the caller must store the
	 * return value, as onWindowFocusChanged does.
	 */
	public AdfurikunLayout createPanelView	(AdfurikunLayout panelView,float[] rect, String id){
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)rect[2], (int)rect[3]);	
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		panelView = new AdfurikunLayout(me.getApplicationContext());
		panelView.setTranslationX(rect[0]);
		panelView.setTranslationY(rect[1]);
		this.addContentView(panelView, lp);
		setupAdfurikunLayout(panelView, id);
		panelView.stopRotateAd();
		panelView.setVisibility(View.INVISIBLE);
		return panelView;
	}
	public void loadInterstitial(){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Fires one day later (86400 seconds added to now) and wakes the device; month serves as both
	 * the request code and the notification id.
	 */
	public static void push(String message, int year, int month) {
		PendingIntent pendingIntent = getPendingIntent(message, month);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, 86400);
		AlarmManager alarmManager = (AlarmManager)me.getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}

	/**
	 * Matches the alarm scheduled with the same month; PendingIntent matching ignores extras, so
	 * the null message still matches.
	 */
	public static void deletePush(int month) {
		System.err.println("cancel");
		PendingIntent pendingIntent = getPendingIntent(null, month);
		AlarmManager alarmManager = (AlarmManager)me.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * The same month yields the same PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras,
	 * so a second push for that month replaces the earlier message and alarm.
	 */
	private static PendingIntent getPendingIntent(String message, int month) {
		System.err.println("getPendingIntent");
		Context context = me.getApplicationContext();
		Intent intent = new Intent(context, LocalNotificationReceiver.class);

		intent.putExtra("notification_id", month);
		intent.putExtra("message", message);

		return PendingIntent.getBroadcast(me, month, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	//指定したURLをプログラムで開く
	public static void jumpUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		me.startActivity(intent);
	}

	public static void showIntersAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (interstitialAd.isLoaded()) { //インタースティシャル広告のロードができているかを確認
							interstitialAd.show();
						} else {
							Log.d("debug", "Interstitial ad was not ready to be shown...... ");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Shares the text through ACTION_SEND; if no app handles it, it opens a web intent with the
	 * message in the query.
	 */
	public static void openTweetDialog(String message) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		try {
			me.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			System.err.println("no");
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/intent/tweet?text=" + message + "ストアで検索！"));
			me.startActivity(i);
		}
	}

	/**
	 * Implemented natively; purchase uses it for the unsupported-device alert.
	 */
	public static native void showAlert(String message);

	public static Context getContext() {
    	return sContext;
	}

    public static boolean isBackKeySelected() {
        return backKeySelected;
    }

    public static void setBackKeySelected(boolean backKeySelected) {
        AppActivity.backKeySelected = backKeySelected;
    }

	/**
	 * The flag is true for both the down and up events of BACK, and any other key or action clears
	 * it; every event still goes to super.
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        } else {
            setBackKeySelected(false);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Left empty so Back does not finish the activity; the game reads isBackKeySelected instead.
     */
    @Override
    public void onBackPressed() {
        // remove call to super method
    }

    /**
     * The bridge is destroyed before super; the helper is disposed and set to null so its
     * listeners return early.
     */
    @Override
    protected void onDestroy() {
		mAdfurikunRewoardBridge.onDestroy();
        super.onDestroy();
        AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
		// 購入クラスの解放
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;

    }

	/**
	 * The bridge is notified after super in onStart and onResume, and before super in onPause and
	 * onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mAdfurikunRewoardBridge.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setNavigationbarHide();
		mAdfurikunRewoardBridge.onResume();
	}

	@Override
	protected void onPause() {
		mAdfurikunRewoardBridge.onPause();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		mAdfurikunRewoardBridge.onStop();
		super.onStop();
	}

    @Override
	public void onAdfurikunIntersAdClose(int index) {
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();		
	}
	@Override
	public void onAdfurikunIntersAdCustomClose(int index){}

	@Override
	public void onAdfurikunIntersAdError(int error, int index){}

	@Override
	public void onAdfurikunIntersAdMaxEnd(int index){}

	@Override
	public void onAdfurikunIntersAdSkip(int index){}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// デバイスサイズ
		int ScreenClassDefine = getResources().getConfiguration().smallestScreenWidthDp;
		// A smallest width of 600dp or more counts as a tablet.
		boolean isTablet = ScreenClassDefine >= 600;
		// The phone branch runs only while slot 0 is still 0. Every other call, including later
		// focus changes on a phone, falls to the panel branch, which builds any missing panels for
		// a Japanese locale.
		if(_nativeAdViewSizeList[0][0] == 0 && !isTablet) // アドビューサイズ指定
		{
			// Each slot is a 640x480 box, later scaled per slot; for example slot 0 at 0.4375
			// shows as 280x210 design units.
			_nativeAdViewSizeList[0] = getCGRectArray(320, 793, 640, 480);
			_nativeAdViewSizeList[1] = getCGRectArray(322, 817, 640, 480);
			_nativeAdViewSizeList[2] = getCGRectArray(320, 640, 640, 480);
			_nativeAdViewSizeList[3] = getCGRectArray(323, 747, 640, 480);
			_nativeAdViewSizeList[4] = getCGRectArray(320, 801, 640, 480);
			_nativeAdViewScaleList           = new float[NUMBER_OF_ADS];
			_nativeAdViewScaleList[0] = 0.4375f;
			_nativeAdViewScaleList[1] = 0.46875f;
			_nativeAdViewScaleList[2] = 0.221875f;
			_nativeAdViewScaleList[3] = 0.221875f;
			_nativeAdViewScaleList[4] = 0.2500f;

			// The null check keeps repeated focus changes from adding a second panel.
			if(_panelView6==null&&Locale.getDefault().getLanguage().equals("ja")){
				_panelView6 = createPanelView (_panelView6,getCGRectArray(320, 797, 95, 57.000004f), PANEL_ID_6);
			}
			// Ads fill slots 0 to 4 in arrival order, using the sizes and scales set above.
			refreshAd();
		} 
		else {
			if(_panelView1==null&&Locale.getDefault().getLanguage().equals("ja")){ 
				_panelView1 = createPanelView (_panelView1,getCGRectArray(320, 793, 280, 168), PANEL_ID_1);
			}
			if(_panelView2==null&&Locale.getDefault().getLanguage().equals("ja")){
				_panelView2 = createPanelView (_panelView2,getCGRectArray(322, 817, 300, 180), PANEL_ID_2);
			}
			if(_panelView3==null&&Locale.getDefault().getLanguage().equals("ja")){
				_panelView3 = createPanelView (_panelView3,getCGRectArray(320, 640, 140, 84), PANEL_ID_3);
			}
			if(_panelView4==null&&Locale.getDefault().getLanguage().equals("ja")){
				_panelView4 = createPanelView (_panelView4,getCGRectArray(323, 747, 140, 84), PANEL_ID_4);
			}
			if(_panelView5==null&&Locale.getDefault().getLanguage().equals("ja")){
				_panelView5 = createPanelView (_panelView5,getCGRectArray(320, 801, 160, 96), PANEL_ID_5);
			}
			if(_panelView6==null&&Locale.getDefault().getLanguage().equals("ja")){
				_panelView6 = createPanelView (_panelView6,getCGRectArray(320, 797, 95, 57.000004f), PANEL_ID_6);
			}
		}
	}

	/**
	 * Fills the inflated layout, then adds it hidden at slot _count.
	 */
	private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		VideoController vc = nativeAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				// Publishers should allow native ads to complete video playback before
				// refreshing or replacing them with another ad in the same UI location.
				super.onVideoEnd();
			}
		});

		MediaView mediaView = adView.findViewById(R.id.ad_media);
		ImageView mainImageView = adView.findViewById(R.id.ad_image);

		// Apps can check the VideoController's hasVideoContent property to determine if the
		// NativeAppInstallAd has a video asset.
		if (vc.hasVideoContent()) {
			// Video ads use the media view and hide the image, and image ads do the reverse.
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);

			// At least one image is guaranteed.
			List<NativeAd.Image> images = nativeAd.getImages();
			mainImageView.setImageDrawable(images.get(0).getDrawable());
		}

		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// Scaling uses the view's default centre pivot, so the shrunken ad stays centred on the
		// point that getCGRectArray computed.
		adView.setScaleX(_nativeAdViewScaleList[_count]);
		adView.setScaleY(_nativeAdViewScaleList[_count]);
		adView.setNativeAd(nativeAd);
		float[] rect = _nativeAdViewSizeList[_count];
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( (int)rect[2], (int)rect[3]);
        adView.setTranslationX(rect[0]);
        adView.setTranslationY(rect[1]);
		adView.setVisibility(View.INVISIBLE);
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		this.addContentView(adView, lp);
		_nativeAdViewList[_count] = adView;
		++_count;
	}

	// 5件のネイティブ広告を読み込み、届いた順にパネルへ配置する
	private void refreshAd() {
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();

		// Only unified ads are placed; the app-install and content callbacks and load failures do
		// nothing.
		new AdLoader.Builder(this, ADMOB_NATIVE_ADVANCE_UNIT_ID)
				.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
					}
				})
				.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
					@Override
					public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
						UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
								.inflate(R.layout.ad_unified, null);
						populateUnifiedNativeAdView(unifiedNativeAd, adView);
					}
				})
				.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					@Override
					public void onContentAdLoaded(NativeContentAd ad) {
					}
				})
				.withAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				})
				.withNativeAdOptions(new NativeAdOptions.Builder()
						.setVideoOptions(videoOptions)
						.build())
				.build()
				.loadAds(new AdRequest.Builder()
						.addTestDevice("AB26D4EDCF17161703F4DF00377C7F08")
						.addTestDevice("6E026160DC5CF2C5176B1AD787A74282")
						.addTestDevice("D14B9F36B60228E07967DB8CD31AFF65")
						.addTestDevice("AAB638AC2F086C7C37787CE666FCE30C")
						.addTestDevice("D81CD046DF8DF74584468FB779C34967")
						.addTestDevice("BEA83DD4507DC80E6BD6D525ADB3106F")
						.addTestDevice("F328F072AF658592539E307DEA63DE1B")
						.build(), NUMBER_OF_ADS);
	}

	/**
	 * adNum indexes _nativeAdViewList; a slot whose ad has not arrived is left alone, though the
	 * index is still recorded.
	 */
	public static void showPanelView(int adNum){
		_showPanelIndex = adNum;
		if (_nativeAdViewList[adNum]!=null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							_nativeAdViewList[adNum].requestLayout();
							_nativeAdViewList[adNum].setVisibility(View.VISIBLE);
						}
					});
				}
			}).start();
		}
	}

	public static void hidePanelView(int adNum){
		_hidePanelIndex = adNum;
		if (_nativeAdViewList[adNum]!=null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							_nativeAdViewList[adNum].setVisibility(View.INVISIBLE);
						}
					});
				}
			}).start();
		}
	}
	
	/**
	 * Requests review info and, on success, launches the flow; the outcome is ignored either way.
	 */
	public static void showReviewAlart() {
		ReviewManager manager = ReviewManagerFactory.create(me);
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(task1 -> {
			if (task1.isSuccessful()) {
				// We got the ReviewInfo object
				ReviewInfo reviewInfo = task1.getResult();
				Task<Void> flow = manager.launchReviewFlow(me, reviewInfo);
				flow.addOnCompleteListener(task2 -> {
					// The flow has finished. The API does not indicate whether the user
					// reviewed or not, or even whether the review dialog was shown. Thus, no
					// matter the result, we continue our app flow.
				});
			} else {
				// There was some problem, continue regardless of the result.
			}
		});
	}

	/**
	 * Implemented in the native library; both billing listeners call savePay.
	 */
	public static native void savePay();
	public static native void provideIncentive();
	public static native boolean isJapan();
	public static native void showFrameLayer();
	public static void setupMovie(){}
	public static void showMovie(){}
	public static void otherApp() {}
	
	
}
