/*
 * Sets a dashed line pattern on a relationship, either the single MapElement param or the current
 * selection, inside a controller update.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

public final class SetRelationshipDashedAction extends ParameterizedAction
{
      @Override
      protected final boolean canApply(final Object[] params)
      {
          return isSingleModel(params) && isSingleRelationship(params);
      }
    
      @Override
      public final void perform(final MindMapController editor, Object... params)
      {
          // Params other than one MapElement are not rejected; they fall back to the selection.
          boolean hasParams = params.length == 1 && params[0] instanceof MapElement;
            
            MapElement i;
            
            if (hasParams)
            {
                i = (MapElement)params[0];
            }
            else
            {
                i = editor.getScrollingView().getMapLayout().getSelection();
            }
            
            editor.beginUpdate();
            
            // Non-relationships are ignored, but the update and redraw still run.
            if (i instanceof Relationship)
            {
                ((Relationship) i).beginTransaction();
                ((Relationship)i).setLinePattern("dashed");
                ((Relationship)i).endTransaction();
                ((Relationship)i).clearRenderCache();
            }
            
            editor.endUpdate();
            editor.getScrollingView().invalidate();
      }
}
