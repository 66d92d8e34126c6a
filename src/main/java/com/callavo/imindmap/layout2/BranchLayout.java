/*
 * Computes connector geometry for the branches of a mind map and writes it into each branch's
 * NodeLayout. layoutMap stores the map and settings in the two fields, then walks every branch of
 * every floating idea depth-first through layoutBranch. For a branch flagged as custom layout,
 * every sibling level from its parent up to the floating idea has its unplaced branches positioned
 * by placeBranch and then gets label and child bounds. placeBranch moves a branch and its
 * descendants sideways when they sit too close to their anchor, then routes the connector through
 * buildConnector and computeRoute. The private methods read the fields, so they only work after
 * layoutMap has set them.
 */
package com.callavo.imindmap.layout2;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.layout.geometry.BranchRouter;
import com.callavo.imindmap.layout.geometry.ConvexHull;
import com.callavo.imindmap.layout.geometry.PointXComparator;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.NodeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Each layoutMap call overwrites both fields, so one instance handles one layout pass at a time.
 */
public final class BranchLayout {
    private transient MindMap layoutMap;
    private transient LayoutSettings layoutSettings;

    /**
     * Throws IllegalArgumentException for a null map or settings; otherwise updates the given map
     * in place and returns that same object.
     */
    public final MindMap layoutMap(MindMap map, LayoutSettings layoutSettings) {
        if (map == null) {
            throw new IllegalArgumentException("Parameter map can not be null");
        } else if (layoutSettings == null) {
            throw new IllegalArgumentException("Parameter layoutSettings can not be null");
        } else {
            this.layoutMap = map;
            this.layoutSettings = layoutSettings;
            Iterator it = map.getIdeas().iterator();
            while (it.hasNext()) {
                Iterator it2 = ((FloatingIdea) it.next()).getBranches().iterator();
                while (it2.hasNext()) {
                    layoutBranch((Branch) it2.next());
                }
            }
            return map;
        }
    }

    /**
     * Recurses into every child whether or not this branch is custom, so custom branches deeper in
     * the tree are still found.
     */
    private void layoutBranch(Branch branch) {
        if (branch.getLayoutInfo().isCustomLayout()) {
            MapElement parent = branch.getParent();
            // place the unplaced branches on every level from the parent up to the floating idea
            while (true) {
                // The parent must be a FloatingIdea or a Branch; any other MapElement type fails
                // the cast.
                Iterator it = (parent instanceof FloatingIdea ? ((FloatingIdea) parent).getBranches() : ((Branch) parent).getChildren()).iterator();
                while (it.hasNext()) {
                    Branch branchChild = (Branch) it.next();
                    // A child counts as unplaced when its points are null or empty; already placed
                    // siblings are skipped, so a level reached again from a deeper custom branch
                    // is not redone.
                    if (branchChild.getLayoutInfo().getPoints() == null || branchChild.getLayoutInfo().getPoints().isEmpty()) {
                        float right;
                        placeBranch(branchChild);
                        // Label bounds start as a zero-size box at the center and grow to cover
                        // each connector point, e.g. center (10,5) with points (0,2) and (30,8)
                        // gives RectF(0,2,30,8).
                        float left = branchChild.getLayoutInfo().getCenterPoint().x;
                        float top = branchChild.getLayoutInfo().getCenterPoint().y;
                        right = branchChild.getLayoutInfo().getCenterPoint().x;
                        float bottom = branchChild.getLayoutInfo().getCenterPoint().y;
                        Iterator it2 = branchChild.getLayoutInfo().getPoints().iterator();
                        while (it2.hasNext()) {
                            PointF point = (PointF) it2.next();
                            if (point.y < top) {
                                top = point.y;
                            } else if (point.y > bottom) {
                                bottom = point.y;
                            }
                            if (point.x < left) {
                                left = point.x;
                            } else if (point.x > right) {
                                right = point.x;
                            }
                        }
                        branchChild.getLayoutInfo().setLabelBounds(new RectF(left, top, right, bottom));
                        updateChildBounds(branchChild);
                    }
                }
                // Stops after the floating idea's level; for a Branch parent it climbs one level
                // and repeats.
                if (!(parent instanceof Branch)) {
                    break;
                }
                parent = parent.getParent();
            }
        }
        Iterator it = branch.getChildren().iterator();
        while (it.hasNext()) {
            layoutBranch((Branch) it.next());
        }
    }

