/*
 * Applies the sort order picked in a list dialog: index 0 is name ascending, 1 name descending, 2
 * date ascending and 3 date descending. The two date orders are set only if the entitlement check
 * passes, and that check may show its own dialog. The choice dialog is dismissed for every index.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.data.sort.SortOrder;

final class SortOptionClickListener implements android.content.DialogInterface.OnClickListener {

	private Context context;

	SortOptionClickListener (DataManager sortOrderHandler, Context context) {
		this.sortOrderHandler = sortOrderHandler;
		this.context = context;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		switch (which) {
			case 0 :
				sortOrderHandler.setSortOrder(SortOrder.NAME_ASC);
				break;

			case 1 :
				sortOrderHandler.setSortOrder(SortOrder.NAME_DESC);
				break;

			case 2 :
				// If the check fails the current sort order stays, but the dialog is still
				// dismissed below.
				if (ServiceUtils.checkEntitlementWithDialog(context)) {
					sortOrderHandler.setSortOrder(SortOrder.DATE_ASC);
				}
				break;

			case 3 :
				if (ServiceUtils.checkEntitlementWithDialog(context)) {
					sortOrderHandler.setSortOrder(SortOrder.DATE_DESC);
				}
				break;
		}

		dialog.dismiss();
	}

	private DataManager sortOrderHandler;
}
