/*
 * Clears computed layout data from every floating idea and every branch of a map and returns the
 * same map. layout resets each idea and its top-level branches, then walks each branch tree depth
 * first, resetting every branch. When a branch's layout info is dirty, it flags the owning idea
 * dirty too.
 */
package com.callavo.imindmap.layout2;

import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MindMap;

import java.util.List;

public final class ResetLayout extends LayoutStrategy
{

    public ResetLayout()
    {
    }

    /**
     * Children are cleared before this branch's dirty check and its walk up to the idea.
     */
    private void clearBranchTree(Branch branch)
    {
        resetBranch(branch);
        for (Branch branch1 : (List<Branch>) branch.getChildren())
        {
            clearBranchTree(branch1);
        }
        if (branch.getLayoutInfo().isDirty())
        {
            // Walk up to the owning floating idea and flag it for relayout
            for (; !(branch.getParent() instanceof FloatingIdea); branch = (Branch)branch.getParent())
            {
                // A parent that is neither a branch nor an idea ends the walk without flagging any
                // idea.
                if (!(branch.getParent() instanceof Branch))
                {
                    return;
                }
            }

            ((FloatingIdea)branch.getParent()).getLayoutInfo().setDirty(true);
        }
    }

    private static void clearIdea(FloatingIdea floatingidea)
    {
        for (Branch branch : (List<Branch>) floatingidea.getBranches())
        {
            // Top-level branches are reset here, and layout resets them again through
            // clearBranchTree.
            resetBranch(branch);
        }
        floatingidea.getLayoutInfo().setBounds(null);
        floatingidea.getLayoutInfo().resetCenterPoint();
        floatingidea.getLayoutInfo().setBounds(null);
    }

    private static void resetBranch(Branch branch)
    {
        branch.getLayoutInfo().setPoints(null);
        branch.getLayoutInfo().setBounds(null);
        branch.getLayoutInfo().setLabelBounds(null);
        branch.getLayoutInfo().setBounds(null);
        branch.getLayoutInfo().setHandles(null);
        branch.getLayoutInfo().resetCenterPoint();
        branch.getLayoutInfo().setSegments(null);
    }

    @Override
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
            clearIdea(floatingidea);
            for (Branch branch : (List<Branch>) floatingidea.getBranches())
            {
                clearBranchTree(branch);
            }
        }
        return mindmap;
    }
}