    /**
     * Does nothing for a leaf; otherwise sets bounds to cover the center plus every child's points
     * and segments, placing any child whose points are still null first.
     */
    private void updateChildBounds(Branch branch) {
        if (!branch.getChildren().isEmpty()) {
            float right;
            float left = branch.getLayoutInfo().getCenterPoint().x;
            float top = branch.getLayoutInfo().getCenterPoint().y;
            right = branch.getLayoutInfo().getCenterPoint().x;
            float bottom = branch.getLayoutInfo().getCenterPoint().y;
            Iterator it = branch.getChildren().iterator();
            while (it.hasNext()) {
                Branch child = (Branch) it.next();
                // Only null triggers placement here, whereas layoutBranch also treats an empty
                // point list as unplaced.
                if (child.getLayoutInfo().getPoints() == null) {
                    placeBranch(child);
                }
                Iterator it2 = child.getLayoutInfo().getPoints().iterator();
                while (it2.hasNext()) {
                    PointF point = (PointF) it2.next();
                    if (point.y < top) {
                        top = point.y;
                    } else if (point.y > bottom) {
                        bottom = point.y;
                    }
                    if (point.x < left) {
                        left = point.x;
                    } else if (point.x > right) {
                        right = point.x;
                    }
                }
                it2 = child.getLayoutInfo().getSegments().iterator();
                while (it2.hasNext()) {
                    PointF point = (PointF) it2.next();
                    if (point.y < top) {
                        top = point.y;
                    } else if (point.y > bottom) {
                        bottom = point.y;
                    }
                    if (point.x < left) {
                        left = point.x;
                    } else if (point.x > right) {
                        right = point.x;
                    }
                }
            }
            branch.getLayoutInfo().setBounds(new RectF(left, top, right, bottom));
        }
    }

