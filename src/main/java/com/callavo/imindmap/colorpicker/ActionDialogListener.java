package com.callavo.imindmap.colorpicker;

/**
 * 
 * this is triggered when a colour is selected in the dialog triggers the listener method onColorSelected and passes in the actual selected colour
 *
 */
public interface ActionDialogListener
{
    /**
     * Receives the ARGB colour shown in the wheel centre, only when a press that began in the
     * centre is also released there.
     */
    void onColorSelected( int color );
}
