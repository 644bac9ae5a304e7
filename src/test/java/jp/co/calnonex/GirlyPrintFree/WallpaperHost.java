package jp.co.calnonex.GirlyPrintFree;

import android.graphics.PixelFormat;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The system's part: binds the wallpaper service, creates its engine, gives it the surface and shows it; the user's settings screen. */
class WallpaperHost {
	final MotifPatternFreeLiveWallpaper service = Robolectric.setupService(MotifPatternFreeLiveWallpaper.class);
	final WallpaperService.Engine engine = service.onCreateEngine();
	/**
	 * The cast holds only while getSurfaceHolder() is shadowed to give a StubSurfaceHolder.
	 */
	final StubSurfaceHolder surface = (StubSurfaceHolder) engine.getSurfaceHolder();
	private MotifPatternFreeSettings settings;

	WallpaperHost(int width, int height) {
		// The surface exists and has its size before the engine turns visible and starts drawing.
		engine.onCreate(surface);
		surface.create(width, height);
		engine.onSurfaceCreated(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	/** The screen turns: the surface gets its new size. */
	void resize(int width, int height) {
		surface.create(width, height);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, width, height);
	}

	/** Lets the engine's own Handler loop draw this many more frames (1000/30 ms each). */
	void frames(int count) {
		// For example, 30 frames idle the looper for 990 ms.
		ShadowLooper.idleMainLooper(count * 33L, TimeUnit.MILLISECONDS);
	}

	int pixel(int x, int y) {
		return surface.bitmap.getPixel(x, y);
	}

	/** Chooses the pattern in the settings screen, as a user does: "0" star, "2" heart, "4" cat. */
	void choosePattern(String value) {
		((ListPreference) settings().findPreference(settings.getString(R.string.preference_key))).setValue(value);
	}

	/** Ticks or clears a check box of the settings screen. */
	void check(int keyId, boolean checked) {
		((CheckBoxPreference) settings().findPreference(settings.getString(keyId))).setChecked(checked);
	}

	private MotifPatternFreeSettings settings() {
		if (settings == null) {
			// The activity is built once, so choosePattern() and check() change the same
			// preferences.
			settings = Robolectric.buildActivity(MotifPatternFreeSettings.class).setup().get();
		}
		return settings;
	}
}
