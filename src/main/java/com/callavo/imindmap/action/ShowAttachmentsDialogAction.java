/*
 * Opens a dialog sized as fractions of the map view's width and height, taken from the dialog
 * settings; perform does not use its params.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.dialogs.SettingsDialogs;
import com.callavo.imindmap.dialogs.SizedDialog;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;

public final class ShowAttachmentsDialogAction extends ParameterizedAction
{
      @Override
      public final void perform(final MindMapController editor, final Object ... params)
      {
          // Each side is the view size times the setting, truncated; a view 1000 pixels wide with
          // a width setting of 0.8 gives 800.
          SizedDialog dlg = new SizedDialog(editor.getScrollingView().getContext(), (int)(editor.getScrollingView().getWidth() * SettingsDialogs.getDialogWidthPercentage(editor.getScrollingView().getContext())), (int)(editor.getScrollingView().getHeight() * SettingsDialogs.getDialogHeightPercentage(editor.getScrollingView().getContext())), editor);

            dlg.show();
      }
      
      @Override
      protected final boolean canApply(final Object[] params)
      {
          // Unlike the other actions here it skips isSingleModel and checks the params directly
          // for exactly one branch or floating idea.
          return params.length == 1 && (params[0] instanceof Branch || params[0] instanceof FloatingIdea);
      }
}
