/*
 * Creates a themed floating text with an optional label and adds it to the map, either at given
 * coordinates or at the view's centre. Accepted params are none, a label alone, or a label with
 * integer x and y; anything else throws before anything is created.
 */
package com.callavo.imindmap.action;

import android.graphics.RectF;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.theme.ThemeManager;

/**
 * Inserts a floating text into the view, ideally at the tap location.
 */
public final class InsertFloatingTextAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		if (params == null || params.length == 0) {
			// ok
		} else if (!(params.length == 1 && params[0] instanceof String) && // label
				!(
						params.length == 3 
						&&	params[0] instanceof String // label
						&& params[1] instanceof Integer // x
						&& params[2] instanceof Integer // y
						)) {
			throw new IllegalArgumentException("Invalid params passed to " + getClass().getName() + ", params= "  + params);
			
		}
		
		// When no label param is given, the text starts empty.
		String label="";
		if(params != null && (params.length == 3 || params.length ==1) && params[0] instanceof String) {
			label = (String) params[0];
		}

		float left = 0, top = 0;
		
		// Without coordinates it is placed at the centre of the visible map area.
		if(params != null && params.length ==3 && params[1] instanceof Integer && params[2] instanceof Integer ) {
			left = (Integer) params[1];
			top = (Integer) params[2];
			
		}
		else {
			left = controller.getScrollingView().getCenterX();
			top = controller.getScrollingView().getCenterY();
		}

		// The text gets a fixed 160 by 110 box whose top-left corner is the chosen point, so x=40,
		// y=50 gives left 40, top 50, right 200, bottom 160.
		RectF bounds = new RectF(left, top, left + 160, top + 110);

		FloatingText text = new FloatingText();
		text.setLabelText(label);

		ThemeManager.applyFloatingTextTheme(text);
		text.setBounds(bounds);

		controller.beginUpdate();
		controller.getMindMap().addText(text);
		controller.endUpdate();
		controller.getScrollingView().invalidate();


	}

	@Override
	protected boolean canApply(final Object[] params) {
		// Returns true for every params array, including an empty one.
		return true;
	}

}
