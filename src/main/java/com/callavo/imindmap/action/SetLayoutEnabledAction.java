/*
 * Turns automatic layout on or off by writing one Boolean param both to the layout guard's sort
 * flag and to the current theme, so the two stay in step; as a ToggleableAction it is skipped by
 * ActionManager.updateActions.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.theme.ThemeManager;

public final class SetLayoutEnabledAction extends ToggleableAction
{
      @Override
      public final void perform(final MindMapController editor, Object... params)
      {
          if (params == null || params.length != 1 || !(params[0] instanceof Boolean))
            {
                throw new IllegalArgumentException("must provide an enabled state ");
            }
            
            editor.getLayoutGuard().setSortEnabled((Boolean)params[0]);
            ThemeManager.getCurrentTheme().setLayoutEnabled((Boolean)params[0]);
      }
}
