/*
 * Toggles bold on a floating idea from the idea's current font style, keeping any italic, by
 * running the matching font action on the map editor.
 */
package com.callavo.imindmap.dialogs;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.FloatingIdea;

final class FontBoldCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	private FloatingIdea idea;
	private MindMapController mapEditor;
	private FloatingIdeaSettingsDialog parent;

	FontBoldCheckListener( FloatingIdeaSettingsDialog parent, FloatingIdea idea, MindMapController mapEditor )
	{
		this.parent = parent;
		this.idea = idea;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onCheckedChanged( CompoundButton button, boolean checked )
	{
		// The checked flag is ignored and the new style comes from the stored one: ITALIC becomes
		// BOLD_ITALIC, and BOLD_ITALIC becomes ITALIC.
		int fontStyle = this.idea.getFontStyle();
		if ( fontStyle == Typeface.BOLD )
		{
			this.mapEditor.runAction( "setFontRegularAction", new Object[ 0 ] );
		}
		else if ( fontStyle == Typeface.BOLD_ITALIC )
		{
			this.mapEditor.runAction( "setFontItalicAction", new Object[ 0 ] );
		}
		else if ( fontStyle == Typeface.ITALIC )
		{
			this.mapEditor.runAction( "setFontBoldItalicAction", new Object[ 0 ] );
		}
		else
		{
			// NORMAL, and any style not listed above, becomes bold.
			this.mapEditor.runAction( "setFontBoldAction", new Object[ 0 ] );
		}
	}
}
