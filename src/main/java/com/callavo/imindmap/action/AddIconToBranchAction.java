package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.property.CellProperties;

import java.util.List;

/**
 * Appends an icon to a branch's style. Pass [tag] to target the selection, or [tag, element] to
 * target that element.
 */
public final class AddIconToBranchAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		// Accepted forms are [String] and [String, MapElement]. Null, empty or any other shape
		// throws.
		if ((parameters == null || parameters.length == 0)
				|| !(parameters.length == 1 && parameters[0] instanceof String)
				&& !hasTagArgs(parameters)) {
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + this.getClass().getName()
							+ " action, params: " + parameters);
		}
		MapElement selectedModel;
		// In the two-argument form the icon is first and the element second, as in the other
		// actions.
		if (hasTagArgs(parameters)) {
			selectedModel = (MapElement) parameters[1];
		} else {
			selectedModel = mapView.getScrollingView().getMapLayout()
					.getSelection();
		}

		// The update bracket is opened even when the target is not a branch.
		mapView.beginUpdate();

		if (selectedModel instanceof Branch) {
			((Branch) selectedModel).beginTransaction();

			CellProperties style = ((Branch) selectedModel).getStyle();

			// The icon list from the style is modified and then written back with setIcons. Adding
			// the same tag twice adds it twice.
			List<String> newIconSet = style.getIcons();
			newIconSet.add(((String) parameters[0]));
			style.setIcons(newIconSet);

			((Branch) selectedModel).setProperties(style);
			((Branch) selectedModel).endTransaction();
		}

		mapView.endUpdate();

		// The redraw comes after endUpdate, so it shows the finished change.
		mapView.getScrollingView().invalidate();
	}

	/**
	 * True only for [String, MapElement].
	 */
	private static boolean hasTagArgs(Object[] parameters) {
		return (parameters.length == 2 && parameters[0] instanceof String && parameters[1] instanceof MapElement);
	}

	@Override
	protected final boolean canApply(Object[] params) {
		// Offered only when params name a single branch.
		return isSingleModel(params) && isSingleBranch(params);
	}

}
