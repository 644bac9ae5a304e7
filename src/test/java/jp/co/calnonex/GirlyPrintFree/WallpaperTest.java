/*
 * Checks the engine's drawing loop, the default star pattern, touch sparkles, home-screen
 * scrolling and rescaling. Every test reads WallpaperHost's StubSurfaceHolder, either its bitmap
 * or its count of posted frames. Frames advance by idling the main looper, so each assertion sees
 * only what the engine's own Handler loop has drawn by then.
 */
package jp.co.calnonex.GirlyPrintFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	private static final int STAR_BG = 0xff214184;

	@Test
	public void drawsOnItsOwnLoopWhileVisibleAndStopsWhenHiddenOrDestroyed() {
		WallpaperHost host = new WallpaperHost(480, 854);
		// Counting starts here because setting up the host may already have posted frames.
		int posted = host.surface.posted;
		host.frames(30);
		assertEquals(posted + 30, host.surface.posted);
		host.engine.onVisibilityChanged(false);
		host.frames(30);
		assertEquals(posted + 30, host.surface.posted);
		host.engine.onVisibilityChanged(true);
		host.frames(10);
		// Ten frame intervals after showing again yield eleven posts, 41 in all, one more than the
		// intervals alone.
		assertEquals(posted + 41, host.surface.posted);
		host.engine.onSurfaceDestroyed(host.surface);
		host.frames(30);
		// After the surface is destroyed the count stays at 41.
		assertEquals(posted + 41, host.surface.posted);
	}

	@Test
	public void starPatternIsTheDefaultWithTwinkleStarsThatAppearAndFade() {
		WallpaperHost host = new WallpaperHost(480, 854);
		Set<Integer> starColors = new HashSet<>();
		int[] screen = new int[480 * 854];
		// 90 frames, about three seconds, gathering every color other than the background.
		for (int i = 0; i < 90; i++) {
			host.frames(1);
			host.surface.bitmap.getPixels(screen, 0, 480, 0, 0, 480, 854);
			for (int color : screen) {
				if (color != STAR_BG) {
					starColors.add(color);
				}
			}
		}
		assertEquals(STAR_BG, host.pixel(0, 0));
		assertEquals(STAR_BG, host.pixel(479, 853));
		// Five or more distinct colors means the stars pass through several alphas rather than
		// switching straight on and off.
		assertTrue("stars fade through their alphas: " + starColors, starColors.size() >= 5);
	}

	@Test
	public void touchAddsSparklesAtTheFingerThatFadeOutAndNoneWhenTurnedOff() {
		WallpaperHost host = new WallpaperHost(480, 854);
		host.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		host.engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 600, 0));
		host.frames(1);
		assertTrue(sparkles(host, 100, 200));
		assertTrue(sparkles(host, 300, 600));
		host.frames(10);
		// Ten frames later both sparkle spots are gone.
		assertFalse(sparkles(host, 100, 200));
		assertFalse(sparkles(host, 300, 600));

		// With the preference_key3 check box cleared, a new touch must draw no sparkles.
		host.check(R.string.preference_key3, false);
		host.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		host.frames(1);
		assertFalse(sparkles(host, 100, 200));
	}

	/** Whether a white sparkle stands within 90 pixels of the point (the twinkle stars are yellow, the sky navy). */
	private static boolean sparkles(WallpaperHost host, int x, int y) {
		// Scans a 180x180 box around the point; STAR_BG's blue is 0x84, below the 0xa0 cut, so
		// only whiter pixels count.
		for (int i = x - 90; i < x + 90; i++) {
			for (int j = y - 90; j < y + 90; j++) {
				if (Color.blue(host.pixel(i, j)) > 0xa0) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void homeScreenScrollMovesTheBackgroundSideways() {
		// 1280x480 is wider than the scaled 960-pixel background, so its edge shows
		WallpaperHost host = new WallpaperHost(1280, 480);
		host.frames(1);
		assertEquals(STAR_BG, host.pixel(100, 240));
		// 1280 - 960 leaves a 320-pixel strip right of the background, still 0 because nothing is
		// drawn there.
		assertEquals(0, host.pixel(1200, 240));
		// xPixels -320 matches that strip's width, so the shifted background must now cover x
		// 1200.
		host.engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, -320, 0);
		host.frames(1);
		assertEquals(STAR_BG, host.pixel(1200, 240));
	}

	@Test
	public void rescalesToTheSurfaceInPortraitAndLandscape() {
		WallpaperHost host = new WallpaperHost(720, 1280);
		host.frames(1);
		// The far corner shows that the background fills the whole surface, and the same check
		// follows the rotated resize.
		assertEquals(STAR_BG, host.pixel(719, 1279));
		host.resize(1280, 720);
		host.frames(1);
		assertEquals(STAR_BG, host.pixel(1279, 719));
	}
}
