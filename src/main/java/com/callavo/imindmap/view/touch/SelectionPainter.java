/*
 * Holds the selected map element with its hovered, dimmed and enlarged flags, and draws the
 * matching decoration: selection boxes, target rings and arcs, or anchor handles, by element type.
 * The target sizes come from integer resources read in the constructor. Each one is divided by the
 * current scale, so it keeps the same size on screen at any zoom. setCell and setState call the
 * listener every time they run, so setCallback must come first. One Paint is shared by all
 * drawing, and each helper puts back the style, stroke width and path effect it changes.
 */
package com.callavo.imindmap.view.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.ixdarex.path.Anchor;
import com.callavo.imindmap.data.SelectionListener;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.resources.TargetDimenIds;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.OutlineShape;

/**
 * Represents the selection state of a calculated shape and draws it (a ring
 * when hovered or dimmed; target arcs, handles and selection boxes when selected).
 * It also notifies a listener when the selected cell changes.
 */
public final class SelectionPainter {
	
	private int outerRadius;
	private int floatingOuterRadius;
	private int strokeWidth;
	private int floatingStrokeWidth;

	private float scale = 1f;
	private MapElement cell;
	private transient SelectionListener callback;

	private transient boolean hovered;
	private transient boolean enlarged;
	private transient boolean dimmed;
	private transient boolean leftSide;
	private final transient Paint paint;

	
	/**
	 * UI size of a target ring
	 */
	public final int getOuterRadius() {
		// Integer division by the zoom: radius 30 at scale 2 gives 15 canvas units, which is still
		// 30 pixels on screen.
		return (int) (outerRadius / scale);
	}

	/**
	 * Ui size of a (bigger) target for floating ideas
	 */
	public final int getFloatingOuterRadius() {
		return (int) (floatingOuterRadius / scale);
	}


	public final int getStrokeWidth() {
		return (int) (strokeWidth / scale);
	}
	public final int getFloatingStrokeWidth() {
		return (int) (floatingStrokeWidth / scale);
	}
	
    /**
     * 6 pixels on screen; at scale 0.5 this gives 12 canvas units.
     */
    private int getHandleSize() {
    	return (int) (6f / scale);
    }

    public final boolean hasCell() {
    	return cell != null;
    }

	public final boolean isLeftSide() {
		return leftSide;
	}
	
	/**
	 * setCell clears all three flags, so they are assigned after it.
	 */
	public final void setState(final MapElement cell, final boolean hovered, final boolean dimmed, final boolean enlarged) {
		setCell(cell);
		this.hovered = hovered;
		this.dimmed = dimmed;
		this.enlarged = enlarged;
	}

	/**
	 * Set the selected cell and notify the listener.
	 * For branches, also record the side of the parent they are on.
	 */
	public final void setCell(final MapElement c) {
		cell = c;
		// leftSide becomes true when the branch's x is greater than its parent's x: the parent
		// branch's position, or the centre of a parent floating idea. For other element types it
		// keeps its last value.
		if (c instanceof Branch) {
			float parentX;
			if (c.getParent() instanceof Branch) {
				parentX = ((Branch) c.getParent()).getPosition().x;
			} else if (c.getParent() instanceof FloatingIdea) {
				parentX = ((FloatingIdea) c.getParent()).getBounds().centerX();
			} else {
				// A branch with any other kind of parent, or none, is rejected here, before the
				// cell is reported.
				throw new IllegalStateException("Must have a parent cell");
			}
			leftSide = (((Branch) c).getPosition().x > parentX);
		}
		hovered = false;
		dimmed = false;
		enlarged = false;
		// The listener is called on every call, also when c is null.
		callback.onSelected(new MapElement[]{c});
	}
	
	public final MapElement getCell() {
		return cell;
	}

