package com.callavo.imindmap.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ixdarex.path.PathPoint;
import com.ixdarex.path.SplinePath;
import com.callavo.imindmap.clipart.IconRegistry;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.render.DashedLineRenderer;
import com.callavo.imindmap.render.FloatingIdeaRenderer;
import com.callavo.imindmap.render.ImageRenderer;
import com.callavo.imindmap.render.Renderer;
import com.callavo.imindmap.render.ShadowedPathRenderer;
import com.callavo.imindmap.render.ShapeRenderer;
import com.callavo.imindmap.render.TextRenderer;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.ShapeFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * We optimise the rendering of items on screen by using caching. 
 * 
 * Shapes and paths are calculated by {@link ShapeFactory} and are cached as "layouts" on {@link UndoableNode} (for the main
 * map model elements: Branch, Image, FloatingIdea etc.), so we don't need to re-layout the map every time we draw/zoom/scroll.
 * 
 * A {@link Renderer} instance takes an {@link UndoableNode} and renders its layout (paths, brushes etc.) to a given {@link Canvas}. 
 * 
 * This class is responsible for creating and caching {@link Renderer}s for the elements in a map.
 */
public final class CellRenderer {

	/**
	 * Renderers are keyed by the element's text, so two elements with equal text share one
	 * renderer and removing one key affects both.
	 */
	private final transient Map cache = new HashMap();
	
	/**
	 * Draws one element, building its layout and renderer on first use; clip is in the same
	 * coordinates as the shape bounds.
	 */
	public final void draw(final UndoableNode cell, final Canvas canvas, final RectF clip) {
		
		// the layout is created lazily, when the element is drawn
		refresh(cell);
		Renderer renderer = null;
		if (cache.get(cell.getId()) == null) {
		
			if (cell instanceof Boundary) {
				renderer = new ShapeRenderer(((Boundary) cell).getFillColor(), ((Boundary) cell).getStrokeColor(), ((Boundary) cell).getStrokeWidth(), ((Boundary) cell).getShape());
			} else if (cell instanceof FloatingText) {
				renderer = new TextRenderer(((FloatingText) cell).getLabelText(), ((FloatingText) cell).getFontColor(), ((FloatingText) cell).getFontSize(), ((FloatingText) cell).getFontFamily(), ((FloatingText) cell).getFontStyle());
			} else if (cell instanceof Image) {
				renderer = new ImageRenderer(((Image) cell).getImagePath());
			} else if (cell instanceof Relationship) {
				renderer = new DashedLineRenderer(((Relationship) cell).getLabelText(), ((Relationship) cell).getStrokeColor(), ((Relationship) cell).getFontColor(), ((Relationship) cell).getFontSize(), ((Relationship) cell).getFontFamily(), ((Relationship) cell).getFontStyle(), ((Relationship) cell).hasStartArrow(), ((Relationship) cell).hasEndArrow(), ((Relationship) cell).getLinePattern());
			} else if (cell instanceof Branch) {
				renderer = new ShadowedPathRenderer(((Branch) cell).getLabelText(), ((Branch) cell).getStrokeColor(), ((Branch) cell).getFontColor(), ((Branch) cell).getFontSize(), ((Branch) cell).getFontFamily(), ((Branch) cell).getFontStyle(), ((BranchShape) (((Branch) cell).getRenderCache())).isCurved(), ((Branch) cell).isBoxed());
			} else if (cell instanceof FloatingIdea) {
				renderer = new FloatingIdeaRenderer(((FloatingIdea) cell).getImagePath(), ((FloatingIdea) cell).getLabelText(), ((FloatingIdea) cell).getFontColor(), ((FloatingIdea) cell).getFontSize(), ((FloatingIdea) cell).getFontFamily(), ((FloatingIdea) cell).getFontStyle());
			}
			cache.put(cell.getId(), renderer);
		} else {
			renderer = (Renderer) cache.get(cell.getId());
		}
		
		// draw the object (only if it's going to appear within the clip region):
		if (cell != null && cell.getRenderCache() != null && cell.getRenderCache().getShapeBounds() != null) {
			// Elements outside the clip rectangle are skipped, which saves drawing work while
			// zoomed in.
			if (RectF.intersects(cell.getRenderCache().getShapeBounds(), clip)) {
				renderer.draw(canvas, cell.getRenderCache());
			}
		}
	}
	

	/**
	 * Draws an icon along a branch's layout path. The icon is placed at the distance
	 * alignment.x back from the end of the path and moved up by alignment.y.
	 */
	public static void drawIconOnBranch(final UndoableNode b, final Canvas canvas, String iconKey, PointF alignment, int iconSize, boolean rightToLeft) {
		
		
		// Only branches have a BranchShape layout; other nodes are ignored.
		if (b instanceof Branch) {
			
			SplinePath splinePath = ((BranchShape) b.getRenderCache()).getLayout();
			double halfHeight = splinePath.getLevelLength(SplinePath.MAIN_LEVEL);
			// The path position is a fraction of the main level length; with length 200 and
			// alignment.x 50 the icon sits at 0.75 along the path.
			PathPoint point = splinePath.pointAt(SplinePath.MAIN_LEVEL, ((halfHeight - alignment.x)/halfHeight));
			if (point != null) {
				// Shifts left by half the icon size so the icon is centred on the path point
				// horizontally.
				point.setX(point.getX() - (iconSize / 2.0d));
				if (rightToLeft) {
					// Right-to-left places the icon fully above the point; otherwise it is centred
					// on it vertically, then both are raised by alignment.y.
					point.setY(point.getY() - iconSize - alignment.y);
				} else {
					point.setY(point.getY() - (iconSize / 2.0d) - alignment.y);
				}
				
				final Paint paint = new Paint();
				Bitmap bitmap = IconRegistry.getBitmap(iconKey);
				canvas.drawBitmap(bitmap, (float) point.getX(), (float) point.getY(), paint);
		
			}
		}
	}
	
	public final void remove(final String key) {
		cache.remove(key);
	}
	
	public final void clear() {
		cache.clear();
	}

	/**
	 * Lays out an element only when its layout is missing, so clearing the layout is how callers
	 * request a fresh one.
	 */
	private void refresh(final UndoableNode element) {
		
		if (element.getRenderCache() == null) {
			
			// lay out all branches and images etc within a boundary
			if (element instanceof Boundary) {
			
				List branches = ((Boundary) element).getBranches();
				// Children inside a boundary are laid out first, since the boundary shape is built
				// around their shapes.
				for (Iterator i = branches.iterator(); i.hasNext(); ) {
					final Branch branch = (Branch) i.next();
					refresh(branch);
					for (int j = 0; j < ((Branch) branch).getImages().size(); j++) {
						refresh((UndoableNode) ((Branch) branch).getImages().get(j));
					}
				}
			}
			
			// allocate the shapes and text:
			cache.remove(element.getId());
			ShapeFactory.getInstance();
			element.setRenderCache(ShapeFactory.createShape(element));
		}
	}
}
