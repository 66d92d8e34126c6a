/*
 * Resizes a dialog window after showing it. The phone package gets the full width and most of the
 * height; any other package gets a square whose side is the display's shorter dimension.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class FullScreenDialog extends Dialog
{
	public FullScreenDialog( Context context )
	{
		super( context );
	}

	@Override
	public void show()
	{
		// Attributes are applied after super.show() and copied from the window first, so only the
		// width and height change.
		super.show();
		Display display = ( (WindowManager)this.getContext().getSystemService( "window" ) ).getDefaultDisplay();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom( this.getWindow().getAttributes() );
		int height = display.getHeight();
		int width = display.getWidth();
		int dialogWidth;
		int dialogHeight;
		// Phone build fills most of the screen; otherwise use a square of the shorter side
		if ( this.getContext().getPackageName().equals( "com.callavo.imindmap.phone" ) )
		{
			dialogWidth = width;
			dialogHeight = (int) ( (float) height * 0.95 );
		}
		else if ( width < height )
		{
			dialogWidth = width;
			dialogHeight = width;
		}
		else
		{
			dialogWidth = height;
			dialogHeight = height;
		}

		params.width = dialogWidth;
		params.height = dialogHeight;
		this.getWindow().setAttributes( params );
	}
}
