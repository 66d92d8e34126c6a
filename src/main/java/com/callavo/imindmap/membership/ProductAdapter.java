/*
 * Turns each product array from MembershipDialog into a productrow showing its name and
 * description, reusing a recycled row when the list offers one.
 */
package com.callavo.imindmap.membership;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.ArrayList;

/**
 * One productrow per product: its name and description.
 */
final class ProductAdapter extends ArrayAdapter {

	ProductAdapter(Context context, ArrayList products) {
		super(context, LayoutIds.productrow, products);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(LayoutIds.productrow, parent, false);
		// Index 1 is the name and index 2 the description, so each array needs at least three
		// entries or this throws.
		String[] product = (String[]) getItem(position);
		((TextView) row.findViewById(ResourceIds.textViewProductName)).setText(product[1]);
		((TextView) row.findViewById(ResourceIds.textViewProductDescription)).setText(product[2]);
		return row;
	}
}
