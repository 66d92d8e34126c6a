/*
 * Applies the bold-italic typeface style to one map element: the element passed as the sole param
 * or, when there are no params, the current selection. The change runs inside a controller update,
 * and the view is redrawn afterwards.
 */
package com.callavo.imindmap.action;

import android.graphics.Typeface;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets font style 3 on the given or selected element.
 */
public final class SetFontBoldItalicAction extends ParameterizedAction
{
      @Override
      public final void perform(final MindMapController editor, Object... params)
      {
          // True when params is null or empty, which means the selection is the target.
          boolean hasParams = params == null || params.length == 0;
            
            if (!hasParams && !isSingleMapItemParam(params))
            {
                // Any other params, such as two elements or a String, are rejected.
                throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName()
                        + " action, params: " + params);
            }
            
            MapElement i;
            
            if (isSingleMapItemParam(params))
            {
                i = (MapElement)params[0];
            }
            else
            {
                i = editor.getScrollingView().getMapLayout().getSelection();
            } 
            
            // Branches, relationships, floating ideas and floating text are handled case by case,
            // each in its own transaction; any other element type gets no style change, though the
            // update still runs.
            editor.beginUpdate();
            
            if (i instanceof Branch)
            {
                ((Branch)i).beginTransaction();
                ((Branch)i).setFontStyle(Typeface.BOLD_ITALIC);
                ((Branch)i).endTransaction();
            }
            else if (i instanceof Relationship)
            {
                ((Relationship)i).beginTransaction();
                ((Relationship)i).setFontStyle(Typeface.BOLD_ITALIC);
                ((Relationship)i).endTransaction();
            }
            else if (i instanceof FloatingIdea)
            {
                ((FloatingIdea)i).beginTransaction();
                ((FloatingIdea)i).setFontStyle(Typeface.BOLD_ITALIC);
                ((FloatingIdea)i).endTransaction();
            }
            else if (i instanceof FloatingText)
            {
                ((FloatingText)i).beginTransaction();
                ((FloatingText)i).setFontStyle(Typeface.BOLD_ITALIC);
                ((FloatingText)i).endTransaction();
            }
            
            editor.endUpdate();
            // Invalidating after endUpdate redraws the text in its new style.
            editor.getScrollingView().invalidate();
      }
      
      /**
       * Assumes a non-null array; perform calls it with null when no params were passed.
       */
      private static boolean isSingleMapItemParam(final Object[] o)
      {
          return o.length == 1 && o[0] instanceof MapElement;
      }

      @Override
      protected final boolean canApply(final Object[] params)
      {
          // These are the same four element types that perform can style.
          return isSingleModel(params) && (isSingleBranch(params) || isSingleRelationship(params) || isSingleFloatingIdea(params) || isSingleFloatingText(params));
      }
}
