/*
 * Builds a list dialog titled with a map's file name that offers rename, move and delete, and
 * forwards the chosen index to the matching MapActionListener method. buildDialog stores the
 * context, map and service that onClick uses later, so it must run before any click arrives.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.service.MapActionListener;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.resources.StringIds;

public final class MapOptionsDialogListener implements android.content.DialogInterface.OnClickListener
{
    private Context context;
    private FileDetails mapDetails;
    private MapActionListener mapService;
    private String[] itemLabels;
    
    public final AlertDialog buildDialog( Context context, FileDetails mapDetails, MapActionListener mapService )
    {
        this.context = context;
        this.mapDetails = mapDetails;
        this.mapService = mapService;
        // The index order here must match the checks in onClick: 0 rename, 1 move, 2 delete.
        this.itemLabels = new String[] { 
        		this.context.getResources().getString( StringIds.com_callavo_i18n_mobile_maps_renametitle ), 
        		this.context.getResources().getString( StringIds.com_callavo_i18n_mobile_maps_movetitle ), 
        		this.context.getResources().getString( StringIds.com_callavo_i18n_mobile_maps_deletetitle ) };
        AlertDialog.Builder builder = new AlertDialog.Builder( this.context );
        builder.setTitle( this.mapDetails.getFileName() );
        builder.setItems( this.itemLabels, this );
        return builder.create();
    }
    
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        if ( which == 0 )
        {
            // Each service call receives null as its argument; mapDetails is used only for the
            // dialog title.
            this.mapService.renameMap( null );
        }
        else if ( which == 1 )
        {
            this.mapService.moveMap( null );
        }
        else if ( which == 2 )
        {
            this.mapService.deleteMap( null );
        }
    }
}
