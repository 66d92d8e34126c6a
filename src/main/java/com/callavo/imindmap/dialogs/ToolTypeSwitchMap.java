package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.tools.ToolType;

// Ordinal lookup table for switches over ToolType
final class ToolTypeSwitchMap
{
    /**
     * Maps ToolType ordinals to case numbers 1 to 3; ordinals not listed stay 0.
     */
    static final int[] $SwitchMap$com$callavo$imindmap$tools$ToolType = new int[ ToolType.values().length ];

    static
    {
        // Each entry is set on its own, so a constant missing at run time skips only its own
        // entry.
        try
        {
            $SwitchMap$com$callavo$imindmap$tools$ToolType[ ToolType.BOX_BRANCH.ordinal() ] = 1;
        }
        catch ( NoSuchFieldError e )
        {
        }

        try
        {
            $SwitchMap$com$callavo$imindmap$tools$ToolType[ ToolType.FREEHAND.ordinal() ] = 2;
        }
        catch ( NoSuchFieldError e )
        {
        }

        try
        {
            $SwitchMap$com$callavo$imindmap$tools$ToolType[ ToolType.ARROW.ordinal() ] = 3;
        }
        catch ( NoSuchFieldError e )
        {
        }
    }
}
