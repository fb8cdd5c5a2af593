/*
 * Shows ads from several networks (AdMob, Adfurikun, nend, i-mobile and a GameFeat image) in one
 * banner slot, places icon ads, and opens full-screen popups. Init builds each network's view from
 * metadata values and hides them all. SelectViewAd names a performEvent method, which runs on the
 * UI thread. That method moves its view into the commonlib_layout_ad slot with PushAdWhirlSubView,
 * hides the others through HideAllAdView, and shows its own. When a network fails, RotateAdCore
 * hands the choice back to native code. Init must run after onCreate and before any other method,
 * because most of them use its views without checking for null.
 */
package jp.co.galdanix.commonlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdInterstitial.NendAdInterstitialStatusCode;
import net.nend.android.NendAdInterstitial.OnCompletionListenerSpot;
import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

/**
 * アドMob広告対応Activity
 *
 */
public class AdActivity extends ActivityBase implements
	OnAdfurikunIntersAdFinishListener, NendAdListener {
	/**
	 * Static handle set in onCreate. The static entry points dispatch through it. showAdBanner,
	 * hideAdBanner, SetAdViewPosTopLeft, MakeIconAdView and DestroyIconAdView do not check it for
	 * null, so they may only be called after onCreate.
	 */
	static AdActivity self;

	/**
	 * Set to true when an Adfurikun interstitial reports it can be closed, and when an AdMob popup
	 * is about to be shown.
	 */
	boolean mSkipPopupAd = false;
	
	/**
	 * Gate for the nend interstitial. The completion listener shows a loaded ad only while this is
	 * true and then clears it. ShowAdAppBankPopupCore returns at once while it is false.
	 */
	private boolean mWaitAppBankPopupAd = true;
	
	/**
	 * Counts i-mobile icon views. Each view gets id 1000 + this count, so the first call gives
	 * 1001. ShowHideIconAdViewCore ignores any id above the last one issued.
	 */
	private int mIconAdNewID = 0;

	private NendAdView mNendAdView = null;
	/**
	 * A second nend banner, set up from the appbank_* metadata keys.
	 */
	private NendAdView mAppBankAdView = null;
	private AdfurikunLayout mAdfurikunView = null;
	private ImageView mGameFeatAdView;
	/**
	 * Non-null only when adfurikun_appkey2 is set. It then takes the place of the i-mobile path in
	 * every icon ad method.
	 */
	AdfurikunLayout mAdfurikunViewIcon = null;
	private AdView mAdMobView;
	private jp.co.imobile.android.AdView mIMobileView=null;
	/**
	 * Created only when i-mobile_media_id is non-zero. performEventIMobileAd rotates to another
	 * network while this is null.
	 */
	private FrameLayout mImobileFramelayout=null;
	
	/**
	 * The latest AdMob interstitial. Each type-2 popup request replaces it, and AdMobPopupListener
	 * clears it after a failed load.
	 */
	InterstitialAd mAdMobPopup = null;
	
	/**
	 * Implemented in native code. It decides whether tapping the GameFeat image leaves this
	 * activity.
	 */
	protected native static boolean NativeCallIsEnableGameFeat();
	/**
	 * Implemented in native code. It is called whenever the current banner network fails or cannot
	 * be used.
	 */
	private native static void NativeCallRotateAd();

	// モバイルアドのコールバック
	private ImobileSdkAdListener mAdViewListenerIMobile = new ImobileSdkAdListener() {
		@Override
		public void onAdReadyCompleted() {
			// No Op
		}

		@Override
		public void onAdShowCompleted() {
			// No Op
		}

		@Override
		public void onAdCliclkCompleted() {
			// No Op
		}

		@Override
		public void onAdCloseCompleted() {
			// No Op
		}

		@Override
		public void onFailed(FailNotificationReason reason) {
            ImobileSdkAd.stopAll();
			RotateAdCore();
		}
    };


    @Override
    public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent instead of the one that first started the
		// activity.
		setIntent(intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
 
    	// The Adfurikun views need lifecycle calls passed on to them. Each is null when its
    	// network is not configured.
    	if (mAdfurikunView != null) {
    		mAdfurikunView.onPause();
    	}
    	if (mAdfurikunViewIcon != null) {
    		mAdfurikunViewIcon.onPause();
    	}
    }

    @Override
    protected void onResume() {
    	super.onResume();
 
    	if (mAdfurikunView != null) {
    		mAdfurikunView.onResume();
    	}
    	if (mAdfurikunViewIcon != null) {
    		mAdfurikunViewIcon.onResume();
    	}
    }

    @Override
	protected void onDestroy() {
		ImobileSdkAd.activityDestory();	//i-mobile
		super.onDestroy();
	}

    /**
     * Fits a logical 320x480 portrait (or 480x320 landscape) area to the screen, scaled by the
     * short side over 320. For example, at 720x1280: r = 2.25 and y = (1280 - 480*2.25)/2 = 100.
     * The 100 px bottom padding puts the banner at the bottom edge of the centred area.
     */
    protected void Init() {
		Display disp = getWindowManager().getDefaultDisplay();
		int w = disp.getWidth();
		int h = disp.getHeight();
		float r = (w < h ? w : h) / 320.0f;

		float y = (h - (w < h ? 480.0f : 320.0f) * r) / 2.0f;
		int top = (int)y;

		LinearLayout adlayout = (LinearLayout) findViewById(R.id.commonlib_layout_ad);
    	adlayout.setPadding(0, 0, 0, top);
    	hideAdBanner();

    	// Lays a full-screen overlay holding icon_ad_view over the content. The later icon methods
    	// look up layout_icon_ad and adfurikun_icon inside it.
    	ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    	FrameLayout framelayout = new FrameLayout(this);
    	framelayout.setLayoutParams(framelayout_params);
    	LayoutInflater inflater = getLayoutInflater();
    	View iconadview = inflater.inflate(R.layout.icon_ad_view, null);
    	framelayout.addView(iconadview);
    	addContentView(framelayout, new LinearLayout.LayoutParams(
    	        LayoutParams.MATCH_PARENT,
    	        LayoutParams.MATCH_PARENT));

    	// アドモブ
		mAdMobView = new com.google.android.gms.ads.AdView(this);
        mAdMobView.setAdUnitId(GetMetaDataString("adid_admob_adunitid"));
        mAdMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
        mAdMobView.setLayoutParams(lp);

    	// アドフリクン
        mAdfurikunView = new AdfurikunLayout(this);
        String appkey = GetMetaDataString("adfurikun_appkey");
        if (appkey != null) {
        	mAdfurikunView.setAdfurikunAppKey(appkey);
        }
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
        mAdfurikunView.setLayoutParams(lp);

    	// ゲームフィット広告
        ImageView game_feat = new ImageView(this);
        game_feat.setImageResource(R.drawable.game_feat);
        game_feat.setScaleType(ScaleType.FIT_CENTER);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
		game_feat.setLayoutParams(lp);

        game_feat.setClickable(true);
        game_feat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowGameFeatAdView();
			}
		});
        mGameFeatAdView = game_feat;

    	// i-mobile広告
		int iPublisherID = GetMetaDataValue("i-mobile_Publisher_ID");		//SDKパブリッシャーID
		int iMediaID = GetMetaDataValue("i-mobile_media_id");				//SDKメディアID
		int iSpotID =  GetMetaDataValue("i-mobile_spot_id");				//SDKスポットID
		if (iMediaID != 0) {
			mImobileFramelayout = new FrameLayout(this);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
	        mImobileFramelayout.setLayoutParams(lp);
	        ImobileSdkAd.registerSpotInline(this, String.valueOf(iPublisherID), String.valueOf(iMediaID), String.valueOf(iSpotID));
		}
		
    	// nend広告
        iSpotID = GetMetaDataValue("nend_spot_id");				//スポットID
        appkey = GetMetaDataString("nend_api_key");	//APIkey
        boolean bDebug = GetMetaDataBoolean("nend_test");		//テストモード

		if (iSpotID != 0) {
			// In test mode the configured spot id and key are replaced by fixed test values.
			if (bDebug) {
				iSpotID = 3172;
				appkey = "YOUR_NEND_API_KEY";
			}
			mNendAdView = new NendAdView(AdActivity.this, iSpotID, appkey);
			mNendAdView.setListener(this);
			// Left paused until performEventNendAd resumes it and loads an ad.
			mNendAdView.pause();
	        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
	        mNendAdView.setLayoutParams(lp);
		}

		// AppBank広告
        iSpotID = GetMetaDataValue("appbank_spot_id");			//スポットID
        appkey = GetMetaDataString("appbank_api_key");//APIkey
        // The AppBank banner also reads its test flag from nend_test.
        bDebug = GetMetaDataBoolean("nend_test");				//テストモード
		if (iSpotID != 0) {
			if (bDebug) {
				iSpotID = 3172;
				appkey = "YOUR_NEND_API_KEY";
			}
			mAppBankAdView = new NendAdView(AdActivity.this, iSpotID, appkey);
			mAppBankAdView.setListener(this);
			mAppBankAdView.pause();
	        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
	        mAppBankAdView.setLayoutParams(lp);
		}
	    // Registers one listener for every nend interstitial. A successful load is shown only
	    // while mWaitAppBankPopupAd is true, and clearing it stops any further show.
	    NendAdInterstitial.setListener(new OnCompletionListenerSpot() {
            @Override
            public void onCompletion(NendAdInterstitialStatusCode status, int spotId) {
                switch (status) {
	                case SUCCESS: {
	                	// 成功
	                	if (mWaitAppBankPopupAd) {
	                		mWaitAppBankPopupAd = false;
	 						NendAdInterstitial.showAd(AdActivity.self, spotId);
	                	}
	
	                	break;
	                }
	                default:
	                	break;
                }
            }

            @Override
            public void onCompletion(NendAdInterstitialStatusCode status) {
            }
        });

        // アイコン広告（アドフリクン）
        appkey = GetMetaDataString("adfurikun_appkey2");
        if (appkey != null) {
        	mAdfurikunViewIcon = (AdfurikunLayout) findViewById(R.id.adfurikun_icon);
    		mAdfurikunViewIcon.setVisibility(View.GONE);
        	mAdfurikunViewIcon.setAdfurikunAppKey(appkey);
			//広告の開始
        	mAdfurikunViewIcon.startRotateAd();
        }
        else {
        	mAdfurikunViewIcon = (AdfurikunLayout) findViewById(R.id.adfurikun_icon);
    		mAdfurikunViewIcon.setVisibility(View.GONE);
        	mAdfurikunViewIcon = null;
        }

        // アドフリクンポップアップ
        appkey = GetMetaDataString("adfurikun_appkey_popup");
        if (appkey != null) {
			// Registers interstitial slot 0, the position that ShowAdFurikunPopupCore later shows.
			AdfurikunIntersAd.addIntersAdSetting(this, appkey, "", 0, 0, LocalizedString("AdfurikunIntersadButtonName", -1), "");
        }

        HideAllAdView();

    }

    public void HideAllAdView() {
   		// mAdMobView, mAdfurikunView and mGameFeatAdView are used without a null check, so Init
   		// must have run.
   		mAdMobView.setVisibility(View.GONE);			//アドモブ
   		mAdfurikunView.setVisibility(View.GONE);		//アドフリクン
        mGameFeatAdView.setVisibility(View.GONE);		//ゲームフィット
        if (mIMobileView != null) {
        	mIMobileView.setVisibility(View.GONE);		//アイモバイル
        }
        if (mNendAdView != null) {
        	mNendAdView.setVisibility(View.GONE);		//nend
        }
        if (mAppBankAdView != null) {
        	mAppBankAdView.setVisibility(View.GONE);	//アプリバンク
        }
        if (mImobileFramelayout != null) {
        	mImobileFramelayout.setVisibility(View.GONE);	//アイモバイル
        	ImobileSdkAd.stop(String.valueOf(GetMetaDataValue("i-mobile_spot_id")));
        }
    }

    // 広告バナーの表示
    /**
     * 選択したバナー広告ビューを所定の場所に追加する
     */
    public void PushAdWhirlSubView(View view) {
    	LinearLayout adlayout = (LinearLayout) findViewById(R.id.commonlib_layout_ad);
    	LinearLayout parent = (LinearLayout) view.getParent();
    	if (parent != null) {
    		parent.removeView(view);
    	}
		adlayout.addView(view);
    }

    /**
     * A new listener is set on each call. The banner is moved into the slot and shown only once an
     * ad loads. A failed load rotates to another network.
     */
    public void performEventAdMob() {

		mAdMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				PushAdWhirlSubView(mAdMobView);
				HideAllAdView();
				mAdMobView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {
				RotateAdCore();
			}

		});
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		mAdMobView.loadAd(adRequest);
    }

    /**
     * Adfurikun is shown right away. This path has no failure callback that rotates.
     */
    public void performEventAdFrikun() {
    	PushAdWhirlSubView(mAdfurikunView);
		HideAllAdView();
		mAdfurikunView.setVisibility(View.VISIBLE);
		//広告の開始
		mAdfurikunView.startRotateAd();
    }

	public void performEventIMobileAd() {
		if (mImobileFramelayout == null) {
			RotateAdCore();
		}
		else {
			PushAdWhirlSubView(mImobileFramelayout);
			HideAllAdView();
			mImobileFramelayout.setVisibility(View.VISIBLE);
			// HideAllAdView stopped the spot. A failure asks for another network.
			String spotId = String.valueOf(GetMetaDataValue("i-mobile_spot_id"));
			ImobileSdkAd.setImobileSdkAdListener(spotId, mAdViewListenerIMobile);
			ImobileSdkAd.start(spotId);
			ImobileSdkAd.showAd(this, spotId, mImobileFramelayout);
		}
	}

	public void performEventGameFeat() {
		PushAdWhirlSubView(mGameFeatAdView);
		HideAllAdView();
		mGameFeatAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(NendAdView nendAdView) {
		
	}

	@Override
	public void onDismissScreen(NendAdView nendAdView) {
		
	}

	/**
	 * Shared by both nend views. It pauses whichever view failed and asks native code for another
	 * network.
	 */
	@Override
	public void onFailedToReceiveAd(NendAdView nendAdView) {
		nendAdView.pause();
		RotateAdCore();
	}

	@Override
	public void onReceiveAd(NendAdView nendAdView) {
		// Pauses each view after it receives an ad. performEventNendAd and performEventAppBank
		// resume it before their next load.
		nendAdView.pause();
	}

	public void performEventNendAd() {
		if (mNendAdView == null) {
			RotateAdCore();
		}
		else {
			// Resumes and loads before the view is shown, so HideAllAdView never acts on a paused,
			// unloaded view that is visible.
			mNendAdView.resume();
			mNendAdView.loadAd();
	    	PushAdWhirlSubView(mNendAdView);
			HideAllAdView();
			mNendAdView.setVisibility(View.VISIBLE);
		}

	}

	public void performEventAppBank() {
		if (mAppBankAdView == null) {
			RotateAdCore();
		}
		else {
			mAppBankAdView.resume();
			mAppBankAdView.loadAd();
	    	PushAdWhirlSubView(mAppBankAdView);
			HideAllAdView();
			mAppBankAdView.setVisibility(View.VISIBLE);
		}
	}

	public void showAdBannerCore() {
		// Runs on the UI thread, so native or background callers may use it.
		runOnUiThread(new ShowAdBannerRunnable(this));
	}
	
	public void hideAdBannerCore() {
		runOnUiThread(new Runnable() {
			public void run() {
				LinearLayout adlayout = (LinearLayout) findViewById(R.id.commonlib_layout_ad);
				adlayout.setVisibility(View.GONE);
			}
		});
	}

	public void RotateAdCore() {
    	NativeCallRotateAd();
	}

	/**
	 * Ignored before onCreate. func must name a public method of AdActivity with no parameters,
	 * such as "performEventNendAd"; any other name rotates to another network.
	 */
	public static void SelectViewAd(final String func) {
		if (self != null){
			self.SelectViewAdCore(func);
		}
    }

	public void SelectViewAdCore(final String func) {
		runOnUiThread(new SelectViewAdRunnable(this, func));
    }

	@Override
	public void onAdfurikunIntersAdClose(int position) {
		//インタースティシャルがクローズ可能な状態になった
		mSkipPopupAd = true;
	}

	@Override
	public void onAdfurikunIntersAdCustomClose(int position)
	{
		//インタースティシャルがクローズ可能な状態になった
		mSkipPopupAd = true;
	}

	@Override
	public void onAdfurikunIntersAdError(int position, int arg1) {
		//インタースティシャルのエラー
	}

	@Override
	public void onAdfurikunIntersAdMaxEnd(int position) {
		//インタースティシャルの回数リミット
	}

	@Override
	public void onAdfurikunIntersAdSkip(int position) {
		//インタースティシャルのスキップボタン
	}

	public void ShowAdFurikunPopupCore() {
		// Position 0 matches the slot registered in Init.
		AdfurikunIntersAd.showIntersAd(this, 0, this);
	}
	
	public static void ShowAdFurikunPopup() {
		if (self == null) {
			return;
		}

		self.ShowAdFurikunPopupCore();
	}

	public static void ShowGameFeatAdView() {
		if (self == null) {
			return;
		}

		self.ShowGameFeatAdViewCore();
	}

	public static void showAdBanner() {
		self.showAdBannerCore();
	}

	public static void hideAdBanner() {
		self.hideAdBannerCore();
	}

	/**
	 * Sets the bottom padding so that a banner 50 logical units high has its top at logical y. x
	 * is not read. For example, at 720x1280 with y = 0: r = 2.25, top = 100, ppy = 100 + (480 - 0
	 * - 50)*2.25 = 1067. The banner then spans 100 to 212.5 px, the top of the centred area.
	 */
	private void SetAdViewPosTopLeftCore(final int x, final int y) {
		runOnUiThread(new Runnable() {
			public void run() {
				Display disp = getWindowManager().getDefaultDisplay();
				int w = disp.getWidth();
				int h = disp.getHeight();
				int bh = (w >= h) ? 320 : 480;
				float r = (w < h ? w : h) / 320.0f;

				float top = (h - (w < h ? 480.0f : 320.0f) * r) / 2.0f;
				int ppy = (int)(top + ((bh - y - 50) * r));

				LinearLayout adlayout = (LinearLayout) findViewById(R.id.commonlib_layout_ad);
		    	adlayout.setPadding(0, 0, 0, ppy);
			}
		});
	}

	public static void SetAdViewPosTopLeft(final int x, final int y) {
		self.SetAdViewPosTopLeftCore(x, y);
	}

	/**
	 * Returns 1 before the posted work runs. Logical (x, y) becomes padding on layout_icon_ad. For
	 * example, at 720x1280 with x = 10 and y = 20: ppx = 22 and ppy = 45 + 100 = 145.
	 */
	private int MakeAdfurikunIconAdViewCore(final int id, final int x, final int y) {
		runOnUiThread(new Runnable() {
			public void run() {

				Display disp = getWindowManager().getDefaultDisplay();
				int w = disp.getWidth();
				int h = disp.getHeight();
				float r = (w < h ? w : h) / 320.0f;

				float top = (h - (w < h ? 480.0f : 320.0f) * r) / 2.0f;
				ViewGroup.LayoutParams paramstmp = mAdfurikunViewIcon.getLayoutParams();
				int ppy = (int)(y * r) + (int)top;
				int ppx = (int)(x * r);

				RelativeLayout adlayout = (RelativeLayout) findViewById(R.id.layout_icon_ad);
				adlayout.setPadding(ppx, ppy, 0, 0);

				// Copies the icon's width and height into fresh LinearLayout params and drops any
				// other layout settings it had.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						paramstmp.width, paramstmp.height);
				mAdfurikunViewIcon.setLayoutParams(params);

				//広告の開始
	        	mAdfurikunViewIcon.restartRotateAd();
	        	mAdfurikunViewIcon.setVisibility(View.VISIBLE);
			}
		});

		return 1;
	}

	/**
	 * With the Adfurikun icon it always returns 1. Otherwise the id counter is advanced first and
	 * the returned id is 1000 + the counter, even when no view was created. ShowHideIconAdView and
	 * DestroyIconAdView skip ids that have no view.
	 */
	private int MakeIconAdViewCore(final int x, final int y, final int count, final int size, final int margin , final boolean text) {
		if (mAdfurikunViewIcon != null) {
			return MakeAdfurikunIconAdViewCore(1, x, y);
		}
		else {
			mIconAdNewID++;

			// ウィンドウ生成からアクセスしなければならない
			Runnable makeIconTask = new Runnable() {
				public void run() {

					Display disp = getWindowManager().getDefaultDisplay();

					DisplayMetrics metrics = new DisplayMetrics();
					disp.getMetrics(metrics);

					int w = disp.getWidth();
					int h = disp.getHeight();
					int bw = (w < h) ? 320 : 480;
					int bh = (w < h) ? 480 : 320;
					float r = (w < h ? w : h) / 320.0f;

					// Screen centre minus half the scaled logical area, plus the scaled offset. At
					// 720x1280: ppx = 360 - 360 + x*2.25 and ppy = 640 - 540 + y*2.25, the same
					// 100 px top offset as Init.
					int ppx = (int) ((w * 0.5) - 
							(bw * r * 0.5) + 
							(x * r));
					int ppy = (int) ((h * 0.5) - 
							(bh * r * 0.5) + 
							(y * r));

					int mediaId = GetMetaDataValue("i-mobile_Publisher_ID");
					int iconMediaId = GetMetaDataValue("i-mobile_icon_media_id");
					int spotId = 0;

					if (iconMediaId > 0) {
						spotId = GetMetaDataValue("i-mobile_icon_spot_id");
						int iconNum = count;
						// A negative count means the count is taken from i-mobile_icon_count.
						if (0 > iconNum) {
							iconNum = GetMetaDataValue("i-mobile_icon_count");
						}

						RelativeLayout adlayout;
						adlayout = (RelativeLayout) findViewById(R.id.layout_icon_ad);

						// Nothing is created unless the layout exists and the media id, spot id
						// and icon count are all non-zero.
						if ((adlayout != null) && (iconMediaId != 0) && (spotId != 0) && (iconNum != 0)) {
							ImobileIconParams params = new ImobileIconParams(); 
							params.setIconSize(size); 
							params.setIconNumber(iconNum); 
							params.setIconTitleEnable(text);
							
							RelativeLayout iconAdView = new RelativeLayout(self);
							{
								// textspace adds 16 logical units of height for titles. space adds
								// 8 per icon when there is more than one.
								int space = 0;
								int textspace;
								if (true == text) {
									textspace = 16;
								}
								else {
									textspace = 0;
								}
								if (1 < iconNum) {
									space = 8;
								}
	
								RelativeLayout.LayoutParams layoutParams;
								// With fewer than 4 icons and a non-zero margin, the strip gets an
								// explicit width and is centred on ppx. For example, with size 50,
								// margin 10, 2 icons and r = 2.25, it is 270 px wide and its left
								// edge is ppx - 144. Otherwise it wraps its content and is centred
								// horizontally, and x is ignored.
								if ((4 > iconNum) && (0 != margin)) {
									layoutParams = new RelativeLayout.LayoutParams((int)((margin + size) * iconNum * r), (int)((size + textspace) * r));
									layoutParams.setMargins((int)(ppx - (size + margin + space * 0.5) * r * 0.5 * iconNum), (int)(ppy - size * r * 0.5), 0, 0);

									params.setIconViewLayoutWidth((size + margin + space) * iconNum);
								}
								else {
									layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)((size + textspace) * r));
									layoutParams.setMargins(0, (int)(ppy - size * r * 0.5), 0, 0);
									layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
								}
								ImobileSdkAd.registerSpotInline(self, String.valueOf(mediaId), String.valueOf(iconMediaId), String.valueOf(spotId));
						        ImobileSdkAd.start(String.valueOf(spotId));
				                ImobileSdkAd.showAd(self, String.valueOf(spotId), iconAdView, params);
				                // The view stays hidden until ShowHideIconAdView makes it visible
				                // by this id.
				                iconAdView.setId(1000 + mIconAdNewID);
		    					iconAdView.setVisibility(View.GONE);
		    					adlayout.addView(iconAdView, layoutParams);
							}
						}
					}					
				}
			};

			Handler handler = new Handler(self.getMainLooper());
			AwaitInvoker invoker = new AwaitInvoker();
			// The task runs on the main looper through AwaitInvoker before the id is returned.
			invoker.invokeAndWait(handler, makeIconTask);

			return 1000 + mIconAdNewID;
		}
	}

	public static int MakeIconAdView(int x, int y, int count, int size, int margin, boolean text) {
		return self.MakeIconAdViewCore(x, y, count, size, margin, text);
	}

	private void ShowHideIconAdViewCore(final int id, final boolean visible) {
		// Ids above the last one issued are dropped. The change is posted, so it takes effect
		// after this method returns.
		if (mIconAdNewID >= (id - 1000)) {
			Handler handler = new Handler(self.getMainLooper());
			handler.post(new IconAdVisibilityRunnable(this, visible, id));
		}
	}

	public static void ShowHideIconAdView(int id, boolean visible) {
		if (self != null) {
			self.ShowHideIconAdViewCore(id, visible);
		}
	}

	private void DestroyIconAdViewCore(final int id) {
		// Id 0 is ignored. Any other id stops and hides the Adfurikun icon if there is one, and
		// removes the i-mobile view with that id if it exists.
		if (id != 0) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (mAdfurikunViewIcon != null) {
			    		mAdfurikunViewIcon.stopRotateAd();
			    		mAdfurikunViewIcon.setVisibility(View.GONE);
					}
					RelativeLayout adlayout = (RelativeLayout)findViewById(R.id.layout_icon_ad);
					RelativeLayout view = (RelativeLayout)adlayout.findViewById(id);
					if (view != null) {
						adlayout.removeView(view);
					}
				}
			});
		}
	}

	public static void DestroyIconAdView(int id) {
		self.DestroyIconAdViewCore(id);
	}

	public static void ShowPopupAdView(int type) {
		if (self == null) {
			return;
		}

		self.ShowPopupAdViewCore(type);
	}

	/**
	 * Uses the same nend_test override as Init. A spot id of 0 aborts. Loading is asynchronous,
	 * and the listener registered in Init shows the ad on success.
	 */
	public void ShowAdAppBankPopupCore() {
		if (!mWaitAppBankPopupAd) {
			return;
		}
        int iSpotID = GetMetaDataValue("appbank_spot_id");
        String apiKey = GetMetaDataString("appbank_api_key");
        boolean bDebug = GetMetaDataBoolean("nend_test");
		if (iSpotID == 0) {
			return;
		}
		if (bDebug) {
			iSpotID = 3172;
			apiKey = "YOUR_NEND_API_KEY";
		}
		mWaitAppBankPopupAd = true;
		NendAdInterstitial.loadAd(self, apiKey, iSpotID);
 	}

	public void ShowGameFeatAdViewCore() {
    	if (NativeCallIsEnableGameFeat()) {
    		// finish() closes this activity after startGameFeat.
    		startGameFeat();
    		finish();
    	}
	}

	public void ShowPopupAdViewCore(final int type) {
		// Type 0 does nothing. Types 1 to 4 are handled by PopupAdRunnable on the UI thread.
		if (type == 0) {
			return;
		}

		runOnUiThread(new PopupAdRunnable(this, type));
	}
}
