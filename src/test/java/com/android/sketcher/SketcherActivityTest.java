package com.android.sketcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.ResourceIds;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The sketcher as the editor opens it: a pencil stroke, undo, redo, and Done returning the PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
@Config(application = SketcherApplication.class, shadows = SketcherActivityTest.LockableSurface.class)
public class SketcherActivityTest {

	/** Robolectric's surface has no canvas to lock; this one locks a canvas on a spare bitmap. */
	@Implements(SurfaceView.class)
	public static class LockableSurface extends ShadowSurfaceView {
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	private static int inked(Bitmap b) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) >>> 24 != 0) n++;
		return n;
	}

	private static void touch(SurfaceView v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void strokeUndoRedoThenDoneReturnsTheWatermarkedPng() throws Exception {
		File png = new File(System.getProperty("java.io.tmpdir"), "sketch-" + System.nanoTime() + ".png");
		Intent intent = new Intent().putExtra("savePath", png.getPath());
		SketcherActivity activity = Robolectric.buildActivity(SketcherActivity.class, intent).setup().get();
		SketcherApplication app = activity.app;
		SketchSurfaceView view = app.sketchView;
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())
			c.surfaceCreated(holder);

		activity.findViewById(ResourceIds.pencil).performClick();
		touch(view, MotionEvent.ACTION_DOWN, 60, 60);
		for (int i = 1; i <= 6; i++)
			touch(view, MotionEvent.ACTION_MOVE, 60 + 25 * i, 60 + 15 * i);
		touch(view, MotionEvent.ACTION_UP, 210, 150);
		assertTrue(inked(app.savedBitmap) > 0);
		activity.findViewById(ResourceIds.undo).performClick();
		assertEquals(0, inked(app.savedBitmap));
		activity.findViewById(ResourceIds.redo).performClick();
		assertTrue(inked(app.savedBitmap) > 0);

		activity.findViewById(ResourceIds.done).performClick();
		assertEquals(8, shadowOf(activity).getResultCode());
		assertEquals(png.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
		byte[] bytes = Files.readAllBytes(png.toPath());
		png.delete();
		Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// no subscription: the watermark sits in the bottom right corner of the cropped sketch
		Bitmap mark = BitmapFactory.decodeResource(activity.getResources(), Drawables.watermark);
		assertEquals(mark.getPixel(mark.getWidth() / 2, mark.getHeight() / 2),
				saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
	}
}