    /**
     * Works out the horizontal gap the branch needs from its anchor, shifts the branch and its
     * whole subtree outward or inward to meet it, then routes the connector and stores points,
     * handles and segments.
     */
    private void placeBranch(Branch branch) {
        boolean collapseConnectors = this.layoutSettings.isAutoLayout() && this.layoutSettings.isAutoArrange() && this.layoutSettings.isImagesOnBranch();
        if (collapseConnectors) {
            // Clears stored points inside a transaction, so the connector is always rebuilt when
            // auto layout, auto arrange and images on branch are all enabled.
            branch.beginTransaction();
            branch.setPoints(null);
            branch.endTransaction();
        }
        PointF position = branch.getLayoutInfo().getCenterPoint();
        PointF parentPoint = branch.getLayoutInfo().getAnchorPoint();
        // Starts as horizontal distance only; for a floating-idea parent without images on branch
        // it is replaced by the straight-line distance below.
        float parentDistance = Math.abs(position.x - parentPoint.x);
        float yDistance = Math.abs(position.y - parentPoint.y);
        float yOffset = 60.0f;
        float yOffset2 = 0.0f;
        // Content width: the full computed label width, or half the box width for a boxed branch.
        if (!branch.isBoxed()) {
            yOffset2 = BranchBounds.computeBounds(branch).width();
        } else {
            yOffset2 = branch.getBounds().width() / 2.0f;
        }
        if (!branch.getImages().isEmpty()) {
            double imageWidth = 0.0d;
            // Image widths count only when images sit on the branch; otherwise imageWidth stays 0
            // and the base gap of 60 is kept.
            for (Image image : (List<Image>) branch.getImages()) {
                if (this.layoutSettings.isImagesOnBranch()) {
                    yOffset = BranchRouter.offset;
                    imageWidth += (double) image.getBounds().width();
                }
            }
            yOffset2 = (float) (((double) yOffset2) + imageWidth);
        }
        if (branch.getParent() instanceof Branch) {
            // Adds half an offset for each sibling beyond two: 4 siblings add one full offset, 2
            // add nothing and a single child subtracts half an offset.
            yOffset = (float) (yOffset + (((Branch) branch.getParent()).getChildren().size() - 2) * (BranchRouter.offset / 2.0d));
        }
        if (branch.getParent() instanceof FloatingIdea) {
            if (this.layoutSettings.isImagesOnBranch()) {
                yOffset += 1.0f * (((FloatingIdea) branch.getParent()).getBounds().width() / 2.0f);
            } else {
                RectF parentBounds = ((FloatingIdea) branch.getParent()).getBounds();
                // Half the idea's width is added only when the branch's y lies within one idea
                // height above its top or below its bottom.
                if (position.y > parentBounds.top - parentBounds.height() && position.y < parentBounds.height() + parentBounds.bottom) {
                    yOffset += ((FloatingIdea) branch.getParent()).getBounds().width() / 2.0f;
                }
                // Straight-line distance, e.g. horizontal 30 and vertical 40 give 50.
                parentDistance = (float) Math.sqrt((float) (Math.pow((double) parentDistance, 2.0d) + Math.pow((double) yDistance, 2.0d)));
            }
        } else if ((branch.getParent() instanceof Branch) && ((Branch) branch.getParent()).isBoxed()) {
            yOffset += 1.0f * (((Branch) branch.getParent()).getBounds().width() / 2.0f);
        }
        // The shift is the needed gap minus the current distance, signed away from the anchor: a
        // gap of 40+60 against a distance of 70 moves the branch 30 outward. With images on branch
        // it also runs when the gap is smaller, so the shift is negative and pulls the branch
        // toward its anchor.
        if (yOffset2 + yOffset > parentDistance || this.layoutSettings.isImagesOnBranch()) {
            float xOffset = 0.0f;
            if (parentPoint.x < position.x) {
                xOffset = (yOffset2 + yOffset) - parentDistance;
                position.x += xOffset;
            } else {
                xOffset = -((yOffset2 + yOffset) - parentDistance);
                position.x += xOffset;
            }
            // Every descendant gets the same horizontal shift; y values and the widths and heights
            // of rebuilt rects stay unchanged.
            Iterator it = this.layoutMap.getDescendants(branch).iterator();
            while (it.hasNext()) {
                Branch descendant = (Branch) it.next();
                NodeLayout layout = descendant.getLayoutInfo();
                layout.setCenterPoint(layout.getCenterPoint().x + xOffset, layout.getCenterPoint().y);
                layout.setAnchorPoint(layout.getAnchorPoint().x + xOffset, layout.getAnchorPoint().y);
                if (layout.getLabelBounds() != null) {
                    layout.setLabelBounds(new RectF(layout.getLabelBounds().left + xOffset, layout.getLabelBounds().top, (layout.getLabelBounds().left + xOffset) + layout.getLabelBounds().width(), layout.getLabelBounds().top + layout.getLabelBounds().height()));
                }
                if (layout.getBounds() != null) {
                    layout.setBounds(new RectF(layout.getBounds().left + xOffset, layout.getBounds().top, (layout.getBounds().left + xOffset) + layout.getBounds().width(), layout.getBounds().top + layout.getBounds().height()));
                }
                if (layout.getPoints() != null) {
                    Iterator it2 = layout.getPoints().iterator();
                    while (it2.hasNext()) {
                        ((PointF) it2.next()).x += xOffset;
                    }
                }
                if (layout.getPorts() != null) {
                    Iterator it3 = layout.getPorts().iterator();
                    while (it3.hasNext()) {
                        ((PointF) it3.next()).x += xOffset;
                    }
                }
                if (layout.getSegments() != null) {
                    Iterator it4 = layout.getSegments().iterator();
                    while (it4.hasNext()) {
                        ((PointF) it4.next()).x += xOffset;
                    }
                }
            }
        }
        // Output lists that buildConnector fills and that are stored at the end as points, handles
        // and segments.
        List<PointF> routeNodes = new ArrayList();
        List<PointF> segmentPoints = new ArrayList();
        List<PointF> previousConnectors = new ArrayList();
        List<PointF> avoiders = BranchRouter.routePoints(branch, this.layoutSettings);
        branch.getLayoutInfo().setPorts(avoiders);
        // placeholder for the branch end point, filled in by buildConnector
        avoiders.add(null);
        // Size above one means routePoints gave at least one point; otherwise the placeholder is
        // removed and the three stored lists stay empty.
        if (avoiders.size() > 1) {
            PointF imageSpace = BranchRouter.getAnchorOffset(branch, this.layoutSettings);
            RectF imageBounds = null;
            // With images on branch, a first pass without image bounds produces segments that
            // alignImages uses to place the images, and a second pass includes the resulting image
            // bounds.
            boolean hasFitImages = this.layoutSettings.isImagesOnBranch() && branch.getImages().size() > 0;
            if (!hasFitImages) {
                imageBounds = BranchRouter.getImageBounds(branch, this.layoutSettings);
            }
            buildConnector(branch, imageSpace, routeNodes, segmentPoints, previousConnectors, avoiders, imageBounds);
            if (hasFitImages) {
                alignImages(branch, previousConnectors);
                buildConnector(branch, imageSpace, routeNodes, segmentPoints, previousConnectors, avoiders, BranchRouter.getImageBounds(branch, this.layoutSettings));
            }
        } else {
            avoiders.remove(avoiders.size() - 1);
        }
        branch.getLayoutInfo().setPoints(segmentPoints);
        branch.getLayoutInfo().setHandles(routeNodes);
        branch.getLayoutInfo().setSegments(previousConnectors);
    }

