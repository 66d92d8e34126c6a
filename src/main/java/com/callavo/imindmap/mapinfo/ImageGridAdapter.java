package com.callavo.imindmap.mapinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * bitmap thumbnail image adapter
 */
public final class ImageGridAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList resourceIds;
    private ArrayList drawables;

    /**
     * instantiates a new adaptor for the image grid
     * 
     * @param context the calling views context
     * @param resourceIds a list of resource Ids to place in the grid locations
     */
    public ImageGridAdapter( Context context, ArrayList resourceIds )
    {
        this.context = context;
        this.resourceIds = resourceIds;
        this.drawables = new ArrayList();
        // Bitmaps are decoded once here. getCount reads resourceIds live while getView reads this
        // list, so they stay aligned only while resourceIds is unchanged.
        loadDrawables( resourceIds );
    }

    /**
     * @return the count of the resources for the grid
     */
    @Override
    public final int getCount()
    {
        return resourceIds.size();
    }

    /**
     * @param position the position in the grid of the resource
     * @return a drawable object containing the resource for the item in the grid
     */
    @Override
    public final Object getItem( int position )
    {
        // Returns a fresh full-resolution drawable, not the downsampled one shown in the grid.
        return context.getResources().getDrawable( ( ( Integer ) resourceIds.get( position ) ).intValue() );
    }

    /**
     * @param position the position in the grid of the resource
     * @return the resource id
     */
    @Override
    public final long getItemId( int position )
    {
        // The item id is the resource id itself. Every entry must be an Integer.
        return ( ( Integer ) resourceIds.get( position ) ).intValue();
    }

    /**
     * builds the view for the grid view
     * @return ImageView for the grid view
     */
    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        ImageView imageView;
        // Only new views get size, scale and padding, and recycled views keep theirs.
        if ( convertView == null )
        {
            imageView = new ImageView( context );
            // Each cell is 170x98 px with the image fitted inside.
            imageView.setLayoutParams( new AbsListView.LayoutParams( 170, 98 ) );
            imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
            imageView.setPadding( 2, 2, 2, 2 );
        }
        else
        {
            imageView = ( ImageView ) convertView;
        }
        imageView.setImageDrawable( ( Drawable ) drawables.get( position ) );
        return imageView;
    }

    /**
     * loads the drawables into bitmaps from the resource list
     * @param resourceId the resource id list to turn into bitmaps
     */
    private void loadDrawables( ArrayList resourceId )
    {
        //Load and downsample images
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension, so one quarter of the pixels are decoded. For
        // example, 340x196 becomes 170x98.
        opts.inSampleSize = 2;
        for ( int i = 0; i < resourceId.size(); i++ )
        {
            Bitmap resBitmap = BitmapFactory.decodeResource( context.getResources(), ( ( Integer ) resourceId.get( i ) ).intValue(), opts );
            drawables.add( new BitmapDrawable( resBitmap ) );
        }
    }
}
