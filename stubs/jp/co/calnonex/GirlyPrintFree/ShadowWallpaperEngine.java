package jp.co.calnonex.GirlyPrintFree;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the host's side of WallpaperService.Engine under Robolectric:
 * getSurfaceHolder() hands each engine its own StubSurfaceHolder, as the system hands it the wallpaper surface.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	private final StubSurfaceHolder holder = new StubSurfaceHolder();

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		return holder;
	}
}
