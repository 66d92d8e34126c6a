/*
 * Drags a selected branch, floating text, image or floating idea, together with the elements that
 * must follow it, and wraps the move in transactions. start begins a transaction on the target;
 * for a branch or floating idea it also begins transactions on its relationships (and, for a
 * branch, boundaries and images) and on each child with its relationships, boundaries and images.
 * drag moves everything by the distance since the previous event, then resets startPoint to the
 * current finger position, and clears render caches so they are rebuilt. finish applies the last
 * step and ends the transactions start began for that type. Any other selection leaves the gesture
 * inactive, and drag and finish then change nothing.
 */
package com.callavo.imindmap.view.touch;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.shape.BranchShape;

import java.util.Iterator;
import java.util.List;

public final class MoveGesture {

	/**
	 * True from a start with a supported selection until finish.
	 */
	private boolean active = false;
	
	private transient MapElement target;
	
	/**
	 * Reset to the finger position after each drag, so every move uses only the distance since the
	 * previous event.
	 */
	private transient PointF startPoint;
	
	/**
	 * Reference point of the target minus the touch point: a branch's position or a floating
	 * idea's bounds centre; set only for those two types.
	 */
	private transient PointF offset;
	
	/**
	 * For a Branch, the list from getChildren; for a FloatingIdea, the list from getBranches; used
	 * as returned.
	 */
	private transient List children;
	
	public boolean isActive() {
		return active;
	}

	/**
	 * Set the selection to move.
	 */
	public void start(MapElement selection, float x, float y) {
		if (selection instanceof Branch) {
			active = true;
			startPoint = new PointF(x, y);
			target = selection;
			
			((Branch) target).beginTransaction();
			
			List relationships = ((Branch) target).getRelationships();
			for (Iterator i = relationships.iterator(); i.hasNext();) {
				Relationship relationship = (Relationship) i.next();
				relationship.beginTransaction();
				relationship.clearRenderCache();
			}
			List boundaries = ((Branch) target).getBoundaries();
			for (Iterator i = boundaries.iterator(); i.hasNext();) {
				Boundary boundary = (Boundary) i.next();
				boundary.beginTransaction();
				boundary.clearRenderCache();
			}
			List images = ((Branch) target).getImages();
			for (Iterator i = images.iterator(); i.hasNext();) {
				Image image = (Image) i.next();
				image.beginTransaction();
				image.clearRenderCache();
			}
			
			// With the position at (200,100) and a touch at (210,90) the offset is (-10,10), so
			// moving the finger to (250,90) later puts the position at (240,100).
			children = ((Branch) target).getChildren();
			offset = new PointF(((Branch) target).getPosition().x - x,
					((Branch) target).getPosition().y - y);
			
			prepareChildren();
		} else if (selection instanceof FloatingText) {
			active = true;
			startPoint = new PointF(x, y);
			target = selection;
			((FloatingText) target).beginTransaction();
		} else if (selection instanceof Image) {
			active = true;
			startPoint = new PointF(x, y);
			target = selection;
			((Image) target).beginTransaction();
		} else if (selection instanceof FloatingIdea) {
			startFloatingIdea(selection, x, y);
		}
	}

	private void startFloatingIdea(MapElement selection, float x, float y) {
		active = true;
		startPoint = new PointF(x, y);
		target = selection;
		((FloatingIdea) target).beginTransaction();
		
		List relationships = ((FloatingIdea) target).getRelationships();
		for (Iterator i = relationships.iterator(); i.hasNext();) {
			Relationship relationship = (Relationship) i.next();
			relationship.beginTransaction();
			relationship.clearRenderCache();
		}
		
		children = ((FloatingIdea) target).getBranches();
		offset = new PointF(((FloatingIdea) target).getBounds().centerX() - x,
				((FloatingIdea) target).getBounds().centerY() - y);
		
		prepareChildren();
	}

	/**
	 * Requires children to be set; each child and its relationships, boundaries and images enter a
	 * transaction and drop their caches.
	 */
	private void prepareChildren() {
		for (Iterator i = children.iterator(); i.hasNext();) {
			Branch child = (Branch) i.next();
			
			child.beginTransaction();
			child.clearRenderCache();
			
			List relationships = child.getRelationships();
			for (Iterator j = relationships.iterator(); j.hasNext();) {
				Relationship relationship = (Relationship) j.next();
				relationship.beginTransaction();
				relationship.clearRenderCache();
			}
			List boundaries = child.getBoundaries();
			for (Iterator k = boundaries.iterator(); k.hasNext();) {
				Boundary boundary = (Boundary) k.next();
				boundary.beginTransaction();
				boundary.clearRenderCache();
			}
			List images = child.getImages();
			for (Iterator l = images.iterator(); l.hasNext();) {
				Image image = (Image) l.next();
				image.beginTransaction();
				image.clearRenderCache();
			}
		}
	}

