/*
 * Creates a boxed branch under a parent, which is either given in params or taken from the
 * selection. The branch is placed beside the parent with some randomness, given a 50 by 30 box and
 * a label, and then added to the map. Geometry and text are set in two separate branch
 * transactions, and only then does the controller update run, expanding a collapsed parent and
 * inserting the branch.
 */
package com.callavo.imindmap.action;

import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.theme.ThemeManager;

public final class InsertBoxBranchAction extends ParameterizedAction
{
      @Override
      public final void perform(final MindMapController editor, Object... params)
      {
          String label = "";
            
            // Accepted params: none, a label, a parent, or a parent and a label
            if (params != null && params.length != 0 && ((params.length != 1) || !(params[0] instanceof String) && !(params[0] instanceof MapElement)) && ((params.length != 2) || !(params[0] instanceof MapElement) || !(params[1] instanceof String)))
            {
                // Valid forms are no params, (label), (parent) or (parent, label), where the
                // parent is a MapElement; (label, parent) in that order is refused.
                throw new IllegalArgumentException("Incorrect params for branch insert");
            }
            
            // The label stays empty unless a String param is present, either alone or second.
            if ((params != null) && (params.length == 1) && (params[0] instanceof String))
            {
                label = (String)params[0];
            }
            else if ((params != null) && (params.length == 2) && (params[1] instanceof String))
            {
                label = (String)params[1];
            }
            
            MapElement parent;
            
            // A MapElement in the first param takes precedence over the current selection.
            if (params != null && params.length > 0 && params[0] instanceof MapElement)
            {
                parent = (MapElement)params[0];
            }
            else
            {
                parent = editor.getScrollingView().getMapLayout().getSelection();
            }
            
            Branch newBranch = new Branch();
            newBranch.setBoxed(true);
            newBranch.beginTransaction();
            
            newBranch.setParent(parent);
            // The theme is applied only once the parent has been set on the new branch.
            ThemeManager.applyBranchTheme(newBranch);
            
            float parentX, x, y, offsetX, offsetY;
            
            // Set initial position just to offset selected map object so it will be visible.
            if (parent instanceof FloatingIdea)
            {
                parentX = ((FloatingIdea)parent).getBounds().centerX();
                
                y = ((FloatingIdea)parent).getBounds().centerY();
                
                // For a floating idea parent the branch goes 100 units past the parent's edge, on
                // a side picked at random; with a center x of 200 and a width of 80 the offset is
                // 140, so x is 340 or 60.
                offsetX = 100f + (((FloatingIdea)parent).getBounds().width() / 2);
                
                if ((Math.random() - 0.5) > 0)
                {
                    x = parentX + offsetX;
                }
                else
                {
                    x = parentX - offsetX;
                }
            }
            else // Branch is parent, so move away from its start point.
            {
                // Any other parent is cast to Branch, and the new branch continues outward, 100
                // units further from the anchor on the side where the parent's position already
                // lies.
                parentX = ((Branch)parent).getPosition().x;
                
                y = ((Branch)parent).getPosition().y;
                
                offsetX = 100f;
                
                if (parentX > ((Branch)parent).getAnchor().x)
                {
                    x = parentX + offsetX;
                }
                else
                {
                    x = parentX - offsetX;
                }
            }
            // Random vertical offset around the parent.
            offsetY = 100f;
            // Math.random() lies in [0, 1), so the shift falls in [-50, 50) and the new y stays
            // within 50 units of the parent's.
            y -= (float)((Math.random() - 0.5) * offsetY);
            // Move branch away from parent shape.
            newBranch.setPosition(new PointF(x, y));
            // Create the shape visual too.
            float h = 15f;
            float w = 50f;
            
            // The 50 by 30 box lies on the parent's side of x: from x rightwards when the parent
            // lies to the right, otherwise leftwards ending at x.
            if (parentX > x)
            {
                // Example: parentX 200 and x 100 give a box from 100 to 150 across, spanning y
                // minus 15 to y plus 15.
                newBranch.setBounds(new RectF(x, y - h, x + w, y + h));
            }
            else
            {
                newBranch.setBounds(new RectF(x - w, y - h, x, y + h));
            }
            
            // The geometry is committed before a second transaction sets the text properties.
            newBranch.endTransaction();
            newBranch.beginTransaction();
            CellProperties cp = new CellProperties();
            
            cp.setText(label);
            newBranch.setProperties(cp);
            newBranch.endTransaction();
            
            editor.beginUpdate();

            // A collapsed parent is expanded, and its unfolded descendants shown, in the same
            // update that adds the child.
            if (parent instanceof Branch && ((Branch) parent).isCollapsed())
            {
                ((Branch) parent).setCollapsed(false);
                
                editor.getMindMap().showUnfoldedDescendants((Branch) parent);

            }
            
            editor.getMindMap().addBranch(parent, newBranch);
            
            // The render cache is dropped and the layout flagged dirty so the new branch is
            // rendered and laid out again.
            newBranch.clearRenderCache();
            
            newBranch.getLayoutInfo().setDirty(true);
            
            editor.endUpdate();
      }
      
      @Override
      protected final boolean canApply(final Object[] params)
      {
          // Enabled only for a single branch or floating idea, which are the two placement cases
          // perform handles.
          return isSingleModel(params) && (isSingleBranch(params) || isSingleFloatingIdea(params));
      }
    
}