    /**
     * Rewrites each image's bounds: the offset is reset to a zero point, the left edge is a
     * running value starting at 1 on the right side or 0 on the left, and top and bottom become
     * height and twice the height.
     */
    private static void alignImages(Branch branch, List<PointF> positions) {
        float left;
        float yOffset;
        PointF parent = branch.getLayoutInfo().getAnchorPoint();
        PointF position = branch.getLayoutInfo().getCenterPoint();
        RectF overlap = null;
        Iterator it = positions.iterator();
        while (it.hasNext()) {
            PointF next = (PointF) it.next();
            if (overlap == null) {
                overlap = new RectF(next.x, next.y, next.x, next.y);
            } else {
                overlap.union(next.x, next.y);
            }
        }
        boolean rightSide = position.x > parent.x;
        if (rightSide) {
            left = 1.0f;
        } else {
            left = 0.0f;
        }
        float xDistance = Math.abs(position.x - parent.x);
        for (Image image : (List<Image>) branch.getImages()) {
            image.beginTransaction();
            RectF bounds = image.getBounds();
            // Fraction of the anchor distance left after the image width, e.g. distance 100 and
            // width 20 give 0.8, so a right-side image gets left 0.2 and right 20.2. A zero
            // distance gives infinity or NaN from float division rather than an exception.
            float xOffset = (xDistance - bounds.width()) / xDistance;
            if (rightSide) {
                left -= xOffset;
            } else {
                left += xOffset;
            }
            image.setOffset(new PointF());
            float width = bounds.width();
            yOffset = bounds.height();
            bounds.left = left;
            bounds.right = left + width;
            bounds.top = yOffset;
            bounds.bottom = yOffset * 2.0f;
            image.setBounds(bounds);
            image.endTransaction();
        }
    }

