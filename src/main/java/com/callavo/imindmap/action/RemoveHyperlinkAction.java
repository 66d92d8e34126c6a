/*
 * Removes the hyperlink with a given id from the selected element's hyperlink list and writes the
 * style back in one transaction. When the last link goes, the whole hyperlink property is dropped
 * rather than kept as an empty list.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.model.property.XmlProperty;

import java.util.List;

public final class RemoveHyperlinkAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      if(params == null) {
         throw new IllegalArgumentException("Invalid params passed to remove branch link action ");
      }
      // Exactly one String, the hyperlink id, is required; null or any other shape throws.
      if(params.length != 1 || !(params[0] instanceof String)) {
         throw new IllegalArgumentException("Invalid params passed to remove branch link action ");
      }

      MapElement element = controller.getScrollingView().getMapLayout().getSelection();
      CellProperties style = element.getStyle();
      if(style.hasProperty("com.callavo.gaia.cell.hyperlinks")) {
         List links = (List)style.getProperty("com.callavo.gaia.cell.hyperlinks");
         int index = indexOfLink((String)params[0], links);
         // An unknown id leaves the style untouched and opens no transaction.
         if(index >= 0) {
            links.remove(index);
            ((UndoableNode)element).beginTransaction();
            if(links.isEmpty()) {
               style.removeProperty("com.callavo.gaia.cell.hyperlinks");
            } else {
               style.setProperty("com.callavo.gaia.cell.hyperlinks", links);
            }

            ((UndoableNode)element).setProperties(style);
            ((UndoableNode)element).endTransaction();
         }
      }
   }

   /**
    * Returns the first index whose entry is a Hyperlink with the given id, or -1; other property
    * types are skipped. For links [A, B] and id B it returns 1.
    */
   private static int indexOfLink(String id, List links) {
      for(int i = 0; i < links.size(); i++) {
         XmlProperty property = (XmlProperty)links.get(i);
         if(property instanceof Hyperlink && ((Hyperlink)property).getId().equals(id)) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Only a single selected branch or floating idea qualifies.
    */
   @Override
   protected final boolean canApply(Object[] params) {
      return this.isSingleModel(params) && (this.isSingleBranch(params) || this.isSingleFloatingIdea(params));
   }
}
