/*
 * Robolectric tests of private sharing between users registered on the ReplacementServer. user
 * registers a name and accepts the contact terms, and use switches the signed-in user by storing
 * credentials and clearing DataStore and DataManager. shareAnnsMapWithBob makes Ann and Bob mutual
 * contacts, syncs a map of Ann's and shares it through the share dialog; bobsSharedMapDetails
 * opens Bob's shared-maps list on that map. The tests check read-only opening, the lock error
 * while Ann's editor holds the map, and that stored shares survive an update, a refused removal
 * and an unreachable server.
 */
package com.callavo.imindmap.contacts;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.data.service.maps.MapFiles;
import com.callavo.imindmap.privateshare.FileLockClient;
import com.callavo.imindmap.privateshare.LockResult;
import com.callavo.imindmap.user.entitlements.EntitlementsCache;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;
import com.callavo.util.MapFileUtils;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.contacts.tasks.ShareProfileTask;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.SyncTask;
import com.callavo.imindmap.data.service.SyncUrls;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.dialogs.SharedMapsDialog;
import com.callavo.imindmap.privateshare.ContactShareListTask;
import com.callavo.imindmap.privateshare.RemoveShareTask;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.register.RegistrationResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

/** A map shared with a contact, seen and opened by the contact. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	private ReplacementServer server;
	private Activity activity;

	/**
	 * The server is new for each test, so its url is written into all three clients' static base
	 * urls every time.
	 */
	@Before public void setUp() throws Exception {
		server = ReplacementServer.start(0);
		AppKeyProvider.baseUrl = SyncUrls.baseUrl = ContactsEndpoint.baseUrl = server.url();
		// A plain activity is enough as context and as host for the dialogs.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After public void tearDown() {
		server.stop();
	}

	/** A user signed up, signed in, with the terms accepted. */
	private Credentials user(String name) {
		// The password is fixed, and each name gets its own email address.
		RegistrationResult r = AuthService.register(activity, name, "secret1", name + "@example.com", name, "Doe");
		Credentials credentials = new Credentials(name, r.getToken(), r.getTokenExpiry());
		// The user is signed in before accepting the terms, so the acceptance is made under this
		// user.
		use(credentials);
		new ContactsService(activity).acceptTerms();
		return credentials;
	}

	/**
	 * Credentials go in first, then the caches are cleared, so nothing held from the previous user
	 * survives the switch.
	 */
	private void use(Credentials credentials) {
		UserSessionStore.saveCredentials(activity, credentials);
		DataStore.clearCache();
		DataManager.getInstance(activity).reset();
	}

	/**
	 * It waits until the newest dialog is showing and holds the given view, so an earlier dialog
	 * that is still open is not returned.
	 */
	private static Dialog latest(int viewId) throws InterruptedException {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(viewId) != null);
		return ShadowDialog.getLatestDialog();
	}

	private Credentials ann, bob;
	private FileDetails annsMap;

	/** Ann and Bob are contacts; Ann's synced map "Plan" is shared with Bob (to edit, when edit is set). */
	private void shareAnnsMapWithBob(boolean edit) throws Exception {
		// Bob is registered first so his profile id exists before Ann adds him; each profile id is
		// read while its own user is signed in.
		bob = user("bob");
		String bobsProfile = new ContactsService(activity).getOwnProfile().getProfileId();
		ann = user("ann");
		String annsProfile = new ContactsService(activity).getOwnProfile().getProfileId();
		new ContactsService(activity).addContact(bobsProfile);
		use(bob);
		new ContactsService(activity).addContact(annsProfile);

		use(ann);
		String id = UUID.randomUUID().toString();
		File dir = new File(DataStore.getStorageDir(activity));
		// The map is laid out as the storage folder's id/data folder, id/mapmeta.xml and
		// id/data.xml, plus id.png as its thumbnail and id.imx as its archive path.
		new File(dir, id + File.separator + "data").mkdirs();
		Files.writeString(new File(dir, id + ".png").toPath(), "png");
		Files.writeString(new File(dir, id + File.separator + "mapmeta.xml").toPath(), "<mapmeta/>");
		Files.writeString(new File(dir, id + File.separator + "data.xml").toPath(), "<mmGraphModel/>");
		FileDetails map = new FileDetails(id, DataManager.getInstance(activity).getCurrentFolderId(), "Plan",
				CloudApiClient.activeState, 1, 0, 0, new Date(), new Date());
		map.setArchivePath(dir + File.separator + id + ".imx");
		map.setThumbnailPath(dir + File.separator + id + ".png");
		DataManager.getInstance(activity).addFile(map);
		SyncTask sync = new SyncTask(activity);
		sync.execute();
		await(() -> sync.getStatus() == AsyncTask.Status.FINISHED);
		// The map is read back from the list rather than reused, since sync may give it the
		// server's id.
		annsMap = (FileDetails) DataManager.getFiles().get(0);

		// The task opens the share dialog; latest waits until its apply button is there.
		new ShareProfileTask(activity, annsMap.getId()).execute();
		Dialog share = latest(ResourceIds.buttonShareWithContactsApply);
		ListView contacts = share.findViewById(ResourceIds.listViewShareWithContactsList);
		// Bob is Ann's only contact, so the list settles at one row.
		await(() -> contacts.getChildCount() == 1);
		// The first toggle shares the map; the second, only when edit is set, flips the share to
		// read and write.
		contacts.getChildAt(0).findViewById(ResourceIds.toggleButtonShared).performClick();
		if (edit) {
			contacts.getChildAt(0).findViewById(ResourceIds.toggleButtonReadOrWrite).performClick();
		}
		share.findViewById(ResourceIds.buttonShareWithContactsApply).performClick();
		// The dialog closes once the share is applied.
		await(() -> !share.isShowing());
	}

	/** Bob's list of maps shared with him, opened on the one map's details. */
	private Dialog bobsSharedMapDetails() throws Exception {
		use(bob);
		// Contacts are fetched first, then the dialog is built from the unmatched shares and its
		// sync button fetches the share list.
		new ContactsService(activity).getContacts();
		SharedMapsDialog shared = new SharedMapsDialog(activity, DataManager.getUnmatchedShares());
		shared.show();
		shared.findViewById(ResourceIds.buttonSharedMapsSync).performClick();
		ListView list = shared.findViewById(ResourceIds.sharedMapsListView);
		await(() -> list.getChildCount() == 1);
		assertEquals("Plan", ((TextView) list.getChildAt(0).findViewById(ResourceIds.textViewSharedMapName)).getText().toString());
		// The owner is shown as first name and last name, and user registers every name with the
		// last name "Doe".
		assertEquals("ann Doe", ((TextView) list.getChildAt(0).findViewById(ResourceIds.textViewSharedMapOwner)).getText().toString());

		// Clicking the row opens the details dialog, found by its view button.
		list.performItemClick(list.getChildAt(0), 0, 0);
		return latest(ResourceIds.buttonSharedFileView);
	}

	/**
	 * Bob has no subscription and the share is read-only, so viewing starts the editor with the
	 * read-only extra and a data file that exists.
	 */
	@Test public void aMapSharedWithAContactIsListedAndOpensReadOnlyWithoutASubscription() throws Exception {
		shareAnnsMapWithBob(false);
		bobsSharedMapDetails().findViewById(ResourceIds.buttonSharedFileView).performClick();
		// Started activities are recorded on the application's shadow, so the test polls there.
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertTrue(opened.getBooleanExtra(MindMapController.READ_ONLY_KEY, false));
		assertTrue(new File(opened.getStringExtra(MindMapController.MAP_DATA_KEY)).exists());
	}

	/** Ann's editor takes the map's lock as it opens: Bob, a subscriber, is told the map is in use. */
	@Test public void editingAMapWhoseLockAnotherUserHoldsShowsTheLockErrorAndOpensNoEditor() throws Exception {
		shareAnnsMapWithBob(true);
		// The one-day subscription lets Bob try to edit.
		server.grantSubscription("bob", EntitlementsManager.appId, new Date(System.currentTimeMillis() + 86400000L));
		// Ann is still signed in from shareAnnsMapWithBob; with the lock extra, onCreate schedules
		// the lock task at once, so Ann holds the lock before Bob asks.
		DataManager.getInstance(activity).setCurrentFile(annsMap);
		MapFiles files = MapFileUtils.unzipMapFile(activity, annsMap, false);
		ActivityController<IMMAndroidActivity> editor = Robolectric.buildActivity(IMMAndroidActivity.class,
				new Intent(activity, IMMAndroidActivity.class).putExtra(MindMapController.LOCK_MAP_KEY, true)
						.putExtra(MindMapController.MAP_DATA_KEY, files.getMapFile().getAbsolutePath())
						.putExtra(MindMapController.MAP_META_KEY, files.getImageFile().getAbsolutePath())
						.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, files.getBackupFile().getAbsolutePath())).setup();
		// The lock task logs its result under the tag "imm"; this waits for the success line.
		await(() -> ShadowLog.getLogsForTag("imm").stream().anyMatch(l -> l.msg.equals("file lock result: SUCCESS")));

		Dialog details = bobsSharedMapDetails();
		// The cache is cleared so the refresh sees the subscription granted after Bob's sign-in.
		EntitlementsCache.clearCache();
		assertTrue(EntitlementsManager.refreshEntitlements(activity, bob));
		details.findViewById(ResourceIds.buttonSharedFileEdit).performClick();
		// The progress dialog is skipped; only the alert that follows is checked.
		await(() -> ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("Map in use", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Someone else is editing"));
		// No editor is started for Bob.
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		// closing Ann's editor (signed in as Ann, as on her device) frees the lock
		use(ann);
		editor.pause().destroy();
		FileLockClient locks = new FileLockClient(activity);
		// The release runs in the background, so the test polls until Bob's acquire succeeds.
		await(() -> locks.acquireLock(bob, annsMap.getId()) == LockResult.SUCCESS);
	}

	/** Storing an opened share's details keeps the other stored shares, also one whose map is a local file. */
	@Test public void updatingAShareKeepsTheOtherStoredShares() {
		// These credentials are never registered; this test only touches local storage.
		use(new Credentials("cy", "token", "2099-01-01 00:00:00"));
		DataManager manager = DataManager.getInstance(activity);
		// The share named "local" has the same first argument as this local file's id, which makes
		// it the share whose map is a local file.
		manager.addFile(new FileDetails("local", manager.getCurrentFolderId(), "Local", CloudApiClient.activeState, 1, 0, 0, new Date(), new Date()));
		PrivateShare local = new PrivateShare("local", "f", "Local", 1, 1, "", "", 0, "", "ann", 1, "ann");
		PrivateShare opened = new PrivateShare("opened", "f", "Opened", 1, 1, "", "", 0, "", "ann", 1, "ann");
		manager.setSharedMaps(new ArrayList(List.of(local, opened)));
		// After updating the opened share, both stored shares must still be there.
		manager.updateShare(opened);
		assertEquals(2, DataStore.getSharedMaps(activity).size());
	}

	/** A share list that can't be fetched, or a share the server doesn't remove, leaves the stored shares as they were. */
	@Test public void sharesStayStoredWhenTheServerFails() throws Exception {
		user("cyril");
		new ContactsService(activity).getOwnProfile();
		PrivateShare share = new PrivateShare("gone", "f", "Gone", 1, 1, "", "", 0, "", "ann", 1, "ann");
		DataManager.getInstance(activity).setSharedMaps(new ArrayList(List.of(share)));
		// The server does not remove a share it does not know, so the task returns -1 and the
		// stored list keeps its one share.
		assertEquals(Integer.valueOf(-1), new RemoveShareTask(activity, share).execute().get());
		assertEquals(1, DataStore.getSharedMaps(activity).size());

		// With the server stopped, fetching the share list fails, and the stored list is left at
		// one share.
		server.stop();
		new ContactShareListTask(activity).execute().get();
		assertEquals(1, DataStore.getSharedMaps(activity).size());
	}
}
