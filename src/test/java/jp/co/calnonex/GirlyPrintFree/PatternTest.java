/*
 * Drives the heart and cat patterns through WallpaperHost, which advances the engine's own Handler
 * loop in 33 ms steps, and checks sampled pixels at fixed frame counts in both portrait and
 * landscape. Patterns are picked in the settings screen as a user would pick them, so these tests
 * also show that a preference change reaches the running engine at once. They also show that a
 * single tap restarts the animation only after the animation check box is ticked.
 */
package jp.co.calnonex.GirlyPrintFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternTest {
	private static final int WHITE = Color.WHITE;
	private static final int STAR_BG = 0xff214184;
	private static final int HEART_BG = 0xfff7aece;
	private static final int CAT_BG = 0xffa5d3f7;
	private static final int NEKO_1 = 0xff404040;
	private static final int NEKO_2 = 0xff906030;

	// 480x854 and 854x480 draw at imageScale 1, where a recycled bitmap once broke both patterns
	@Test
	public void heartPatternStartsWhiteBreaksIntoPinkSquaresAndFadesTheHeartInAndOut() {
		heart(480, 854);
		heart(854, 480);
	}

	/**
	 * Each call builds a fresh host, so frame counts start from the pattern choice, which counts
	 * as frame 1.
	 */
	private void heart(int width, int height) {
		WallpaperHost host = new WallpaperHost(width, height);
		host.choosePattern("2");				// frame 1
		host.frames(9);
		assertEquals(WHITE, host.pixel(5, 5));
		int heartIn = host.pixel(width / 2, height / 2);
		// A pink heart has red well above green, while white gives a difference near zero.
		assertTrue(Color.red(heartIn) - Color.green(heartIn) > 40);
		assertTrue("pink flares scatter beyond the 160x140 heart", flaresBeyondTheHeart(host, width, height));
		host.frames(8);							// frame 18
		int heartFull = host.pixel(width / 2, height / 2);
		// Green drops as the heart's pink deepens between frame 10 and frame 18.
		assertTrue(Color.green(heartFull) < Color.green(heartIn));
		host.frames(5);							// frame 23: faded out over the white
		// Green above 0xf0 means the center is back to nearly white.
		assertTrue(Color.green(host.pixel(width / 2, height / 2)) > 0xf0);
		host.frames(37);						// frame 60: the corner square fades pink, moving out
		int square = host.pixel(10, 10);
		assertNotEquals(WHITE, square);
		assertNotEquals(HEART_BG, square);
		// Nearer the middle, at (110, 100), the square is already full pink while the corner one
		// is still mid-fade.
		assertEquals(HEART_BG, host.pixel(110, 100));
		host.frames(40);
		assertEquals(HEART_BG, host.pixel(10, 10));
		assertEquals(HEART_BG, host.pixel(width / 2, height / 2));
	}

	/**
	 * Returns true at the first non-white pixel outside a centered 160x140 box with half sizes 80
	 * and 70; on 480x854 that box spans x 160 to 320 and y 357 to 497, and a miss scans every
	 * pixel.
	 */
	private static boolean flaresBeyondTheHeart(WallpaperHost host, int width, int height) {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if ((Math.abs(x - width / 2) > 80 || Math.abs(y - height / 2) > 70) && host.pixel(x, y) != WHITE) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void catPatternDissolvesWhiteSquaresWhileTheCatWalksLeft() {
		cat(480, 854, 482, 351);
		cat(854, 480, 854, 348);
	}

	private void cat(int width, int height, int catX, int catY) {
		WallpaperHost host = new WallpaperHost(width, height);
		host.choosePattern("4");				// frame 1
		host.frames(29);						// frame 30: the cat's 10th step
		assertEquals(WHITE, host.pixel(10, 10));
		// The sample point moves 31 pixels left per step and sits 8 pixels in from the cat's
		// corner: after 10 steps on 480x854, 482 - 310 + 8 gives (180, 359).
		assertEquals(NEKO_1, host.pixel(catX - 10 * 31 + 8, catY + 8));
		host.frames(3);
		// Three frames later the sample sits one more step left and must show the second cat
		// color.
		assertEquals(NEKO_2, host.pixel(catX - 11 * 31 + 8, catY + 8));
		host.frames(160);
		// After 160 more frames the corner's white square has dissolved to CAT_BG.
		assertEquals(CAT_BG, host.pixel(10, 10));
	}

	@Test
	public void choosingAPatternInSettingsSwitchesTheRunningWallpaperAtOnce() {
		WallpaperHost host = new WallpaperHost(480, 854);
		host.frames(1);
		assertEquals(STAR_BG, host.pixel(0, 0));
		host.choosePattern("2");
		assertEquals(WHITE, host.pixel(0, 0));
		host.choosePattern("4");
		host.frames(29);
		// (180, 360) is the cat's 10th-step spot on 480x854, so choosing "4" restarted the cat
		// from its first step.
		assertEquals(NEKO_1, host.pixel(180, 360));
		host.choosePattern("0");
		assertEquals(STAR_BG, host.pixel(0, 0));
	}

	@Test
	public void tapReplaysTheAnimationFromItsFirstFrameOnlyWhenTurnedOn() {
		WallpaperHost host = new WallpaperHost(480, 854);
		host.choosePattern("2");
		host.frames(100);
		tap(host);
		// With the animation check box not ticked, the tap leaves the finished heart background in
		// place.
		assertEquals(HEART_BG, host.pixel(0, 0));

		host.check(R.string.animation_key, true);
		host.frames(100);
		tap(host);
		assertEquals(WHITE, host.pixel(0, 0));
	}

	/** A single tap, confirmed by the GestureDetector once the double-tap timeout has passed. */
	private static void tap(WallpaperHost host) {
		long now = SystemClock.uptimeMillis();
		host.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 600, 0));
		host.engine.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240, 600, 0));
		// Idling past the double-tap timeout lets the GestureDetector deliver its delayed
		// single-tap confirmation on the main looper.
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
	}
}
