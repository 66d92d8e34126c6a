/*
 * Builds a map holding one floating idea and branches at given positions, runs LayoutRunner, and
 * checks where the branches end up. The partial run must spread the branches on each side apart
 * and clear the dirty flag of a drawn branch. The full run must pull a hand-placed branch back
 * beside its parent and reorder the idea's branches. The class runs Android graphics natively
 * under Robolectric.
 */
package com.callavo.imindmap.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The partial layout after an edit and the full clean-up layout, as the layout actions run them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutRunnerTest {
	private final MindMap map = new MindMap("map");
	private final FloatingIdea idea = new FloatingIdea();

	/**
	 * Each branch gets the same font size and a starting position, and it joins the map under
	 * parent through addBranch.
	 */
	private Branch branch(MapElement parent, String label, float x, float y) {
		Branch branch = new Branch();
		branch.setLabelText(label);
		branch.setFontSize(16);
		branch.setPosition(new PointF(x, y));
		map.addBranch(parent, branch);
		return branch;
	}

	/**
	 * A branch counts as right-side when its x exceeds centreX. The y values are sorted first, so
	 * each gap is measured between vertical neighbours whatever the list order. For example, ys of
	 * 0, 40 and 80 pass, while 0 and 20 fail.
	 */
	private void assertSpread(List<Branch> side, float centreX, boolean right) {
		float[] ys = new float[side.size()];
		for (int i = 0; i < ys.length; i++) {
			assertEquals(right, side.get(i).getPosition().x > centreX);
			ys[i] = side.get(i).getPosition().y;
		}
		Arrays.sort(ys);
		for (int i = 1; i < ys.length; i++) {
			assertTrue("labels overlap: " + Arrays.toString(ys), ys[i] - ys[i - 1] > 25);
		}
	}

	@Test
	public void partialLayoutSpreadsDrawnChildrenWithoutOverlapOnTheirSides() {
		idea.setBounds(new RectF(-60, -30, 60, 30));
		map.addIdea(idea);
		// The right-side branches start within 10 units of each other and the left-side ones
		// within 3, so their labels overlap until the layout moves them.
		Branch drawn = branch(idea, "alpha", 250, 0);
		Branch beta = branch(idea, "beta", 250, 5);
		Branch gamma = branch(idea, "gamma", 250, 10);
		Branch left = branch(idea, "delta", -250, 0);
		Branch eps = branch(idea, "eps", -250, 3);
		// as drawing a branch leaves it: placed by hand and waiting for layout
		for (Branch b : new Branch[] { drawn, left }) {
			b.getLayoutInfo().setCustomLayout(true);
			b.getLayoutInfo().setDirty(true);
		}
		LayoutRunner.layout(map, new LayoutSettings());

		assertSpread(Arrays.asList(drawn, beta, gamma), 0, true);
		assertSpread(Arrays.asList(left, eps), 0, false);
		// The layout must clear the dirty flag it was asked to act on.
		assertTrue(!drawn.getLayoutInfo().isDirty());
	}

	@Test
	public void cleanUpLayoutMovesAHandPlacedBranchBackAndSortsTheIdeasBranches() {
		idea.setBounds(new RectF(-60, -30, 60, 30));
		map.addIdea(idea);
		Branch lowLeft = branch(idea, "c", -250, 60);
		Branch topRight = branch(idea, "a", 250, -60);
		Branch parent = branch(idea, "b", 250, 60);
		Branch topLeft = branch(idea, "d", -250, -60);
		// dragged to the wrong side of its parent and far below it
		Branch moved = branch(parent, "sub", 100, 400);
		LayoutSettings settings = new LayoutSettings();
		// as LayoutAction sets them for the run
		settings.setLayoutPending(true);
		settings.setRelationshipsEnabled(true);
		settings.setShifted(true);
		LayoutRunner.layoutFull(map, settings);

		assertTrue(moved.getPosition().x > parent.getPosition().x);
		assertTrue(Math.abs(moved.getPosition().y - parent.getPosition().y) < 20);
		// The idea's branches are reordered into the left side from bottom to top, followed by the
		// right side from top to bottom.
		assertEquals(Arrays.asList(lowLeft, topLeft, topRight, parent), idea.getBranches());
		assertSpread(Arrays.asList(topRight, parent), 0, true);
	}
}