    /**
     * Builds the outline of one connector: the upper edge along the route, optional image callout
     * points, then the lower edge walked back, while also filling handles from the children's hull
     * and the segment list.
     */
    private void buildConnector(Branch branch, PointF parentOffset, List<PointF> routeNodes, List<PointF> segmentPoints, List<PointF> inclinesPoints, List<PointF> avoiders, RectF imageBounds) {
        int lastIndex = avoiders.size() - 1;
        float x = branch.getLayoutInfo().getCenterPoint().x;
        float y = branch.getLayoutInfo().getCenterPoint().y;
        // Fills the end-point slot with the branch center; the side is decided by comparing the
        // first route point's x with this end point.
        avoiders.set(lastIndex, new PointF(x, y));
        boolean rightSide = ((PointF) avoiders.get(0)).x < ((PointF) avoiders.get(avoiders.size() - 1)).x;
        List<PointF> imagePoints = null;
        if (imageBounds != null) {
            imagePoints = BranchRouter.addCalloutPoints(new ArrayList(), !rightSide, imageBounds, branch.getLayoutInfo().getAnchorPoint());
            Iterator it = imagePoints.iterator();
            while (it.hasNext()) {
                inclinesPoints.add((PointF) it.next());
            }
        }
        // Vertical offset of the lower edge, e.g. parentOffset.y 10 and spacing 8 give -18, or -14
        // under a floating idea.
        double inclineDistance = -parentOffset.y - this.layoutSettings.getSpacing();
        if (branch.getParent() instanceof FloatingIdea) {
            inclineDistance = (-parentOffset.y) - (((double) this.layoutSettings.getSpacing()) / 2.0d);
        }
        PointF xPoint = BranchRouter.pointOnRoute(branch, parentOffset, avoiders);
        // A missing point or one at x 0 falls back to the box edge at the end height for boxed
        // branches, or to the second-to-last point raised by the spacing.
        if (xPoint == null || xPoint.x == 0.0f) {
            if (branch.isBoxed()) {
                float edgeX;
                if (rightSide) {
                    edgeX = ((PointF) avoiders.get(avoiders.size() - 1)).x - (branch.getBounds().width() / 2.0f);
                    xPoint = new PointF(edgeX, ((PointF) avoiders.get(avoiders.size() - 1)).y);
                } else {
                    edgeX = ((PointF) avoiders.get(avoiders.size() - 1)).x + (branch.getBounds().width() / 2.0f);
                    xPoint = new PointF(edgeX, ((PointF) avoiders.get(avoiders.size() - 1)).y);
                }
            } else {
                xPoint = new PointF(((PointF) avoiders.get(avoiders.size() - 2)).x, ((PointF) avoiders.get(avoiders.size() - 2)).y - this.layoutSettings.getSpacing());
            }
        }
        List<PointF> route = computeRoute(parentOffset.y, inclinesPoints, avoiders, xPoint);
        // upper edge of the branch, tapering towards its end
        int i = 0;
        while (i < route.size()) {
            // Taper factor runs from 1 at the start to 1/n at the end; with 4 points the y offsets
            // are 2.5, 1.875, 1.25 and 0.625.
            float xFactor = ((float) (route.size() - i)) / ((float) route.size());
            float pointX = ((PointF) route.get(i)).x;
            float pointY = ((PointF) route.get(i)).y + (2.5f * xFactor);
            segmentPoints.add(new PointF(pointX, pointY));
            i++;
        }
        // Handles are the convex hull of the children's outlines, so leaves get no handles.
        if (!branch.getChildren().isEmpty()) {
            Iterator it2 = collectOutline(branch).iterator();
            while (it2.hasNext()) {
                routeNodes.add((PointF) it2.next());
            }
        }
        // The outline detours around the image callout and returns to the route end before the
        // lower edge starts.
        if (imagePoints != null) {
            segmentPoints.addAll(imagePoints);
            segmentPoints.add(route.get(route.size() - 1));
        }
        // lower edge of the branch, walked back towards its start
        for (int i2 = route.size() - 1; i2 >= 0; i2--) {
            float xFactor;
            // The lower edge mirrors the upper taper with the opposite sign, so the two edges draw
            // closer toward the branch end.
            if (inclineDistance == 0.0d) {
                xFactor = ((float) (route.size() - i2)) / ((float) route.size());
                segmentPoints.add(new PointF(((PointF) route.get(i2)).x + 1.0f, (((PointF) route.get(i2)).y - this.layoutSettings.getSpacing()) - (2.5f * xFactor)));
            } else {
                // Matches the crossing point that computeRoute put into the route (its y is
                // xPoint.y plus parentOffset.y); from there toward the start the offset drops to
                // zero and only the plain shifted edge is used.
                if (Math.abs(((PointF) route.get(i2)).x - xPoint.x) < 1.0E-6 && Math.abs(((PointF) route.get(i2)).y - (xPoint.y + parentOffset.y)) < 1.0E-6) {
                    segmentPoints.add(new PointF(xPoint.x + 1.0f, xPoint.y));
                    inclinesPoints.add(new PointF(xPoint.x + 1.0f, xPoint.y));
                    inclinesPoints.add(new PointF(xPoint.x + 1.0f, xPoint.y + parentOffset.y));
                    inclineDistance = 0.0d;
                }
                xFactor = ((float) (route.size() - i2)) / ((float) route.size());
                inclinesPoints.add(new PointF(((PointF) route.get(i2)).x + 1.0f, (float) ((((PointF) route.get(i2)).y + inclineDistance) - (2.5f * xFactor))));
                segmentPoints.add(new PointF(((PointF) route.get(i2)).x + 1.0f, (float) ((((PointF) route.get(i2)).y + inclineDistance) - (2.5f * xFactor))));
            }
        }
    }

