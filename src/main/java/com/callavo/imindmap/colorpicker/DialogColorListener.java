/*
 * Passes a colour chosen on the wheel's centre to the dialog's outer listener, then closes the
 * dialog.
 */
package com.callavo.imindmap.colorpicker;

/**
 * internal listener
 * 
 */
final class DialogColorListener implements ActionDialogListener
{
    private ColourPickerDialog dialog;

    DialogColorListener( ColourPickerDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public final void onColorSelected( int color )
    {
        dialog.listener.onColorSelected( color );
        dialog.dismiss();
    }
}
