/*
 * Lists the three products read from string arrays and handles a tap: it asks the billing service
 * to buy that product, closes the dialog and toasts the account type read from the stored
 * entitlements. The same products list is handed to ProductAdapter, so each list position matches
 * one entry.
 */
package com.callavo.imindmap.membership;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.inapp.service.InAppBillingService;
import com.callavo.imindmap.resources.ArrayIds;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

import java.util.ArrayList;

/**
 * Lists the products on sale (a 12-month and a 30-day subscription, Plus: each an array of product
 * id, name and description); a tap on one asks the store to buy it and then tells the account type
 * the stored entitlements give.
 */
public final class MembershipDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * Each entry is a String[] of product id, name and description, and the order they are added
	 * here is the order of the rows.
	 */
	private ArrayList products = new ArrayList();
	private InAppBillingService billingService;

	public MembershipDialog(Context context) {
		super(context);
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(LayoutIds.productsdialog, null);
		products.add(context.getResources().getStringArray(ArrayIds.inappproduct12m));
		products.add(context.getResources().getStringArray(ArrayIds.inappproduct30d));
		products.add(context.getResources().getStringArray(ArrayIds.inappproductplus));
		ListView list = (ListView) layout.findViewById(ResourceIds.listViewProducts);
		list.setAdapter(new ProductAdapter(context, products));
		list.setOnItemClickListener(this);
		setTitle(context.getResources().getString(StringIds.com_callavo_i18n_mobile_upgrade));
		setContentView(layout);
		setCanceledOnTouchOutside(true);
		// If the billing service cannot be created, the dialog still opens, and a tap then only
		// closes it and shows the account type.
		try {
			billingService = new InAppBillingService(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (billingService != null) {
			// The position indexes products directly because the adapter shows this same list;
			// index 0 is the product id.
			billingService.purchase(((String[]) products.get(position))[0]);
		}
		dismiss();
		boolean paid = ServiceUtils.hasEntitlement(getContext());
		Toast.makeText(getContext(), getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_accountType)
				+ " " + getContext().getResources().getString(paid ? StringIds.com_callavo_i18n_mobile_accountPremium
						: StringIds.com_callavo_i18n_mobile_accountFree), Toast.LENGTH_LONG).show();
	}
}
