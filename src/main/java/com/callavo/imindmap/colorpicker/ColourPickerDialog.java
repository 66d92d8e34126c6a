package com.callavo.imindmap.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callavo.imindmap.resources.StringIds;

/**
 * this is a colour picker dialog with an action listener hook to do things with
 * the picked colour
 */
public final class ColourPickerDialog extends Dialog
{
    ColorWheel wheel;
    ColorSlider slider;
    ActionDialogListener listener;
    private int color;

    public ColourPickerDialog( Context context, ActionDialogListener listener, int color )
    {
        super( context );
        // Tapping outside closes the dialog without calling the listener, so a cancel never
        // reports a colour.
        setCanceledOnTouchOutside( true );
        this.listener = listener;
        this.color = color;
    }

    @Override
    protected final void onCreate( Bundle bundle )
    {
        super.onCreate( bundle );
        // The wheel gets this wrapper instead of the caller's listener, so a confirmed colour is
        // forwarded and the dialog is then dismissed.
        DialogColorListener dialog = new DialogColorListener( this );
        wheel = new ColorWheel( this, getContext(), dialog, color );
        LinearLayout pickerLayout = new LinearLayout( getContext() );
        pickerLayout.setOrientation( LinearLayout.VERTICAL );
        LinearLayout colorSlider = new LinearLayout( getContext() );
        colorSlider.setLayoutParams( new ViewGroup.LayoutParams( 200, 75 ) );
        // Built after the wheel, but both exist before any touch, since the wheel's touch handling
        // reaches into slider.
        slider = new ColorSlider( getContext(), color, this );
        slider.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );
        colorSlider.addView( slider );
        colorSlider.setPadding( 10, 10, 10, 10 );
        pickerLayout.addView( wheel );
        pickerLayout.addView( colorSlider );
        pickerLayout.setPadding( 10, 10, 10, 10 );
        setContentView( pickerLayout );
        setTitle( getContext().getResources().getString( StringIds.com_callavo_i18n_mobile_color ) );
    }

    /**
     * resets the colour slider position each time the colour picker is opened
     */
    @Override
    public final void show()
    {
        super.show();
        // super.show() runs onCreate on first display, so slider is only non-null after this call.
        slider.reset();
    }

    /**
     * sets the base colour of the slider and redraws it
     * 
     * @param color the new base colour
     */
    public final void setColor( int color )
    {
        // Needs onCreate to have run first, since slider is created there.
        slider.setColor( color );
        slider.invalidate();
    }
}
