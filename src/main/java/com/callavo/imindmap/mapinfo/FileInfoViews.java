package com.callavo.imindmap.mapinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.resources.Drawables;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * builds the file info views
 * 
 */
public final class FileInfoViews
{
    /**
     * builds an info layout containing the file image and meta data
     * 
     * @param context the context of the calling view
     * @param relativeLayout the layout the preview is sized against and whose background is set
     * @param fileDetail data class containing data
     * @param infoTable information display
     * @return LinearLayout a layout containing the preview image
     */
    public static LinearLayout buildInfoLayout( Context context, LinearLayout relativeLayout, FileDetails fileDetail, TableLayout infoTable )
    {
        // lh holds the width. Both sizes are 0 until the layout has been laid out, which would
        // size the preview to 0.
        int lh = relativeLayout.getWidth();
        int rh = relativeLayout.getHeight();
        float lowestDimension;
        if ( lh < rh )
        {
            // The preview is 55% of the shorter side. For example, a 400x600 layout gives 220.
            lowestDimension = lh * (float) 0.55;
        }
        else
        {
            lowestDimension = rh * (float) 0.55;
        }
        //This is the preview image of the file
        ImageView image = new ImageView( context );
        // The thumbnail path is decoded. The result is null when the file is missing
        // or undecodable, and the placeholder is used then.
        Bitmap bitmap = BitmapFactory.decodeFile( fileDetail.getThumbnailPath() );
        Bitmap resizedBitmap;
        if ( bitmap == null )
        {
            resizedBitmap = BitmapFactory.decodeResource( context.getResources(), Drawables.placeholder );
        }
        else
        {
            try
            {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int newWidth;
                int newheight;
                // The longer side is scaled to 300 px with the aspect kept. For example, 600x400
                // becomes 300x200.
                if ( bitmap.getWidth() > bitmap.getHeight() )
                {
                    float ratio = ( float ) 300 / bitmap.getWidth();
                    newWidth = ( int ) ( bitmap.getWidth() * ratio );
                    newheight = ( int ) ( ratio * bitmap.getHeight() );
                }
                else
                {
                    float ratio = ( float ) 300 / bitmap.getHeight();
                    newWidth = ( int ) ( bitmap.getWidth() * ratio );
                    newheight = ( int ) ( ratio * bitmap.getHeight() );
                }
                resizedBitmap = Bitmap.createScaledBitmap( bitmap, newWidth, newheight, true );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                resizedBitmap = BitmapFactory.decodeResource( context.getResources(), Drawables.placeholder );
            }
        }
        // The max width and height only take effect with adjusted view bounds, so the image is
        // capped at lowestDimension.
        image.setAdjustViewBounds( true );
        image.setMaxHeight( ( int ) ( lowestDimension ) );
        image.setMaxWidth( ( int ) ( lowestDimension ) );
        image.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        image.setImageBitmap( resizedBitmap );
        LinearLayout imgHolder = new LinearLayout( context );
        imgHolder.setLayoutParams( new ViewGroup.LayoutParams( ( int ) ( lowestDimension ), ( int ) ( lowestDimension ) ) );
        imgHolder.addView( image );
        int background = Color.WHITE;
        // The top-left pixel becomes the background of both the holder and the outer layout. If
        // even the placeholder fails, both are left alone and the text contrasts against white.
        if ( resizedBitmap != null )
        {
            background = resizedBitmap.getPixel( 0, 0 );
            imgHolder.setBackgroundColor( background );
            relativeLayout.setBackgroundColor( background );
        }
        // The first row of infoTable must hold two TextViews, the description and the size.
        TableRow tableRow = ( TableRow ) infoTable.getChildAt( 0 );
        TextView desc = ( TextView ) tableRow.getChildAt( 0 );
        TextView fileSize = ( TextView ) tableRow.getChildAt( 1 );
        if ( fileDetail.getSize() > 0 )
        {
            // Decimal megabytes with exactly two decimals in the default locale. For example,
            // 2,500,000 gives "2.50MB". A size of zero or less hides both views.
            float fileSizeValue = (float)fileDetail.getSize()/(float)1000000;
            NumberFormat nf = DecimalFormat.getInstance();
            nf.setMaximumFractionDigits( 2 );
            nf.setMinimumFractionDigits( 2 );
            String filesize = nf.format( fileSizeValue ) + "MB";
            desc.setTextColor( contrastingColor( background ) );
            fileSize.setText( filesize );
            fileSize.setTextColor( contrastingColor( background ) );
        }
        else
        {
            desc.setVisibility( View.GONE );
            fileSize.setVisibility( View.GONE );
        }
        LinearLayout drawer = new LinearLayout( context );
        drawer.setGravity( Gravity.CENTER );
        // Height 0 with weight 80 means the drawer takes a weighted share of the parent's
        // remaining space.
        drawer.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, 0, 80 ) );
        drawer.addView( imgHolder );
        return drawer;
    }

    /**
     * this returns a contrasting dark or light gray for a given background color
     * 
     * @param backgroundColor The rgb color of image background color rgb(int, int, int)
     * @return A color contrasting color gray
     */
    public static int contrastingColor( int backgroundColor )
    {
        // Weighted RMS brightness in 0..255, with alpha ignored. The weights sum to 1, so white
        // gives 255 and black gives 0.
        int L1 =  (int) Math.sqrt(
                ( Color.red( backgroundColor ) ) * ( Color.red( backgroundColor ) ) * ( 0.241 )
                + ( Color.green( backgroundColor ) ) * (  Color.green( backgroundColor )  ) * ( 0.691 )
                + ( Color.blue( backgroundColor ) ) * ( Color.blue( backgroundColor)  ) * ( 0.068 ) );
        // Backgrounds darker than 130 get light grey, and brighter ones get mid grey.
        if ( L1 < 130)
        {
            return Color.rgb( 200, 200, 200 );
        }
        else
        {
            return Color.rgb( 150, 150, 150 );
        }
    }
}
