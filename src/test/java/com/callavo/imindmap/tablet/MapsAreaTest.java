/*
 * Robolectric tests that start the app from its launcher intent and follow the activities it
 * starts, signing in against a local ReplacementServer. setUp writes the server's url into the
 * static base urls and tearDown stops it. signIn registers the user, fills the login screen and
 * returns the MapsAreaActivity that the login starts; next() waits for a started intent, checks
 * its class and builds that activity. The tests add maps through DataManager, read the list back
 * through the ListView adapter, and answer text prompts with answer(), idling the main looper
 * after each step so posted work has run.
 */
package com.callavo.imindmap.tablet;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.ListItem;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.data.service.SyncUrls;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.dialogs.HelpDialog;
import com.callavo.imindmap.help.HelpManager;
import com.callavo.imindmap.help.HelpMenuItem;
import com.callavo.imindmap.news.NewsCheckTask;
import com.callavo.imindmap.news.NewsManager;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.tablet.activity.MapsAreaActivity;
import com.callavo.imindmap.tablet.activity.TabletLoginActivity;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacementserver.ReplacementServer;

/** The start, the maps area's list, folders, rename and new map, from the launcher activity on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MapsAreaTest {
	/**
	 * Started afresh for each test; its url replaces the account and sync base urls.
	 */
	private ReplacementServer server;

	@Before public void setUp() throws Exception {
		server = ReplacementServer.start(0);
		AppKeyProvider.baseUrl = SyncUrls.baseUrl = server.url();
	}

	/** The news and help urls are read once, when their class loads: point them at this test's server. */
	private void serveNewsAndHelp() throws Exception {
		// Reflection sets the two static fields by name: help gets the /android_tablet/ prefix,
		// news only /.
		for (Field url : new Field[] {HelpManager.class.getDeclaredField("baseUrl"),
				NewsManager.class.getDeclaredField("BASE_URL")}) {
			url.setAccessible(true);
			url.set(null, server.url() + (url.getDeclaringClass() == HelpManager.class ? "/android_tablet/" : "/"));
		}
	}

	@After public void tearDown() {
		server.stop();
	}

	/** The activity the manifest names as the launcher, started as Android would. */
	private Activity launch() throws Exception {
		// The launcher intent restricted to this app's package; the first matching activity's
		// class is loaded and built, so the test follows the manifest rather than naming the
		// class.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)
				.get(0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// Waits until the activity has started another, then takes that intent off the queue.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the named activity with the very intent that was started, as the system would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private MapsAreaActivity signIn(String user) throws Exception {
		// The account exists on the server before the login screen is filled in.
		AuthService.register(RuntimeEnvironment.getApplication(), user, "secret1", user + "@example.com", "Ann", "Lee");
		Activity login = launch();
		((EditText) login.findViewById(ResourceIds.loginEditText)).setText(user);
		((EditText) login.findViewById(ResourceIds.passwordEditText)).setText("secret1");
		// Pressing button1 submits the form; the login then starts the maps area.
		login.findViewById(ResourceIds.button1).performClick();
		return next(login, MapsAreaActivity.class);
	}

	/**
	 * Adds an active map with a random id to the given folder, then idles the main looper so the
	 * list refreshes.
	 */
	private static void addMap(MapsAreaActivity maps, String title, String folderId) {
		DataManager.getInstance(maps).addFile(new FileDetails(UUID.randomUUID().toString(), folderId, title,
				CloudApiClient.activeState, 0, 0, 0, new Date(), null));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> listed(MapsAreaActivity maps) {
		// R here is the tablet package's own resource class, not ResourceIds.
		ListView list = (ListView) maps.findViewById(R.id.ListView01);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ListItem item = (ListItem) list.getAdapter().getItem(i);
			// Files show their file name and folders their edited name, in adapter order.
			names.add(item.isFile() ? item.getFile().getFileName() : item.getFolder().getEditedName());
		}
		return names;
	}

	private static void click(MapsAreaActivity maps, String name) {
		ListView list = (ListView) maps.findViewById(R.id.ListView01);
		int i = listed(maps).indexOf(name);
		// Clicks a freshly built row view for the name, with both position and id set to its index
		// i.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the latest dialog's text field and presses its positive button. */
	private static void answer(String text) {
		// The latest dialog must be an AlertDialog with a text field somewhere in its view tree.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The same depth-first search as in the editor tests, typed to return the match cast.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test public void theAppStartsAtTheLoginScreen() throws Exception {
		Activity start = launch();
		assertTrue(start instanceof TabletLoginActivity);
		assertNotNull(start.findViewById(ResourceIds.loginEditText));
		// The login screen starts no other activity on its own.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test public void aLoginListsTheUsersMapsAndTheNextUserSeesNone() throws Exception {
		MapsAreaActivity maps = signIn("ann");
		addMap(maps, "Plan", DataManager.getInstance(maps).getCurrentFolderId());
		// Launching again while signed in goes straight to the maps area, which lists ann's map.
		maps = next(launch(), MapsAreaActivity.class);
		assertEquals(List.of("Plan"), listed(maps));
		// Logging out asks for confirmation first; the positive button confirms it and opens the
		// login screen.
		maps.logout(null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TabletLoginActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
		// bob then signs in on the same device and sees an empty list.
		assertEquals(List.of(), listed(signIn("bob")));
	}

	@Test public void openingAFolderShowsItsMapsAndBackLeavesIt() throws Exception {
		MapsAreaActivity maps = signIn("cyd");
		String root = DataManager.getInstance(maps).getCurrentFolderId();
		// The new folder prompt is answered with Work, which is then opened.
		maps.createNewFolder(null);
		answer("Work");
		click(maps, "Work");
		addMap(maps, "Budget", DataManager.getInstance(maps).getCurrentFolderId());
		// No dialog is left open once the map has been added.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of("Budget"), listed(maps));
		// textView1 shows the name of the open folder.
		assertEquals("Work", ((TextView) maps.findViewById(R.id.textView1)).getText().toString());
		View back = maps.findViewById(R.id.buttonFolderBack);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(root, DataManager.getInstance(maps).getCurrentFolderId());
		assertEquals(List.of("Work"), listed(maps));
		// The back button is hidden again at the root.
		assertEquals(View.INVISIBLE, back.getVisibility());
	}

	@Test public void upgradeOnAnotherScreenShowsTheAccountBackInTheMapsArea() throws Exception {
		MapsAreaActivity maps = signIn("fay");
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		// Without a subscription the check returns false and shows a dialog; its positive button
		// finishes the activity that made the check.
		assertFalse(ServiceUtils.checkEntitlementWithDialog(editor));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
		// Resuming the maps area afterwards shows a dialog titled with the user name.
		new android.app.Instrumentation().callActivityOnResume(maps);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fay", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test public void renamingAMapShowsTheNewName() throws Exception {
		MapsAreaActivity maps = signIn("dee");
		addMap(maps, "Plan", DataManager.getInstance(maps).getCurrentFolderId());
		click(maps, "Plan");
		maps.renameMap(null);
		answer("Holiday plan");
		assertEquals(List.of("Holiday plan"), listed(maps));
		// textView2 shows the selected map's name.
		assertEquals("Holiday plan", ((TextView) maps.findViewById(R.id.textView2)).getText().toString());
		// only a whole reserved device name is refused, not a name that begins like one
		maps.renameMap(null);
		answer("Console notes");
		assertEquals(List.of("Console notes"), listed(maps));
	}

	/** Drawn for real, as the start draws: leaving the editor writes the thumbnail that selecting the map shows. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test public void aNewMapFromAClipArtPictureOpensTheEditorWithItsCentralIdea() throws Exception {
		MapsAreaActivity maps = signIn("eve");
		// createMap prompts for a title, then shows a clip-art grid; picking its first picture
		// starts the editor.
		maps.createMap(null);
		answer("Ideas");
		GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		IMMAndroidActivity editor = next(maps, IMMAndroidActivity.class);
		// controller is a private field of the editor, so it is read by reflection.
		Field controller = IMMAndroidActivity.class.getDeclaredField("controller");
		controller.setAccessible(true);
		assertEquals("Ideas", ((MindMapController) controller.get(editor)).getMindMap().getIdeas().get(0).getLabelText());
		new android.app.Instrumentation().callActivityOnPause(editor);
		// Selecting the map in the list then shows its name in textView2.
		click(maps, "Ideas");
		assertEquals("Ideas", ((TextView) maps.findViewById(R.id.textView2)).getText().toString());
	}

	@Test public void helpDownloadsAndListsTheHelpPages() throws Exception {
		serveNewsAndHelp();
		MapsAreaActivity maps = signIn("gus");
		maps.showHelp(null);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first item of the help menu opens the help dialog once the pages have downloaded.
		menu.getListView().performItemClick(null, 0, 0);
		await(() -> ShadowDialog.getLatestDialog() instanceof HelpDialog);
		ExpandableListAdapter pages = ((ExpandableListView) ShadowDialog.getLatestDialog()
				.findViewById(ResourceIds.helpListView)).getExpandableListAdapter();
		// The test server's help pages give two groups: the second page of the first group is
		// newmap.html, and the second group begins with Branches.
		assertEquals(2, pages.getGroupCount());
		assertEquals("newmap.html", ((HelpMenuItem) pages.getChild(0, 1)).getPage());
		assertEquals("Branches", ((HelpMenuItem) pages.getChild(1, 0)).getTitle());
	}

	@Test public void theNewsPageShowsAndItsHelpLinkOpensTheHelp() throws Exception {
		serveNewsAndHelp();
		MapsAreaActivity maps = signIn("hal");
		maps.showNews(null);
		await(() -> ShadowDialog.getLatestDialog() != null);
		WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The page url is the news base followed by android_tablet/news_en_GB.html.
		assertEquals(server.url() + "/android_tablet/news_en_GB.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "imindmap://help_open"));
		await(() -> ShadowDialog.getLatestDialog() instanceof HelpDialog);
	}

	@Test public void newsThatCannotBeFetchedShowsNoPage() throws Exception {
		Field url = NewsManager.class.getDeclaredField("BASE_URL");
		url.setAccessible(true);
		// A path under which the server has no news.
		url.set(null, server.url() + "/none/");
		MapsAreaActivity maps = signIn("kit");
		Dialog before = ShadowDialog.getLatestDialog();
		// get() waits for the check to finish; with nothing fetched no new dialog appears, so the
		// latest dialog stays the same.
		new NewsCheckTask(maps, maps).execute(Boolean.TRUE).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	/** The logcat that writeLogs runs is its own process: the test waits for the file. */
	@Test public void theLogsButtonWritesTheAppsLogToTheFileItNames() throws Exception {
		MapsAreaActivity maps = signIn("ivy");
		ArrayList<View> logs = new ArrayList<>();
		// The button is found by its visible text, Logs.
		maps.getWindow().getDecorView().findViewsWithText(logs, "Logs", View.FIND_VIEWS_WITH_TEXT);
		logs.get(0).performClick();
		// The toast names the file after a fixed prefix, and stripping that prefix leaves the
		// path.
		File written = new File(ShadowToast.getTextOfLatestToast().toString().replace("Written log files to: ", ""));
		await(() -> written.length() > 0);
		// The log must contain an entry with the activity's default toString, its class name
		// followed by @.
		assertTrue(new String(Files.readAllBytes(written.toPath())).contains(MapsAreaActivity.class.getName() + "@"));
	}
}
