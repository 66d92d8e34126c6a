/*
 * Collapses the selected branch: it marks the branch collapsed, flags its layout for recomputation
 * and hides every descendant, all inside one controller update, and then redraws the view. The
 * selection is cleared afterwards, whatever was selected.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

import java.util.List;

/**
 * Collapses the selected branch and hides all its descendants.
 */
public final class CollapseAction extends ParameterizedAction
{
      @Override
      public final void perform(final MindMapController editor, Object... params)
      {
          MapElement e = editor.getScrollingView().getMapLayout().getSelection();
            
            // Anything other than a branch, or a branch that is already collapsed, is left
            // unchanged, though the selection is still cleared below.
            if (e instanceof Branch)
            {
                if (!((Branch) e).isCollapsed())
                {              
                    // The model changes sit between beginUpdate and endUpdate so the controller
                    // sees them as one update.
                    editor.beginUpdate();
                    
                    ((Branch) e).setCollapsed(true);
                    
                    ((Branch) e).getLayoutInfo().setDirty(true);
                    
                    // Every descendant is hidden, not only the direct children.
                    List<Branch> children = editor.getMindMap().getDescendants((Branch) e);
                    
                    for (Branch child : children)
                    {
                        child.setVisible(false);
                    }
                    
                    editor.endUpdate();
                    
                    // Redrawing waits until after endUpdate, once the hidden branches are settled.
                    editor.getScrollingView().getMapLayout().refreshBackground();
                    editor.getScrollingView().invalidate();
                }
            }
            
            editor.getScrollingView().getMapLayout().clearSelection();
      }
    
      @Override
      protected final boolean canApply(final Object[] params)
      {
          // Only isSingleModel is checked here, not whether the element is a branch; perform
          // itself skips non-branches.
          return isSingleModel(params);
      }
    
}
