/*
 * Runs the template flow end to end on Robolectric against a local replacement server, whose URL
 * is published through the imindmap.server system property before any task runs. It loads the
 * packs, checks their ownership and the locked icon in TemplatesDialog, and previews the pack for
 * sale. It then creates a map from the free pack's template and checks the map the editor receives
 * and the file details that are stored. Each dialog opened by a click only appears after the main
 * looper is idled, so every click is followed by idle() or await before the next dialog is read.
 */
package com.callavo.imindmap.templates;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.dialogs.InputDialog;
import com.callavo.imindmap.dialogs.TemplatesDialog;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.view.MindMapCanvas;
import com.callavo.imindmap.view.ScrollingView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

/** The template list from the template host: the free pack is owned and makes maps, the pack for sale is locked. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
	private ReplacementServer server;
	private Activity activity;

	@Before public void setUp() throws Exception {
		// A fresh server per test. Its URL must be set as the property before the activity and
		// tasks are built, so they see this instance.
		server = ReplacementServer.start(0);
		System.setProperty("imindmap.server", server.url());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Credentials are saved before the load task runs, and DataManager is reset, so state from
		// an earlier test cannot leak in.
		UserSessionStore.saveCredentials(activity, new Credentials("ann", "token", "2099-01-01 00:00:00"));
		DataManager.getInstance(activity).reset();
	}

	@After public void tearDown() {
		// Clearing the property keeps later tests from pointing at this now stopped server.
		server.stop();
		System.clearProperty("imindmap.server");
	}

	private static void idle() {
		// Runs every task queued on the paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search returning the first EditText under v, or null if there is none. The loop
	 * test rechecks ViewGroup, so a leaf that is not an EditText skips straight to null.
	 */
	private static EditText editText(View v) {
		if (v instanceof EditText) return (EditText) v;
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
			if (e != null) return e;
		}
		return null;
	}

	@Test public void freePackIsOwnedAndMakesAMapLockedPackIsForSale() throws Exception {
		TemplatePackLoadTask task = new TemplatePackLoadTask(activity);
		task.execute();
		// get() blocks until the background work ends. The idle() that follows drains what the
		// task posted to the main looper.
		ArrayList packs = (ArrayList) task.get();
		idle();
		// Order matters: index 0 is the owned pack and index 1 is the remote one.
		assertEquals(2, packs.size());
		TemplateEntry free = (TemplateEntry) packs.get(0), forSale = (TemplateEntry) packs.get(1);
		assertFalse(free.isRemote());
		assertEquals("templatepack_gettingstarted", free.getPack().getName());
		assertTrue(forSale.isRemote());
		assertEquals("templatepack_tb_projectplanning", forSale.getRemoteTemplate().getProductId());
		// The pack's folders (maps/, previews/) were unzipped.
		assertTrue(new File(activity.getFilesDir(), "templates/templatepack_gettingstarted/maps/brainstorm.imx").isFile());

		TemplatesDialog dialog = new TemplatesDialog(activity, packs);
		dialog.show();
		ExpandableListView list = (ExpandableListView) dialog.findViewById(ResourceIds.templatesListView);
		// A null convertView makes the adapter build a fresh row, so the lock icon reflects the
		// pack itself.
		View lockedRow = list.getExpandableListAdapter().getGroupView(1, false, null, list);
		assertEquals(View.VISIBLE, lockedRow.findViewById(ResourceIds.imageViewGroupLocked).getVisibility());
		assertEquals(View.GONE, list.getExpandableListAdapter().getGroupView(0, false, null, list)
				.findViewById(ResourceIds.imageViewGroupLocked).getVisibility());

		// The pack for sale shows its maps and a Buy button, and no templates.
		list.performItemClick(null, 1, 0);
		// Both groups are collapsed, so flat position 1 is group 1, the pack for sale.
		idle();
		AlertDialog packPreview = (AlertDialog) ShadowDialog.getLatestDialog();
		LinearLayout maps = (LinearLayout) packPreview.findViewById(ResourceIds.linearLayoutTpMaps);
		assertEquals("Project Plan", ((TextView) maps.getChildAt(0)).getText().toString());
		// The preview image is set after the dialog shows, so this polls rather than asserting at
		// once.
		await(() -> ((ImageView) packPreview.findViewById(ResourceIds.imageViewTemplatePackPreviewImage)).getDrawable() != null);
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
		packPreview.dismiss();

		// Free pack: its template's preview, Create, a name, and the editor opens the new map.
		list.expandGroup(0);
		// With group 0 expanded, position 0 is its header and position 1 is its first template.
		list.performItemClick(null, 1, 0);
		idle();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.buttonTemplateCreate).performClick();
		idle();
		InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
		editText(name.getWindow().getDecorView()).setText("My plan");
		// Confirming the name starts the editor. Starting it is asynchronous, hence the await
		// below.
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(IMMAndroidActivity.class.getName(), editor.getComponent().getClassName());
		byte[] template = getClass().getResourceAsStream(
				"/replacementserver/templates/templatepack_gettingstarted/maps/brainstorm.imx/data.xml").readAllBytes();
		// The new map's data file must match the template's data.xml byte for byte.
		assertArrayEquals(template, Files.readAllBytes(new File(editor.getStringExtra(MindMapController.MAP_DATA_KEY)).toPath()));
		// The editor opens the new map with the template's ideas and branches.
		IMMAndroidActivity screen = Robolectric.buildActivity(IMMAndroidActivity.class, editor).setup().get();
		ScrollingView view = (ScrollingView) screen.findViewById(ResourceIds.scrollingView);
		view.invalidate();
		MindMapCanvas canvas = view.getMapLayout();
		// Drawing into a 100x100 bitmap exercises layout. Non-null content bounds show the
		// template's ideas were laid out.
		canvas.setVisibleRect(0, 0, 1000, 1000);
		canvas.drawInRect(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)), 1, new RectF(0, 0, 1000, 1000));
		assertNotNull(canvas.getContentBounds());
		// The stored details name the new map's own archive, not the template's.
		DataStore.clearCache();
		// DataStore.clearCache() on the previous line forces this read to come from storage. Index
		// 0 relies on the reset in setUp, which leaves the new map first.
		FileDetails stored = (FileDetails) DataStore.getFiles(activity).get(0);
		assertEquals("My plan", stored.getFileName());
		// For example, an id of abc yields the path of the storage dir, then the separator, then
		// abc.imx.
		assertEquals(DataStore.getStorageDir(activity) + File.separator + stored.getId() + ".imx", stored.getArchivePath());
	}
}