    // Inserts the crossing point into the avoider path and returns the route through it.
    private static List<PointF> computeRoute(float parentXOffset, List<PointF> inclinesPoints, List<PointF> avoiders, PointF xPoint) {
        // Rewrites xPoint.y in place; route points built from it add parentXOffset back, so they
        // carry the old y plus BranchRouter.offset, e.g. y 50, parentXOffset 10, offset 20 gives
        // xPoint.y 60 and route y 70.
        xPoint.y = (xPoint.y - parentXOffset) + BranchRouter.offset;
        List<PointF> trace = new ArrayList();
        boolean added = false;
        // Walks from the end toward the start and inserts the crossing point once, after the first
        // pair of neighbours whose x values lie on opposite sides of it.
        for (int i = avoiders.size() - 1; i > 0; i--) {
            trace.add(avoiders.get(i));
            if (!added && ((((PointF) avoiders.get(i)).x >= xPoint.x && ((PointF) avoiders.get(i - 1)).x < xPoint.x) || (((PointF) avoiders.get(i)).x <= xPoint.x && ((PointF) avoiders.get(i - 1)).x > xPoint.x))) {
                trace.add(xPoint);
                added = true;
            }
        }
        trace.add(avoiders.get(0));
        List<PointF> route = new ArrayList();
        // Reversed so the trace runs from start to end.
        Collections.reverse(trace);
        added = false;
        // The last trace point is left out here and appended after the loop. Any point whose
        // truncated x equals the crossing's truncated x is replaced by the adjusted crossing
        // point, and points after the first such match are also copied into inclinesPoints.
        for (int j = 0; j < trace.size() - 1; j++) {
            if (added) {
                inclinesPoints.add((PointF) trace.get(j));
            }
            if (((int) ((PointF) trace.get(j)).x) != ((int) xPoint.x)) {
                route.add((PointF) trace.get(j));
            } else {
                route.add(new PointF(xPoint.x, xPoint.y + parentXOffset));
                inclinesPoints.add(new PointF(xPoint.x, xPoint.y + parentXOffset));
                added = true;
            }
        }
        // When no point matched, the crossing point is put first in both lists and inclinesPoints
        // gets the whole trace after it.
        if (!added) {
            inclinesPoints.add(0, new PointF(xPoint.x, xPoint.y + parentXOffset));
            for (int i2 = 0; i2 < trace.size() - 1; i2++) {
                inclinesPoints.add(i2 + 1, (PointF) trace.get(i2));
            }
            route.add(0, new PointF(xPoint.x, xPoint.y + parentXOffset));
        }
        // The end point always closes both lists.
        inclinesPoints.add((PointF) trace.get(trace.size() - 1));
        route.add((PointF) trace.get(trace.size() - 1));
        return route;
    }

