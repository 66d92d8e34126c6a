package com.callavo.imindmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.RectRegion;
import com.ixdarex.path.SplinePath;
import com.callavo.imindmap.clipart.IconRegistry;
import com.callavo.imindmap.data.BranchStyle;
import com.callavo.imindmap.data.ChangeListener;
import com.callavo.imindmap.data.ItemStateListener;
import com.callavo.imindmap.data.SelectionListener;
import com.callavo.imindmap.data.service.maps.MapPreferences;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.OutlineShape;
import com.callavo.imindmap.view.touch.DrawGesture;
import com.callavo.imindmap.view.touch.MoveGesture;
import com.callavo.imindmap.view.touch.PointEditGesture;
import com.callavo.imindmap.view.touch.ResizeTracker;
import com.callavo.imindmap.view.touch.SelectionPainter;

import java.util.List;
import java.util.ListIterator;

/**
 * A canvas for a {@link MindMap}. Handles touch events, and editing functions.
 */
public final class MindMapCanvas {

    /**
     * Every field below is excluded from serialization except the canvas size, the edit mode and
     * the context.
     */
    private final transient MindMap mindMap;
    private final transient CellRenderer itemRenderer;
    private final transient SelectionPainter selectionManager;
    private final transient MoveGesture floatingTool;
    private final transient DrawGesture arrowTool;
    private final transient PointEditGesture resizeTool;
    private final transient ResizeTracker cornerTool;
    private final transient boolean hitTestDisabled;
    private transient ItemStateListener selectionListener;
    private transient ChangeListener editListener;
    private transient int[] backgroundArgb;
    private transient MapElement pressedItem;
    private int canvasWidth;
    private int canvasHeight;
    private final transient RectF visibleRect;
    private BranchStyle editMode;
    private final Context context;

    /**
     * Initialize a new <code>MindMapCanvas</code> in the specified <code>MindMap</code>.
     * @param map the <code>MindMap</code> to edit.
     * @param context Context this is attached to.
     * @param hitTestDisabled When true all hit testing is disabled (thumbnail generation)
     */
    public MindMapCanvas(final MindMap map, final Context context, final boolean hitTestDisabled) {
        this.context = context;
        this.hitTestDisabled = hitTestDisabled;
        // The canvas is the first to draw icons (and the icon dialogs open only from it).
        IconRegistry.loadBitmaps(context.getResources());
        mindMap = map;
        itemRenderer = new CellRenderer();
        selectionManager = new SelectionPainter(context);
        floatingTool = new MoveGesture();
        arrowTool = new DrawGesture();
        resizeTool = new PointEditGesture();
        cornerTool = new ResizeTracker();
        // The canvas starts at 5000 by 5000 map units, and normalizeBounds only ever enlarges
        // these values.
        canvasWidth = 5000;
        canvasHeight = 5000;
        visibleRect = new RectF();
        // New drags add branches until setEditMode picks another style; only ARROW is treated
        // specially here.
        editMode = BranchStyle.BRANCH;
    }

