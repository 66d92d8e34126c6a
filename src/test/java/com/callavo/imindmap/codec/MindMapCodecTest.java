/*
 * Builds a small map document as XML text, decodes it into a MindMap through MindMapCodec, and
 * compares a sorted one-line summary of the model against a fixed expectation. A second pass
 * encodes the decoded map to a DOM, serialises it to text and decodes that text again, and it must
 * give the same summary. Other tests edit decoded elements and check that the edits survive this
 * reload. They also check that EditHistory undoes and redoes grouped changes, including after it
 * trims old steps. Further tests check that the bundled map meta resource becomes the current
 * theme and that a cell without properties still decodes.
 */
package com.callavo.imindmap.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.callavo.imindmap.data.EditHistory;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.property.NotesProperty;
import com.callavo.imindmap.model.theme.Theme;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.resources.MapMetaIds;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

/** A map's data.xml decodes into the model, encodes back to the same map, and edits undo. */
@RunWith(RobolectricTestRunner.class)
public class MindMapCodecTest {

	/**
	 * Builds one cell element from raw attribute and geometry text. When label is null, no
	 * properties element is written at all, so the cell carries no label. For example, cell("x",
	 * "id=\"a\"", null, "") gives <x id="a"></x>.
	 */
	private static String cell(String tag, String attrs, String label, String geometry) {
		String props = label == null ? "" : "<properties as=\"value\"><property key=\"com.callavo.gaia.cell.text\">"
				+ label + "</property></properties>";
		return "<" + tag + " " + attrs + ">" + props + geometry + "</" + tag + ">";
	}

	/**
	 * Cells 0 and 1 form the parent chain that the other cells hang from through parent="1". The
	 * image is the exception, because its parent is branch b1. Branch b1 joins the idea to node
	 * n1, and branch b2 joins n1 to box n2. The cloud is tied to b1 by the plain edge e, and the
	 * arrow relates n1 to n2. The fixture sets b1 collapsed and b2 visible="0".
	 */
	private static final String DATA = "<mmGraphModel><root><mxCell id=\"0\"/><mxCell id=\"1\" parent=\"0\"/>"
			+ cell("floatingIdea", "id=\"idea\" parent=\"1\" vertex=\"1\" style=\"zIndex=3;fontSize=24;\"", "Centre",
					"<mxGeometry x=\"100.0\" y=\"100.0\" width=\"80.0\" height=\"40.0\" as=\"geometry\"/>")
			+ cell("branch", "id=\"b1\" parent=\"1\" edge=\"1\" source=\"idea\" target=\"n1\" style=\"strokeColor=#FF0000;\" collapsedBranch=\"1\"",
					"One", "<mxGeometry relative=\"1\" x=\"0.5\" y=\"0.0\" as=\"geometry\"><Array as=\"points\"><mxPoint x=\"0.5\" y=\"12.0\"/></Array></mxGeometry>")
			+ cell("branchNode", "id=\"n1\" parent=\"1\" vertex=\"1\"", null, "<mxGeometry x=\"300.0\" y=\"50.0\" as=\"geometry\"/>")
			+ cell("branch", "id=\"b2\" parent=\"1\" edge=\"1\" source=\"n1\" target=\"n2\" style=\"\" visible=\"0\"", null,
					"<mxGeometry relative=\"1\" x=\"0.5\" y=\"0.0\" as=\"geometry\"/>")
			+ cell("branchBox", "id=\"n2\" parent=\"1\" vertex=\"1\" style=\"shape=rectangle;\"", "Two",
					"<mxGeometry x=\"400.0\" y=\"40.0\" width=\"60.0\" height=\"20.0\" as=\"geometry\"/>")
			+ cell("floatingText", "id=\"t\" parent=\"1\" vertex=\"1\" style=\"fontSize=12;\"", "Note",
					"<mxGeometry x=\"10.0\" y=\"10.0\" width=\"50.0\" height=\"20.0\" as=\"geometry\"/>")
			+ cell("appcell", "id=\"img\" parent=\"b1\" vertex=\"1\" style=\"shape=image;image=pic.png;\"", null,
					"<mxGeometry relative=\"1\" x=\"0.5\" y=\"20.0\" width=\"32.0\" height=\"32.0\" as=\"geometry\"><mxPoint x=\"1.0\" y=\"2.0\" as=\"offset\"/></mxGeometry>")
			+ cell("cloud", "id=\"c\" parent=\"1\" vertex=\"1\" style=\"bShape=cloud;strokeWidth=5.0;\"", null, "")
			+ "<mxCell id=\"e\" parent=\"1\" edge=\"1\" source=\"b1\" target=\"c\"/>"
			+ cell("arrow", "id=\"r\" parent=\"1\" edge=\"1\" source=\"n1\" target=\"n2\" style=\"fontFamily=Links;endArrow=classic;\"", null,
					"<mxGeometry relative=\"1\" x=\"0.5\" y=\"0.0\" as=\"geometry\"/>")
			+ "</root></mmGraphModel>";

