package com.android.sketcher.actionbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.android.sketcher.CustomButton;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

/**
 * Activity with its own action bar: the options menu is shown as a row of buttons above the
 * content, one CustomButton per menu item, with the item's id as view id and tag. The bar layout
 * also holds the hidden text field editText1.
 */
public class ActionBarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bar replaces the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the bar above the given view and fills it from the options menu.
     */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflating into root attaches the bar as the first child, so it sits above the content.
        getLayoutInflater().inflate(LayoutIds.actionbar_compat, root);
        // A height of 0 with weight 1 gives the content all the space left below the bar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.setContentView(root);

        ViewGroup actionBar = (ViewGroup) findViewById(ResourceIds.actionbar_compat);
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill. It is never
        // shown.
        Menu menu = new PopupMenu(this, actionBar).getMenu();
        // The bar reflects the menu as filled at this moment. Each setContentView call builds the
        // buttons again.
        onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            actionBar.addView(createButton(menu.getItem(i)));
        }
    }

    /**
     * An item without an icon (a separator) gives a blank button.
     */
    private CustomButton createButton(final MenuItem item) {
        CustomButton button = new CustomButton(this, null);
        button.setId(item.getItemId());
        button.setTag(Integer.valueOf(item.getItemId()));
        button.setContentDescription(item.getTitle());
        if (item.getIcon() != null) {
            // The icon must be a BitmapDrawable. Any other drawable type throws ClassCastException
            // here.
            Bitmap image = ((BitmapDrawable) item.getIcon()).getBitmap();
            button.setEnabledImage(image);

            // the disabled image is the icon at a third of its opacity
            Bitmap faded = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAlpha(0x55);
            new Canvas(faded).drawBitmap(image, 0, 0, paint);
            button.setDisabledImage(faded);
        }
        button.setEnabled(item.isEnabled());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original MenuItem is passed, so handlers can switch on its id as for a
                // normal menu.
                onOptionsItemSelected(item);
            }
        });
        return button;
    }
}