    /**
     * Draw the contents of this <code>MindMapCanvas</code> onto the specified {@link Canvas}.
     * @param graphics the <code>Graphics</code> context to draw onto.
     * @param scaleFactor the factor to scale the mindmap by before drawing
     * @param xOff the x offset
     * @param yOff the y offset
     */
    protected void draw(final Canvas graphics, final float scaleFactor, final int xOff,
            final int yOff) {
        // save the starting state
        graphics.save();
        // draw clear canvas
        graphics.drawARGB(backgroundArgb[0], backgroundArgb[1], backgroundArgb[2],
                backgroundArgb[3]);
        // Scale is applied before translate, so the offsets are in map units. At scale 2 with xOff
        // 100, map x 150 lands at screen x 100.
        graphics.scale(scaleFactor, scaleFactor);
        graphics.translate(-xOff, -yOff);

        // Paint order sets the stacking: boundaries, branches with their indicators,
        // relationships, texts, images, any relationship being dragged, floating ideas, then the
        // selection.
        final List<Boundary> boundaries = mindMap.getBoundaries();
        for (ListIterator<Boundary> it = boundaries.listIterator(); it.hasNext();) {
            final Boundary boundaryTmp = it.next();
            itemRenderer.draw(boundaryTmp, graphics, visibleRect);
        }

        // draw the branches
        final List<Branch> branches = mindMap.getBranches();
        for (ListIterator<Branch> it = branches.listIterator(); it.hasNext();) {
            final Branch branchTmp = it.next();
            if (branchTmp.isVisible()) {
                itemRenderer.draw(branchTmp, graphics, visibleRect);

                // Indicators run left to right from x 30 along the top row of the branch; each one
                // drawn moves the next along by 26.
                int pos = 30;

                // if collapsed, add indicator
                if (branchTmp.isCollapsed()) {
                    // Branches with isVisible false are skipped entirely, along with all their
                    // indicators.
                    pos = drawBranchLabel(graphics, branchTmp, "collapsed", pos);
                }

                // if note, add indicator
                if (branchTmp.getStyle().hasProperty("com.callavo.gaia.cell.notes")) {
                    pos = drawBranchLabel(graphics, branchTmp, "com.callavo.gaia.cell.notes", pos);
                }

                // if hyperlink, add indicator
                if (branchTmp.getStyle().hasProperty("com.callavo.gaia.cell.hyperlinks")) {
                    drawBranchLabel(graphics, branchTmp, "com.callavo.gaia.cell.hyperlinks", pos);
                }

                // if any icons, add icons
                if (branchTmp.getStyle().hasProperty("com.callavo.gaia.cell.icons")) {
                    // Icons sit on a second row at y 16. They are 32 units wide on a 42-unit
                    // pitch, so the icons start at x 30, 72, 114 and so on.
                    int iconPos = 30;

                    for (final String iconName : (List<String>) branchTmp.getStyle().getIcons()) {
                        CellRenderer.drawIconOnBranch(branchTmp, graphics,
                                iconName,
                                new PointF(iconPos, 16), 32, true);
                        iconPos += 42;
                    }
                }

            }
        }

        // paint all the relationships
        final List<Relationship> relationships = mindMap.getNonFlowchartRelationships();
        // A relationship is drawn only when both ends are visible branches. Ends of any other type
        // keep it hidden even if they exist.
        for (ListIterator<Relationship> it = relationships.listIterator(); it.hasNext();) {
            final Relationship relationshipTmp = it.next();
            // Only draw if both the source and target branch exists and is visible
            if (relationshipTmp.getSource() instanceof Branch
                    && ((Branch) relationshipTmp.getSource()).isVisible()
                    && relationshipTmp.getTarget() instanceof Branch
                    && ((Branch) relationshipTmp.getTarget()).isVisible()) {
                itemRenderer.draw(relationshipTmp, graphics, visibleRect);
            }
        }

        // paint all the text boxes
        final List<FloatingText> textBoxes = mindMap.getTexts();
        for (ListIterator<FloatingText> it = textBoxes.listIterator(); it.hasNext();) {
            final FloatingText textTmp = it.next();
            itemRenderer.draw(textTmp, graphics, visibleRect);
        }

        
        // paint all the floating images
        final List<Image> images = mindMap.getImages();
        for (ListIterator<Image> it = images.listIterator(); it.hasNext();) {
            final Image imageTmp = it.next();
            
            // Unparented images are always drawn. A parented image is drawn only under a visible
            // branch, so an image whose parent is some other type is never drawn here.
            if (imageTmp.getParent() == null || 
                    (imageTmp.getParent() instanceof Branch && ((Branch) imageTmp.getParent()).isVisible())) {
                itemRenderer.draw(imageTmp, graphics, visibleRect);;
            }
        }
        
        // If we are dragging a new relationship then show it
        if (arrowTool.isDragging()) {
            // The relationship being dragged is painted before the floating ideas, so the ideas
            // cover it.
            arrowTool.draw(graphics);
        }

        // paint all the floating topics
        final List<FloatingIdea> ideas = mindMap.getIdeas();
        for (ListIterator<FloatingIdea> it = ideas.listIterator(); it.hasNext();) {
            final FloatingIdea ideaTmp = it.next();
            itemRenderer.draw(ideaTmp, graphics, visibleRect);
        }

        // paint any selection indicators
        if (selectionManager.getCell() != null) {
            // selectionManager receives the scale so that its handles can be sized for the current
            // zoom.
            selectionManager.draw(graphics, scaleFactor);
        }
        // restore back to the pristine condition
        graphics.restore();
    }

    /**
     * Draws one 16-unit indicator at row y 0 and returns the x for the next one. With pos 30 it
     * returns 56.
     */
    private static int drawBranchLabel(final Canvas graphics, final Branch branch,
            final String iconKey, final int pos) {
        CellRenderer.drawIconOnBranch(branch, graphics, iconKey,
                                               new PointF(pos, 0), 16, false);

        return pos + 16 + 10;
    }

