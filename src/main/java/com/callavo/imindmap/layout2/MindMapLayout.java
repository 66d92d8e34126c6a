/*
 * Repositions the branches of a mind map so that their drawn outlines stop crossing each other,
 * and returns the same map after changing it in place. layout takes each floating idea and splits
 * its top-level branches into a left group and a right group by the idea's center. It pushes
 * crossing left/right outlines apart horizontally. On any side that holds a custom-layout branch,
 * it runs stackBranches, which recurses through layoutChildren, layoutSubtree, layoutSide and
 * layoutGroup to move siblings vertically until computeOffset reports no overlap. Every move goes
 * through moveBranch, which rebuilds the moved outline, shifts the descendants and refreshes the
 * hull handles and bounds of each ancestor branch. The mindMap and settings fields are set only by
 * layout, and all helpers read them, so layout must run first.
 */
package com.callavo.imindmap.layout2;

import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.layout.geometry.BranchDistanceComparator;
import com.callavo.imindmap.layout.geometry.BranchRouter;
import com.callavo.imindmap.layout.geometry.BranchSideComparator;
import com.callavo.imindmap.layout.geometry.ConvexHull;
import com.callavo.imindmap.layout.geometry.LineIntersections;
import com.callavo.imindmap.layout.geometry.PointXComparator;
import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.NodeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MindMapLayout {

    /**
     * Working state for the current layout call, read by the private helpers. Marked transient, so
     * default Java serialization skips it.
     */
    private transient MindMap mindMap;
    private transient LayoutSettings settings;

    /**
     * Rejects a null map or null settings with IllegalArgumentException before storing either in
     * the fields. The branch positions are changed in place, and the argument itself is returned.
     */
    public final MindMap layout(MindMap mindMap, LayoutSettings layoutSettings) {
        if (mindMap == null) {
            throw new IllegalArgumentException("Parameter map can not be null");
        }
        if (layoutSettings == null) {
            throw new IllegalArgumentException("Parameter layoutSettings can not be null");
        }
        this.mindMap = mindMap;
        this.settings = layoutSettings;
        // Scratch lists reused for every idea. They are cleared at the start of each idea, so
        // groups never mix between ideas.
        List left = new ArrayList<Branch>();
        List right = new ArrayList<Branch>();
        
        Iterator iIdeas = mindMap.getIdeas().iterator();
        while (iIdeas.hasNext()) {
            FloatingIdea idea = (FloatingIdea) iIdeas.next();
            left.clear();
            right.clear();
            Iterator iH = idea.getBranches().iterator();
            while (iH.hasNext()) {
                Branch b = (Branch) iH.next();
                // A branch whose x equals the idea's center x exactly goes to the left group. For
                // example, center 200 with branch x 200 is placed left, while 200.5 is placed
                // right.
                if (b.getPosition().x > idea.getBounds().centerX()) {
                    right.add(b);
                } else {
                    left.add(b);
                }
            }
            // Horizontal separation runs on every side before any custom flag is checked. Crossing
            // outlines are pushed apart even on sides that are never stacked afterwards.
            this.resolveOverlaps(left, right);
            
            // True when a left branch, or any branch returned by getChildBranches for it, carries
            // the custom flag. The inner break ends only the child scan, and the flag stays set.
            boolean customLeft = false;
            Iterator iLeft = left.iterator();
            while (iLeft.hasNext()) {
                Branch b = (Branch) iLeft.next();
                if (b.getLayoutInfo().isCustomLayout()) {
                    customLeft = true;
                    break;
                }
                Iterator iC = mindMap.getChildBranches(b).iterator();
                while (iC.hasNext()) {
                    Branch c = (Branch) iC.next();
                    if (c.getLayoutInfo().isCustomLayout()) {
                        customLeft = true;
                        break;
                    }
                }
            }
            
            boolean customRight = false;
            Iterator iRight = right.iterator();
            while (iRight.hasNext()) {
                Branch b = (Branch) iRight.next();
                if (b.getLayoutInfo().isCustomLayout()) {
                    customRight = true;
                    break;
                }
                Iterator iC = mindMap.getChildBranches(b).iterator();
                while (iC.hasNext()) {
                    Branch c = (Branch) iC.next();
                    if (c.getLayoutInfo().isCustomLayout()) {
                        customRight = true;
                        break;
                    }
                }
            }
            
            // The non-empty check matters because stackBranches reads element 0 of the list it
            // receives.
            if (customLeft && !left.isEmpty()) {
                this.stackBranches(left, idea);
            }
            if (customRight && !right.isEmpty()) {
                this.stackBranches(right, idea);
            }
        }
        return mindMap;
    }

    /**
     * Picks one reference sibling and lays the others out around it. By default the reference is
     * the first sibling in BranchDistanceComparator order. Each sibling's own subtree is laid out
     * first, and the reference is then flagged custom and passed to layoutSubtree. With the
     * shifted setting, the siblings are first centered on the idea's y. After the subtree pass,
     * they are centered again, re-sorted (vertical moves can change the order) and laid out once
     * more.
     */
    private void stackBranches(List sibs, FloatingIdea fi) {
        Collections.sort(sibs, new BranchDistanceComparator());
        Branch b = (Branch) sibs.get(0);
        Iterator i = sibs.iterator();
        while (i.hasNext()) {
            Branch c = (Branch) i.next();
            this.layoutChildren(c, 0);
            // When the settings are both shifted and pending, the reference is never replaced, so
            // the first sorted sibling stays the reference. Otherwise the last custom sibling in
            // sorted order wins.
            if (!(this.settings.isShifted() && this.settings.isLayoutPending()) && c.getLayoutInfo().isCustomLayout()) {
                b = c;
            }
        }
        b.getLayoutInfo().setCustomLayout(true);
        if (this.settings.isShifted()) {
            this.distributeVertically(fi, sibs, 0);
        }
        this.layoutSubtree(b);
        if (this.settings.isShifted()) {
            this.distributeVertically(fi, sibs, 0);
            Collections.sort(sibs, new BranchDistanceComparator());
            this.layoutSubtree(b);
        }
    }

    /**
     * Tests each left branch against each right branch, using outline points plus hull handles as
     * polylines. Branches without an outline are skipped. The crossing points come back as float
     * pairs, and their bounding box width sets how far the two branches are pushed apart along x.
     */
    private void resolveOverlaps(List lhs, List rhs) {
        List outline1 = new ArrayList<Object>();
        List outline2 = new ArrayList<Object>();
        Iterator i = lhs.iterator();
        while (i.hasNext()) {
            Branch branch = (Branch) i.next();
            outline1.clear();
            if (branch.getLayoutInfo().getPoints() == null) continue;
            outline1.addAll(branch.getLayoutInfo().getPoints());
            if (branch.getLayoutInfo().getHandles() != null) {
                outline1.addAll(branch.getLayoutInfo().getHandles());
            }
            Iterator j = rhs.iterator();
            while (j.hasNext()) {
                Branch branch2 = (Branch) j.next();
                outline2.clear();
                if (branch2.getLayoutInfo().getPoints() == null) continue;
                outline2.addAll(branch2.getLayoutInfo().getPoints());
                if (branch2.getLayoutInfo().getHandles() != null) {
                    outline2.addAll(branch2.getLayoutInfo().getHandles());
                }
                List intersections = LineIntersections.findIntersections(outline1, outline2);
                if (intersections.isEmpty()) continue;
                RectF bounds = MindMapLayout.boundsOf(intersections, true);
                boolean sway2 = false;
                boolean sway1 = false;
                float xOffset = 0.0f;
                // If exactly one branch is custom, it stays put and the other moves the full
                // width. If both or neither are custom, each moves half the width. For example, a
                // 30-unit-wide overlap moves each branch 15 units, with the left branch going to
                // smaller x and the right to larger x.
                if (branch.getLayoutInfo().isCustomLayout() ^ branch2.getLayoutInfo().isCustomLayout()) {
                    sway1 = branch.getLayoutInfo().isCustomLayout();
                    sway2 = branch2.getLayoutInfo().isCustomLayout();
                    xOffset = bounds.width();
                } else {
                    sway1 = true;
                    sway2 = true;
                    xOffset = bounds.width() / 2.0f;
                }
                if (sway1) {
                    // The center is updated before moveBranch because moveBranch rebuilds the
                    // outline from the current center but never shifts the center of the branch it
                    // is given.
                    branch2.getLayoutInfo().setCenterPoint(branch2.getLayoutInfo().getCenterPoint().x + xOffset, branch2.getLayoutInfo().getCenterPoint().y);
                    this.moveBranch(branch2, xOffset, 0.0f);
                }
                if (!sway2) continue;
                branch.getLayoutInfo().setCenterPoint(branch.getLayoutInfo().getCenterPoint().x - xOffset, branch.getLayoutInfo().getCenterPoint().y);
                this.moveBranch(branch, -xOffset, 0.0f);
            }
        }
    }

    /**
     * Moves all children by one common y offset, so the middle of their center-y span lines up
     * with the parent's center y. Here topMost holds the largest y and bottomMost the smallest.
     * For example, with the parent at 100 and children at 80 and 160, the midpoint is 120 and
     * every child moves by -20. A lone child is placed 5 units off the parent's y, with the side
     * chosen by level parity: a child at 130 on level 0 gets offset -25 and ends at 105, while on
     * level 1 it ends at 95.
     */
    private void distributeVertically(MapElement sib1, List children, int level) {
        float y1 = 0.0f;
        if (sib1 instanceof Branch) {
            y1 = ((Branch) sib1).getLayoutInfo().getCenterPoint().y;
        } else if (sib1 instanceof FloatingIdea) {
            y1 = ((FloatingIdea) sib1).getLayoutInfo().getCenterPoint().y;
        }
        Double topMost = null;
        Double bottomMost = null;
        Iterator i = children.iterator();
        while (i.hasNext()) {
            Branch child = (Branch) i.next();
            double y2 = child.getLayoutInfo().getCenterPoint().y;
            // The first child seeds both extremes. With no children both stay null, nothing moves,
            // and only a Branch parent's hull and bounds are refreshed.
            if (topMost == null || bottomMost == null) {
                topMost = y2;
                bottomMost = y2;
            }
            if (y2 > topMost.doubleValue()) {
                topMost = y2;
            }
            if (y2 < bottomMost.doubleValue()) {
                bottomMost = y2;
            }
        }
        float yOffset = 0.0f;
        if (bottomMost != null && topMost != null) {
            if (children.size() == 1) {
                if (level % 2 == 1) {
                    yOffset = (float)(y1 - ((topMost - bottomMost) / 2.0 + bottomMost.doubleValue()) - 5.0);
                } else {
                    yOffset = (float)(y1 - ((topMost - bottomMost) / 2.0 + bottomMost.doubleValue()) + 5.0);
                }
            } else {
                yOffset = (float)(y1 - ((topMost - bottomMost) / 2.0 + bottomMost.doubleValue()));
            }
            i = children.iterator();
            while (i.hasNext()) {
                Branch c = (Branch) i.next();
                c.getLayoutInfo().setCenterPoint(c.getLayoutInfo().getCenterPoint().x, c.getLayoutInfo().getCenterPoint().y + yOffset);
                this.moveBranch(c, 0.0f, yOffset);
            }
        }
        // The children have moved, so the parent's hull of child outlines and its bounding box are
        // rebuilt from their new points.
        if (sib1 instanceof Branch) {
            ((Branch) sib1).getLayoutInfo().setHandles(MindMapLayout.collectOutlinePoints((Branch) sib1));
            MindMapLayout.updateBounds((Branch) sib1);
        }
    }

    /**
     * Depth-first layout of a branch's subtree, where the level argument only affects the
     * lone-child nudge in distributeVertically. Child elements that are not Branch objects are
     * ignored. Once one child is custom, hasCustom stays true for the remaining children. Children
     * are recursed first. The last child that is still custom afterwards becomes the anchor, and
     * the parent is flagged custom, so the flag spreads upward through the recursion.
     */
    private void layoutChildren(Branch parent, int level) {
        List children = new ArrayList<Branch>();
        boolean hasCustom = false;
        Iterator i = parent.getChildren().iterator();
        while (i.hasNext()) {
            MapElement self = (MapElement) i.next();
            if (!(self instanceof Branch)) continue;
            Branch child = (Branch) self;
            children.add(child);
            if (child.getLayoutInfo().isCustomLayout() || hasCustom) {
                hasCustom = true;
                continue;
            }
            hasCustom = false;
        }
        if (children.isEmpty()) {
            return;
        }
        // After sorting, index 0 is the child that gets the single custom flag when the flags are
        // reset below.
        Collections.sort(children, new BranchDistanceComparator());
        boolean useFirstChild = false;
        // The flags are reset when a layout is in progress, or when the shifted setting is on and
        // some child was custom. In every other case the children keep their own flags.
        if (!this.settings.isLayoutInProgress()) {
            if (!this.settings.isShifted() || !hasCustom) {
                useFirstChild = false;
            } else {
                useFirstChild = true;
            }
        } else {
            useFirstChild = true;
        }
        if (useFirstChild) {
            i = children.iterator();
            while (i.hasNext()) {
                Branch child = (Branch) i.next();
                child.getLayoutInfo().setCustomLayout(false);
            }
            ((Branch) children.get(0)).getLayoutInfo().setCustomLayout(true);
        }
        Branch customChild = null;
        i = children.iterator();
        while (i.hasNext()) {
            Branch child = (Branch) i.next();
            this.layoutChildren(child, level + 1);
            if (child.getLayoutInfo().isCustomLayout()) {
                customChild = child;
                parent.getLayoutInfo().setCustomLayout(true);
            }
        }
        // When no child ends up custom, the children are left where they are and no centering
        // happens.
        if (customChild != null) {
            this.layoutSubtree(customChild);
            if (this.settings.isShifted()) {
                this.distributeVertically(parent, children, level);
            }
        }
    }

    /**
     * The branch's side is whether its center lies right of its anchor point. Of its siblings (the
     * idea's branches or the parent branch's children), only those on the same side are gathered,
     * and missing outlines are computed first. Because the side is fixed by b, only one list can
     * fill. b itself always passes the side test, so layoutSide can find it.
     */
    private void layoutSubtree(Branch b) {
        ArrayList rhs = new ArrayList();
        ArrayList lhs = new ArrayList();
        boolean right = b.getLayoutInfo().getCenterPoint().x > b.getLayoutInfo().getAnchorPoint().x;
        Iterator i = (b.getParent() instanceof FloatingIdea ? ((FloatingIdea)b.getParent()).getBranches() : ((Branch)b.getParent()).getChildren()).iterator();
        while (i.hasNext()) {
            Branch c = (Branch) i.next();
            if (c.getLayoutInfo().getPoints() == null) {
                this.computeOutline(c);
            }
            if (c.getLayoutInfo().getCenterPoint().x > c.getLayoutInfo().getAnchorPoint().x) {
                if (!right) continue;
                rhs.add(c);
                continue;
            }
            if (right) continue;
            lhs.add(c);
        }
        if (!rhs.isEmpty()) {
            this.layoutSide(b, rhs, true);
        }
        if (!lhs.isEmpty()) {
            this.layoutSide(b, lhs, false);
        }
    }

    /**
     * Sorts the same-side siblings with BranchSideComparator and splits them around the anchor.
     * Entries after it are laid out forward from the anchor. Entries before it are reversed, so
     * the one nearest the anchor is placed first. If the anchor is missing, indexOf gives -1 and
     * every entry goes to the forward group.
     */
    private void layoutSide(Branch anchor, List children, boolean right) {
        ArrayList siblings = new ArrayList();
        ArrayList descendants = new ArrayList();
        Collections.sort(children, new BranchSideComparator());
        int index = children.indexOf(anchor);
        for (int i = 0; i < children.size(); ++i) {
            if (i > index) {
                descendants.add(children.get(i));
                continue;
            }
            if (i < index) {
                siblings.add(children.get(i));
            }
        }
        if (!descendants.isEmpty()) {
            this.layoutGroup(anchor, descendants, siblings, false, right);
        }
        if (!siblings.isEmpty()) {
            Collections.reverse(siblings);
            this.layoutGroup(anchor, siblings, descendants, true, right);
        }
        // While a layout is pending, the forward group is placed again because the other group has
        // now moved and changes the obstacles.
        if (!descendants.isEmpty() && this.settings.isLayoutPending()) {
            this.layoutGroup(anchor, descendants, siblings, false, right);
        }
    }

    /**
     * Places each branch of the group relative to the one before it, starting from the anchor.
     * Each previous branch's outline is added to the growing obstacle lists, and computeOffset
     * then measures how the current branch crosses them. Callers discard the return value.
     */
    private Branch layoutGroup(Branch anchor, List group, List others, boolean above, boolean right) {
        ArrayList points = new ArrayList();
        ArrayList handles = new ArrayList();
        ArrayList path = new ArrayList();
        boolean relayout = false;
        // When pending and the anchor is custom, the opposite group's outlines are preloaded as
        // obstacles, so this group is also kept clear of them.
        if (this.settings.isLayoutPending() && anchor.getLayoutInfo().isCustomLayout()) {
            MindMapLayout.collectOutlines(others, points, handles, path);
        }
        Branch previous = anchor;
        Iterator i = group.iterator();
        while (i.hasNext()) {
            Branch branch = (Branch) i.next();
            if (!relayout) {
                if (this.settings.isLayoutPending() && anchor.getLayoutInfo().isCustomLayout()) {
                    // The names are swapped here: currentPoint is the previous branch's center,
                    // and previousPoint is the center of the branch being placed.
                    PointF currentPoint = previous.getLayoutInfo().getCenterPoint();
                    PointF previousPoint = branch.getLayoutInfo().getCenterPoint();
                    PointF previousAnchor = previous.getLayoutInfo().getAnchorPoint();
                    float currentDistanceFromAnchor = Math.abs(previousPoint.x - previousAnchor.x);
                    float previousDistanceFromAnchor = Math.abs(currentPoint.x - previousAnchor.x);
                    float labelOffsetY = 0.0f;
                    float labelOffsetY2 = 0.0f;
                    if (previous.hasImage() && branch.hasImage()) {
                        labelOffsetY = previous.getImageBounds().height() / 2.0f;
                        labelOffsetY2 = branch.getImageBounds().height() / 2.0f;
                    }
                    PointF targetPoint;
                    PointF alignment;
                    // With y growing downward, this case means the branch sits above the previous
                    // one. It is aligned 20 units above a route line: the previous branch's route
                    // at the branch's x when the branch is nearer its anchor, otherwise its own
                    // route read at the previous branch's x.
                    if (previousPoint.y < currentPoint.y) {
                        labelOffsetY2 = -labelOffsetY2;
                        if (currentDistanceFromAnchor < previousDistanceFromAnchor) {
                            alignment = BranchRouter.pointAtX(previous, previousPoint.x);
                            targetPoint = new PointF(alignment.x, alignment.y - 20.0f);
                        } else {
                            alignment = BranchRouter.pointAtX(branch, currentPoint.x);
                            float alignmentOffset = currentPoint.y - alignment.y;
                            targetPoint = new PointF(previousPoint.x, alignmentOffset + previousPoint.y - 20.0f);
                        }
                    } else {
                        labelOffsetY = -labelOffsetY;
                        if (currentDistanceFromAnchor < previousDistanceFromAnchor) {
                            alignment = BranchRouter.pointAtX(previous, previousPoint.x);
                            targetPoint = new PointF(alignment.x, alignment.y + 20.0f);
                        } else {
                            alignment = BranchRouter.pointAtX(branch, currentPoint.x);
                            float alignmentOffset = currentPoint.y - alignment.y;
                            targetPoint = new PointF(previousPoint.x, alignmentOffset + previousPoint.y + 20.0f);
                        }
                    }
                    // The total vertical shift is the gap to the target plus half of each image
                    // height, with signs set by the branch order. The half heights are added only
                    // when both branches carry images.
                    float delta = labelOffsetY2 + (labelOffsetY + targetPoint.y - previousPoint.y);
                    previousPoint.y += delta;
                    this.moveBranch(branch, 0.0f, delta);
                }
                this.collectPoints(right, previous, points, handles, path);
                PointF delta = this.computeOffset(branch, above, right, points, path, handles);
                if (!relayout) {
                    float minX = 0.0f;
                    float maxX = 0.0f;
                    // A non-zero offset triggers a horizontal clearance check on the previous
                    // branch, which must keep 50 units from its anchor. For example, on the right
                    // side with anchor x 100 and bounds left 120, 120 is below 150, so the branch
                    // moves by 30 and the group is redone.
                    if (delta.y != 0.0f || delta.x != 0.0f) {
                        if (previous.getLayoutInfo().getBounds() == null) {
                            minX = maxX = previous.getLayoutInfo().getCenterPoint().x;
                        } else {
                            maxX = previous.getLayoutInfo().getBounds().right;
                            minX = previous.getLayoutInfo().getBounds().left;
                        }
                        float anchorX = previous.getLayoutInfo().getAnchorPoint().x;
                        float centerX = previous.getLayoutInfo().getCenterPoint().x;
                        if (right && minX < anchorX + 50.0f) {
                            float shift = anchorX + 50.0f - minX;
                            previous.getLayoutInfo().setCenterPoint(centerX + shift, previous.getLayoutInfo().getCenterPoint().y);
                            this.moveBranch(previous, shift, 0.0f);
                            // Once relayout is set, the rest of this pass only advances previous.
                            // The recursive call below rebuilds all obstacle lists from scratch.
                            relayout = true;
                        } else if (!right && maxX > anchorX - 50.0f) {
                            float shift = anchorX - 50.0f - maxX;
                            previous.getLayoutInfo().setCenterPoint(centerX + shift, previous.getLayoutInfo().getCenterPoint().y);
                            this.moveBranch(previous, shift, 0.0f);
                            relayout = true;
                        }
                    }
                }
                // Overlap is settled in two stages: spreadPair runs a bracketing search, and
                // iterateAdjust then applies small corrections.
                if (!relayout && delta.y != 0.0f) {
                    this.spreadPair(previous, above, right, points, handles, path, branch);
                    this.iterateAdjust(above, right, points, handles, path, branch);
                }
            }
            previous = branch;
        }
        if (relayout) {
            this.layoutGroup(anchor, group, others, above, right);
        }
        return null;
    }

    /**
     * Repeatedly moves the branch by the offset that computeOffset reports, for at most 10 rounds
     * and until the step is 1 unit or less. The starting value of 2 forces at least one round.
     * Each step is capped at 200 units; for example, an offset of 350 moves 200, and the next
     * round measures again.
     */
    private void iterateAdjust(boolean above, boolean right, List points, List handles, List path, Branch branch) {
        int tries = 0;
        PointF displacement = new PointF();
        displacement.y = 2.0f;
        while (Math.abs(displacement.y) > 1.0f && tries++ < 10) {
            displacement = this.computeOffset(branch, above, right, points, path, handles);
            if (Math.abs(displacement.y) > 200.0f) {
                displacement.y = displacement.y > 0.0f ? 200.0f : -200.0f;
            }
            branch.getLayoutInfo().setCenterPoint(branch.getLayoutInfo().getCenterPoint().x, branch.getLayoutInfo().getCenterPoint().y + displacement.y);
            this.moveBranch(branch, 0.0f, displacement.y);
        }
    }

    /**
     * Searches for a vertical offset of other that clears the fixed branch's outline. The first
     * trial distance is the sum of other's label and bounds heights plus fixed's label and bounds
     * heights, at least 50. For example, 20 + 40 + 20 + 30 gives 110. Below placement negates it,
     * and the inner limit is ±2 units. The search then runs only if the span exceeds 10 units.
     */
    private void spreadPair(Branch fixed, boolean above, boolean right, List points, List handles, List path, Branch other) {
        float optimum = 0.0f;
        if (other.getLayoutInfo().getLabelBounds() != null) {
            optimum = 0.0f + other.getLayoutInfo().getLabelBounds().height();
        }
        if (other.getLayoutInfo().getBounds() != null) {
            optimum += other.getLayoutInfo().getBounds().height();
        }
        if (fixed.getLayoutInfo().getLabelBounds() != null) {
            optimum += fixed.getLayoutInfo().getLabelBounds().height();
        }
        float higher = Math.max(50.0f, fixed.getLayoutInfo().getBounds() != null ? optimum + fixed.getLayoutInfo().getBounds().height() : optimum);
        float lower;
        if (!above) {
            higher = -higher;
            lower = -2.0f;
        } else {
            lower = 2.0f;
        }
        float target = (higher - lower) / 2.0f;
        PointF start = new PointF(other.getLayoutInfo().getCenterPoint().x, other.getLayoutInfo().getCenterPoint().y);
        if (Math.abs(higher - lower) > 10.0f) {
            // The branch first jumps to the far trial distance, and the loop then narrows from
            // there.
            other.getLayoutInfo().setCenterPoint(start.x, start.y + higher);
            this.moveBranch(other, 0.0f, higher);
            PointF displacement = null;
            int steps = 0;
            float boundary = lower;
            float upper = higher;
            int tries = 0;
            // Narrow the vertical offset down until the branch no longer intersects.
            while (Math.abs(higher - boundary) > 1.0f && Math.abs(lower - upper) > 1.0f && tries++ < 10) {
                displacement = this.computeOffset(other, above, right, points, path, handles);
                // A clear result moves the bracket inward. Overlap before any clear result doubles
                // the outer limit. Overlap after a clear result pulls the other limit in instead.
                if (displacement.y == 0.0f) {
                    ++steps;
                    lower = upper;
                    upper = target;
                } else if (steps == 0) {
                    upper = 2.0f * upper;
                } else {
                    ++steps;
                    higher = boundary;
                    boundary = target;
                }
                target = (upper - boundary) / 2.0f;
                float previousY = other.getLayoutInfo().getCenterPoint().y;
                other.getLayoutInfo().setCenterPoint(start.x, start.y + target);
                // The branch is moved by the difference between the new and old center y, so its
                // outline, descendants and ancestor hulls follow by the same step.
                this.moveBranch(other, 0.0f, other.getLayoutInfo().getCenterPoint().y - previousY);
            }
        }
    }

    /**
     * Appends the obstacle geometry of the given branches. Segments are copied only for branches
     * that have points, and handles are copied independently.
     */
    private static void collectOutlines(List branches, List points, List handles, List path) {
        Iterator i = branches.iterator();
        while (i.hasNext()) {
            Branch b = (Branch) i.next();
            if (b.getLayoutInfo().getPoints() != null) {
                points.addAll(b.getLayoutInfo().getPoints());
                path.addAll(b.getLayoutInfo().getSegments());
            }
            if (b.getLayoutInfo().getHandles() == null) continue;
            handles.addAll(b.getLayoutInfo().getHandles());
        }
    }

    /**
     * Adds a branch's outline to the obstacle lists, building the outline and its hull handles
     * first if they are missing. The hull handles are appended for each outline point whose
     * truncated x matches the truncated center x, so they can be added more than once. For
     * example, with center x 120.7, a point at 120.2 matches because both truncate to 120.
     */
    private void collectPoints(boolean right, Branch branch, List points, List handles, List path) {
        if (branch.getLayoutInfo().getPoints() == null) {
            this.computeOutline(branch);
        }
        if (branch.getLayoutInfo().getHandles() == null) {
            branch.getLayoutInfo().setHandles(MindMapLayout.collectOutlinePoints(branch));
            MindMapLayout.updateBounds(branch);
        }
        Iterator j = branch.getLayoutInfo().getPoints().iterator();
        while (j.hasNext()) {
            PointF pt = (PointF) j.next();
            points.add(pt);
            if ((int)pt.x != (int)branch.getLayoutInfo().getCenterPoint().x) continue;
            if (handles != null) {
                handles.addAll(branch.getLayoutInfo().getHandles());
            }
            points.addAll(branch.getLayoutInfo().getHandles());
        }
        if (right) {
            branch.getLayoutInfo().getAnchorPoint();
        } else {
            branch.getLayoutInfo().getAnchorPoint();
        }
        // Segments go only to the path list. computeOffset tests path segments against point
        // polylines.
        Iterator k = branch.getLayoutInfo().getSegments().iterator();
        while (k.hasNext()) {
            PointF pt = (PointF) k.next();
            path.add(pt);
        }
    }

    /**
     * Measures how the branch crosses the accumulated obstacles. It tests obstacle points against
     * the branch path and obstacle path against branch points, and falls back to handle tests only
     * when neither finds anything. The box around the crossings gives delta.y as +height for above
     * and -height otherwise. delta.x is the box's left edge on the right side and its right edge
     * on the left. A zero delta means no crossing was found.
     */
    private PointF computeOffset(Branch branch, boolean above, boolean right, List points, List path, List handles) {
        ArrayList pointsB = new ArrayList();
        ArrayList pathB = new ArrayList();
        // A null handles list keeps collectPoints from adding the branch's own hull handles to a
        // handle list. Those are tested separately below.
        this.collectPoints(right, branch, pointsB, null, pathB);
        List intersections = LineIntersections.findIntersections(points, pathB);
        boolean empty = intersections.isEmpty();
        intersections.addAll(LineIntersections.findIntersections(path, pointsB));
        if (intersections.isEmpty()) {
            intersections.addAll(LineIntersections.findIntersections(points, branch.getLayoutInfo().getHandles()));
        }
        if (intersections.isEmpty()) {
            intersections.addAll(LineIntersections.findIntersections(handles, pointsB));
        }
        RectF bounds = null;
        if (!intersections.isEmpty()) {
            bounds = MindMapLayout.boundsOf(intersections, above);
        }
        PointF delta = new PointF();
        if (bounds != null) {
            if (above) {
                delta.x = bounds.left;
                delta.y = bounds.height();
            } else {
                delta.x = bounds.left;
                delta.y = -bounds.height();
            }
            if (right) {
                delta.x = bounds.left;
            } else {
                delta.x = bounds.left + bounds.width();
            }
        }
        // delta.x stays non-zero only when the first test found no crossings, that is, when the
        // overlap came from a later test.
        if (!empty) {
            delta.x = 0.0f;
        }
        return delta;
    }

    /**
     * Returns the bounding box of float {x, y} pairs, or null for a null or empty list. The height
     * is never below 5. A box made from a single point is widened by 5 in x and by 5 in y, upward
     * when above and downward otherwise. For example, one point (10, 20) with above set gives left
     * 10, top 15, right 15, bottom 20.
     */
    private static RectF boundsOf(List points, boolean above) {
        float[] pt;
        RectF bounds = null;
        if (points != null && !points.isEmpty()) {
            float minx = ((float[])points.get(0))[0];
            float maxY = ((float[])points.get(0))[1];
            float maxX = minx;
            float miny = maxY;
            Iterator i = points.iterator();
            while (i.hasNext()) {
                pt = (float[]) i.next();
                if (pt[0] < minx) {
                    minx = pt[0];
                }
                if (pt[0] > maxX) {
                    maxX = pt[0];
                }
                if (pt[1] < miny) {
                    miny = pt[1];
                }
                maxY = pt[1] > maxY ? pt[1] : maxY;
            }
            if (maxX == minx && maxY == miny) {
                if (above) {
                    maxX += 5.0f;
                    miny -= 5.0f;
                } else {
                    maxX += 5.0f;
                    maxY += 5.0f;
                }
            }
            bounds = new RectF(minx, miny, maxX, Math.max(maxY - miny, 5.0f) + miny);
        }
        return bounds;
    }

    /**
     * Builds new PointF objects instead of shifting the originals, so lists held elsewhere stay
     * unchanged. A null input gives an empty list.
     */
    private static List translatePoints(List p, float newX, float newY) {
        List result = new ArrayList<PointF>();
        if (p != null) {
            Iterator i = p.iterator();
            while (i.hasNext()) {
                PointF pt = (PointF) i.next();
                result.add(new PointF(pt.x + newX, pt.y + newY));
            }
        }
        return result;
    }

    /**
     * Builds the branch's outline polygon and its segment path from the route that BranchRouter
     * returns. A forward pass follows the route corners, lowered by a taper of 15 × (n − i) / n.
     * For example, with 4 corners the offsets are 15, 11.25, 7.5 and 3.75. A return pass walks the
     * corners backwards at x + 1, offset by `by` and the mirrored taper. When the branch has an
     * image, callout points around it are put into both the outline and the path.
     */
    private void computeOutline(Branch branch) {
        ArrayList points = new ArrayList();
        ArrayList path = new ArrayList();
        PointF ref = BranchRouter.getAnchorOffset(branch, this.settings);
        List corners = BranchRouter.routePoints(branch, this.settings);
        branch.getLayoutInfo().setPorts(corners);
        RectF image = BranchRouter.getImageBounds(branch, this.settings);
        float cx = branch.getLayoutInfo().getCenterPoint().x;
        float cy = branch.getLayoutInfo().getCenterPoint().y;
        corners.add(new PointF(cx, cy));
        // The direction comes from the route's end points: the first corner lies left of the
        // center point appended last.
        boolean right = ((PointF) corners.get(0)).x < ((PointF) corners.get(corners.size() - 1)).x;
        List callouts;
        if (image != null) {
            callouts = BranchRouter.addCalloutPoints(new ArrayList(), !right, image, branch.getLayoutInfo().getAnchorPoint());
            Iterator i = callouts.iterator();
            while (i.hasNext()) {
                PointF point = (PointF) i.next();
                path.add(point);
            }
        } else {
            callouts = null;
        }
        // The return offset is the negative anchor-offset y minus the spacing. For branches
        // attached directly to a floating idea, only half the spacing is used.
        double by = branch.getParent() instanceof FloatingIdea ? -ref.y - this.settings.getSpacing() / 2.0 : -ref.y - this.settings.getSpacing();
        PointF reference = BranchRouter.pointOnRoute(branch, ref, corners);
        // If no reference point is found on the route, or its x is 0, a fallback is used. Without
        // an image, the fallback is the second-to-last corner raised by the spacing. With an
        // image, it is the last corner moved half the image width back toward the route.
        if (reference == null || reference.x == 0.0f) {
            if (!branch.hasImage()) {
                PointF corner = (PointF) corners.get(corners.size() - 2);
                reference = new PointF(corner.x, corner.y - this.settings.getSpacing());
            } else if (right) {
                PointF corner = (PointF) corners.get(corners.size() - 1);
                reference = new PointF(corner.x - branch.getImageBounds().width() / 2.0f, corner.y);
            } else {
                PointF corner = (PointF) corners.get(corners.size() - 1);
                reference = new PointF(branch.getImageBounds().width() / 2.0f + corner.x, corner.y);
            }
        }
        corners = BranchRouter.detourAroundPoint(ref.y, path, corners, reference);
        for (int i = 0; i < corners.size(); ++i) {
            PointF corner = (PointF) corners.get(i);
            points.add(new PointF(corner.x, corner.y + 15.0f * ((float)(corners.size() - i) / corners.size())));
        }
        if (callouts != null) {
            points.addAll(callouts);
            points.add(corners.get(corners.size() - 1));
        }
        for (int i = corners.size() - 1; i >= 0; --i) {
            PointF corner = (PointF) corners.get(i);
            if (by == 0.0) {
                points.add(new PointF(1.0f + corner.x, corner.y - this.settings.getSpacing() - 15.0f * ((float)(corners.size() - i) / corners.size())));
            } else {
                // When the return pass reaches the reference corner, a step through the reference
                // is inserted. `by` then drops to 0, so the remaining corners use the
                // spacing-based offset above.
                if (Math.abs(corner.x - reference.x) < 1.0E-6 && Math.abs(corner.y - (reference.y + ref.y)) < 1.0E-6) {
                    points.add(new PointF(reference.x + 1.0f, reference.y));
                    path.add(new PointF(reference.x + 1.0f, reference.y));
                    path.add(new PointF(reference.x + 1.0f, reference.y + ref.y));
                    by = 0.0;
                }
                path.add(new PointF(1.0f + corner.x, (float)(corner.y + by - 15.0f * ((float)(corners.size() - i) / corners.size()))));
                points.add(new PointF(1.0f + corner.x, (float)(corner.y + by - 15.0f * ((float)(corners.size() - i) / corners.size()))));
            }
        }
        branch.getLayoutInfo().setPoints(points);
        branch.getLayoutInfo().setSegments(path);
    }

    /**
     * Translates a branch after its caller has already set its new center. Label bounds and bounds
     * keep their size. The outline is rebuilt from the new center, and the hull handles are
     * translated. A zero offset does nothing.
     */
    private void moveBranch(Branch b, float newX, float newY) {
        if (newX != 0.0f || newY != 0.0f) {
            Branch p;
            if (b.getLayoutInfo().getLabelBounds() != null) {
                // All label edges move by the offset, so label bounds translate and keep their
                // size.
                b.getLayoutInfo().setLabelBounds(new RectF(b.getLayoutInfo().getLabelBounds().left + newX, b.getLayoutInfo().getLabelBounds().top + newY, b.getLayoutInfo().getLabelBounds().left + newX + b.getLayoutInfo().getLabelBounds().width(), b.getLayoutInfo().getLabelBounds().top + newY + b.getLayoutInfo().getLabelBounds().height()));
            }
            if (b.getLayoutInfo().getBounds() != null) {
                b.getLayoutInfo().setBounds(new RectF(b.getLayoutInfo().getBounds().left + newX, b.getLayoutInfo().getBounds().top + newY, b.getLayoutInfo().getBounds().left + newX + b.getLayoutInfo().getBounds().width(), b.getLayoutInfo().getBounds().top + newY + b.getLayoutInfo().getBounds().height()));
            }
            this.computeOutline(b);
            if (b.getLayoutInfo().getHandles() != null) {
                b.getLayoutInfo().setHandles(MindMapLayout.translatePoints(b.getLayoutInfo().getHandles(), newX, newY));
            }
            // Each branch returned by getChildBranches shifts its center, anchor and outline lists
            // by the same amount. The outline lists are shifted only when the branch has points.
            Iterator i = this.mindMap.getChildBranches(b).iterator();
            while (i.hasNext()) {
                p = (Branch) i.next();
                NodeLayout np = p.getLayoutInfo();
                np.setCenterPoint(np.getCenterPoint().x + newX, np.getCenterPoint().y + newY);
                np.setAnchorPoint(np.getAnchorPoint().x + newX, np.getAnchorPoint().y + newY);
                if (np.getPoints() == null || np.getPoints().size() <= 0) continue;
                np.setPoints(MindMapLayout.translatePoints(np.getPoints(), newX, newY));
                np.setHandles(MindMapLayout.translatePoints(np.getHandles(), newX, newY));
                np.setSegments(MindMapLayout.translatePoints(np.getSegments(), newX, newY));
            }
            // Walks up through the ancestor branches, stopping at the first non-branch parent.
            // Each ancestor's hull and box are recomputed from its children, so the moved outline
            // is reflected all the way up.
            while (b.getParent() instanceof Branch) {
                p = (Branch) b.getParent();
                b = p;
                p.getLayoutInfo().setHandles(MindMapLayout.collectOutlinePoints(b));
                MindMapLayout.updateBounds(b);
            }
        }
    }

    /**
     * Gathers every child's outline points and handles, sorts them by x with PointXComparator, and
     * reduces them to their convex hull. With no child geometry, an empty list comes back.
     */
    private static List collectOutlinePoints(Branch p) {
        List points = new ArrayList();
        Iterator i = p.getChildren().iterator();
        while (i.hasNext()) {
            Branch child = (Branch) i.next();
            if (child.getLayoutInfo().getPoints() != null) {
                points.addAll(child.getLayoutInfo().getPoints());
            }
            if (child.getLayoutInfo().getHandles() == null) continue;
            points.addAll(child.getLayoutInfo().getHandles());
        }
        if (!points.isEmpty() && points.get(0) != null) {
            Collections.sort(points, new PointXComparator());
            points = ConvexHull.convexHull(points);
        }
        return points;
    }

    /**
     * Recomputes the box from the branch's center, grown to cover every child's outline points and
     * handles. A branch without children keeps its old bounds.
     */
    private static void updateBounds(Branch p) {
        if (!p.getChildren().isEmpty()) {
            float right = p.getLayoutInfo().getCenterPoint().x;
            float bottom = p.getLayoutInfo().getCenterPoint().y;
            float left = right;
            float top = bottom;
            Iterator i = p.getChildren().iterator();
            while (i.hasNext()) {
                Branch child = (Branch) i.next();
                if (child.getLayoutInfo().getPoints() != null) {
                    Iterator j = child.getLayoutInfo().getPoints().iterator();
                    while (j.hasNext()) {
                        PointF point = (PointF) j.next();
                        // Top never exceeds bottom, so a point above top cannot also lie below
                        // bottom. The else-if skips only impossible checks, and the same holds for
                        // the x tests.
                        if (point.y < top) {
                            top = point.y;
                        } else if (point.y > bottom) {
                            bottom = point.y;
                        }
                        if (point.x < left) {
                            left = point.x;
                            continue;
                        }
                        if (point.x <= right) continue;
                        right = point.x;
                    }
                }
                if (child.getLayoutInfo().getHandles() != null) {
                    Iterator j = child.getLayoutInfo().getHandles().iterator();
                    while (j.hasNext()) {
                        PointF point = (PointF) j.next();
                        if (point.y < top) {
                            top = point.y;
                        } else if (point.y > bottom) {
                            bottom = point.y;
                        }
                        if (point.x < left) {
                            left = point.x;
                            continue;
                        }
                        if (point.x <= right) continue;
                        right = point.x;
                    }
                }
            }
            p.getLayoutInfo().setBounds(new RectF(left, top, right, bottom));
        }
    }
}
