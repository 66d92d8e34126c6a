/*
 * Robolectric tests that run the map editor activity on files written to the app's files folder:
 * the first signs in a subscriber on the ReplacementServer, writes DATA and the raw mapmeta, opens
 * the editor through its extras, checks that the map is drawn, adds and labels a child branch
 * through the buttons, undoes and redoes it, then pauses and checks the save, the changed flag and
 * the thumbnail. The second gives the editor a half-written data.xml and checks that pausing
 * leaves the file as it was.
 */
package com.callavo.imindmap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.resources.MapMetaIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.EntitlementsCache;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;
import com.callavo.imindmap.user.register.RegistrationResult;
import com.callavo.imindmap.view.LabelEditor;
import com.callavo.imindmap.view.MindMapCanvas;
import com.callavo.imindmap.view.ScrollingView;
import com.callavo.util.MapFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import replacementserver.ReplacementServer;

/** The editor opens a map's files, draws it, edits it through its buttons and saves it on leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	/**
	 * A central floating idea "Centre" at 100,100, 80 by 40, with a red (#FF0000) branch "One" to
	 * a node at 350,60; the red pixel count relies on that stroke, and the tap at 140,120 falls
	 * inside the idea's box, which runs from 100 to 180 across and 100 to 140 down.
	 */
	private static final String DATA = "<mmGraphModel><root><mxCell id=\"0\"/><mxCell id=\"1\" parent=\"0\"/>"
			+ "<floatingIdea id=\"idea\" parent=\"1\" vertex=\"1\" style=\"fontSize=24;\"><properties as=\"value\"><property key=\"com.callavo.gaia.cell.text\">Centre</property></properties>"
			+ "<mxGeometry x=\"100.0\" y=\"100.0\" width=\"80.0\" height=\"40.0\" as=\"geometry\"/></floatingIdea>"
			+ "<branch id=\"b1\" parent=\"1\" edge=\"1\" source=\"idea\" target=\"n1\" style=\"strokeColor=#FF0000;\"><properties as=\"value\"><property key=\"com.callavo.gaia.cell.text\">One</property></properties>"
			+ "<mxGeometry relative=\"1\" as=\"geometry\"/></branch>"
			+ "<branchNode id=\"n1\" parent=\"1\" vertex=\"1\"><mxGeometry x=\"350.0\" y=\"60.0\" as=\"geometry\"/></branchNode>"
			+ "</root></mmGraphModel>";

	private ReplacementServer server;

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * The stream is closed even when reading throws.
	 */
	private static String read(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			return MapFileUtils.readStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * A down and an up at the same time and place make a tap.
	 */
	private static void tap(MindMapCanvas canvas, float x, float y) {
		long t = SystemClock.uptimeMillis();
		canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0), 0, 0, 1);
		canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0), 0, 0, 1);
	}

	/**
	 * The map is drawn into a 500 by 300 ARGB bitmap, with the target rectangle covering the whole
	 * bitmap.
	 */
	private static Bitmap draw(MindMapCanvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
		canvas.drawInRect(new Canvas(bitmap), 1, new RectF(0, 0, 500, 300));
		return bitmap;
	}

	/**
	 * The save runs in the background, so this polls up to 100 times at 50 ms, about 5 seconds,
	 * and returns the content whether or not the text turned up; callers assert on what it
	 * returns.
	 */
	private static String waitFor(File file, String text) throws Exception {
		for (int i = 0; i < 100 && !read(file).contains(text); i++) {
			Thread.sleep(50);
		}
		return read(file);
	}

	@Test
	public void opensDrawsEditsUndoesAndSavesAMap() throws Exception {
		// a subscriber: inserting child branches is behind the subscription check
		server = ReplacementServer.start(0);
		AppKeyProvider.baseUrl = server.url();
		android.app.Application app = RuntimeEnvironment.getApplication();
		RegistrationResult r = AuthService.register(app, "ann", "secret1", "ann@example.com", "Ann", "Lee");
		UserSessionStore.saveCredentials(app, new Credentials("ann", r.getToken(), r.getTokenExpiry()));
		// 86400000 ms is one day of subscription; the cache is cleared so the refresh below asks
		// the server again, which lets child branch insertion through.
		server.grantSubscription("ann", EntitlementsManager.appId, new Date(System.currentTimeMillis() + 86400000L));
		EntitlementsCache.clearCache();
		assertTrue(EntitlementsManager.refreshEntitlements(app, UserSessionStore.loadCredentials(app)));

		File dir = new File(app.getFilesDir(), "map");
		// The editor's data folder extra points here, so the folder must exist.
		new File(dir, "data").mkdirs();
		File data = new File(dir, "data.xml");
		FileWriter out = new FileWriter(data);
		out.write(DATA);
		out.close();
		out = new FileWriter(new File(dir, "mapmeta.xml"));
		out.write(MapFileUtils.readStream(app.getResources().openRawResource(MapMetaIds.mapmeta)));
		out.close();

		// onPause bumps the version and exports the thumbnail only when there is a current file
		// and no current share, so the thumbnail path set here is where the PNG lands.
		FileDetails details = new FileDetails("map", "folder", "Map", 0, 1, 1, 0, new Date(), new Date());
		details.setThumbnailPath(new File(app.getFilesDir(), "map.png").getAbsolutePath());
		DataManager.getInstance(app).setCurrentFile(details);

		Intent intent = new Intent(app, IMMAndroidActivity.class)
				.putExtra(MindMapController.MAP_DATA_KEY, data.getAbsolutePath())
				.putExtra(MindMapController.MAP_META_KEY, new File(dir, "mapmeta.xml").getAbsolutePath())
				.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, new File(dir, "data").getAbsolutePath());
		// setup runs create, start and resume, so onCreate has read and decoded both files and
		// cleared the undo history before any check.
		ActivityController<IMMAndroidActivity> controller = Robolectric.buildActivity(IMMAndroidActivity.class, intent).setup();
		IMMAndroidActivity activity = controller.get();
		ScrollingView view = (ScrollingView) activity.findViewById(ResourceIds.scrollingView);
		MindMapCanvas canvas = view.getMapLayout();

		// the map's red branch is drawn
		view.invalidate();
		Bitmap bitmap = draw(canvas);
		int red = 0;
		for (int x = 0; x < 500; x++) {
			for (int y = 0; y < 300; y++) {
				int p = bitmap.getPixel(x, y);
				// A pixel counts as red when its red channel is above 200 and green and blue are
				// both below 80; more than 100 such pixels show the branch was drawn.
				red += Color.red(p) > 200 && Color.green(p) < 80 && Color.blue(p) < 80 ? 1 : 0;
			}
		}
		assertTrue("red pixels " + red, red > 100);

		// select the central idea, insert a child branch and type its label
		canvas.setVisibleRect(0, 0, 2000, 2000);
		tap(canvas, 140, 120);
		// Inserting a child puts the label editor on the new branch, which is why getTarget below
		// returns it.
		activity.findViewById(ResourceIds.buttonInsertChildBranch).performClick();
		LabelEditor editor = (LabelEditor) activity.findViewById(ResourceIds.edittext);
		Branch child = (Branch) editor.getTarget();
		editor.setText("Two");
		// Done commits the label; the file save comes later, hence waitFor.
		editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Two", child.getLabelText());
		assertTrue(waitFor(data, "Two").contains("Two"));

		// a tap on the map updates the undo and redo buttons
		tap(canvas, 1000, 1000);
		// button9 is wired to the undo action and button8 to redo; undoing the label edit leaves
		// the branch with an empty label.
		activity.findViewById(ResourceIds.button9).performClick();
		assertEquals("", child.getLabelText());
		tap(canvas, 1000, 1000);
		activity.findViewById(ResourceIds.button8).performClick();
		assertEquals("Two", child.getLabelText());

		// leaving saves the map, marks it changed for sync and draws its thumbnail
		draw(canvas);
		// data.xml is emptied first, so finding "Two" afterwards proves that the pause wrote the
		// file and not an earlier save.
		out = new FileWriter(data);
		out.close();
		// The undo history is not empty, so onPause saves, bumps the version and exports the
		// thumbnail.
		controller.pause();
		// Work posted to the main looper is run before the checks.
		ShadowLooper.idleMainLooper();
		String saved = waitFor(data, "Two");
		assertTrue(saved, saved.contains("Two") && saved.contains("One") && saved.contains("Centre"));
		assertTrue(details.isModified());
		assertTrue(new File(details.getThumbnailPath()).length() > 0);
	}

	@Test
	public void aMapThatCannotBeReadIsNotSavedOverWhenTheEditorLeaves() throws Exception {
		// The server is not used here; it is started only so the @After stop has one to stop.
		server = ReplacementServer.start(0);
		android.app.Application app = RuntimeEnvironment.getApplication();
		File dir = new File(app.getFilesDir(), "broken");
		new File(dir, "data").mkdirs();
		File data = new File(dir, "data.xml");
		// Half of DATA is not well-formed XML, so parsing fails and onCreate marks the editor
		// read-only.
		String broken = DATA.substring(0, DATA.length() / 2);
		FileWriter out = new FileWriter(data);
		out.write(broken);
		out.close();
		DataManager.getInstance(app).setCurrentFile(new FileDetails("broken", "folder", "Map", 0, 1, 1, 0, new Date(), new Date()));

		Intent intent = new Intent(app, IMMAndroidActivity.class)
				.putExtra(MindMapController.MAP_DATA_KEY, data.getAbsolutePath())
				.putExtra(MindMapController.MAP_META_KEY, new File(dir, "mapmeta.xml").getAbsolutePath())
				.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, new File(dir, "data").getAbsolutePath());
		Robolectric.buildActivity(IMMAndroidActivity.class, intent).setup().pause();
		ShadowLooper.idleMainLooper();
		// The closing tag never appears unless the file is rewritten, so waitFor runs its full
		// wait; equality shows the file was not touched.
		assertEquals(broken, waitFor(data, "</mmGraphModel>"));
	}
}
