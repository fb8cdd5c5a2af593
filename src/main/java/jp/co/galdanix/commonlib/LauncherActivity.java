/*
 * Builds the launcher screen from R.layout.main and only then runs AdActivity's Init on it.
 */
package jp.co.galdanix.commonlib;

import android.os.Bundle;

/**
 * The launcher activity: a game's start, showing its ads through AdActivity.
 */
public class LauncherActivity extends AdActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Init();
	}
}
