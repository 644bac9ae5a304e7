package jp.co.calnonex.GirlyPrintFree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stand-in for the wallpaper surface that the Android host gives the engine (Robolectric has none).
 * Once the host has created it, lockCanvas() draws into a Bitmap and unlockCanvasAndPost() counts the posted frame;
 * before that lockCanvas() gives null, as the system's holder does. The other members do nothing.
 */
public class StubSurfaceHolder implements SurfaceHolder {
	public Bitmap bitmap;
	public int posted;

	/** The host's part: the surface now exists with this size. */
	public void create(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public Canvas lockCanvas() {
		return bitmap == null ? null : new Canvas(bitmap);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		posted++;
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Rect getSurfaceFrame() {
		return null;
	}

	@Override
	public Surface getSurface() {
		return null;
	}
}
