/*
 * Shows the settings screen by loading preferences from R.xml.settings and storing them under the
 * shared-preferences name the wallpaper class defines.
 */
package jp.co.calnonex.GirlyPrintFree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * ライブ壁紙の設定画面（模様、タップでアニメーション再生、タッチでキラキラ）
 */
public class MotifPatternFreeSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before addPreferencesFromResource, or the loaded preferences would bind to
		// the default shared preferences instead.
		getPreferenceManager().setSharedPreferencesName(MotifPatternFreeLiveWallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
