/*
 * Robolectric tests of sync, WayBack revisions and file locks against the ReplacementServer.
 * signIn registers a user and may grant a subscription; newMap lays out a map's files in storage;
 * edit does what the editor's onPause does for a changed map; sync runs SyncTask and returns its
 * toast; and useDevice swaps the user's storage folder to act as a second device. The tests check
 * sync counts and the free account's limit, a failed sync, a folder rename, a conflict between two
 * devices, a revert, and a lock refused to a second user.
 */
package com.callavo.imindmap.data.service;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import com.callavo.imindmap.activity.WayBackActivity;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.dialogs.ConflictDialog;
import com.callavo.imindmap.dialogs.SyncCountdownDialog;
import com.callavo.imindmap.privateshare.FileLockClient;
import com.callavo.imindmap.privateshare.LockResult;
import com.callavo.imindmap.privateshare.ReleaseLockTask;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;
import com.callavo.imindmap.user.register.RegistrationResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacementserver.ReplacementServer;

/** Sync, WayBack and file locks through the app's own classes against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
	private ReplacementServer server;
	private Activity activity;

	@Before public void setUp() throws Exception {
		server = ReplacementServer.start(0);
		// The server is new for each test, so both static base urls are pointed at it again.
		AppKeyProvider.baseUrl = SyncUrls.baseUrl = server.url();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After public void tearDown() {
		server.stop();
	}

	/**
	 * The subscription is granted before the refresh so that the refresh sees it; the refresh
	 * result is not checked here.
	 */
	private Credentials signIn(String user, boolean subscribed) {
		RegistrationResult r = AuthService.register(activity, user, "secret1", user + "@example.com", "Ann", "Lee");
		Credentials credentials = new Credentials(user, r.getToken(), r.getTokenExpiry());
		UserSessionStore.saveCredentials(activity, credentials);
		DataManager.getInstance(activity).reset();
		if (subscribed) {
			server.grantSubscription(user, EntitlementsManager.appId, new Date(System.currentTimeMillis() + 86400000L));
		}
		EntitlementsManager.refreshEntitlements(activity, credentials);
		return credentials;
	}

	/** A map as NewMapCreator leaves it, with the editor's save of the given content. */
	private FileDetails newMap(String title, String content) throws Exception {
		String id = UUID.randomUUID().toString();
		String dir = DataStore.getStorageDir(activity);
		FileDetails details = new FileDetails(id, DataManager.getInstance(activity).getCurrentFolderId(), title,
				CloudApiClient.activeState, 1, 0, 0, new Date(), new Date());
		// The map gets a data folder, mapmeta.xml and data.xml under storage/id, plus id.png; the
		// .imx archive is not written here, and the checks read it only after a sync.
		new File(dir, id + File.separator + "data").mkdirs();
		Files.writeString(new File(dir, id + ".png").toPath(), "png");
		Files.writeString(new File(dir, id + File.separator + "mapmeta.xml").toPath(), "<mapmeta/>");
		details.setArchivePath(dir + File.separator + id + ".imx");
		details.setThumbnailPath(dir + File.separator + id + ".png");
		DataManager.getInstance(activity).addFile(details);
		Files.writeString(new File(dir, id + File.separator + "data.xml").toPath(), content);
		return details;
	}

	/** What the editor does on leaving a changed map. */
	private void edit(String id, String content) throws Exception {
		// The same steps as onPause: write data.xml, bump the version, store the file details.
		FileDetails details = DataManager.getFileById(id);
		Files.writeString(new File(DataStore.getStorageDir(activity), details.getId() + File.separator + "data.xml").toPath(), content);
		details.bumpVersion();
		DataManager.getInstance(activity).updateFile(details);
	}

	/**
	 * Only the data.xml entry is read, as UTF-8; try-with-resources closes the zip.
	 */
	private static String content(String imx) throws Exception {
		try (ZipFile zip = new ZipFile(imx)) {
			return new String(zip.getInputStream(zip.getEntry("data.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The sync button (MapsAreaActivity.sync): SyncTask, its toast. */
	private String sync() throws Exception {
		// The task runs in the background; the toast read afterwards is the sync's result text.
		SyncTask task = new SyncTask(activity);
		task.execute();
		await(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Another device of the same user: its own copy of the user's storage. */
	private void useDevice(String user, String from, String to) throws Exception {
		// The cache is cleared first so nothing held from the other copy is used. For example,
		// useDevice("ann", "a", "b") the first time moves ann to ann@a and, with no ann@b yet,
		// copies ann@a into ann; later useDevice("ann", "b", "a") moves ann to ann@b and renames
		// ann@a back to ann.
		DataStore.clearCache();
		File dir = new File(activity.getFilesDir(), user);
		File saved = new File(activity.getFilesDir(), user + "@" + to);
		assertTrue(dir.renameTo(new File(activity.getFilesDir(), user + "@" + from)));
		if (saved.exists()) {
			assertTrue(saved.renameTo(dir));
		} else {
			copy(new File(activity.getFilesDir(), user + "@" + from), dir);
		}
	}

	/**
	 * The target is a new folder, so Files.copy never finds an existing file.
	 */
	private static void copy(File from, File to) throws Exception {
		to.mkdirs();
		for (File f : from.listFiles()) {
			if (f.isDirectory()) {
				copy(f, new File(to, f.getName()));
			} else {
				Files.copy(f.toPath(), new File(to, f.getName()).toPath());
			}
		}
	}

	@Test public void aMapRemovedLocallyComesBackAndAFreeAccountSyncsOnceADay() throws Exception {
		signIn("ann", false);
		String localId = newMap("Plan", "<mmGraphModel>first</mmGraphModel>").getId();
		// One new map makes one change, and after the sync the map has an id different from its
		// local one.
		assertEquals("Synced 1 changes", sync());
		String id = ((FileDetails) DataManager.getFiles().get(0)).getId();
		assertNotEquals(localId, id);

		// Deleting the archive and removing the entry acts as removing the map from this device.
		new File(((FileDetails) DataManager.getFiles().get(0)).getArchivePath()).delete();
		DataManager.getInstance(activity).removeFile(DataManager.getFileById(id));
		sync();
		// A free account's second sync shows the countdown dialog instead of syncing.
		assertTrue(ShadowDialog.getLatestDialog() instanceof SyncCountdownDialog);
		ShadowDialog.getLatestDialog().dismiss();

		// A new subscribed user, so the once-a-day limit does not apply.
		signIn("ann2", true);
		newMap("Plan", "<mmGraphModel>kept</mmGraphModel>");
		sync();
		String id2 = ((FileDetails) DataManager.getFiles().get(0)).getId();
		new File(DataManager.getFileById(id2).getArchivePath()).delete();
		DataManager.getInstance(activity).removeFile(DataManager.getFileById(id2));
		// The map removed here comes back with the same id, and its archive holds the content
		// saved before.
		assertEquals("Synced 1 changes", sync());
		assertEquals("<mmGraphModel>kept</mmGraphModel>", content(DataManager.getFileById(id2).getArchivePath()));
	}

	@Test public void aSyncTheServerCannotAnswerSaysItCouldNotComplete() throws Exception {
		signIn("ann", true);
		newMap("Plan", "<mmGraphModel/>");
		// The server is stopped after the map is made, so the sync's toast reports that it could
		// not complete.
		server.stop();
		assertEquals("Sync could not be completed", sync());
	}

	@Test public void aFolderRenamedHereIsRenamedOnTheServer() throws Exception {
		Credentials ann = signIn("ann", true);
		DataManager dm = DataManager.getInstance(activity);
		// The folder starts with the local id "local-1"; after the first sync its id is the one
		// the server holds, as the id check below shows.
		dm.addFolder(new FolderDetails("local-1", "Ideas", null, dm.getCurrentFolderId(), null));
		newMap("Plan", "<mmGraphModel/>");
		sync();
		FolderDetails folder = (FolderDetails) DataManager.getFolders().getFolders().get(0);
		folder.setEditedName("Projects");
		dm.updateFolder(folder);
		sync();
		FolderDetails remote = (FolderDetails) CloudApiClient.getFolders(activity, ann).getFolders().get(0);
		assertEquals(folder.getId(), remote.getId());
		assertEquals("Projects", remote.getEditedName());
	}

	@Test public void twoDevicesChangingOneMapGetTheConflict() throws Exception {
		Credentials ann = signIn("ann", true);
		newMap("Plan", "<mmGraphModel>one</mmGraphModel>");
		sync();
		String id = ((FileDetails) DataManager.getFiles().get(0)).getId();
		// Device b edits and syncs first, so device a's later edit, made on the same earlier
		// version, meets a conflict.
		useDevice("ann", "a", "b");
		edit(id, "<mmGraphModel>from b</mmGraphModel>");
		sync();
		useDevice("ann", "b", "a");
		edit(id, "<mmGraphModel>from a</mmGraphModel>");

		SyncTask task = new SyncTask(activity);
		task.execute();
		// The task waits in the background on the conflict dialog; its positive button keeps this
		// device's version, as the content check on the server shows.
		await(() -> ShadowDialog.getLatestDialog() instanceof ConflictDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertEquals("<mmGraphModel>from a</mmGraphModel>", content(CloudApiClient.fetchFile(activity, ann, id).getArchivePath()));
	}

	@Test public void revertingToRevisionOneMakesItTheNewest() throws Exception {
		Credentials ann = signIn("ann", true);
		newMap("Plan", "<mmGraphModel>one</mmGraphModel>");
		sync();
		FileDetails map = (FileDetails) DataManager.getFiles().get(0);
		edit(map.getId(), "<mmGraphModel>two</mmGraphModel>");
		sync();
		// The map must be the current file before WayBack opens.
		DataManager.getInstance(activity).setCurrentFile(DataManager.getFileById(map.getId()));

		WayBackActivity wayback = Robolectric.buildActivity(WayBackActivity.class,
				new Intent(activity, WayBackActivity.class).putExtra(WayBackActivity.EXTRA_MAP_ID, map.getId())).setup().get();
		// The gallery lists two revisions, one and two; position 0 is revision one, whose content
		// the checks below expect.
		await(() -> ((Gallery) wayback.findViewById(ResourceIds.waybackgallery)).getCount() == 2);
		Gallery gallery = (Gallery) wayback.findViewById(ResourceIds.waybackgallery);
		gallery.performItemClick(null, 0, 0);
		// The main looper is run so the dialog opened by the click is showing.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.buttonRevisionWayback).performClick();
		// Reverting adds a third revision, so the version reaches 3 and revision one's content
		// becomes the newest.
		await(() -> DataManager.getFileById(map.getId()).getVersion() == 3);

		ArrayList revisions = com.callavo.imindmap.wayback.RevisionApi.getRevisions(activity, ann, map.getId());
		assertEquals(3, revisions.size());
		assertEquals("<mmGraphModel>one</mmGraphModel>", content(DataManager.getFileById(map.getId()).getArchivePath()));
		assertEquals("<mmGraphModel>one</mmGraphModel>", content(CloudApiClient.fetchFile(activity, ann, map.getId()).getArchivePath()));
	}

	@Test public void aLockHeldByOneUserIsRefusedToAnother() throws Exception {
		// Bob is registered first; Ann signs in last, so the map and the stored credentials are
		// hers.
		Credentials bob = signIn("bob", false);
		Credentials ann = signIn("ann", false);
		newMap("Plan", "<mmGraphModel/>");
		sync();
		String id = ((FileDetails) DataManager.getFiles().get(0)).getId();
		server.shareFile(id, "bob", 2);

		FileLockClient locks = new FileLockClient(activity);
		assertEquals(LockResult.SUCCESS, locks.acquireLock(ann, id));
		assertEquals(LockResult.LOCK_OWNED_BY_ANOTHER_USER, locks.acquireLock(bob, id));
		// The release runs as the signed-in user, Ann, and reports 1; only after it can Bob take
		// the lock.
		assertEquals(Integer.valueOf(1), new ReleaseLockTask(activity).execute(id).get());
		assertEquals(LockResult.SUCCESS, locks.acquireLock(bob, id));
	}
}
