/*
 * Resizes a map element by dragging one edge or corner of its shape bounds. start opens a
 * transaction on the element, copies its current shape bounds into a working rectangle and picks
 * the edges to move from a direction code. Each dragTo moves those edges, writes the rectangle
 * back to the element and clears its render cache so it is laid out again. finish commits the
 * transaction. start must run before dragTo or finish, since until then the element and rectangle
 * are null.
 */
package com.callavo.imindmap.view.touch;

import android.graphics.RectF;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;

import java.util.List;

/**
 * Responsible for resizing map elements by dragging.
 */
public final class ResizeTracker {

	private boolean active = false;
	private transient MapElement cell;
	private transient boolean adjustLeft, adjustRight, adjustTop, adjustBottom;
	
	private transient RectF bounds;

	public final boolean isActive() {
		return active;
	}
	
	public final void start(final MapElement cell, final int direction) {
		active = true;
		this.cell = cell;
		((UndoableNode) this.cell).beginTransaction();
		// A copy, so edits to the working rectangle do not change the cached shape bounds until
		// they are written back.
		bounds = new RectF(((UndoableNode) this.cell).getRenderCache().getShapeBounds());
		adjustLeft = adjustRight = adjustTop = adjustBottom = false;
		// Codes run clockwise: odd codes are corners, from 1 (top left) to 7 (bottom left); even
		// codes are edges. Any other code leaves every flag false, so dragTo moves nothing but
		// still writes the bounds back.
		switch(direction) {
		case 2: // top
			adjustTop = true;
			break;
		case 4: // right
			adjustRight = true;
			break;
		case 6: // bottom
			adjustBottom = true;
			break;
		case 8: // left
			adjustLeft = true;
			break;
		case 1: // top left
			adjustTop = true;
			adjustLeft = true;
			break;
		case 3: // top right
			adjustTop = true;
			adjustRight = true;
			break;
		case 5: // bottom right
			adjustRight = true;
			adjustBottom = true;
			break;			
		case 7: // bottom left
			adjustBottom = true;
			adjustLeft = true;
			break;			
		}
	}
	
	public final void dragTo(final float x, final float y) {
		// If the drag reaches or crosses the fixed opposite edge, that event changes nothing and
		// the flags swap to the other edge. With top 100 and bottom 200, a drag to y 90 only
		// switches to moving the top, and the next event moves it. The strict comparisons keep top
		// below bottom.
		if (adjustBottom) {
			if (y > bounds.top) {
				bounds.set(bounds.left, bounds.top, bounds.right, y);
			} else {
				adjustBottom = false;
				adjustTop = true;
			}
		} else if (adjustTop) {
			if (y < bounds.bottom) {
				bounds.set(bounds.left, y, bounds.right, bounds.bottom);
			} else {
				adjustTop = false;
				adjustBottom = true;
			}
		}
		
		if (adjustLeft){
			if (x < bounds.right) {
				bounds.set(x, bounds.top, bounds.right, bounds.bottom);
			} else {
				adjustRight = true;
				adjustLeft = false;
			}
		} else if (adjustRight) {
			if (x > bounds.left) {
				bounds.set(bounds.left, bounds.top, x, bounds.bottom);
			} else {
				adjustRight = false;
				adjustLeft = true;
			}
		}
		// FloatingText, Image and FloatingIdea take the new bounds; other element types keep
		// theirs and only have their render cache cleared.
		if (cell instanceof FloatingText) {
			((FloatingText) cell).setBounds(bounds);
		} else if (cell instanceof Image) {
			// images on branches are placed by the branch, then take the new size
			if (((Image) cell).getParent() instanceof Branch) {
				// The branch places the image from the rectangle's centre, then the image keeps
				// the left and top that gives it and takes the dragged width and height.
				BranchBounds.positionImage((Branch) ((Image) cell).getParent(), (Image) cell, (int) bounds.centerX(), (int) bounds.centerY());
				((Image) cell).setBounds(new RectF(
						((Image) cell).getBounds().left, ((Image) cell).getBounds().top, 
						((Image) cell).getBounds().left + bounds.width(), ((Image) cell).getBounds().top + bounds.height()));
			} else {
				((Image) cell).setBounds(bounds);
			}
		} else if (cell instanceof FloatingIdea) {
			((FloatingIdea) cell).setBounds(bounds);
		}
		((UndoableNode) cell).clearRenderCache();
	}

	/**
	 * A floating idea gets its bounds once more, and each of its branches has its render cache
	 * cleared inside a transaction of its own before the idea's transaction ends.
	 */
	public final void finish() {
		if (cell instanceof FloatingIdea) {
			((FloatingIdea) cell).setBounds(bounds);
			for (Branch b : (List<Branch>) ((FloatingIdea) cell).getBranches()) {
				// lay out the floating idea's branches again
				b.beginTransaction();
				b.clearRenderCache();
				b.endTransaction();
			}
		}
		((UndoableNode) cell).endTransaction();
		active = false;
	}

}