	/**
	 * Before start, or for an unsupported selection, target matches no branch and only startPoint
	 * is updated.
	 */
	public void drag(float x, float y) {
		
		// Move target
		if (target instanceof Branch) {
			// True when the branch's end crosses over to the other side of its anchor
			boolean rollback = (offset.x + x > ((Branch) target).getAnchor().x) != (((Branch) target).getPosition().x > ((Branch) target).getAnchor().x) ? true : false;
			
			// With the anchor at x=100 and the position at x=120, a new end at x=90 switches
			// sides, so rollback is true and the box and children take the mirrored paths below.
			moveBranch(x, y, rollback);
			((Branch) target).clearRenderCache();
			List relationships = ((Branch) target).getRelationships();
			for (Iterator i = relationships.iterator(); i.hasNext();) {
				Relationship relationship = (Relationship) i.next();
				relationship.clearRenderCache();
			}
			List images = ((Branch) target).getImages();
			for (Iterator i = images.iterator(); i.hasNext();) {
				Image image = (Image) i.next();
				image.clearRenderCache();
			}
			
			// Runs after moveBranch, so the mirroring in moveChildren measures from the branch's
			// new position.
			moveChildren(x, y, rollback);
		} else if (target instanceof FloatingText) {
			// The bounds are shifted by the finger's movement since the previous event.
			RectF rect = ((FloatingText) target).getBounds();
			rect = new RectF(rect.left + (x - startPoint.x),
							rect.top + (y - startPoint.y),
							rect.right + (x - startPoint.x),
							rect.bottom + (y - startPoint.y));

			((FloatingText) target).setBounds(rect);
			((FloatingText) target).clearRenderCache();
		} else if (target instanceof Image) {
			RectF rect = ((Image) target).getBounds();
			// An image on a branch is placed by BranchBounds.positionImage at the finger
			// coordinates cut to int; other images shift by the movement.
			if (((Image) target).getParent() instanceof Branch) {
				BranchBounds.positionImage((Branch) ((Image) target).getParent(),
						(Image) target, (int) x, (int) y);
			} else {
				rect = new RectF(rect.left + (x - startPoint.x),
								rect.top + (y - startPoint.y),
								rect.right + (x - startPoint.x),
								rect.bottom + (y - startPoint.y));

				((Image) target).setBounds(rect);
			}
			
			((Image) target).clearRenderCache();
		} else if (target instanceof FloatingIdea) {
			dragFloatingIdea(x, y);
		}
		
		// finish also reads this value, so it applies only the movement after the last drag, or
		// after start if no drag happened.
		startPoint = new PointF(x, y);
	}

	/**
	 * Children of a floating idea are moved without mirroring, since rollback is always false
	 * here.
	 */
	private void dragFloatingIdea(float x, float y) {
		moveFloatingIdea(x, y);
		((FloatingIdea) target).clearRenderCache();
		List relationships = ((FloatingIdea) target).getRelationships();
		for (Iterator i = relationships.iterator(); i.hasNext();) {
			Relationship relationship = (Relationship) i.next();
			relationship.clearRenderCache();
		}

		moveChildren(x, y, false);
	}

	/**
	 * For a branch it also marks the layout as custom before ending the branch's transaction; it
	 * must follow a start on the same target so each transaction ended here was begun.
	 */
	public void finish(float x, float y) {
		// Move target
		if (target instanceof Branch) {
			active = false;
			
			moveBranch(x, y, false);

			finishChildren(x, y);
			
			((Branch) target).clearRenderCache();
			List relationships = ((Branch) target).getRelationships();
			for (Iterator i = relationships.iterator(); i.hasNext();) {
				Relationship relationship = (Relationship) i.next();
				relationship.clearRenderCache();
				relationship.endTransaction();
			}
			List boundaries = ((Branch) target).getBoundaries();
			for (Iterator i = boundaries.iterator(); i.hasNext();) {
				Boundary boundary = (Boundary) i.next();
				boundary.clearRenderCache();
				boundary.endTransaction();
			}
			List images = ((Branch) target).getImages();
			for (Iterator i = images.iterator(); i.hasNext();) {
				Image image = (Image) i.next();
				image.clearRenderCache();
				image.endTransaction();
			}
			
			((Branch) target).getLayoutInfo().setCustomLayout(true);
			
			((Branch) target).endTransaction();
		} else if (target instanceof FloatingText) {
			active = false;
			((FloatingText) target).clearRenderCache();
			((FloatingText) target).endTransaction();
		} else if (target instanceof Image) {
			active = false;
			((Image) target).clearRenderCache();
			((Image) target).endTransaction();
		} else if (target instanceof FloatingIdea) {
			active = false;
			moveFloatingIdea(x, y);

			finishChildren(x, y);
			
			((FloatingIdea) target).clearRenderCache();
			List relationships = ((FloatingIdea) target).getRelationships();
			for (Iterator i = relationships.iterator(); i.hasNext();) {
				Relationship relationship = (Relationship) i.next();
				relationship.clearRenderCache();
				relationship.endTransaction();
			}
			
			((FloatingIdea) target).endTransaction();
		}
	}

