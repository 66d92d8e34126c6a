package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.data.BranchStyle;

// Ordinal lookup table for switches over BranchStyle
final class ToolTypeSwitchMap
{
    /**
     * Maps BranchStyle ordinals to case numbers 1 to 3; ordinals not listed stay 0.
     */
    static final int[] $SwitchMap$com$callavo$imindmap$data$BranchStyle = new int[ BranchStyle.values().length ];

    static
    {
        // Each entry is set on its own, so a constant missing at run time skips only its own
        // entry.
        try
        {
            $SwitchMap$com$callavo$imindmap$data$BranchStyle[ BranchStyle.BOX_BRANCH.ordinal() ] = 1;
        }
        catch ( NoSuchFieldError e )
        {
        }

        try
        {
            $SwitchMap$com$callavo$imindmap$data$BranchStyle[ BranchStyle.FREEHAND.ordinal() ] = 2;
        }
        catch ( NoSuchFieldError e )
        {
        }

        try
        {
            $SwitchMap$com$callavo$imindmap$data$BranchStyle[ BranchStyle.ARROW.ordinal() ] = 3;
        }
        catch ( NoSuchFieldError e )
        {
        }
    }
}
