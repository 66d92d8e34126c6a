/*
 * Reverses a collapse: inside one controller update the selected collapsed branch is marked
 * expanded, its layout is flagged dirty and its unfolded descendants are shown, after which the
 * view is redrawn and the selection cleared.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

/**
 * Expands the selected collapsed branch and shows its descendants, except those under a
 * sub-branch that stays collapsed.
 */
public final class ExpandAction extends ParameterizedAction
{
      @Override
      public final void perform(final MindMapController editor, Object... params)
      {
          MapElement e = editor.getScrollingView().getMapLayout().getSelection();
            
            if (e instanceof Branch)
            {
                // An already expanded branch is left as it is, so repeating the action does
                // nothing beyond clearing the selection.
                if (((Branch) e).isCollapsed())
                {
                    editor.beginUpdate();

                    ((Branch) e).setCollapsed(false);
                    
                    ((Branch) e).getLayoutInfo().setDirty(true);
                    
                    editor.getMindMap().showUnfoldedDescendants((Branch) e);
                    
                    editor.endUpdate();
                    
                    editor.getScrollingView().getMapLayout().refreshBackground();
                    editor.getScrollingView().invalidate();
                }
            }
            
            editor.getScrollingView().getMapLayout().clearSelection();
      }
    
      @Override
      protected final boolean canApply(final Object[] params)
      {
          // Enabled for any single model; perform is what checks the element type.
          return isSingleModel(params);
      }
}
