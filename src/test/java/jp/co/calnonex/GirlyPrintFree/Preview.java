package jp.co.calnonex.GirlyPrintFree;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (the default test run leaves it out): the system shows the wallpaper with the pattern
 * chosen in its settings screen, it draws on its own loop, and the screen is written to target/preview.png.
 * mvn -B test -Dtest=Preview [-Dpattern=0|2|4] [-Dwidth=480 -Dheight=854] [-Dframes=40]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Preview {
	@Test
	public void preview() throws IOException {
		WallpaperHost host = new WallpaperHost(Integer.getInteger("width", 480), Integer.getInteger("height", 854));
		host.choosePattern(System.getProperty("pattern", "0"));
		host.frames(Integer.getInteger("frames", 40));
		// The target folder must already exist, as it does after a Maven build, or
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/preview.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			host.surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
