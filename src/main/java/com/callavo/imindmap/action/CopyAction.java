/*
 * Copies the current selection by handing the clipboard a new one-element list that holds it, then
 * clears the selection.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;

import java.util.ArrayList;
import java.util.List;

public final class CopyAction extends ParameterizedAction
{
      @Override
      public final void perform(final MindMapController editor, final Object ... params)
      {
          MapElement e = editor.getScrollingView().getMapLayout().getSelection();
            
            List toCopy = new ArrayList();
            toCopy.add(e);

            editor.getClipboard().setItems(toCopy);

            editor.getScrollingView().getMapLayout().clearSelection();
      }
      
      @Override
      protected final boolean canApply(final Object[] params)
      {
          // Copying is offered for a single branch, floating idea, image or floating text, so a
          // relationship on its own does not qualify.
          return isSingleModel(params) && (isSingleBranch(params) || isSingleFloatingIdea(params) || isSingleImage(params) || isSingleFloatingText(params));
      }
}
