/*
 * Drives the sketcher under Robolectric with native graphics, using a shadow surface whose canvas
 * draws on a fresh 400×400 bitmap. drawStroke builds the activity, fires surfaceCreated on each
 * registered callback, picks the pencil, and sends a down, six moves and an up. The tests then
 * count the inked pixels of app.savedBitmap. One test opens the sketcher from the editor's Insert
 * menu and waits for the saved map XML to name the PNG. One runs undo, redo and Done and checks a
 * watermark pixel. One checks that a cancelled stroke does not stop the next stroke from drawing.
 */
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

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.view.MindMapCanvas;
import com.callavo.imindmap.view.ScrollingView;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** The sketcher as the editor opens it: a pencil stroke, undo, redo, and Done returning the PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
@Config(application = SketcherApplication.class, shadows = SketcherActivityTest.LockableSurface.class)
public class SketcherActivityTest {

	/** Robolectric's surface has no canvas to lock; this one locks a canvas on a spare bitmap. */
	@Implements(SurfaceView.class)
	public static class LockableSurface extends ShadowSurfaceView {
		/**
		 * Each lockCanvas call returns a canvas on a new bitmap that nothing keeps, so the tests
		 * read app.savedBitmap rather than the surface.
		 */
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
			}
		};

		/**
		 * Returns the same holder on every call, so callbacks registered through it are the ones
		 * drawStroke reads back with getCallbacks.
		 */
		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/**
	 * Counts pixels whose alpha byte, the top 8 bits read with an unsigned shift, is non-zero; a
	 * fully transparent bitmap gives 0.
	 */
	private static int inked(Bitmap b) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) >>> 24 != 0) n++;
		return n;
	}

	/**
	 * Builds a single-pointer event with equal down and event times and no meta state. It goes
	 * through dispatchTouchEvent, so any touch listener on the view sees it as well as
	 * onTouchEvent.
	 */
	private static void touch(SurfaceView v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static SketcherActivity drawStroke(Intent intent) {
		SketcherActivity activity = Robolectric.buildActivity(SketcherActivity.class, intent).setup().get();
		SketchSurfaceView view = activity.app.sketchView;
		SurfaceHolder holder = view.getHolder();
		// The callbacks are called by hand so that surfaceCreated has run before the first touch
		// reaches the view.
		for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())
			c.surfaceCreated(holder);
		activity.findViewById(ResourceIds.pencil).performClick();
		touch(view, MotionEvent.ACTION_DOWN, 60, 60);
		// Moves run in steps of (25, 15) from (60, 60) to (210, 150), the point the up event uses.
		for (int i = 1; i <= 6; i++)
			touch(view, MotionEvent.ACTION_MOVE, 60 + 25 * i, 60 + 15 * i);
		touch(view, MotionEvent.ACTION_UP, 210, 150);
		return activity;
	}

	@Test
	public void sketchFromTheEditorsInsertMenuLandsInTheMap() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Stores a session with a far-future expiry before the editor is started.
		UserSessionStore.saveCredentials(app, new Credentials("ann", "token", "2099-01-01 00:00:00"));
		File dir = new File(DataStore.getStorageDir(app), "map");
		new File(dir, "data").mkdirs();
		File data = new File(dir, "data.xml");
		// A minimal map: one floating idea at (100, 100), sized 80 by 40, and one branch b1
		// labelled One running from it to node n1 at (350, 60).
		Files.write(data.toPath(), ("<mmGraphModel><root><mxCell id=\"0\"/><mxCell id=\"1\" parent=\"0\"/>"
				+ "<floatingIdea id=\"idea\" parent=\"1\" vertex=\"1\" style=\"\"><mxGeometry x=\"100.0\" y=\"100.0\" width=\"80.0\" height=\"40.0\" as=\"geometry\"/></floatingIdea>"
				+ "<branch id=\"b1\" parent=\"1\" edge=\"1\" source=\"idea\" target=\"n1\" style=\"\"><properties as=\"value\"><property key=\"com.callavo.gaia.cell.text\">One</property></properties><mxGeometry relative=\"1\" as=\"geometry\"/></branch>"
				+ "<branchNode id=\"n1\" parent=\"1\" vertex=\"1\"><mxGeometry x=\"350.0\" y=\"60.0\" as=\"geometry\"/></branchNode>"
				+ "</root></mmGraphModel>").getBytes("UTF-8"));
		DataManager.getInstance(app).setCurrentFile(new FileDetails("map", "folder", "Map", 0, 1, 1, 0, new Date(), new Date()));
		ActivityController<IMMAndroidActivity> controller = Robolectric.buildActivity(IMMAndroidActivity.class, new Intent(app, IMMAndroidActivity.class)
				.putExtra(MindMapController.MAP_DATA_KEY, data.getPath())
				.putExtra(MindMapController.MAP_META_KEY, new File(dir, "mapmeta.xml").getPath())
				.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, new File(dir, "data").getPath())).setup();
		IMMAndroidActivity editor = controller.get();

		// select the branch: tap over its drawn shape until it is the selection
		ScrollingView scrolling = (ScrollingView) editor.findViewById(ResourceIds.scrollingView);
		MindMapCanvas canvas = scrolling.getMapLayout();
		scrolling.layout(0, 0, 1000, 800);
		scrolling.invalidate();
		// The view is laid out at 1000 by 800 and drawn twice, with a 300 ms pause between the
		// draws, before any tap is sent.
		scrolling.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
		Thread.sleep(300);
		scrolling.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
		canvas.setVisibleRect(-1000, -1000, 3000, 3000);
		// Scans a 22-by-20 grid of taps, x from 140 to 350 in steps of 10 and y from 30 to 125 in
		// steps of 5, and stops at the first tap that selects a Branch.
		for (int i = 0; i < 440 && !(canvas.getSelection() instanceof Branch); i++) {
			float x = 140 + 10 * (i % 22), y = 30 + 5 * (i / 22);
			long t = SystemClock.uptimeMillis();
			canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0), 0, 0, 1);
			canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0), 0, 0, 1);
		}
		assertTrue(canvas.getSelection() instanceof Branch);

		// Insert, Sketch: the sketcher opens for request 8; its Done result goes back to the editor
		scrolling.getRootView().findViewWithTag("showInsertMenuAction").performClick();
		// clickOnItem takes a zero-based position, so the fourth entry of the latest dialog is
		// clicked.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(8, started.requestCode);
		SketcherActivity sketcher = drawStroke(started.intent);
		sketcher.findViewById(ResourceIds.done).performClick();
		// The sketcher's result carries the PNG path under "path"; a non-empty file shows Done
		// wrote the image before the result was read.
		String png = shadowOf(sketcher).getResultIntent().getStringExtra("path");
		assertTrue(new File(png).length() > 0);
		// Hands the sketcher's result code and intent back to the editor as the answer to the
		// request it started.
		shadowOf(editor).receiveResult(started.intent, shadowOf(sketcher).getResultCode(), shadowOf(sketcher).getResultIntent());

		// the saved map holds the image, on the branch
		controller.pause();
		// The main looper is drained after the pause, and the file is then polled, because its
		// content may still change after this returns.
		ShadowLooper.idleMainLooper();
		String saved = "";
		// Only the file name is matched against the saved XML, not the full path.
		png = new File(png).getName();
		// Polls up to 100 times at 50 ms, about five seconds, until the file names the PNG.
		for (int i = 0; i < 100 && !saved.contains(png); i++) {
			Thread.sleep(50);
			saved = new String(Files.readAllBytes(data.toPath()), "UTF-8");
		}
		// (?s) lets .* span line breaks. [^>]* keeps image= followed by the file name within the
		// same tag as parent="b1".
		assertTrue(saved, saved.matches("(?s).*parent=\"b1\"[^>]*image=" + png + ".*"));
	}

	@Test
	public void strokeUndoRedoThenDoneReturnsTheWatermarkedPng() throws Exception {
		// A nanoTime suffix keeps runs from sharing a file; savePath is the path Done must hand
		// back, as checked below.
		File png = new File(System.getProperty("java.io.tmpdir"), "sketch-" + System.nanoTime() + ".png");
		Intent intent = new Intent().putExtra("savePath", png.getPath());
		SketcherActivity activity = drawStroke(intent);
		SketcherApplication app = activity.app;
		assertTrue(inked(app.savedBitmap) > 0);
		activity.findViewById(ResourceIds.undo).performClick();
		// Undoing the only stroke leaves every pixel transparent, and redo brings the ink back.
		assertEquals(0, inked(app.savedBitmap));
		activity.findViewById(ResourceIds.redo).performClick();
		assertTrue(inked(app.savedBitmap) > 0);

		activity.findViewById(ResourceIds.done).performClick();
		// Done's result code is 8, the same number the editor uses as its request code in the test
		// above.
		assertEquals(8, shadowOf(activity).getResultCode());
		assertEquals(png.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
		byte[] bytes = Files.readAllBytes(png.toPath());
		png.delete();
		Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// no subscription: the watermark sits in the bottom right corner of the cropped sketch
		Bitmap mark = BitmapFactory.decodeResource(activity.getResources(), Drawables.watermark);
		// Only one pixel is compared, the mark's centre against the point two pixels in from the
		// saved image's bottom-right corner, so the check relies on the mark's colour there.
		assertEquals(mark.getPixel(mark.getWidth() / 2, mark.getHeight() / 2),
				saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
	}

	@Test
	public void aStrokeCancelledAfterItsFirstMoveLeavesTheNextStrokeDrawing() throws Exception {
		// The intent carries no savePath; only the drawing is checked here.
		SketcherActivity activity = drawStroke(new Intent());
		SketchSurfaceView view = activity.app.sketchView;
		// This stroke ends in ACTION_CANCEL after one move; the ink counted afterwards is the
		// baseline.
		touch(view, MotionEvent.ACTION_DOWN, 60, 300);
		touch(view, MotionEvent.ACTION_MOVE, 90, 320);
		touch(view, MotionEvent.ACTION_CANCEL, 90, 320);
		int inked = inked(activity.app.savedBitmap);
		// The second stroke runs from (300, 60) in steps of (-25, 15) to (150, 150) and must add
		// ink beyond the baseline.
		touch(view, MotionEvent.ACTION_DOWN, 300, 60);
		for (int i = 1; i <= 6; i++)
			touch(view, MotionEvent.ACTION_MOVE, 300 - 25 * i, 60 + 15 * i);
		touch(view, MotionEvent.ACTION_UP, 150, 150);
		assertTrue(inked(activity.app.savedBitmap) > inked);
	}
}
