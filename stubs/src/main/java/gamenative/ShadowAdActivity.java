// Stand-in for the game's native side, which implements AdActivity's two native methods: a
// Robolectric shadow, named in src/test/resources/robolectric.properties. It counts the rotations
// asked for and answers whether GameFeat is enabled (true unless a test sets it).
package gamenative;

import jp.co.galdanix.commonlib.AdActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AdActivity.class)
public class ShadowAdActivity extends ShadowActivity {
	public static int rotations;
	public static boolean gameFeatEnabled = true;

	@Implementation
	protected static void NativeCallRotateAd() {
		rotations++;
	}

	@Implementation
	protected static boolean NativeCallIsEnableGameFeat() {
		return gameFeatEnabled;
	}
}
