/*
 * Builds a single-choice dialog for sorting maps that marks the current sort order from the data
 * manager and sends choices to a SortOptionClickListener.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.resources.StringIds;

public final class SortMapsDialogs
{
    public static AlertDialog createSortDialog( Context context )
    {
        // Starts at 0, so NAME_ASC needs no assignment in the switch.
        int checkedItem = 0;
        DataManager dataManager = DataManager.getInstance( context );
        // The item order must match the switch below: name ascending 0, name descending 1, date
        // ascending 2, date descending 3.
        CharSequence[] items = new CharSequence[] { 
        		context.getString( StringIds.com_callavo_i18n_mobile_maps_sort_nameasc ), 
        		context.getString( StringIds.com_callavo_i18n_mobile_maps_sort_namedesc ), 
        		context.getString( StringIds.com_callavo_i18n_mobile_maps_sort_dateasc ), 
        		context.getString( StringIds.com_callavo_i18n_mobile_maps_sort_datedesc ) };
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( context.getString( StringIds.com_callavo_i18n_mobile_maps_sort_title ) );
        switch ( dataManager.getSortOrder() )
        {
            case NAME_ASC:
                break;
            case NAME_DESC:
                checkedItem = 1;
                break;
            case DATE_ASC:
                checkedItem = 2;
                break;
            case DATE_DESC:
                checkedItem = 3;
                break;
            default:
                // Any other sort order yields -1, which AlertDialog treats as no item checked.
                checkedItem = -1;
                break;
        }
        builder.setSingleChoiceItems( items, checkedItem, new SortOptionClickListener(dataManager, context) );
        return builder.create();
    }
}
