/*
 * Builds a provisional branch or relationship while the user drags with a drawing tool, previews
 * it on the canvas, and on release copies it into a new element added to the map. start picks the
 * work by tool: ARROW makes a Relationship from the parent to a placeholder end Branch, while
 * BOX_BRANCH, FREEHAND and any other style make a themed Branch at the touch point. drag moves the
 * loose end and rebuilds the cached shape once the finger is more than 15 units from the
 * touch-down point on either axis. draw renders that cache through a renderer it creates lazily.
 * finishRelationship or finishBranch copies the provisional state into a persistent element inside
 * a map transaction and clears target and preview. The calls must run start, then any number of
 * drag, then one finish, because the later methods cast and read the state start sets.
 */
package com.callavo.imindmap.view.touch;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.data.BranchStyle;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.render.DashedLineRenderer;
import com.callavo.imindmap.render.Renderer;
import com.callavo.imindmap.render.ShadowedPathRenderer;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.OutlineShape;
import com.callavo.imindmap.shape.ShapeFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DrawGesture {

	/**
	 * True from start until either finish method runs.
	 */
	private boolean dragging = false;
	
	/**
	 * Touch-down point; drag and both finish methods compare the finger against it with the
	 * 15-unit threshold.
	 */
	private transient PointF startPoint;
	
	/**
	 * Set by start; decides whether drag and draw treat target as a Relationship or as a Branch.
	 */
	private transient BranchStyle tool;
	
	/**
	 * Provisional element shown while dragging; it is never added to the map itself, only copied
	 * by the finish methods.
	 */
	private transient MapElement target;
	
	/**
	 * Built on the first draw that finds a cached shape and reused while non-null, so it keeps the
	 * style target had at that moment; both finish methods reset it.
	 */
	private transient Renderer preview;
	
	/**
	 * FREEHAND only: sampled finger points, starting with the touch-down point.
	 */
	private transient List points;
	
	public boolean isDragging() {
		return dragging;
	}

	/**
	 * The parent is expected to be a Branch or a FloatingIdea, since later steps cast it to one of
	 * the two.
	 */
	public void start(MapElement parent, float x, float y, BranchStyle style) {
		dragging = true;
		startPoint = new PointF(x, y);
		tool = style;
		
		// The end Branch is only a placeholder at the touch point so the shape has two ends; the
		// real end is chosen by finishRelationship.
		if (tool == BranchStyle.ARROW) {
			target = new Relationship();
			((Relationship) target).setLabelText("");
			target.setParent(parent);
			((Relationship) target).setSource(parent);
			
			Branch end = new Branch();
			end.setPosition(new PointF(x, y));
			((Relationship) target).setTarget(end);
			
			ThemeManager.applyRelationshipTheme((Relationship) target);
		} else if (tool == BranchStyle.BOX_BRANCH) {
			createBranch(parent, x, y);
			((Branch) target).setBoxed(true);
			isLeftOf(parent, x);
			updateLabelRect(x, y);
		} else if (tool == BranchStyle.FREEHAND) {
			
			// The freehand path starts with the touch-down point, and the branch starts with an
			// empty control-point list that drag fills.
			points = new ArrayList();
			points.add(new PointF(x, y));
			
			createBranch(parent, x, y);
			
			((Branch) target).setPoints(new ArrayList());
		} else {
			createBranch(parent, x, y);
		}
	}

	/**
	 * Expects start to have run with the same tool; the ARROW path casts the relationship's target
	 * to Branch, which holds only for the placeholder made in start.
	 */
	public void drag(float x, float y) {
		
		// Update target position
		if (tool == BranchStyle.ARROW) {
			((Branch) ((Relationship) target).getTarget()).setPosition(new PointF(x, y));

			// Update shape
			if (Math.abs(startPoint.x - x) > 15.0F || Math.abs(startPoint.y - y) > 15.0F) {
				// Shapes are built only past the threshold: from a start of (100,100), a finger at
				// (110,120) has a y distance of 20 > 15 and builds one, while (110,110) does not.
				OutlineShape shape = (OutlineShape) ShapeFactory.getInstance().createShape((Relationship) target);
				((Relationship) target).setRenderCache(shape);
			}
		} else if (tool == BranchStyle.FREEHAND) {
			((Branch) target).setPosition(new PointF(x, y));
			
			// Read before any new sample is appended, so the distance below is measured from the
			// previous sample.
			PointF lastPoint = (PointF) points.get(points.size() - 1);
			
			PointF parentPoint;
			// A parent that is not a Branch is cast to FloatingIdea and its bounds centre is used
			// as the curve's start.
			if (target.getParent() instanceof Branch) {
				parentPoint = new PointF(((Branch) target.getParent()).getPosition().x, ((Branch) target.getParent()).getPosition().y);
			} else {
				parentPoint = new PointF(((FloatingIdea) target.getParent()).getBounds().centerX(), ((FloatingIdea) target.getParent()).getBounds().centerY());
			}
			
			// The curve runs from the parent point to the current finger position through the
			// stored samples; the finger position itself is not yet a sample.
			List controlPoints = BranchBounds.createControlPoints(parentPoint, ((Branch) target).getPosition(), points);
			((Branch) target).setPoints(controlPoints);
			
			
			// A sample is kept only when the finger has moved more than 50 units from the last
			// one: from (0,0), (30,40) gives exactly 50 and is skipped, while (30,41) is added.
			float xd = x - lastPoint.x;
			float yd = y - lastPoint.y;
			double length = Math.sqrt(Math.pow(xd, 2) + Math.pow(yd, 2));
			if (length > 50) {
				points.add(new PointF(x, y));
			}

			// Update shape
			if (Math.abs(startPoint.x - x) > 15.0F || Math.abs(startPoint.y - y) > 15.0F) {
				BranchShape shape = (BranchShape) ShapeFactory.getInstance().createShape((Branch) target);
				((Branch) target).setRenderCache(shape);
			}
		} else {
			// A boxed branch moves its label rectangle along with its position; a plain branch
			// moves only its end position.
			if (((Branch) target).isBoxed()) {
				updateLabelRect(x, y);
			} else {
				((Branch) target).setPosition(new PointF(x, y));
			}
			
			// Update shape
			if (Math.abs(startPoint.x - x) > 15.0F || Math.abs(startPoint.y - y) > 15.0F) {
				BranchShape shape = (BranchShape) ShapeFactory.getInstance().createShape((Branch) target);
				((Branch) target).setRenderCache(shape);
			}
		}
	}

	/**
	 * Returns null, adding nothing, when overlay is not a Branch or FloatingIdea or the release is
	 * within 15 units of the start on both axes.
	 */
	public Relationship finishRelationship(MindMap map, MapElement overlay, float x, float y) {
		dragging = false;
		boolean createError = true;
		Relationship result = null;
		
		if (overlay != null && (overlay instanceof Branch || overlay instanceof FloatingIdea)) {
			createError = false;
		}
		
		// Create a new persistent shape to represent user drawn relationship
		if (!createError && (Math.abs(startPoint.x - x) > 15.0F || Math.abs(startPoint.y - y) > 15.0F)) {
			
			((Relationship) target).clearHistory();
			
			// The provisional relationship's end is still the placeholder at the last drag
			// position, so the shape reflects that point rather than the release coordinates.
			OutlineShape shape = (OutlineShape) ShapeFactory.getInstance().createShape((Relationship) target);
			((Relationship) target).setRenderCache(shape);
			
			// Create a new persistent relationship
			result = new Relationship();
			// The provisional relationship and the placeholder are discarded; only this new
			// relationship, whose end is overlay, reaches the map.
			MapElement parent = target.getParent();
			
			result.setLabelText("");
			result.setParent(parent);
			result.setSource(((Relationship) target).getSource());
			result.setTarget(overlay);
			
			ThemeManager.applyRelationshipTheme(result);
			
			// A Branch parent supplies font, stroke colour, style and font size; otherwise the
			// parent is cast to FloatingIdea.
			if (parent instanceof Branch) {
				result.setFontFamily(((Branch) parent).getFontFamily());
				result.setStrokeColor(((Branch) parent).getStrokeColor());
				result.setProperties(((Branch) parent).getStyle());
				// The relationship label is 2 smaller than its parent's font, e.g. a size of
				// 6 gives 4.
				result.setFontSize(((Branch) parent).getFontSize() - 2);
			} else {
				// For a FloatingIdea parent the stroke colour comes from the themed provisional
				// relationship, not from the parent.
				result.setFontFamily(((FloatingIdea) parent).getFontFamily());
				result.setStrokeColor(((Relationship) target).getStrokeColor());
				result.setProperties(((FloatingIdea) parent).getStyle());
				result.setFontSize(((FloatingIdea) parent).getFontSize() - 2);
			}
			
			// The new relationship reuses the preview shape as its render cache instead of
			// building another.
			result.setRenderCache(shape);
			
			// The addition is the only change wrapped in the map transaction here.
			map.beginTransaction();
			map.addRelationship(result);
			map.endTransaction();
		}
		
		target = null;
		preview = null;
		
		return result;
	}

	/**
	 * The end is moved to the release point before the length check, so a drag that came back near
	 * the start still yields null and adds nothing.
	 */
	public Branch finishBranch(MindMap map, float x, float y, boolean wrap) {
		dragging = false;
		((Branch) target).setPosition(new PointF(x, y));
		
		((Branch) target).clearHistory();
		
		Branch result = null;

		// Create a new persistent shape to represent user drawn branch
		if (Math.abs(startPoint.x - x) > 15.0F || Math.abs(startPoint.y - y) > 15.0F) {
			// Shape is built from the provisional branch after its end was moved to the release
			// point.
			BranchShape shape = (BranchShape) ShapeFactory.getInstance().createShape((Branch) target);
			((Branch) target).setRenderCache(shape);
			
			// Create a new persistent branch
			result = new Branch();
			MapElement parent = target.getParent();

			result.setParent(parent);
			result.setPosition(new PointF(x, y));
			
			// Opened before the parent, its boundaries or its collapsed flag are touched and
			// closed only after addBranch and the layout flag, so every later change happens
			// inside it.
			map.beginTransaction();
			
			if (parent instanceof Branch) {
				
				result.setFontFamily(((Branch) parent).getFontFamily());
				result.setStrokeColor(((Branch) parent).getStrokeColor());
				result.setProperties(((Branch) parent).getStyle());
				result.setFontSize(((Branch) parent).getFontSize() - 2);
				// The new branch copies the Branch parent's font, stroke colour and style, with a
				// font size two smaller.
				result.setLabelAlignment("alignLabelEnd");
				
				((Branch) parent).clearRenderCache();
				
				// Add the new branch to the parent's boundaries
				List boundaries = ((Branch) parent).getBoundaries();
				// Every boundary of the parent gets the new branch, each in its own boundary
				// transaction, and its cache is cleared so it is redrawn.
				for (Iterator i = boundaries.iterator(); i.hasNext();) {
					Boundary boundary = (Boundary) i.next();
					
					boundary.beginTransaction();
					boundary.addBranch(result);
					boundary.endTransaction();
					
					boundary.clearRenderCache();
				}
				
				// A collapsed parent is expanded and map.showUnfoldedDescendants is called on it.
				if (((Branch) parent).isCollapsed()) {
					((Branch) parent).setCollapsed(false);

					map.showUnfoldedDescendants((Branch) parent);
				}
			} else {
				// FloatingIdea parent: the stroke colour comes from the themed provisional branch,
				// as in finishRelationship.
				result.setFontFamily(((FloatingIdea) parent).getFontFamily());
				result.setStrokeColor(((Branch) target).getStrokeColor());
				result.setProperties(((FloatingIdea) parent).getStyle());
				result.setFontSize(((FloatingIdea) parent).getFontSize() - 2);
				result.setLabelAlignment("alignLabelEnd");
			}
			
			if (((Branch) target).isBoxed()) {
				result.setBoxed(true);
				// A fresh RectF is built, so the new branch does not share the provisional
				// branch's rectangle object.
				result.setBounds(new RectF(((Branch) target).getBounds().left,
								   ((Branch) target).getBounds().top,
								   ((Branch) target).getBounds().right,
								   ((Branch) target).getBounds().bottom));
			}
			
			// Freehand control points are copied over only when the provisional branch has a
			// non-empty list.
			if (((Branch) target).getPoints() != null && !((Branch) target).getPoints().isEmpty()) {
				result.setPoints(((Branch) target).getPoints());
			}
			
			result.setRenderCache(shape);
			map.addBranch(parent, result);
			
			// Passing wrap as false marks the new branch as custom-laid-out; true leaves automatic
			// layout on.
			result.getLayoutInfo().setCustomLayout(!wrap);
			
			map.endTransaction();
		}
		
		target = null;
		preview = null;
		
		return result;
	}

	/**
	 * Nothing is drawn until drag has cached a shape, which happens only past the 15-unit
	 * threshold.
	 */
	public void draw(Canvas canvas) {
		if (tool == BranchStyle.ARROW) {
			// Render preview
			if (target != null && ((Relationship) target).getRenderCache() != null) {
				if (preview == null) {
					preview = new DashedLineRenderer(((Relationship) target).getLabelText(), ((Relationship) target).getStrokeColor(), ((Relationship) target).getFontColor(), ((Relationship) target).getFontSize(), ((Relationship) target).getFontFamily(), ((Relationship) target).getFontStyle(), ((Relationship) target).hasStartArrow(), ((Relationship) target).hasEndArrow(), ((Relationship) target).getLinePattern());
				}
				
				((DashedLineRenderer) preview).draw(canvas, ((Relationship) target).getRenderCache());
			}
		} else {
			// Render preview
			if (target != null && ((Branch) target).getRenderCache() != null) {
				if (preview == null) {
					// The curved flag is read from the cached BranchShape, so the preview matches
					// how the shape was built.
					preview = new ShadowedPathRenderer(((Branch) target).getLabelText(), ((Branch) target).getStrokeColor(), ((Branch) target).getFontColor(), ((Branch) target).getFontSize(), ((Branch) target).getFontFamily(), ((Branch) target).getFontStyle(), ((BranchShape)((Branch) target).getRenderCache()).isCurved(), ((Branch) target).isBoxed());
				}
				
				((ShadowedPathRenderer) preview).drawHighlighted(canvas, ((Branch) target).getRenderCache(), true);
			}
		}
	}
	
	/**
	 * Null before start and after either finish method.
	 */
	public MapElement getTarget() {
		return target;
	}

	// ---------------------------------------------------------------------------------------------
	// INTERNAL METHODS
	// ---------------------------------------------------------------------------------------------
	
	private void createBranch(MapElement parent, float x, float y) {
		target = new Branch();
		target.setParent(parent);
		
		((Branch) target).setPosition(new PointF(x, y));
		
		ThemeManager.applyBranchTheme((Branch) target);
	}
	
	/**
	 * Returns true when x lies to the right of the parent's reference x: a Branch's position,
	 * otherwise a FloatingIdea's bounds centre.
	 */
	private static boolean isLeftOf(MapElement parent, float x) {
		if (parent instanceof Branch) {
			return ((Branch) parent).getPosition().x < x;
		} else {
			return ((FloatingIdea) parent).getBounds().centerX() < x;
		}
	}
	
	/**
	 * The box always reaches 100 units from the finger back toward the parent: with the parent at
	 * x=50 and the finger at x=200 the box spans 100 to 200, and with the finger at x=20 it spans
	 * 20 to 120, both 30 high around y.
	 */
	private void updateLabelRect(float x, float y) {
		RectF rect;
		
		if (isLeftOf(target.getParent(), x)) {
			rect = new RectF(x - 100, y - 15, x, y + 15);
		} else {
			rect = new RectF(x, y - 15, x + 100, y + 15);
		}
		
		((Branch) target).setBounds(rect);
		((Branch) target).setPosition(new PointF(x, y));
	}
}
