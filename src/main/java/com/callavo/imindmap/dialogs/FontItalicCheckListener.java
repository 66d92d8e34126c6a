/*
 * Toggles italic on a floating idea from the idea's current font style, keeping any bold, by
 * running the matching font action on the map editor.
 */
package com.callavo.imindmap.dialogs;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.FloatingIdea;

final class FontItalicCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	private FloatingIdea idea;
	private MindMapController mapEditor;
	private FloatingIdeaSettingsDialog parent;

	FontItalicCheckListener( FloatingIdeaSettingsDialog parent, FloatingIdea idea, MindMapController mapEditor )
	{
		this.parent = parent;
		this.idea = idea;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onCheckedChanged( CompoundButton button, boolean checked )
	{
		// The decision uses the stored style, not the checked flag: BOLD becomes BOLD_ITALIC, and
		// BOLD_ITALIC becomes BOLD.
		int fontStyle = this.idea.getFontStyle();
		if ( fontStyle == Typeface.ITALIC )
		{
			this.mapEditor.runAction( "setFontRegularAction", new Object[ 0 ] );
		}
		else if ( fontStyle == Typeface.BOLD_ITALIC )
		{
			this.mapEditor.runAction( "setFontBoldAction", new Object[ 0 ] );
		}
		else if ( fontStyle == Typeface.BOLD )
		{
			this.mapEditor.runAction( "setFontBoldItalicAction", new Object[ 0 ] );
		}
		else
		{
			// NORMAL, and any style not listed above, becomes italic.
			this.mapEditor.runAction( "setFontItalicAction", new Object[ 0 ] );
		}
	}
}