    /**
     * Collects each child's connector points (or an obstacle estimate when it has none) plus its
     * segments (or its whole subtree's estimate) and reduces them to a convex hull.
     */
    private List<PointF> collectOutline(Branch branch) {
        List<PointF> bounds = new ArrayList();
        Iterator it = branch.getChildren().iterator();
        while (it.hasNext()) {
            Branch child = (Branch) it.next();
            NodeLayout layout = child.getLayoutInfo();
            if (layout.getPoints() == null) {
                addObstaclePoints(bounds, child);
            } else {
                bounds.addAll(layout.getPoints());
            }
            if (layout.getSegments() == null || layout.getSegments().size() == 0) {
                bounds.addAll(collectSubtreePoints(child));
            } else {
                bounds.addAll(layout.getSegments());
            }
        }
        // The hull is skipped when nothing was collected or the first point is null; boxed
        // branches add their own center first, and points are sorted by x before ConvexHull runs.
        if (!bounds.isEmpty() && bounds.get(0) != null) {
            if (branch.isBoxed()) {
                bounds.add(new PointF(branch.getLayoutInfo().getCenterPoint().x, branch.getLayoutInfo().getCenterPoint().y));
            }
            Collections.sort(bounds, new PointXComparator());
            bounds = ConvexHull.convexHull(bounds);
        }
        return bounds;
    }

    /**
     * Estimates obstacles for a subtree whose segments are missing: the descendants plus the
     * branch itself, taking only Branch elements.
     */
    private List<PointF> collectSubtreePoints(Branch parent) {
        List<PointF> bounds = new ArrayList();
        List<MapElement> subTree = this.layoutMap.getDescendants(parent);
        subTree.add(parent);
        Iterator it = subTree.iterator();
        while (it.hasNext()) {
            MapElement child = (MapElement) it.next();
            if (child instanceof Branch) {
                addObstaclePoints(bounds, (Branch) child);
            }
        }
        return bounds;
    }

    /**
     * Adds the anchor, the route points, the center and two points above it offset by imageSpace
     * toward the anchor side, then an image box if one lies beyond the anchor.
     */
    private void addObstaclePoints(List<PointF> bounds, Branch branch) {
        PointF imageSpace = BranchRouter.getAnchorOffset(branch, this.layoutSettings);
        NodeLayout layout = branch.getLayoutInfo();
        if (layout.getAnchorPoint() != null) {
            bounds.add(new PointF(layout.getAnchorPoint().x, layout.getAnchorPoint().y));
        }
        bounds.addAll(BranchRouter.routePoints(branch, this.layoutSettings));
        boolean rightSide = layout.getCenterPoint().x > layout.getAnchorPoint().x;
        if (layout.getCenterPoint() != null) {
            bounds.add(new PointF(layout.getCenterPoint().x, layout.getCenterPoint().y));
            bounds.add(new PointF(layout.getCenterPoint().x, layout.getCenterPoint().y - imageSpace.y));
            if (rightSide) {
                bounds.add(new PointF(layout.getCenterPoint().x - imageSpace.x, layout.getCenterPoint().y - imageSpace.y));
            } else {
                bounds.add(new PointF(layout.getCenterPoint().x + imageSpace.x, layout.getCenterPoint().y - imageSpace.y));
            }
        }
        RectF image = BranchRouter.getImageBounds(branch, this.layoutSettings);
        // The image is added only when it lies past the anchor on the branch's side: right of the
        // anchor for right-side branches, left of it otherwise.
        if (image != null && ((rightSide && layout.getAnchorPoint().x < image.left) || (!rightSide && layout.getAnchorPoint().x > image.left + image.width()))) {
            // Five points with a 2-unit margin; the last repeats the first, closing the ring.
            bounds.add(new PointF(image.left - 2.0f, (image.top + image.height()) - 2.0f));
            bounds.add(new PointF(image.left + image.width(), image.top + image.height() + 2.0f));
            bounds.add(new PointF((image.left + image.width()) + 2.0f, image.top + 2.0f));
            bounds.add(new PointF(image.left + 2.0f, image.top));
            bounds.add(new PointF(image.left - 2.0f, (image.height() + image.top) - 2.0f));
        }
    }
}
