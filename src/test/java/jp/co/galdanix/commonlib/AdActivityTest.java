/*
 * Robolectric tests that drive AdActivity's static entry points through a real LauncherActivity.
 * ShadowAdActivity answers the game's native calls, and the tests read its rotation count and
 * GameFeat switch. They also check the views in the banner and icon layouts and the lines the ad
 * classes log under their own tags. resetGame restores the shadow's statics before each test.
 * start removes chosen keys from the manifest meta-data, then creates and shows the activity, so
 * every test calls start before any AdActivity call. idle runs work that AdActivity and the ad
 * classes post to the main looper.
 */
package jp.co.galdanix.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdView;
import gamefeat.GameFeatActivity;
import gamenative.ShadowAdActivity;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import net.nend.android.NendAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
	/**
	 * Kept from the last start so a test can pause, resume, send intents to and destroy that same
	 * activity.
	 */
	private ActivityController<LauncherActivity> controller;

	@Before
	public void resetGame() {
		// The shadow's fields are static, so a value left by an earlier test could carry into this
		// one without this reset.
		ShadowAdActivity.rotations = 0;
		ShadowAdActivity.gameFeatEnabled = true;
	}

	/** Starts the launcher activity with these keys taken out of the manifest's meta-data. */
	private LauncherActivity start(String... missing) {
		for (String key : missing) {
			// Keys are removed before the activity is built, so onCreate and Init already find
			// them missing.
			meta().remove(key);
		}
		// setup() runs create, start, postCreate, resume and visible, so the layout is attached
		// and shown before a test reads it.
		controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		return controller.get();
	}

	private static Bundle meta() {
		Application app = RuntimeEnvironment.getApplication();
		// Edits go to the package manager's stored info, and the activity's later meta-data reads
		// see them.
		return shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	/**
	 * Looks only at direct children, in child order; GONE and INVISIBLE both count as not shown.
	 */
	private static List<View> visibleChildren(ViewGroup group) {
		List<View> shown = new ArrayList<View>();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown.add(group.getChildAt(i));
			}
		}
		return shown;
	}

	/**
	 * Returns only the messages, in logging order; ShadowLog.clear empties the list, as the
	 * lifecycle test does.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static void idle() {
		// In Robolectric's paused looper mode, posted work runs only when the looper is idled, and
		// the test thread is the main looper's thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** ShowHideIconAdView posts to the main looper, so the looper is idled after it. */
	private static void showHideIcon(int id, boolean visible) {
		AdActivity.ShowHideIconAdView(id, visible);
		idle();
	}

	/**
	 * With every key present, starting shows no banner at all, while the icon layout already
	 * exists with its Adfurikun icon hidden.
	 */
	@Test
	public void startHidesTheBannerAreaAndAddsTheIconOverlay() {
		LauncherActivity activity = start();
		ViewGroup banners = activity.findViewById(R.id.commonlib_layout_ad);
		assertEquals(View.GONE, banners.getVisibility());
		assertTrue(visibleChildren(banners).isEmpty());
		assertNotNull(activity.findViewById(R.id.layout_icon_ad));
		assertEquals(View.GONE, activity.findViewById(R.id.adfurikun_icon).getVisibility());
	}

	@Test
	public void showAdBannerShowsTheBannerArea() {
		LauncherActivity activity = start();
		// showAdBanner is static and acts on the activity that start built.
		AdActivity.showAdBanner();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.commonlib_layout_ad).getVisibility());
	}

	@Test
	public void eachNetworkShowsItsBannerAlone() {
		// The two arrays pair up by index, each event name with the view class expected to show.
		// For example, AppBank shows through a NendAdView and GameFeat through an ImageView.
		ViewGroup banners = start().findViewById(R.id.commonlib_layout_ad);
		String[] methods = {"performEventAdMob", "performEventNendAd", "performEventAdFrikun",
				"performEventIMobileAd", "performEventAppBank", "performEventGameFeat"};
		Class<?>[] kinds = {AdView.class, NendAdView.class, AdfurikunLayout.class,
				FrameLayout.class, NendAdView.class, ImageView.class};
		for (int i = 0; i < methods.length; i++) {
			AdActivity.SelectViewAd(methods[i]);
			List<View> shown = visibleChildren(banners);
			assertEquals(methods[i], 1, shown.size());
			// The one visible banner must be the layout's last child on every pass, so the earlier
			// networks' views remain, hidden, ahead of it.
			assertSame(methods[i], banners.getChildAt(banners.getChildCount() - 1), shown.get(0));
			assertTrue(methods[i], kinds[i].isInstance(shown.get(0)));
			if (shown.get(0) instanceof ViewGroup) {
				// The i-mobile spot and the Adfurikun rotation each put their ad in.
				assertEquals(methods[i], 1, ((ViewGroup) shown.get(0)).getChildCount());
			}
		}
		// Every network showed its banner, so none asked the game for another rotation.
		assertEquals(0, ShadowAdActivity.rotations);
	}

	@Test
	public void networksThatCannotShowAskTheGameForAnother() {
		// An i-mobile spot that fails to start.
		start("i-mobile_spot_id");
		// With the spot id gone, the spot is never registered and its start fails, and that
		// failure asks the game for one rotation.
		AdActivity.SelectViewAd("performEventIMobileAd");
		assertEquals(1, ShadowAdActivity.rotations);

		// The second start keeps the first removal, since both edit the same stored meta-data.
		// Each missing key makes its network ask for a rotation, and so does the unknown name: the
		// count goes 2, 3, 4, 5, 6, that is i + 2.
		start("adid_admob_adunitid", "i-mobile_media_id", "nend_api_key", "appbank_spot_id");
		String[] methods = {"performEventAdMob", "performEventIMobileAd", "performEventNendAd",
				"performEventAppBank", "performEventNoSuchNetwork"};
		for (int i = 0; i < methods.length; i++) {
			AdActivity.SelectViewAd(methods[i]);
			assertEquals(methods[i], i + 2, ShadowAdActivity.rotations);
		}
	}

	@Test
	public void gameFeatStartsOnlyWhenTheGameEnablesIt() {
		LauncherActivity activity = start();
		// With GameFeat disabled, the request starts no activity and the activity stays open.
		ShadowAdActivity.gameFeatEnabled = false;
		AdActivity.ShowGameFeatAdView();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		ShadowAdActivity.gameFeatEnabled = true;
		AdActivity.SelectViewAd("performEventGameFeat");
		ViewGroup banners = activity.findViewById(R.id.commonlib_layout_ad);
		// get(0) relies on exactly one banner being visible after a selection, as the per-network
		// test checks.
		visibleChildren(banners).get(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameFeatActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void bannerAreaIsPlacedInTheVirtualScreen() {
		// The qualifiers fix the screen at 360x640 dp at xhdpi, that is 720x1280 pixels, and both
		// expected paddings depend on that size.
		View banners = start().findViewById(R.id.commonlib_layout_ad);
		assertEquals(100, banners.getPaddingBottom());
		AdActivity.SetAdViewPosTopLeft(0, 100);
		assertEquals(842, banners.getPaddingBottom());
	}

	@Test
	public void iMobileIconsAreMadeShownAndDestroyed() throws Exception {
		// Without adfurikun_appkey2, MakeIconAdView builds i-mobile icon views numbered from 1001
		// instead of the single Adfurikun icon with id 1.
		final ViewGroup icons = start("adfurikun_appkey2").findViewById(R.id.layout_icon_ad);
		// The game calls from its own thread, and gets the id once the view stands.
		FutureTask<View> made = new FutureTask<View>(() ->
				icons.findViewById(AdActivity.MakeIconAdView(160, 240, 3, 50, 10, false)));
		// The call runs on its own thread, as the game's would.
		new Thread(made).start();
		// Meanwhile the main thread idles its looper every 10 ms so that posted work can run, for
		// at most 500 rounds, about 5 s.
		for (int i = 0; i < 500 && !made.isDone(); i++) {
			idle();
			Thread.sleep(10);
		}
		// The one-second timeout makes a hang fail the test instead of blocking it.
		View icon = made.get(1, TimeUnit.SECONDS);
		// The first i-mobile icon view gets id 1001. It starts hidden and holds 3 children, one
		// for each icon asked for.
		assertEquals(1001, icon.getId());
		assertEquals(View.GONE, icon.getVisibility());
		assertEquals(3, ((ViewGroup) icon).getChildCount());

		showHideIcon(1001, true);
		assertEquals(View.VISIBLE, icon.getVisibility());
		// No view has id 1002 yet, so this call changes nothing.
		showHideIcon(1002, false);
		assertEquals(View.VISIBLE, icon.getVisibility());
		showHideIcon(1001, false);
		assertEquals(View.GONE, icon.getVisibility());

		// A negative count takes i-mobile_icon_count.
		assertEquals(1002, AdActivity.MakeIconAdView(160, 240, -1, 50, 0, true));
		// The second view takes the next id, 1002. Its 4 children come from i-mobile_icon_count in
		// the test manifest.
		assertEquals(4, ((ViewGroup) icons.findViewById(1002)).getChildCount());

		// Destroying 1001 removes only that view from the layout and leaves 1002 in place.
		AdActivity.DestroyIconAdView(1001);
		assertNull(icons.findViewById(1001));
		assertNotNull(icons.findViewById(1002));
	}

	@Test
	public void adfurikunIconIsPlacedShownAndDestroyed() {
		LauncherActivity activity = start();
		ViewGroup icons = activity.findViewById(R.id.layout_icon_ad);
		ViewGroup icon = activity.findViewById(R.id.adfurikun_icon);
		// With the Adfurikun key present, the icon's id is 1 and it is shown at once.
		assertEquals(1, AdActivity.MakeIconAdView(10, 20, 3, 50, 10, false));
		assertEquals(View.VISIBLE, icon.getVisibility());
		// The left padding equals x, 10, while the top padding, 15, differs from y, 20.
		assertEquals(10, icons.getPaddingLeft());
		assertEquals(15, icons.getPaddingTop());

		showHideIcon(1, false);
		assertEquals(View.GONE, icon.getVisibility());
		showHideIcon(1, true);
		assertEquals(View.VISIBLE, icon.getVisibility());

		// Unlike a destroyed i-mobile icon, the Adfurikun icon stays in the layout, hidden and
		// empty.
		AdActivity.DestroyIconAdView(1);
		assertEquals(View.GONE, icon.getVisibility());
		assertEquals(0, icon.getChildCount());
	}

	@Test
	public void popupsShowByType() {
		LauncherActivity activity = start();
		// Types 0 and 5 name no popup here, so no network logs anything.
		AdActivity.ShowPopupAdView(0);
		AdActivity.ShowPopupAdView(5);
		assertTrue(logs("ImobileSdkAd").isEmpty());
		assertTrue(logs("InterstitialAd").isEmpty());
		assertTrue(logs("AdfurikunIntersAd").isEmpty());
		assertTrue(logs("NendAdInterstitial").isEmpty());

		// Types 1 to 4 map to i-mobile, AdMob, Adfurikun and AppBank, the last through nend's
		// interstitial, as each one's log tag shows.
		AdActivity.ShowPopupAdView(1);
		assertEquals(List.of("showAd 302"), logs("ImobileSdkAd"));
		assertFalse(activity.mSkipPopupAd);
		AdActivity.ShowPopupAdView(2);
		// The AdMob load result is posted to the main looper, so the show and mSkipPopupAd appear
		// only after idle.
		idle();
		assertEquals(List.of("show admob-popup-unit"), logs("InterstitialAd"));
		assertTrue(activity.mSkipPopupAd);
		AdActivity.ShowPopupAdView(3);
		assertEquals(List.of("showIntersAd adfurikun-popup-key Close"), logs("AdfurikunIntersAd"));
		// The AppBank popup shows once; a second request loads nothing more.
		AdActivity.ShowPopupAdView(4);
		AdActivity.ShowPopupAdView(4);
		assertEquals(List.of("loadAd 501", "showAd 501"), logs("NendAdInterstitial"));
	}

	@Test
	public void anOlderAdMobPopupThatFailsLeavesTheNewerOne() {
		// The first request has no ad unit, so its load fails after the second one is made.
		start("adid_admob_popup_adunitid");
		AdActivity.ShowPopupAdView(2);
		meta().putString("adid_admob_popup_adunitid", "admob-popup-unit");
		AdActivity.ShowPopupAdView(2);
		// idle runs both queued load results in order: first the failure of the request without a
		// unit, then the success of the second request, which alone logs a show.
		idle();
		assertEquals(List.of("show admob-popup-unit"), logs("InterstitialAd"));
	}

	@Test
	public void adfurikunPopupCloseSetsSkipPopupAd() {
		LauncherActivity activity = start();
		// AdfurikunIntersAd reports the close before showIntersAd returns, so the flag can be
		// checked at once.
		AdActivity.ShowAdFurikunPopup();
		assertTrue(activity.mSkipPopupAd);
	}

	@Test
	public void lifecyclePausesAndResumesAdsEndsIMobileAndKeepsTheLatestIntent() {
		LauncherActivity activity = start();
		// Clearing drops the start-up lines, so only the lifecycle's own calls are counted.
		ShadowLog.clear();
		controller.pause().resume();
		// Two AdfurikunLayout views log each call: both pause, then both resume.
		assertEquals(List.of("onPause", "onPause", "onResume", "onResume"),
				logs("AdfurikunLayout"));

		// getIntent gives the new intent only if the activity stores it in onNewIntent; a plain
		// Activity keeps the launch intent.
		controller.newIntent(new Intent("next"));
		assertEquals("next", activity.getIntent().getAction());

		controller.pause().stop().destroy();
		// contains is used so that other ImobileSdkAd lines in the log do not matter.
		assertTrue(logs("ImobileSdkAd").contains("activityDestory"));
	}
}