	public SelectionPainter(Context context) {
		outerRadius        = context.getResources().getInteger(TargetDimenIds.targetOuterRadius);
		floatingOuterRadius        = context.getResources().getInteger(TargetDimenIds.targetOuterRadiusFloatingIdea);
		strokeWidth        = context.getResources().getInteger(TargetDimenIds.targetStrokeWidth);
		floatingStrokeWidth        = context.getResources().getInteger(TargetDimenIds.targetStrokeWidthFloatingIdea);
		paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);		
	}
	
	/**
	 * Stored first because every size getter below divides by it.
	 */
	public final void draw(final Canvas canvas, final float scale) {
		this.scale = scale;
		paint.setStrokeWidth(getStrokeWidth());
		if (cell instanceof FloatingIdea) {

			drawSelectionBox(canvas, ((FloatingIdea) cell).getBounds());

			if (!dimmed) {

				// setAlpha replaces the alpha just set, leaving red at 140 of 255.
				paint.setColor(0xffff0000);
				paint.setAlpha(140);

				paint.setStrokeWidth(getFloatingStrokeWidth());

				final float cx = ((FloatingIdea) cell).getBounds().centerX();
				final float cy = ((FloatingIdea) cell).getBounds().centerY();	

				// A sweep of 360 degrees draws a full ring around the idea's centre.
				canvas.drawArc(new RectF(cx - getFloatingOuterRadius(), cy - getFloatingOuterRadius(), cx + getFloatingOuterRadius(), cy + getFloatingOuterRadius()), -90f, 360f, false, paint);

				paint.setStrokeWidth(getStrokeWidth());
			}
		} else if (cell instanceof Branch) {


			if (dimmed) {

					drawHighlightRing(canvas, 0xff0000ff);

			} else {
				if (hovered) {
					drawHighlightRing(canvas, 0xffff0000);
				} else {

					paint.setColor(0xffff0000);
					paint.setAlpha(140);
					int startAngle;
					// The two arcs are shifted about 2 screen pixels apart horizontally. When
					// leftSide is false the red arc starts at 110 and sweeps to 250 degrees, the
					// left half, moved left. The blue arc runs from -70 to 70, the right half,
					// moved right. When leftSide is true both halves and shifts are mirrored.
					int offset = (int) (2f / scale);
					if (!leftSide) {
						startAngle = -110;
						offset = 0 - offset;
					} else {
						startAngle = 70;
					}
					final float cx = ((Branch) cell).getPosition().x;
					final float cy = ((Branch) cell).getPosition().y;					
					canvas.drawArc(new RectF(cx - getOuterRadius() + offset, cy - getOuterRadius(), cx + getOuterRadius() + offset, cy + getOuterRadius()), -startAngle, 140f, false, paint);

					paint.setColor(0xff0000ff);
					paint.setAlpha(140);
					if (!leftSide) {
						startAngle = -70;
					} else {
						startAngle = 110;
					}
					canvas.drawArc(new RectF(cx - getOuterRadius() - offset, cy - getOuterRadius(), cx + getOuterRadius() - offset, cy + getOuterRadius()), startAngle, 140f, false, paint);
					drawHandles(canvas);

				} 
			}
		} else if (cell instanceof Relationship) {
			if (hovered) {
				paint.setColor(0xffff0000);
				paint.setAlpha(55);
				// A hovered relationship is marked by a faint ring at its target branch, 1.5 times
				// the target radius.
				final float cx = ((Branch) ((Relationship) cell).getTarget()).getPosition().x;
				final float cy = ((Branch) ((Relationship) cell).getTarget()).getPosition().y;
				canvas.drawArc(new RectF(cx - getOuterRadius() * 1.5f, cy - getOuterRadius() * 1.5f, cx + getOuterRadius() * 1.5f, cy + getOuterRadius() * 1.5f), -90f, 360f, false, paint);
			} else {
				drawHandles(canvas);
			}
		} else if (cell instanceof FloatingText) {
			drawSelectionBox(canvas, ((FloatingText) cell).getBounds());
		} else if (cell instanceof Image) {
			// For an image on a branch the box follows the laid-out shape bounds in its render
			// cache; otherwise it uses the image's own bounds.
			if (((Image) cell).getParent() instanceof Branch) {
				drawSelectionBox(canvas, ((Image) cell).getRenderCache().getShapeBounds());
			} else {
				drawSelectionBox(canvas, ((Image) cell).getBounds());
			}
		}
	
	}

	private void drawHighlightRing(Canvas canvas, int color) {
		paint.setColor(color);
		paint.setAlpha(55);
		final float cx = ((Branch) cell).getPosition().x;
		final float cy = ((Branch) cell).getPosition().y;
		canvas.drawArc(new RectF(cx - getOuterRadius() * 1.5f, cy - getOuterRadius() * 1.5f, cx + getOuterRadius() * 1.5f, cy + getOuterRadius() * 1.5f), -90f, 360f, false, paint);
	}

	private void drawHandles(Canvas canvas) {

		// Handles are drawn only for branches and relationships that have a layout.
		Anchor[] anchors = null;
		if (cell instanceof Branch && ((Branch) cell).getRenderCache() != null) {
			anchors = ((BranchShape) ((Branch) cell).getRenderCache()).getLayoutPoints();
		} else if (cell instanceof Relationship && ((Relationship) cell).getRenderCache() != null) {
			anchors = ((OutlineShape) ((Relationship) cell).getRenderCache()).getLayoutPoints();
		}
		if (anchors != null) {
			paint.setStyle(Style.FILL);
			int w = enlarged ? getHandleSize() * 2 : getHandleSize();
			for (Anchor anchor : anchors) {
				// Each handle is filled twice at the same spot, in translucent white and then
				// translucent blue, so the blue is drawn over a pale base.
				paint.setColor(0xffffffff);
				paint.setAlpha(140);
				canvas.drawCircle((float) anchor.getX(), (float) anchor.getY(), w, paint);
				paint.setColor(0xff0000ff);
				paint.setAlpha(140);
				canvas.drawCircle((float) anchor.getX(), (float) anchor.getY(), w, paint);
			}
			paint.setStyle(Style.STROKE);
		}
	}

	private void drawSelectionBox(Canvas canvas, RectF bounds) {

		// draw selection box:
		paint.setColor(0xff0000ff);
		if (dimmed) {
			paint.setAlpha(55);
		} else {
			paint.setAlpha(140);
		}
		// Dashed 5 on, 5 off, drawn 1 unit wide; both the dash and the stroke width are put back
		// after the rectangle.
		paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
		final float old = paint.getStrokeWidth();
		paint.setStrokeWidth(1f);
		canvas.drawRect(bounds, paint);
		paint.setPathEffect(null);
		paint.setStrokeWidth(old);

		// work out handle size:
		paint.setStyle(Style.FILL);
		// Eight squares, each 2w wide, on the four corners and the four edge midpoints; w doubles
		// when enlarged.
		int w = enlarged ? getHandleSize() * 2 : getHandleSize();
		canvas.drawRect(bounds.left - w,		
				bounds.top - w,
				bounds.left + w,
				bounds.top + w, paint);
		canvas.drawRect(bounds.left - w,		
				bounds.bottom - w,
				bounds.left + w,
				bounds.bottom + w, paint);		
		canvas.drawRect(bounds.right - w,		
				bounds.top - w,
				bounds.right + w,
				bounds.top + w, paint);
		canvas.drawRect(bounds.right - w,		
				bounds.bottom - w,
				bounds.right + w,
				bounds.bottom + w, paint);
		canvas.drawRect(bounds.centerX() - w,		
				bounds.top - w,
				bounds.centerX() + w,
				bounds.top + w, paint);		
		canvas.drawRect(bounds.left - w,		
				bounds.centerY() - w,
				bounds.left + w,
				bounds.centerY() + w, paint);
		canvas.drawRect(bounds.right - w,		
				bounds.centerY() - w,
				bounds.right + w,
				bounds.centerY() + w, paint);		
		canvas.drawRect(bounds.centerX() - w,		
				bounds.bottom - w,
				bounds.centerX() + w,
				bounds.bottom + w, paint);

		// Puts back the stroke style that draw and the ring helpers rely on.
		paint.setStyle(Style.STROKE);
	
	}

	public final void setCallback(SelectionListener callback) {
		this.callback = callback;
	}

}