    /**
     * Map a screen event onto either a selection manipulation or editing action
     * on the map according to the currently specified tool state.
     * @param me the <code>MouseEvent</code> to be processed.
     * @param left the x offset of the visible area
     * @param top the y offset of the visible area
     * @param scaleFactor the scale factor for the canvas
     * @return always <code>true</code>.
     */
    public boolean onTouchEvent(final MotionEvent me, final float left,
            final float top, final float scaleFactor) {

        // translate coords back to "real" values
        float tx = (me.getX() / scaleFactor) + left;
        // The screen point becomes a map point by undoing the scale and then adding the scroll
        // offset. At scale 2 with left 100, screen x 50 maps to 125.
        float ty = (me.getY() / scaleFactor) + top;

        switch (me.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                // Update to current selection
                notifySelection(null);
                endEdit();

                final HitResult hr = hitTest(tx, ty, scaleFactor);

                if (hr == null) {
                    // we've missed everything
                    clearSelection();
                    pressedItem = null;
                } else {
                    // we have interesting items
                    if (hr.drawHandle || hr.moveHandle || hr.handleIndex > 0) {

                        // Get hand on current cell
                        final MapElement currentCell = selectionManager.getCell();

                        // Not over a FloatingIdea, or over the draw or a resize handle of one while a FloatingIdea is selected
                        boolean ideaHit = !(hr.cell instanceof FloatingIdea)
                                || (currentCell instanceof FloatingIdea && (hr.drawHandle || hr.handleIndex > 0));

                        // and not on top of an image or a text
                        if (ideaHit && !(hr.cell instanceof FloatingText) && !(hr.cell instanceof Image)) {
                            startDrag(me, left, top, scaleFactor);
                            // Breaking here skips the selection update below, so startDrag alone
                            // decides what the press selects.
                            break;
                        }
                    }

                    // remember a press on the already selected item, then set the new selection
                    if (selectionManager.hasCell() && selectionManager.getCell().getId().equalsIgnoreCase(hr.cell.getId())) {
                        pressedItem = hr.cell;
                    }

                    selectionManager.setCell(hr.cell);
                }
                break;
            }
            // =========ACTION_UP==============
            case MotionEvent.ACTION_UP: {
                // normalizeBounds runs before any gesture is finished. Content may shift at that
                // point, while tx and ty were computed before the shift.
                normalizeBounds();
                if (arrowTool.isDragging()) {
                    // The auto-label preference decides how a new branch is named and whether the
                    // new item is announced as selected.
                    final boolean autoLabel = MapPreferences.isAutoLabelEnabled(context);

                    final UndoableNode newCell;

                    if (editMode == BranchStyle.ARROW) {
                        // The relationship process
                        final HitResult hr = hitTest(tx, ty, scaleFactor);
                        // A relationship is joined to the item under the finger only when a handle
                        // is hit and that item is not the source. Otherwise it ends free at tx,
                        // ty.
                        if (hr != null && (hr.drawHandle || hr.moveHandle) && !hr.cell.equals(selectionManager.getCell())) {
                            newCell = arrowTool.finishRelationship(mindMap, hr.cell, tx, ty);
                        } else {
                            newCell = arrowTool.finishRelationship(mindMap, null, tx, ty);
                        }
                    } else {
                        // Standard add action
                        newCell = arrowTool.finishBranch(mindMap, tx, ty, autoLabel);
                    }

                    selectionManager.setCell(newCell);
                    if (autoLabel) {
                        notifySelection(newCell);
                    }
                } else if (floatingTool.isActive()) {
                    floatingTool.finish(tx, ty);
                    // The current cell is set again after a move, resize or corner drag so that
                    // the selection painter picks up the item's new geometry.
                    selectionManager.setCell(selectionManager.getCell());
                } else if (resizeTool.isActive()) {
                    resizeTool.finish(tx, ty);
                    selectionManager.setCell(selectionManager.getCell());
                } else if (cornerTool.isActive()) {
                    cornerTool.finish();
                    selectionManager.setCell(selectionManager.getCell());
                } else {
                    // report the move of the item pressed while already selected
                    if (pressedItem != null) {
                        final MapElement currentCell = selectionManager.getCell();

                        // fire a MOVED event to listeners
                        final int x = (int) me.getX();
                        final int y = (int) me.getY();
                        // Needs editListener to be set. A null editListener throws here, and the
                        // same applies in endEdit.
                        editListener.onItemMoved(currentCell, x, y);
                        pressedItem = null;
                    } else {
                        // If nothing going on then end edit
                        endEdit();
                    }
                }

                break;
            }
            // =========ACTION_MOVE==============
            case MotionEvent.ACTION_MOVE: {
                if (arrowTool.isDragging()) {
                    if (editMode == BranchStyle.ARROW) {
                        // snap the end of the new relationship onto the item under the pointer
                        final HitResult hr = hitTest(tx, ty, scaleFactor);
                        // While a relationship is dragged, its end snaps to a branch's position or
                        // a floating idea's centre. Other item types leave the free finger
                        // position.
                        if (hr != null
                                && (hr.drawHandle || hr.moveHandle)
                                && hr.cell != selectionManager.getCell()) {

                            if (hr.cell instanceof Branch) {
                                tx = ((Branch) hr.cell).getPosition().x;
                                ty = ((Branch) hr.cell).getPosition().y;
                            } else if (hr.cell instanceof FloatingIdea) {
                                tx = ((FloatingIdea) hr.cell).getBounds().centerX();
                                ty = ((FloatingIdea) hr.cell).getBounds().centerY();
                            }
                        }
                    }
                    arrowTool.drag(tx, ty);
                } else if (floatingTool.isActive()) {
                    floatingTool.drag(tx, ty);
                } else if (resizeTool.isActive()) {
                    resizeTool.drag(tx, ty);
                } else if (cornerTool.isActive()) {
                    cornerTool.dragTo(tx, ty);
                }
                break;
            }
        }

