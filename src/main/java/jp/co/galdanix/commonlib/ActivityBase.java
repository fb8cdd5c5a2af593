/*
 * Shared base for the app's activities. onCreate keeps the activity in sContext, and the static
 * meta-data readers reach the package manager through it. Every read fetches the application's
 * meta-data bundle afresh and reads one typed key. A null bundle or an unknown package falls back
 * to Bundle.EMPTY, so a missing key gives null, 0 or false rather than failing. String lookup
 * resolves a resource by name at call time, and the ad wall starts GameFeatActivity as a new
 * activity over this one.
 */
package jp.co.galdanix.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import gamefeat.GameFeatActivity;

/**
 * Base of AdActivity: the manifest's meta-data, localized strings and the GameFeat ad wall.
 */
public class ActivityBase extends Activity {
	/**
	 * Context of the last onCreate. The static meta-data readers go through it, so they may only
	 * be called after onCreate.
	 */
	static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each later onCreate replaces the stored context, and nothing here clears it when the
		// activity is destroyed.
		sContext = this;
	}

	private static Bundle GetMetaData() {
		try {
			Bundle data = sContext.getPackageManager().getApplicationInfo(
					sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return (data != null) ? data : Bundle.EMPTY;
		} catch (PackageManager.NameNotFoundException e) {
			return Bundle.EMPTY;
		}
	}

	/** The text meta-data of that name, or null where it is missing. */
	public static String GetMetaDataString(String key) {
		return GetMetaData().getString(key);
	}

	/** The integer meta-data of that name, or 0 where it is missing. */
	public static int GetMetaDataValue(String key) {
		return GetMetaData().getInt(key);
	}

	/** The boolean meta-data of that name, or false where it is missing. */
	public static boolean GetMetaDataBoolean(String key) {
		return GetMetaData().getBoolean(key);
	}

	/**
	 * The string resource of that name in the device's language. index -1 asks for the string
	 * itself, the only form that is called.
	 */
	public String LocalizedString(String name, int index) {
		// An unknown name gives identifier 0, and getString then throws
		// Resources.NotFoundException.
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	/** Opens the GameFeat ad wall. */
	public void startGameFeat() {
		startActivity(new Intent(this, GameFeatActivity.class));
	}
}
