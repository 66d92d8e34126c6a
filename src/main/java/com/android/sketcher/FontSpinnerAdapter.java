/*
 * ArrayAdapter over font family names that renders each entry in its own typeface, both in the
 * closed spinner and in its drop-down list. It relies on each row view being a TextView.
 */
package com.android.sketcher;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class FontSpinnerAdapter extends ArrayAdapter {
    private String[] fontNames;

    public FontSpinnerAdapter(Context context, String[] fonts) {
        super(context, android.R.layout.simple_spinner_item, fonts);
        fontNames = fonts;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // fontNames is the same array given to the superclass, so position indexes the same name
        // the row displays.
        Typeface font = Typeface.create(fontNames[position], Typeface.NORMAL);
        ((TextView)view).setTypeface(font);        
        return view;
    }
    
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The drop-down row gets the same typeface, so each list entry previews its font.
        Typeface font = Typeface.create(fontNames[position], Typeface.NORMAL);
        ((TextView)view).setTypeface(font);
        return view;
    }
}