        // consume event
        return true;
    }

    /**
     * Handles a long press. Only an item that is already selected, matched by case-insensitive
     * text, is reported to the selection listener; the method then returns true.
     */
    public boolean onLongPress(final MotionEvent me, final float left,
            final float top, final float scaleFactor) {
        boolean result = false;
        this.pressedItem = null;


        // This is the same screen-to-map conversion used in onTouchEvent.
        final HitResult hr = hitTest(me.getX() / scaleFactor + left, me.getY() / scaleFactor + top, scaleFactor);
        if (hr == null) {
            clearSelection();
        } else {
            // we don't want to process events for non-current items
            boolean current = selectionManager.hasCell() && selectionManager.getCell().getId().equalsIgnoreCase(hr.cell.getId());
            if (current) {
                // we are over a current item
                endEdit();
                notifySelection(hr.cell);
                result = true;
            }
            // After any hit the event is turned into a cancel, so that code passing it on
            // afterwards sees a cancelled gesture.
            me.setAction(MotionEvent.ACTION_CANCEL);
        }

        return result;
    }

    /**
     * The canvas has no double-tap edit of its own: it leaves the tap to the view's zoom to fit.
     */
    public boolean handleDoubleTap(final MotionEvent me, final float left,
            final float top, final float scaleFactor) {
        return false;
    }

    /**
     * Starts one of the four gestures on the item under the finger, but only when that item is
     * already selected. Any other hit just becomes the new selection.
     */
    public void startDrag(final MotionEvent me, final float left, final float top, final float scaleFactor) {
        this.pressedItem = null;

        // convert to "real" values
        final float tx = (me.getX() / scaleFactor) + left;
        final float ty = (me.getY() / scaleFactor) + top;

        final HitResult hr = hitTest(tx, ty, scaleFactor);
        if (hr == null) {
            clearSelection();
        } else {
            // we don't want to process events for non-current items
            boolean current = selectionManager.hasCell() && selectionManager.getCell().getId().equalsIgnoreCase(hr.cell.getId());
            // We are over a current item (one we already have selected)
            if (current && hr.drawHandle) {
                if (!arrowTool.isDragging()) {
                    // Starting a second relationship or branch drag while one is in progress is
                    // ignored.
                    arrowTool.start(hr.cell, tx, ty, editMode);
                    final String key = hr.cell.getId();
                    // The renderer's cached entry is keyed by item text and is dropped so the item
                    // is drawn again during the drag.
                    itemRenderer.remove(key);
                    selectionManager.setState(arrowTool.getTarget(), true, false, false);
                }
            } else if (current && hr.moveHandle) {
                if (!floatingTool.isActive()) {
                    floatingTool.start(hr.cell, tx, ty);
                    selectionManager.setState(hr.cell, false, true, false);
                }
            } else if (current && hr.handleIndex > 0) {
                // we're either over a hotspot or on the outline of an item
                if (hr.cell instanceof Branch || hr.cell instanceof Relationship) {
                    resizeTool.start(hr.cell, hr.handleIndex);
                } else {

                    cornerTool.start(hr.cell, hr.handleIndex);
                }
                selectionManager.setState(hr.cell, false, false, true);
            } else {
                // we've found a new position
                selectionManager.setCell(hr.cell);
            }
        }
    }

    /**
     * The canvas is idle when none of the four gestures is under way.
     */
    public boolean isIdle() {
        return !floatingTool.isActive() && !arrowTool.isDragging() && !resizeTool.isActive() && !cornerTool.isActive();
    }

    /**
     * Update the background fill color to reflect the current map color.
     */
    public void refreshBackground() {
        // The background colour's alpha is always forced to 255.
        final int themeColor = ThemeManager.getBackgroundColor();
        this.backgroundArgb = new int[]{255, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)};

        // Cached renderings are dropped so that items are drawn again against the new background.
        this.itemRenderer.clear();
    }

    /**
     * Clear any existing selections on the canvas.
     */
    public void clearSelection() {
        selectionManager.setCell((MapElement) null);
    }

    /**
     * Returns the cell selected at the given coordinates.
     * @param x the x-position in map coordinates.
     * @param y the y-position in map coordinates.
     * @return the <code>Idea</code> at the specified coords or
     * <code>null</code> if none exist.
     */
    private HitResult hitTest(float x, float y, final float scaleFactor) {

        // Hit testing is switched off for thumbnail generation, so every touch counts as a miss.
        if (hitTestDisabled) {
            return null;
        }

        // calculate the selection area
        final float dist = 20 / scaleFactor;
        final float wideDist = 40 / scaleFactor;
        final float smallDist = 5 / scaleFactor;

        // hotspot tolerances
        final RectF hsBounds = new RectF(x - dist, y - dist, x + dist, y + dist);
        // The join test box is twice as wide as it is tall: 40 by 20 screen pixels each way.
        final RectF bsBounds = new RectF(x - wideDist, y - dist, x + wideDist, y + dist);
        final RectF smallHsBounds = new RectF(x - smallDist, y - smallDist, x + smallDist, y + smallDist);

        // Check the floating ideas first
        for (FloatingIdea idea : mindMap.getIdeas()) {
            // Only items inside the visible rect can be hit; an empty visibleRect matches no
            // floating idea, image or text.
            if (idea.getRenderCache() != null && RectF.intersects(idea.getRenderCache().getShapeBounds(), visibleRect) && RectF.intersects(idea.getRenderCache().getShapeBounds(), smallHsBounds)) {
                final HitResult result = new HitResult(this, idea);
                // Check for move selection
                PointF pos = new PointF(idea.getBounds().centerX(), idea.getBounds().centerY());

                final RectF outerHotspotBounds = new RectF(
                        pos.x - (selectionManager.getFloatingOuterRadius() + selectionManager.getFloatingStrokeWidth()),
                        pos.y - (selectionManager.getFloatingOuterRadius() + selectionManager.getFloatingStrokeWidth()),
                        pos.x + (selectionManager.getFloatingOuterRadius() + selectionManager.getFloatingStrokeWidth()),
                        pos.y + (selectionManager.getFloatingOuterRadius() + selectionManager.getFloatingStrokeWidth()));

                // Check move collisions
                if (outerHotspotBounds.contains(x, y)) {
                    // Anywhere within the outer ring of the selection marker counts as the draw
                    // handle. Otherwise a corner hit resizes and a body hit moves.
                    result.moveHandle = false;
                    result.drawHandle = true;
                }

                if (!result.drawHandle) {
                    hitTestRect(x, y, idea.getBounds(), result);
                    // no resize handle hit means a move
                    result.moveHandle = result.handleIndex == 0;
                }
                return result;
            }
        }

        // Now check all the branches
        for (Branch branch : mindMap.getBranches()) {
            if (branch.getRenderCache() != null && branch.isVisible()) {

                // A touch within 20 pixels of the label bounds tests the handle on the side away
                // from the parent. The branch is returned even when no handle is hit.
                if (branch.getBounds() != null && (RectF.intersects(branch.getBounds(), hsBounds) || branch.getBounds().contains(hsBounds))) {
                    // got one
                    final HitResult result = new HitResult(this, branch);
                    result.moveHandle = false;
                    result.drawHandle = false;
                    // is this on the left or right of the center of the parent branch?
                    float parentCenter;
                    if (branch.getParent() instanceof Branch) {
                        parentCenter = ((Branch) branch.getParent()).getPosition().x;
                    } else {
                        // The cast assumes any parent that is not a Branch is a FloatingIdea; any
                        // other parent type throws.
                        parentCenter = ((FloatingIdea) branch.getParent()).getBounds().centerX();
                    }
                    final PointF testPos;
                    // is the topic on the correct side of a parent branch?
                    if (branch.getPosition().x > parentCenter) {
                        // right
                        testPos = new PointF(branch.getBounds().right, branch.getBounds().centerY());
                    } else {
                        // left
                        testPos = new PointF(branch.getBounds().left, branch.getBounds().centerY());
                    }
                    return hitTestPoint(x, y, testPos, result);
                }

                // is the mouse within the bounds for the join?
                if (bsBounds.contains(branch.getPosition().x, branch.getPosition().y)) {
                    final HitResult result = new HitResult(this, branch);
                    hitTestPoint(x, y, branch.getPosition(), result);
                    if (result.drawHandle || result.moveHandle) {
                        // we are over a handle
                        return result;
                    }
                }

                // check intersection with any points on the spline
                final Anchor[] pts = ((BranchShape) branch.getRenderCache()).getLayoutPoints();
                // The two end points of the spline are never handles; only interior points are.
                // Index i is always 1 or more, which keeps it clear of the "no handle" value 0.
                for (int i = 1; i < (pts.length - 1); i++) {
                    if (hsBounds.contains((float) pts[i].getX(), (float) pts[i].getY())) {
                        // got one
                        final HitResult result = new HitResult(this, branch);
                        result.handleIndex = i;
                        return result;
                    }
                }
                
                // try intersection for stroke
                if (((BranchShape) branch.getRenderCache()).getLayout().findIntersection(SplinePath.MAIN_LEVEL, new RectRegion(hsBounds)) != null) {
                    final HitResult result = new HitResult(this, branch);
                    return result;
                }

            }
        }
        

        // Now check all the relationships
        for (Relationship relationshipTmp : mindMap.getNonFlowchartRelationships()) {
            // Might not be in the model if not saved yet
            if ((relationshipTmp.getRenderCache() != null)) {
                // check intersection with any points on the spline
                final Anchor[] pts = ((OutlineShape) relationshipTmp.getRenderCache()).getLayoutPoints();
                for (int i = 1; i < (pts.length - 1); i++) {
                    if (hsBounds.contains((float) pts[i].getX(), (float) pts[i].getY())) {
                        // got one
                        final HitResult result = new HitResult(this, relationshipTmp);
                        result.handleIndex = i;
                        return result;
                    }
                }
                                
                // try intersection for stroke
                if (((OutlineShape) relationshipTmp.getRenderCache()).getLayout().findIntersection(SplinePath.MAIN_LEVEL, new RectRegion(hsBounds)) != null) {
                    final HitResult result = new HitResult(this, relationshipTmp);
                    return result;
                }
                
            }
        }
        
        // Finally check the images, then the text
        for (Image imageTmp : mindMap.getImages()) {
            if ((imageTmp.getRenderCache() != null) && (imageTmp.getRenderCache().getShapeBounds() != null)
                    && RectF.intersects(imageTmp.getRenderCache().getShapeBounds(), visibleRect)
                    && RectF.intersects(imageTmp.getRenderCache().getShapeBounds(), smallHsBounds)) {
                // got one
                final HitResult result = new HitResult(this, imageTmp);
                hitTestRect(x, y, imageTmp.getRenderCache().getShapeBounds(), result);
                // no resize handle hit means a move
                result.moveHandle = result.handleIndex == 0;
                return result;
            }
        }

        for (FloatingText textTmp : mindMap.getTexts()) {
            if ((textTmp.getRenderCache() != null) && (textTmp.getRenderCache().getShapeBounds() != null)
                    && RectF.intersects(textTmp.getRenderCache().getShapeBounds(), visibleRect)
                    && RectF.intersects(textTmp.getRenderCache().getShapeBounds(), smallHsBounds)) {
                // got one
                final HitResult result = new HitResult(this, textTmp);
                hitTestRect(x, y, textTmp.getRenderCache().getShapeBounds(), result);
                // no resize handle hit means a move
                result.moveHandle = result.handleIndex == 0;
                return result;
            }
        }
        
        return null;
    }

    /**
     * Splits a square of side 2 × (outerRadius + strokeWidth) around the point into left and right
     * halves. Which half moves and which draws depends on isLeftSide. A point in neither half
     * leaves the result unchanged.
     */
    private HitResult hitTestPoint(final float x, final float y, final PointF point, final HitResult result) {
        RectF testBounds = new RectF(
                point.x - (selectionManager.getOuterRadius() + selectionManager.getStrokeWidth()),
                point.y - (selectionManager.getOuterRadius() + selectionManager.getStrokeWidth()),
                point.x,
                point.y + (selectionManager.getOuterRadius() + selectionManager.getStrokeWidth()));
        // is the mouse within 1/2 the outer radius?
        if (testBounds.contains(x, y)) {
            result.moveHandle = selectionManager.isLeftSide();
            result.drawHandle = !selectionManager.isLeftSide();
        } else {
            // is the mouse within the corresponding 1/2 the outer radius?
            testBounds.left = point.x;
            testBounds.top = point.y - (selectionManager.getOuterRadius() + selectionManager.getStrokeWidth());
            testBounds.right = point.x + (selectionManager.getOuterRadius() + selectionManager.getStrokeWidth());
            testBounds.bottom = point.y + (selectionManager.getOuterRadius() + selectionManager.getStrokeWidth());
            if (testBounds.contains(x, y)) {
                result.moveHandle = !selectionManager.isLeftSide();
                result.drawHandle = selectionManager.isLeftSide();
            }
        }
        return result;
    }

    /**
     * Handles are numbered clockwise from the north-west corner: 1 NW, 2 N, 3 NE, 4 E, 5 SE, 6 S,
     * 7 SW, 8 W. Each box reaches outerRadius either way. Corners are tried before edge midpoints,
     * and 0 means none matched.
     */
    private HitResult hitTestRect(final float x, final float y, final RectF rect, final HitResult result) {
        final int inset = selectionManager.getOuterRadius();
        final RectF testBounds = new RectF(rect.left - inset, rect.top - inset, rect.left + inset, rect.top + inset);
        // is the mouse within 1/2 the outer radius?
        if (testBounds.contains(x, y)) {
            // North West
            result.handleIndex = 1;
        } else {
            // South West
            testBounds.set(rect.left - inset, rect.bottom - inset, rect.left + inset, rect.bottom + inset);
            if (testBounds.contains(x, y)) {
                result.handleIndex = 7;
            } else {
                // North East
                testBounds.set(rect.right - inset, rect.top - inset, rect.right + inset, rect.top + inset);
                if (testBounds.contains(x, y)) {
                    result.handleIndex = 3;
                } else {
                    // South East
                    testBounds.set(rect.right - inset, rect.bottom - inset, rect.right + inset, rect.bottom + inset);
                    if (testBounds.contains(x, y)) {
                        result.handleIndex = 5;
                    } else {
                        // North
                        testBounds.set(rect.centerX() - inset, rect.top - inset, rect.centerX() + inset, rect.top + inset);
                        if (testBounds.contains(x, y)) {
                            result.handleIndex = 2;
                        } else {
                            // West
                            testBounds.set(rect.left - inset, rect.centerY() - inset, rect.left + inset, rect.centerY() + inset);
                            if (testBounds.contains(x, y)) {
                                result.handleIndex = 8;
                            } else {
                                // East
                                testBounds.set(rect.right - inset, rect.centerY() - inset, rect.right + inset, rect.centerY() + inset);
                                if (testBounds.contains(x, y)) {
                                    result.handleIndex = 4;
                                } else {
                                    // South
                                    testBounds.set(rect.centerX() - inset, rect.bottom - inset, rect.centerX() + inset, rect.bottom + inset);
                                    if (testBounds.contains(x, y)) {
                                        result.handleIndex = 6;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the width of the canvas.
     * @return the width of this <code>MindMapCanvas</code>.
     */
    public int getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * Returns the height of the canvas.
     * @return the height of this <code>MindMapCanvas</code>.
     */
    public int getCanvasHeight() {
        return canvasHeight;
    }

    /**
     * Sets the current editing mode of this <code>MindMapCanvas</code>.
     * @param mode the new edit mode.
     */
    public void setEditMode(final BranchStyle mode) {
        editMode = mode;
    }

    /**
     * Returns the current editing mode.
     * @return the current edit mode.
     */
    public BranchStyle getEditMode() {
        return editMode;
    }

    /**
     * Returns the anchor position for the specified item.
     * @param item the <code>Object</code> to get the position of.
     * @return the anchor position for the item.
     */
    public PointF getAnchorPoint(final MapElement item) {

        // The anchor is in map coordinates. Any item that is not handled falls back to (0,0).
        final PointF anchorPoint;
        if (item instanceof Branch) {
            // return the center of the branch
            if (((Branch) item).hasBounds()) {
                anchorPoint = new PointF(((Branch) item).getBounds().centerX(),
                        ((Branch) item).getBounds().centerY());
            } else {
                anchorPoint = new PointF(((Branch) item).getPosition().x,
                        ((Branch) item).getPosition().y);
            }
        } else if (item instanceof Relationship) {
            // return the center of the target
            if (((Relationship) item).getTarget() instanceof Branch) {
                anchorPoint = new PointF(((Branch) ((Relationship) item).getTarget()).getPosition().x, ((Branch) ((Relationship) item).getTarget()).getPosition().y);
            } else if (((Relationship) item).getTarget() instanceof FloatingIdea) {
                anchorPoint = new PointF(((FloatingIdea) ((Relationship) item).getTarget()).getBounds().centerX(), ((FloatingIdea) ((Relationship) item).getTarget()).getBounds().centerY());
            } else {
                anchorPoint = new PointF(0, 0);
            }
        } else if (item instanceof FloatingIdea) {
            // return the center of the topic
            anchorPoint = new PointF(((FloatingIdea) item).getBounds().centerX(), ((FloatingIdea) item).getBounds().centerY());
        } else if (item instanceof FloatingText) {
            anchorPoint = new PointF(((FloatingText) item).getBounds().centerX(), ((FloatingText) item).getBounds().centerY());
        } else {
            // someplace safe
            if (item == null && !mindMap.getIdeas().isEmpty()) {
                anchorPoint = new PointF(((FloatingIdea) mindMap.getIdeas().get(0)).getBounds().centerX(), ((FloatingIdea) mindMap.getIdeas().get(0)).getBounds().centerY());
            } else {
                anchorPoint = new PointF(0, 0);
            }
        }
        return anchorPoint;
    }

    /**
     * Draw the contents of this <code>MindMapCanvas</code> within the specified bounds.
     * This will clip the output as it is output to the <code>graphics</code> specified, and
     * should be used when exporting a section of a <code>MindMap</code> to a new
     * <code>Image</code>.
     * @param graphics the <code>Graphics2D</code> to render to.
     * @param scaleFactor the scale factor to zoom the image to
     * @param bounds the bounds of the clipping region.
     */
    public void drawInRect(final Canvas graphics, final float scaleFactor, final RectF bounds) {
        // set up the clip rect
        final RectF originalVisbiBounds = new RectF(visibleRect);
        this.visibleRect.set(bounds);
        // draw the objects
        draw(graphics, scaleFactor, (int) bounds.left, (int) bounds.top);
        this.visibleRect.set(originalVisbiBounds);
    }

    /**
     * Sets the listener notified when the selection changes in this
     * <code>MindMapCanvas</code>.
     * @param listener the <code>ItemStateListener</code> to set.
     */
    public void setSelectionListener(final ItemStateListener listener) {
        selectionListener = listener;
    }

    /**
     * Notify the listener that the specified selection has changed in the currently
     * specified <code>MindMap</code>.
     * @param item the <code>Object</code> that is selected.
     */
    private void notifySelection(final MapElement item) {
        // Needs selectionListener to be set. The second argument is true exactly when the
        // selection was cleared.
        selectionListener.onItemChanged(item, item == null);
    }

    /**
     * Sets the <code>ChangeListener</code> of this <code>MindMapCanvas</code>.
     * @param listener the <code>ChangeListener</code> to set.
     */
    public void setEditListener(final ChangeListener listener) {
        editListener = listener;
    }

    /**
     * Notify the edit listener that a new edit has finished.
     */
    private void endEdit() {
        editListener.onUpdate();
    }

    public void finishEditing() {
        endEdit();
    }

    public void setPointerTool(final SelectionListener listener) {
        selectionManager.setCallback(listener);
    }

    /**
     * Returns the current primary selection for the canvas.
     * @return the selected <code>Idea</code> or <code>null</code> if there is no selection.
     */
    public MapElement getSelection() {
        return selectionManager.getCell();
    }

    /**
     * Deselect ALl selections
     */
    public void deselectAll() {
        selectionManager.setCell((MapElement) null);
    }

    /**
     * Sets the visible area of the map.
     */
    public void setVisibleRect(final int x, final int y, final int width, final int height) {
        // visibleRect is given in map coordinates, and hit testing and culling both depend on it.
        visibleRect.set(x, y, x + width, y + height);
    }

    /**
     * Ensures that there is a sensible margin around the edited area.
     */
    public void normalizeBounds() {
        // This returns null when no item has rendered shape bounds; in that case nothing moves and
        // the canvas size is unchanged.
        final RectF bounds = getContentBounds();
        if (bounds != null) {
            // if there is anything above or to the left of the topic area, add some space
            final int offsetX;
            final int offsetY;
            // Content left of or above the origin is shifted so its edge sits 100 units in. For
            // example, left -35.7 gives an offset of 135 on x.
            if ((bounds.left < 0) || (bounds.top < 0)) {
                if (bounds.left < 0) {
                    offsetX = Math.abs((int) bounds.left) + 100;
                } else {
                    offsetX = 0;
                }
                if (bounds.top < 0) {
                    offsetY = Math.abs((int) bounds.top) + 100;
                } else {
                    offsetY = 0;
                }
                // transform all the cells
                // update all the ideas
                mindMap.beginTransaction();

                for (FloatingIdea floatingIdea : mindMap.getIdeas()) {
                    floatingIdea.beginTransaction();
                    floatingIdea.getBounds().offset(offsetX, offsetY);
                    // Each render cache is cleared after the move, since its cached shape bounds
                    // are still at the old position.
                    floatingIdea.clearRenderCache();
                    floatingIdea.endTransaction();
                }

                // update all the branches
                for (Branch branch : mindMap.getBranches()) {
                    branch.beginTransaction();
                    // Control points are relative to the branch's line, so they move with it.
                    branch.getPosition().offset(offsetX, offsetY);

                    // Branches without a label still have their position moved, but their bounds
                    // are left alone.
                    if (branch.getBounds() != null) {
                        branch.getBounds().offset(offsetX, offsetY);
                    }
                    branch.clearRenderCache();
                    branch.endTransaction();
                }

                // update floating images
                for (Image image : mindMap.getImages()) {
                    image.beginTransaction();
                    image.getBounds().offset(offsetX, offsetY);
                    image.clearRenderCache();
                    image.endTransaction();
                }
                
                // update floating text
                for (FloatingText textField : mindMap.getTexts()) {
                    textField.beginTransaction();
                    textField.getBounds().offset(offsetX, offsetY);
                    textField.clearRenderCache();
                    textField.endTransaction();
                }

                // relationship points, where there are any, are relative to the line between its ends
                for (Relationship relationship : mindMap.getNonFlowchartRelationships()) {
                    relationship.beginTransaction();
                    relationship.clearRenderCache();
                    relationship.endTransaction();
                }

                // finish the transaction
                mindMap.endTransaction();
            }
            // The size check uses bounds from before the shift, extended to take in the origin
            // plus a 100-unit margin. For example, bounds 0,0 to 6000,800 make the width 6100,
            // while the height stays 5000.
            bounds.union(0, 0);
            bounds.right += 100;
            bounds.bottom += 100;
            if (bounds.width() > canvasWidth) {
                canvasWidth = (int) bounds.width();
            }
            if (bounds.height() > canvasHeight) {
                canvasHeight = (int) bounds.height();
            }
        }
    }

    /**
     * Returns the size of the content area. This will calculate the bounds around all
     * the <code>Cell</code>s in the <code>MindMap</code> and return a <code>RectF</code>
     * representing the area they occupy.
     * @return the bounds of the content area.
     */
    public RectF getContentBounds() {
        RectF bounds = null;

        for (FloatingIdea floatingIdea : mindMap.getIdeas()) {
            bounds = MindMapCanvas.unionBounds(bounds, floatingIdea);
        }
        for (Branch branch : mindMap.getBranches()) {
            bounds = MindMapCanvas.unionBounds(bounds, branch);
        }
        for (Image image : mindMap.getImages()) {
            bounds = MindMapCanvas.unionBounds(bounds, image);
        }
        for (FloatingText textField : mindMap.getTexts()) {
            bounds = MindMapCanvas.unionBounds(bounds, textField);
        }
        for (Relationship relationship : mindMap.getNonFlowchartRelationships()) {
            bounds = MindMapCanvas.unionBounds(bounds, relationship);
        }
        for (Boundary boundary : mindMap.getBoundaries()) {
            bounds = MindMapCanvas.unionBounds(bounds, boundary);
        }
        return bounds;
    }

    /**
     * Items that have not rendered yet are skipped. The first rendered item's bounds are copied,
     * so the item's own rect is never changed by later unions.
     */
    private static RectF unionBounds(RectF bounds, final UndoableNode item) {
        if (item.getRenderCache() != null && item.getRenderCache().getShapeBounds() != null) {
            if (bounds == null) {
                bounds = new RectF(item.getRenderCache().getShapeBounds());
            } else if (item.getRenderCache().getShapeBounds() != null) {
                bounds.union(item.getRenderCache().getShapeBounds());
            }
        }
        return bounds;
    }

    /**
     * What a touch hit: the element, whether on its draw or move handle, and which resize handle
     * (0 none, 1-8 clockwise from NW).
     */
    static final class HitResult {
        final MapElement cell;
        boolean drawHandle;
        boolean moveHandle;
        int handleIndex;

        HitResult(final MindMapCanvas canvas, final MapElement cell) {
            this.cell = cell;
        }
    }
}