	/**
	 * Parses with a default DocumentBuilderFactory and decodes the document element into a fresh
	 * MindMap, so nothing carries over from an earlier decode except static codec state.
	 */
	private static MindMap decode(String xml) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		MindMap map = new MindMap();
		new MindMapCodec("MindMap").decode(document.getDocumentElement(), map);
		return map;
	}

	/**
	 * Writes one line per idea, branch, text, image, cloud and arrow, plus the cell count. The
	 * lines are then sorted, so the result depends on which elements exist and their values, not
	 * on list order. The casts to Branch for the arrow's ends hold only because the fixture's
	 * arrow joins two branches.
	 */
	private static String summary(MindMap map) {
		List<String> lines = new ArrayList<String>();
		for (FloatingIdea idea : map.getIdeas()) {
			lines.add("idea " + idea.getLabelText() + " " + idea.getBounds() + " " + idea.getFontSize());
		}
		for (Branch b : map.getBranches()) {
			lines.add("branch " + b.getLabelText() + " of " + ((com.callavo.imindmap.model.UndoableNode) b.getParent()).getLabelText()
					+ " at " + b.getPosition() + " " + b.getPoints() + " collapsed " + b.isCollapsed() + " visible " + b.isVisible()
					+ " boxed " + b.isBoxed() + " " + b.getBounds() + " stroke " + Integer.toHexString(b.getStrokeColor())
					+ " images " + b.getImages().size() + " boundaries " + b.getBoundaries().size());
		}
		for (FloatingText t : map.getTexts()) {
			lines.add("text " + t.getLabelText() + " " + t.getBounds() + " " + t.getFontSize());
		}
		for (Image i : map.getImages()) {
			lines.add("image " + i.getImagePath() + " " + i.getBounds() + " " + i.getOffset());
		}
		for (Boundary c : map.getBoundaries()) {
			lines.add("cloud " + c.getShape() + " " + c.getStrokeWidth() + " " + c.getBranches().get(0).getLabelText());
		}
		for (Relationship r : map.getNonFlowchartRelationships()) {
			lines.add("arrow " + r.getFontFamily() + " dashed " + r.hasEndArrow() + " from "
					+ ((Branch) r.getSource()).getLabelText() + " to " + ((Branch) r.getTarget()).getLabelText());
		}
		lines.add("cells " + map.getCells().size());
		Collections.sort(lines);
		return lines.toString();
	}

	@Test
	public void decodesAndEncodesBackToTheSameMap() throws Exception {
		// The expected image path below, data/pic.png, carries this value as the prefix of the
		// stored pic.png.
		CodecRegistry.setLastVersion("data");
		MindMap map = decode(DATA);
		// The second branch's position comes from its box. The x value is the right edge, 400 + 60
		// = 460, and the y value is the vertical middle, 40 + 20 / 2 = 50. The first branch is
		// unboxed, so its bounds print as null. In the arrow line, the word after "dashed" reports
		// hasEndArrow, which endArrow=classic sets.
		String expected = "[arrow Links dashed true from One to Two, "
				+ "branch One of Centre at PointF(300.0, 50.0) [PointF(0.5, 12.0)] collapsed true visible true boxed false null stroke ffff0000 images 1 boundaries 1, "
				+ "branch Two of One at PointF(460.0, 50.0) [] collapsed false visible false boxed true RectF(400.0, 40.0, 460.0, 60.0) stroke ff00ffff images 0 boundaries 0, "
				+ "cells 2, cloud cloud 5.0 One, idea Centre RectF(100.0, 100.0, 180.0, 140.0) 24, "
				+ "image data/pic.png RectF(0.5, 20.0, 32.5, 52.0) PointF(1.0, 2.0), text Note RectF(10.0, 10.0, 60.0, 30.0) 12]";
		assertEquals(expected, summary(map));

		// The reload must reproduce every value in the summary, including collapsed and visible
		// flags and the image offset.
		assertEquals(expected, summary(reload(map)));
	}

	private static MindMap reload(MindMap map) throws Exception {
		// Passing null as the second argument gives a new Document. It is serialised with an
		// identity transformer, so the round trip covers real XML text and parsing, not only the
		// DOM.
		Document encoded = (Document) new MindMapCodec("MindMap").encode(map, null);
		java.io.StringWriter out = new java.io.StringWriter();
		javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
				new javax.xml.transform.dom.DOMSource(encoded.getDocumentElement()), new javax.xml.transform.stream.StreamResult(out));
		return decode(out.toString());
	}

	/**
	 * The fixture has exactly two branches, so any label that is not the first branch's is taken
	 * to belong to the second.
	 */
	private static Branch labelled(MindMap map, String label) {
		return map.getBranches().get(0).getLabelText().equals(label) ? map.getBranches().get(0) : map.getBranches().get(1);
	}

	@Test
	public void editsOfALoadedMapSurviveSavingAndLoadingAgain() throws Exception {
		MindMap map = decode(DATA);
		map.getTexts().get(0).setFontFamily("Sans");
		map.getIdeas().get(0).setFontFamily("Monospace");
		map.getNonFlowchartRelationships().get(0).setEndArrow(false);
		// The note holds a character outside the Basic Multilingual Plane, written as a surrogate
		// pair, so encoding, serialising and parsing must keep both halves together.
		labelled(map, "One").getStyle().setProperty("com.callavo.gaia.cell.notes", new NotesProperty("Smile \uD83D\uDE00"));
		MindMap reloaded = reload(map);
		assertEquals("Sans", reloaded.getTexts().get(0).getFontFamily());
		assertEquals("Monospace", reloaded.getIdeas().get(0).getFontFamily());
		assertFalse(reloaded.getNonFlowchartRelationships().get(0).hasEndArrow());
		assertEquals("Smile \uD83D\uDE00", ((NotesProperty) labelled(reloaded, "One").getStyle().getProperty("com.callavo.gaia.cell.notes")).getText());
	}

	@Test
	public void labelEditUndoesAndRedoes() throws Exception {
		MindMap map = decode(DATA);
		EditHistory history = new EditHistory(map);
		Branch one = labelled(map, "One");
		Image image = map.getImages().get(0);
		String path = image.getImagePath();
		// Both recordChange calls fall between startEdit and endEdit, so the label change and the
		// image path change form one step. A single undo restores both, and a single redo
		// reapplies both.
		history.startEdit();
		history.recordChange(one.getId());
		one.beginTransaction();
		one.setLabelText("Renamed");
		one.endTransaction();
		history.recordChange(image.getId());
		image.setImagePath("other.png");
		history.endEdit();
		history.undo();
		assertEquals("One", one.getLabelText());
		assertEquals(path, image.getImagePath());
		history.redo();
		assertEquals("Renamed", one.getLabelText());
		assertEquals("other.png", image.getImagePath());
	}

	/**
	 * Makes one history step that renames the branch.
	 */
	private static void rename(EditHistory history, Branch branch, String label) {
		history.startEdit();
		history.recordChange(branch.getId());
		branch.beginTransaction();
		branch.setLabelText(label);
		branch.endTransaction();
		history.endEdit();
	}

	/** Once the history passes 20 steps it is trimmed, also for a branch whose own steps were mostly undone. */
	@Test
	public void aBranchEditedAfterItsUndoneStepsWereTrimmedStillUndoes() throws Exception {
		// After 12 renames the label is "One 11", and 10 undos bring it back to "One 1". The 20
		// renames of the other branch then push the history past its limit of steps. Undoing the
		// final "Last" rename must still return to "One 1".
		MindMap map = decode(DATA);
		EditHistory history = new EditHistory(map);
		Branch one = labelled(map, "One");
		Branch two = labelled(map, "Two");
		for (int i = 0; i < 12; i++) {
			rename(history, one, "One " + i);
		}
		for (int i = 0; i < 10; i++) {
			history.undo();
		}
		for (int i = 0; i < 20; i++) {
			rename(history, two, "Two " + i);
		}
		rename(history, one, "Last");
		history.undo();
		assertEquals("One 1", one.getLabelText());
	}

	@Test
	public void defaultMapMetaBecomesTheCurrentTheme() throws Exception {
		// readSettings must also install the theme it returns, because the assertion requires the
		// very same instance from ThemeManager.
		Document meta = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				RuntimeEnvironment.getApplication().getResources().openRawResource(MapMetaIds.mapmeta));
		Theme theme = (Theme) MapMetaCodec.readSettings(meta.getDocumentElement());
		assertSame(theme, ThemeManager.getCurrentTheme());
		assertEquals(0xFFFFFFFF, theme.getBackgroundColor());
	}

	@Test
	public void cellWithoutPropertiesDecodes() throws Exception {
		// This fragment has no cells 0 and 1, the cell has no properties element, and the geometry
		// has no y. The label must fall back to an empty string, and the top of the bounds must
		// default to 0.
		MindMap map = decode("<mmGraphModel><root>" + cell("floatingText", "id=\"t\" parent=\"1\" vertex=\"1\" style=\"\"", null,
				"<mxGeometry x=\"1.0\" width=\"5.0\" height=\"5.0\" as=\"geometry\"/>") + "</root></mmGraphModel>");
		assertEquals("", map.getTexts().get(0).getLabelText());
		assertEquals(0f, map.getTexts().get(0).getBounds().top, 0f);
	}
}
