/*
 * Robolectric tests that build the editor layout and a MindMapController in a plain activity, then
 * place a themed central idea with one branch. They drive the editor through touch events on the
 * map canvas and through the dialogs that named controller actions open. Setup writes an empty
 * data file and registers it as the last file name, so saved() can start a background save, wait
 * until the file has bytes, and read the result back as text. The helpers share the controller,
 * view, idea, branch and data fields. A test calls select() before any action that works on the
 * selection, and the clean up and export tests call subscribe() first.
 */
package com.callavo.imindmap.dialogs;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.clipart.IconRegistry;
import com.callavo.imindmap.codec.CodecRegistry;
import com.callavo.imindmap.model.Branch;
import com.ixdarex.path.Anchor;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.view.MindMapCanvas;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.view.ClipPopup;
import com.callavo.imindmap.view.LabelEditor;
import com.callavo.imindmap.view.ScrollingView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.EntitlementsCache;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;
import com.callavo.imindmap.user.register.RegistrationResult;
import android.content.Intent;
import android.graphics.BitmapFactory;
import java.util.Date;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import replacementserver.ReplacementServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowViewGroup;

/** The editor's settings and attachments dialogs change the selected element and the saved map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {EditorDialogsTest.RealTabHost.class, EditorDialogsTest.RealTabSpec.class})
public class EditorDialogsTest {
	/** Robolectric's own TabHost shadow looks for the tabs only in an activity, not in a dialog. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// An empty shadow lets the framework's own TabSpec code run, as RealTabHost does for TabHost;
	// both are listed in the class's Config shadows.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// Built in openEditor from the activity's views; every action and save in the tests goes
	// through it.
	private MindMapController controller;
	private ScrollingView view;
	// The central idea and its one branch, made afresh before each test.
	private FloatingIdea idea;
	private Branch branch;
	// The file that saves go to; it starts empty so saved() can tell when a save has landed.
	private File data;

	@Before
	public void openEditor() throws Exception {
		// the editor's own layout and controller, as IMMAndroidActivity builds them
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Inflating the editor layout into a plain activity gives the scrolling view, label editor
		// and clip popup that the controller is built from.
		activity.setContentView(LayoutIds.mmc);
		view = (ScrollingView) activity.findViewById(ResourceIds.scrollingView);
		// The clip popup is reached as the parent of the cut button's view.
		controller = new MindMapController(view, (LabelEditor) activity.findViewById(ResourceIds.edittext),
				(ClipPopup) activity.findViewById(ResourceIds.cut).getParent(), false);
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		data = new File(dir, "data.xml");
		// Emptying the file lets saved() detect a finished save by a non-zero length.
		Files.write(data.toPath(), new byte[0]);
		// Pointing the last file name at the data file makes the controller's saves land there,
		// where saved() reads them back.
		CodecRegistry.setLastFileName(data.getPath());
		// a central idea with one branch, themed as the insert actions theme them
		idea = new FloatingIdea();
		idea.setLabelText("idea");
		ThemeManager.applyFloatingIdeaTheme(idea);
		// Bounds of 100..260 by 100..210 put the idea's centre at ((100+260)/2, (100+210)/2) =
		// (180, 155), the point where the branch-drawing test presses.
		idea.setBounds(new RectF(100, 100, 260, 210));
		controller.getMindMap().addIdea(idea);
		// The branch's end sits at (500, 150), to the right of the idea.
		branch = branch("branch", 500, 150);
		// the first frames lay the map out and scroll to it
		view.layout(0, 0, 1000, 800);
		view.invalidate();
		draw();
		Thread.sleep(300);
		draw();
		// Robolectric's SystemClock does not move with Thread.sleep, so it is advanced as well;
		// every touch event here is stamped with SystemClock.uptimeMillis().
		ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
	}

	private Branch branch(String label, float x, float y) {
		return branch(idea, label, x, y);
	}

	// Themes the branch before it is added, as the insert actions do, places it in map
	// coordinates, and returns it so tests can inspect it.
	private Branch branch(MapElement parent, String label, float x, float y) {
		Branch b = new Branch();
		ThemeManager.applyBranchTheme(b);
		b.setLabelText(label);
		b.setPosition(new PointF(x, y));
		controller.getMindMap().addBranch(parent, b);
		return b;
	}

	private void draw() {
		// Renders the whole view into a throwaway 1000x800 bitmap, the same size as the layout, so
		// that the render caches read by select() and the assertions are filled.
		view.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
	}

	/** Taps the element on the canvas, at the first point of a grid over its drawn shape that selects it. */
	private void select(MapElement element) throws Exception {
		// Drawing first fills the render cache, whose shape bounds give the tap grid.
		draw();
		MindMapCanvas canvas = view.getMapLayout();
		// The visible rect is widened to -1000..3000 on both axes, past the 1000x800 view, so it
		// covers every position these tests use, including content that clean up moves left of 0.
		canvas.setVisibleRect(-1000, -1000, 3000, 3000);
		// A null element means a tap on empty canvas: the zero-size rect at (-900, -900) collapses
		// every grid point to that one spot.
		RectF b = element == null ? new RectF(-900, -900, -900, -900) : ((UndoableNode) element).getRenderCache().getShapeBounds();
		// Up to 100 tries, stopping as soon as the selection matches; for null it stops at once if
		// nothing is selected.
		for (int i = 0; i < 100 && canvas.getSelection() != element; i++) {
			// a tap on a handle may resize in place: the map is drawn again, as the screen is
			draw();
			// Cell i of a 10x10 grid, sampled at its centre: i = 23 gives column 3 and row 2, so x
			// = left + width * 0.35 and y = top + height * 0.25.
			float x = b.left + b.width() * (i % 10 + 0.5f) / 10, y = b.top + b.height() * (i / 10 + 0.5f) / 10;
			long t = SystemClock.uptimeMillis();
			// A down and an up at the same time and place make a tap with no movement.
			canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0), 0, 0, 1);
			canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0), 0, 0, 1);
		}
		// Fails if no point of the 100-point grid selected the element.
		assertEquals(element, canvas.getSelection());
	}

	// Depth-first search of the view tree, the view itself first, for the first view of the given
	// type; returns null if there is none.
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// Runs a named controller action and returns the most recently shown dialog, which is the
	// action's own when it opens one.
	private Dialog open(String action) {
		controller.runAction(action);
		return ShadowDialog.getLatestDialog();
	}

	// Starts a background save, then polls every 50 ms for up to 5 s until the data file has
	// content, and reads it as UTF-8. Only the first save in a test is waited for this way,
	// because after it the file is no longer empty.
	private String saved() throws Exception {
		controller.saveInBackground(false);
		for (int i = 0; i < 100 && data.length() == 0; i++) {
			Thread.sleep(50);
		}
		return new String(Files.readAllBytes(data.toPath()), "UTF-8");
	}

	@Test
	public void colourPickedInBranchSettingsRecoloursTheBranch() throws Exception {
		select(branch);
		int before = branch.getStrokeColor();
		// With a branch selected, the colour button opens a picker dialog, which becomes the
		// latest dialog.
		open("showMapSettingsDialogAction").findViewById(ResourceIds.colourButton).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The wheel is the first child of the first child of the picker's content view.
		View wheel = ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// a touch on the ring picks its colour; a tap on the centre confirms it
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
		// Picking on the ring at (100, 20) alone must not recolour; only the confirming tap at
		// (100, 100) does, and that tap also dismisses the picker.
		assertEquals(before, branch.getStrokeColor());
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		assertNotEquals(before, branch.getStrokeColor());
		assertFalse(picker.isShowing());
	}

	@Test
	public void iconFromTheIconsTabIsOnTheBranchAndInTheSavedMap() throws Exception {
		select(branch);
		GridView symbols = (GridView) open("showMapSettingsDialogAction").findViewById(ResourceIds.gridViewIconsSymbols);
		// The item id at position 2 is taken as an index into IconRegistry and turned into the
		// name that the branch style stores.
		String icon = IconRegistry.getIconName((int) symbols.getItemIdAtPosition(2));
		symbols.performItemClick(null, 2, symbols.getItemIdAtPosition(2));
		assertTrue(branch.getStyle().getIcons().contains(icon));
		// The saved map must name the icon too.
		assertTrue(saved().contains(icon));
		// Clicking the same item a second time toggles the icon off.
		symbols.performItemClick(null, 2, symbols.getItemIdAtPosition(2));
		assertFalse(branch.getStyle().getIcons().contains(icon));
	}

	@Test
	public void linkAddedInTheLinksTabIsSavedAndDeleted() throws Exception {
		select(branch);
		Dialog attachments = open("showAttachmentsDialogAction");
		attachments.findViewById(ResourceIds.buttonNewLink).performClick();
		// The new-link button opens a text prompt on top of the attachments dialog.
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) find(prompt.getWindow().getDecorView(), EditText.class)).setText("example.com/map");
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so any work the positive button posted has run before the branch
		// is checked.
		ShadowLooper.idleMainLooper();
		// Links are a List of Hyperlink under this style property key; the entered text is stored
		// as typed, with no scheme added.
		List links = (List) branch.getStyle().getProperty("com.callavo.gaia.cell.hyperlinks");
		assertEquals("example.com/map", ((Hyperlink) links.get(0)).getLink());
		assertTrue(saved().contains("example.com/map"));
		attachments.findViewById(ResourceIds.buttonDeleteAllLinks).performClick();
		// Delete-all removes the property itself, not just its entries.
		assertFalse(branch.getStyle().hasProperty("com.callavo.gaia.cell.hyperlinks"));
	}

	@Test
	public void relationshipArrowTogglesChangeTheSavedRelationship() throws Exception {
		Relationship arrow = new Relationship();
		arrow.setLabelText("");
		arrow.setParent(branch);
		arrow.setSource(branch);
		// The arrow runs from the setup branch to a second branch at (500, 350).
		arrow.setTarget(branch("other", 500, 350));
		ThemeManager.applyRelationshipTheme(arrow);
		controller.getMindMap().addRelationship(arrow);
		select(arrow);
		// Whatever the theme's defaults are, each toggle must invert its flag, so the test
		// compares against the values read here.
		boolean start = arrow.hasStartArrow(), end = arrow.hasEndArrow();
		Dialog settings = open("showMapSettingsDialogAction");
		settings.findViewById(ResourceIds.toggleButtonArrowStart).performClick();
		settings.findViewById(ResourceIds.toggleButtonArrowEnd).performClick();
		assertEquals(!start, arrow.hasStartArrow());
		assertEquals(!end, arrow.hasEndArrow());
		String xml = saved();
		// The saved text holds startArrow=classic or endArrow=classic only while that end has an
		// arrow.
		assertEquals(!start, xml.contains("startArrow=classic"));
		assertEquals(!end, xml.contains("endArrow=classic"));
	}

	@Test
	public void expandingABranchKeepsTheChildrenOfItsCollapsedSubBranchHidden() throws Exception {
		Branch child = branch(branch, "child", 700, 150);
		Branch grandchild = branch(child, "grandchild", 850, 150);
		// The child is collapsed first, which hides the grandchild; then its parent is collapsed.
		select(child);
		controller.runAction("collapseAction");
		select(branch);
		controller.runAction("collapseAction");
		select(branch);
		controller.runAction("expandAction");
		// Expanding restores only the direct child; the child's own collapsed state keeps the
		// grandchild hidden.
		assertTrue(child.isVisible());
		assertFalse(grandchild.isVisible());
	}

	/** Clean up and export are for subscribers: the test's own call gives the user one. */
	private void subscribe() throws Exception {
		ReplacementServer server = ReplacementServer.start(0);
		try {
			// The account calls go to the local server; baseUrl is static and this method does not
			// reset it.
			AppKeyProvider.baseUrl = server.url();
			Activity activity = (Activity) view.getContext();
			RegistrationResult r = AuthService.register(activity, "ann", "secret1", "ann@example.com", "Ann", "Lee");
			UserSessionStore.saveCredentials(activity, new Credentials("ann", r.getToken(), r.getTokenExpiry()));
			// Registers ann, stores her token as the session, then grants her a subscription to
			// the app that lasts one day (86400000 ms).
			server.grantSubscription("ann", EntitlementsManager.appId, new Date(System.currentTimeMillis() + 86400000L));
			// Clearing the cache makes the refresh read the new grant rather than an earlier
			// cached answer.
			EntitlementsCache.clearCache();
			assertTrue(EntitlementsManager.refreshEntitlements(activity, UserSessionStore.loadCredentials(activity)));
		} finally {
			// The finally stops the server even when registration or the refresh assertion fails.
			server.stop();
		}
	}

	@Test
	public void cleanUpInTheMapSettingsMovesAHandPlacedBranchBack() throws Exception {
		subscribe();
		branch.setPosition(new PointF(700, 700));
		// Moving the branch to (700, 700) and marking its layout custom leaves it in the state a
		// hand drag would.
		branch.getLayoutInfo().setCustomLayout(true);
		// With nothing selected, the settings dialog is the map's own, which holds the clean up
		// button.
		select(null);
		open("showMapSettingsDialogAction").findViewById(ResourceIds.buttonCleanup).performClick();
		// Clean up finishes asynchronously, so await polls until the branch's y has changed.
		await(() -> branch.getPosition().y != 700);
		// The branch ends up to the right of the idea's right edge at 260 and above y = 400.
		assertTrue(branch.getPosition().x > 260 && branch.getPosition().y < 400);
	}

	/**
	 * Curve points are stored relative to their branch's line: clean up, which mirrors a sub-branch and
	 * clears the arrows' points, and the shift of content left of 0 at the next tap leave them alone.
	 */
	@Test
	public void afterCleanUpATapKeepsACurvedMirroredBranchAndAnArrowOnTheMap() throws Exception {
		subscribe();
		// A branch at x = 20, left of the idea, whose sub-branch gets a curve point.
		Branch left = branch("left", 20, 150);
		Branch curved = new Branch();
		ThemeManager.applyBranchTheme(curved);
		curved.setLabelText("curved");
		curved.setPosition(new PointF(150, 300));
		controller.getMindMap().addBranch(left, curved);
		// A mutable copy of one point, since List.of alone is immutable.
		curved.setPoints(new java.util.ArrayList<>(List.of(new PointF(0.5f, 40))));
		Relationship arrow = new Relationship();
		arrow.setLabelText("");
		arrow.setParent(branch);
		arrow.setSource(curved);
		arrow.setTarget(branch);
		ThemeManager.applyRelationshipTheme(arrow);
		controller.getMindMap().addRelationship(arrow);
		select(null);
		open("showMapSettingsDialogAction").findViewById(ResourceIds.buttonCleanup).performClick();
		// Waits until clean up has moved the sub-branch left of 0.
		await(() -> curved.getPosition().x < 0);
		draw();
		assertTrue(view.getMapLayout().getContentBounds().left < 0);
		// A tap on empty space at (-900, -900) is the next tap, the one that shifts the content.
		drag(-900, -900, -900, -900);
		// The point stays exactly as set, untouched by both the mirroring and the shift.
		assertEquals("[PointF(0.5, 40.0)]", String.valueOf(curved.getPoints()));
		draw();
		assertTrue(curved.getRenderCache().getShapeBounds().width() < 1000);
	}

	/** A press on a selected idea's centre drags out a branch; a press on a selected curve's point bends it. */
	@Test
	public void aDrawnBranchShowsItsLabelAndADraggedCurvePointBendsTheBranch() throws Exception {
		select(idea);
		// Presses at the idea's centre (180, 155) and drags to (400, 500) to draw a new branch.
		drag(180, 155, 400, 500);
		// The drawn branch is whichever of the idea's two branches is not the setup one.
		Branch drawn = idea.getBranches().get(idea.getBranches().get(0) == branch ? 1 : 0);
		// Its font colour must be fully opaque.
		assertEquals(255, Color.alpha(drawn.getFontColor()));
		select(branch);
		Anchor[] points = ((BranchShape) branch.getRenderCache()).getLayoutPoints();
		// The second-to-last layout point of the rendered branch shape is the handle that is
		// dragged.
		Anchor point = points[points.length - 2];
		String before = String.valueOf(branch.getPoints());
		// Drags the handle 80 down; the stored points must then differ from before.
		drag((float) point.getX(), (float) point.getY(), (float) point.getX(), (float) point.getY() + 80);
		assertNotEquals(before, String.valueOf(branch.getPoints()));
	}

	/** A branch held at its end and moved away from its idea keeps its child on the same side. */
	@Test
	public void aBranchDraggedAwayFromItsIdeaTakesItsChildAlong() {
		PointF end = branch.getPosition();
		Branch child = branch(branch, "child", end.x + 100, end.y);
		// The gesture is driven directly, with no canvas or touch events.
		com.callavo.imindmap.view.touch.MoveGesture move = new com.callavo.imindmap.view.touch.MoveGesture();
		// The branch is grabbed at its end position and moved 5, then 10, to the right.
		move.start(branch, end.x, end.y);
		move.drag(end.x + 5, end.y);
		move.finish(end.x + 10, end.y);
		assertEquals(end.x + 10, branch.getPosition().x, 0.01);
		// The child moves by the same 10, from end.x + 100 to end.x + 110.
		assertEquals(end.x + 110, child.getPosition().x, 0.01);
	}

	// One down, one move straight to the end point and one up, all with the same timestamp, so the
	// move is a single jump.
	private void drag(float x0, float y0, float x1, float y1) {
		MindMapCanvas canvas = view.getMapLayout();
		long t = SystemClock.uptimeMillis();
		canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0), 0, 0, 1);
		canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0), 0, 0, 1);
		canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0), 0, 0, 1);
	}

	@Test
	public void pngExportWritesTheMapAndAnEmptyMapExportsToo() throws Exception {
		subscribe();
		// External storage is reported as mounted before the export runs.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// in My Maps the folder id is empty; the file is named after the map's title
		DataManager.getInstance(view.getContext()).setCurrentFile(new FileDetails("m1", "", "small", 0, 0, 0, 0, null, null));
		draw();
		RectF map = controller.getMapBounds();
		Bitmap png = exportPng();
		// The PNG is the map bounds plus 100 in each dimension: for bounds 400 wide it is 500
		// pixels wide.
		assertEquals((int) map.width() + 100, png.getWidth());
		assertEquals((int) map.height() + 100, png.getHeight());
		// Counts the pixels that differ from the top-left one, taken as background; more than 500
		// of them means the map was drawn.
		int drawn = 0;
		for (int x = 0; x < png.getWidth(); x++) {
			for (int y = 0; y < png.getHeight(); y++) {
				drawn += png.getPixel(x, y) != png.getPixel(0, 0) ? 1 : 0;
			}
		}
		assertTrue(drawn > 500);

		controller.getMindMap().removeElement(branch);
		controller.getMindMap().removeElement(idea);
		// With no elements left, the image is only the 100 pixels of margin.
		assertEquals(100, exportPng().getWidth());
	}

	/** Export from the map settings: the image item writes the PNG and opens it. */
	private Bitmap exportPng() throws Exception {
		select(null);
		open("showMapSettingsDialogAction").findViewById(ResourceIds.buttonExportMap).performClick();
		// Item 1 of the export chooser is the image format.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		// The local named view hides the field of the same name, hence this.view.
		Intent view = Shadows.shadowOf((Activity) this.view.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The file is named after the current file's title, small, with a .png extension.
		assertEquals("small.png", new File(view.getData().getPath()).getName());
		byte[] png = Files.readAllBytes(new File(view.getData().getPath()).toPath());
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}
}
