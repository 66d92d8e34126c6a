/*
 * Opens a settings dialog chosen by the selection: the map settings when nothing is selected, or a
 * sized dialog for a selected branch, floating idea or relationship. Any other selected type opens
 * nothing. The map dialog gets this object as its colour listener, and a later colour pick updates
 * that dialog's colour button and runs the background action on the stored controller.
 */
package com.callavo.imindmap.action;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.dialogs.BranchSettingsDialog;
import com.callavo.imindmap.dialogs.FloatingIdeaSettingsDialog;
import com.callavo.imindmap.dialogs.RelationshipDialog;
import com.callavo.imindmap.dialogs.SettingsDialogs;
import com.callavo.imindmap.colorpicker.ActionDialogListener;
import com.callavo.imindmap.data.service.maps.MapPreferences;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.resources.ResourceIds;

/**
 * Opens the map settings when nothing is selected, else the settings of the selected branch,
 * floating idea or relationship.
 */
public final class ShowMapSettingsDialogAction extends ParameterizedAction implements
		ActionDialogListener {

	/**
	 * Kept only for the map settings dialog so onColorSelected can find its colour button; the
	 * element dialogs below are held in locals and never stored here.
	 */
	private Dialog dialog;
	private MindMapController host;

	@Override
	public final void perform(final MindMapController controller,
			Object... params) {
		// Stored so onColorSelected can run the background action on the same controller later.
		host = controller;
		MapElement tappedElement = controller.getScrollingView()
				.getMapLayout().getSelection();
		// Theme shadows, the layout lock and the auto label setting are read up front, but only
		// the map settings dialog receives them.
		boolean shadows = ThemeManager.getCurrentTheme().hasShadows();

		boolean isLayoutLockEnabled = controller.getLayoutGuard().isSortEnabled();
		boolean isAutoLabelEnabled = MapPreferences.isAutoLabelEnabled(controller.getScrollingView().getContext());

		if (tappedElement == null) {  // nothing selected: map settings
			// The map dialog starts from the theme's current background colour.
			int tappedColour = ThemeManager.getCurrentTheme().getBackgroundColor();
			dialog = SettingsDialogs.createSettingsDialog(controller
					.getScrollingView().getContext(), tappedColour, this,
					shadows, isLayoutLockEnabled,isAutoLabelEnabled, controller);
			dialog.show();
			
		} else if (tappedElement instanceof Branch) {  // tapped branch
			Context c = (Context) controller.getScrollingView().getContext();

			// Width and height are the view size times a context-dependent fraction, truncated to
			// int. For example, a 1000 by 600 view with fractions 0.8 and 0.9 gives 800 by 540.
			Dialog d = new BranchSettingsDialog(
					c,
					(int) (controller.getScrollingView().getWidth() * SettingsDialogs
							.getDialogWidthPercentage(c)),
					(int) (controller.getScrollingView().getHeight() * SettingsDialogs
							.getDialogHeightPercentage(c)), controller);
			d.show();
			
		} else if (tappedElement instanceof FloatingIdea) {  // tapped floating idea
			Context c = (Context) controller.getScrollingView().getContext();
			// This local has the field's name, so the field keeps whatever map dialog it last
			// held.
			Dialog dialog = new FloatingIdeaSettingsDialog(
					c,
					(int) (controller.getScrollingView().getWidth() * SettingsDialogs
							.getDialogWidthPercentage(c)),
					(int) (controller.getScrollingView().getHeight() * SettingsDialogs
							.getDialogHeightPercentage(c)), controller);
			dialog.show();

			
		} else if (tappedElement instanceof Relationship) { // tapped relationship
			Context c = (Context) controller.getScrollingView().getContext();

			Dialog d = new RelationshipDialog(
					c,
					(int) (controller.getScrollingView().getWidth() * SettingsDialogs
							.getDialogWidthPercentage(c)),
					(int) (controller.getScrollingView().getHeight() * SettingsDialogs
							.getDialogHeightPercentage(c)), controller);
			d.show();

			
		}

	}

	@Override
	public void onColorSelected(int colourIndex) {
		// A colour pick is applied only when a map settings dialog has been stored and that dialog
		// contains the colour button; otherwise the pick is dropped.
		if (dialog != null) {
			ImageButton btn = (ImageButton) dialog.findViewById(ResourceIds.colourButton);
			if (btn != null) {
				SettingsDialogs.setButtonColour(btn, colourIndex);
				host.runAction("backgroundAction", colourIndex);
			}
		}
	}

	@Override
	protected boolean canApply(Object[] params) {
		// Allowed with no params, or with one param that is not an Image. So [branch] passes,
		// [image] fails, and any two params fail.
		if (params.length == 1) {
			if (!(params[0] instanceof Image)) {
				return true;
			}
		}
		if (params.length == 0) {
			return true;
		}

		return false;
	}

}