	/**
	 * Moves each child by the last step, then ends the transactions of the child and of its
	 * relationships, boundaries and images.
	 */
	private void finishChildren(float x, float y) {
		for (Iterator i = children.iterator(); i.hasNext();) {
			Branch child = (Branch) i.next();
			child.clearRenderCache();
			moveNode(x, y, child, false);
			child.endTransaction();
			
			List relationships = child.getRelationships();
			for (Iterator j = relationships.iterator(); j.hasNext();) {
				Relationship relationship = (Relationship) j.next();
				relationship.clearRenderCache();
				relationship.endTransaction();
			}
			List boundaries = child.getBoundaries();
			for (Iterator k = boundaries.iterator(); k.hasNext();) {
				Boundary boundary = (Boundary) k.next();
				boundary.clearRenderCache();
				boundary.endTransaction();
			}
			List images = child.getImages();
			for (Iterator l = images.iterator(); l.hasNext();) {
				Image image = (Image) l.next();
				image.clearRenderCache();
				image.endTransaction();
			}
		}
	}

	/**
	 * The position is set from offset absolutely, but the box is shifted by the step since
	 * startPoint.
	 */
	private void moveBranch(float x, float y, boolean rollback) {
		((Branch) target).setPosition(new PointF(offset.x + x, offset.y + y));

		if (((Branch) target).isBoxed()) {
			RectF rect = ((Branch) target).getBounds();
			
			// When the end switches sides the box jumps by its own width: with a 100-wide box, a
			// start of 200 and x=210, the shift becomes -90 instead of +10.
			if (rollback) {
				if (x > startPoint.x) {
					x -= rect.width();
				} else {
					x += rect.width();
				}
			}
			
			rect = new RectF(rect.left + (x - startPoint.x),
							rect.top + (y - startPoint.y),
							rect.right + (x - startPoint.x),
							rect.bottom + (y - startPoint.y));
			
			((Branch) target).setBounds(rect);
		}
	}

	/**
	 * Each child is shifted by the step; when mirroring, its x input becomes x minus twice its
	 * distance from the branch's new position.
	 */
	private void moveChildren(float x, float y, boolean rollback) {
		for (Iterator i = children.iterator(); i.hasNext();) {
			Branch child = (Branch) i.next();
			
			float childX;
			
			if (rollback) {
				// With the branch now at x=200, a child at x=260 and x=205, childX is 205 - 120 =
				// 85, and moveNode then shifts the child by 85 - startPoint.x.
				childX = (child.getPosition().x - ((Branch) target).getPosition().x) * 2;
				
				childX = x - childX;
			} else {
				childX = x;
			}
			
			moveNode(childX, y, child, rollback);
			
			// An unboxed child that is not mirrored keeps its cached path and translates it by the
			// step; any other child drops its cache for a rebuild.
			if (!child.isBoxed() && !rollback) {
				// Move the original path.
				BranchShape branch = (BranchShape) child.getRenderCache();
				if (branch != null) {
					branch.translate(childX - startPoint.x, y - startPoint.y);
					child.setRenderCache(branch);
				}
			} else {
				child.clearRenderCache();
			}
			
			List relationships = child.getRelationships();
			for (Iterator j = relationships.iterator(); j.hasNext();) {
				Relationship relationship = (Relationship) j.next();
				
				relationship.clearRenderCache();
			}
		}
	}

	/**
	 * Works on the target parameter, not the field; the box gets the same width jump as in
	 * moveBranch when mirroring.
	 */
	private void moveNode(float x, float y, Branch target, boolean rollback) {
		target.setPosition(new PointF(target.getPosition().x + (x - startPoint.x),
				target.getPosition().y + (y - startPoint.y)));
		
		if (target.isBoxed()) {
			RectF label = target.getBounds();
			if (rollback) {
				if (x > startPoint.x) {
					x -= label.width();
				} else {
					x += label.width();
				}
			}
			label = new RectF(label.left + (x - startPoint.x),
							label.top + (y - startPoint.y),
							label.right + (x - startPoint.x),
							label.bottom + (y - startPoint.y));

			target.setBounds(label);
		}
	}

	/**
	 * Shifts only the bounds by the step; drag and finish handle the idea's relationships and
	 * children.
	 */
	private void moveFloatingIdea(float x, float y) {
		RectF rect = ((FloatingIdea) target).getBounds();
		rect = new RectF(rect.left + (x - startPoint.x),
						rect.top + (y - startPoint.y),
						rect.right + (x - startPoint.x),
						rect.bottom + (y - startPoint.y));
		
		((FloatingIdea) target).setBounds(rect);
		((FloatingIdea) target).clearRenderCache();
		
	}
}
