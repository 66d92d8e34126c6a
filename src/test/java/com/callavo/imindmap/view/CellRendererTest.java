package com.callavo.imindmap.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.clipart.IconRegistry;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.shape.OutlineShape;
import com.callavo.imindmap.shape.PathShape;
import com.callavo.imindmap.shape.ShapeFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Shapes are built for each element as it is first drawn, and drawn with the render classes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellRendererTest {
	private final MindMap map = new MindMap("map");
	private final FloatingIdea idea = new FloatingIdea();
	private final CellRenderer renderer = new CellRenderer();
	private Branch right;
	private Branch left;

	private Branch branch(float x, float y) {
		Branch branch = new Branch();
		branch.setLabelText("branch");
		branch.setFontSize(16);
		branch.setStrokeColor(Color.BLUE);
		branch.setPosition(new PointF(x, y));
		map.addBranch(idea, branch);
		return branch;
	}

	@Before
	public void setUp() {
		// The shape factory is created before anything is drawn.
		ShapeFactory.getInstance();
		// The idea spans x -60..60 and y -30..30, and the branches end at x 250 and -250.
		idea.setBounds(new RectF(-60, -30, 60, 30));
		map.addIdea(idea);
		right = branch(250, 0);
		left = branch(-250, 0);
	}

	@Test
	public void boundaryAndRelationshipGetShapesAroundTheirBranches() {
		Boundary boundary = new Boundary();
		boundary.addBranch(right);
		boundary.setShape("cloud");
		map.addBoundary(boundary);
		Relationship relationship = new Relationship();
		relationship.setSource(right);
		relationship.setTarget(left);
		map.addRelationship(relationship);
		RectF all = new RectF(-1000, -1000, 1000, 1000);
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		renderer.draw(boundary, canvas, all);
		renderer.draw(relationship, canvas, all);

		// Drawing fills each element's render cache, which is where the shapes are read from.
		RectF around = ((PathShape) boundary.getRenderCache()).getBounds();
		assertTrue(around.contains(right.getRenderCache().getShapeBounds()));
		// The boundary wraps only the right branch, so the left branch at x -250 lies outside it.
		assertTrue(!around.contains(left.getPosition().x, 0));
		OutlineShape line = (OutlineShape) relationship.getRenderCache();
		assertTrue(!line.getOuterPath().isEmpty() && !line.getLowerPath().isEmpty());
		// The relationship joins both branches, so its bounds reach from -250 to 250.
		assertTrue(line.getShapeBounds().left <= -250 && line.getShapeBounds().right >= 250);
	}

	@Test
	public void mapDrawnIntoABitmapHasBranchPixelsWhereTheBranchesAre() {
		Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// Map origin at the bitmap centre: map point (150, 0) falls on pixel (450, 100).
		canvas.translate(300, 100);
		for (Branch branch : map.getBranches()) {
			renderer.draw(branch, canvas, new RectF(-300, -100, 300, 100));
		}

		// x = ±150 lies between the idea's edge at ±60 and the branches at ±250, on the blue
		// branch line.
		assertEquals(Color.BLUE, bitmap.getPixel(300 + 150, 100));
		assertEquals(Color.BLUE, bitmap.getPixel(300 - 150, 100));
		// Pixel (300, 10) is map point (0, -90), above the idea's top at -30, where nothing is
		// drawn.
		assertEquals(Color.WHITE, bitmap.getPixel(300, 10));
	}

	@Test
	public void iconsLoadAndAreFoundByTheirDrawable() {
		IconRegistry.loadBitmaps(RuntimeEnvironment.getApplication().getResources());
		String name = IconRegistry.getIconName(Drawables.icons_weather_snow);
		assertEquals("com.callavo.i18n.iconlibrary.icons.weather.snow", name);
		assertNotEquals(IconRegistry.getBitmap("default"), IconRegistry.getBitmap(name));
		// Icons load 32 pixels wide, and a known name must not fall back to the default bitmap.
		assertEquals(32, IconRegistry.getBitmap(name).getWidth());
	}
}
