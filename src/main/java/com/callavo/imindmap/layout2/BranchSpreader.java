/*
 * Makes each branch point away from its floating idea on the side where it sits. For every idea,
 * layout walks the branch tree depth first. A top-level branch's side comes from its position
 * against the center of the idea's bounds, and deeper branches inherit that side. A branch
 * pointing the other way from its anchor is mirrored together with its descendants, and their
 * cached points and bounds are cleared.
 */
package com.callavo.imindmap.layout2;

import android.graphics.RectF;

import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;

import java.util.ArrayList;
import java.util.List;

public final class BranchSpreader
{

    public BranchSpreader()
    {
    }

    /**
     * When rectf is null, flag gives the side; an idea with no bounds therefore puts all its
     * branches on the right, since layout passes true. Any element that is neither an idea nor a
     * branch has no children to visit.
     */
    private void spreadChildren(MindMap mindmap, MapElement mapelement, RectF rectf, boolean flag)
    {
        List list;
        if (mapelement instanceof FloatingIdea)
        {
            list = ((FloatingIdea)mapelement).getBranches();
        } else
        if (mapelement instanceof Branch)
        {
            list = ((Branch)mapelement).getChildren();
        } else
        {
            list = new ArrayList();
        }
        for (Branch branch : (List<Branch>) list)
        {
            // Positive d means the branch extends right of its anchor and negative means left;
            // zero never triggers mirroring.
            double d = branch.getPosition().x - branch.getAnchor().x;
            // Side of the idea the branch sits on; below the top level it inherits the parent's side
            boolean rightSide;
            if (rectf == null)
            {
                rightSide = flag;
            } else
            if (branch.getPosition().x > rectf.centerX())
            {
                rightSide = true;
            } else
            {
                rightSide = false;
            }
            if (rightSide)
            {
                if (d < 0.0D)
                {
                    spreadBranch(mindmap, branch);
                }
            } else
            if (d > 0.0D)
            {
                spreadBranch(mindmap, branch);
            }
            // Children are visited after this branch's mirroring, using the side decided here.
            spreadChildren(mindmap, branch, null, rightSide);
        }
    }

    private static void spreadBranch(MindMap mindmap, Branch branch)
    {
        List list = new ArrayList();
        list.add(branch);
        list.addAll(mindmap.getDescendants(branch));
        for (Branch branch1 : (List<Branch>) list)
        {
            // Mirror the branch and its subtree across its origin
            float offset = 2.0F * (branch1.getAnchor().x - branch1.getPosition().x);
            List subtree = new ArrayList();
            subtree.add(branch1);
            subtree.addAll(mindmap.getDescendants(branch1));
            MindMap.shiftBranches(subtree, offset);
            for (Branch branch2 : (List<Branch>) subtree)
            {
                branch2.getLayoutInfo().setPoints(null);
                branch2.getLayoutInfo().setBounds(null);
            }
        }
    }

    public final MindMap layout(MindMap mindmap, LayoutSettings layoutsettings)
    {
        if (mindmap == null)
        {
            throw new IllegalArgumentException("Parameter map can not be null");
        }
        if (layoutsettings == null)
        {
            throw new IllegalArgumentException("Parameter layoutSettings can not be null");
        }
        for (FloatingIdea floatingidea : (List<FloatingIdea>) mindmap.getIdeas())
        {
            spreadChildren(mindmap, floatingidea, floatingidea.getBounds(), true);
        }
        return mindmap;
    }
}
