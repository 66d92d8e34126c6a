/*
 * Builds the settings dialog: a font-size spinner, a font-family spinner, a brush preview and a
 * size slider. Each control gets its own listener object, and the initial selections come from the
 * shared application state. The size slider is given the starting brush size and a
 * ValueListenerImpl built around this dialog. When the dialog stops, the activity presses its
 * remembered toolbar button again, as ColorPickerDialog does.
 */
package com.android.sketcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

public final class SettingsDialog extends Dialog {
    RotationListener listener;
    SketcherActivity activity;
    private int initialSize;
    /**
     * Created in onCreate, so it is null until the dialog is first shown.
     */
    public CurvePreview brushSample;

    public SettingsDialog(Context c, RotationListener l, int iniSize) {
        super(c);
        listener = l;
        initialSize = iniSize;
        // The cast requires a SketcherActivity Context; the dialog reads app state through this
        // field.
        activity = (SketcherActivity) c;        
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ValueListenerImpl vl = new ValueListenerImpl(this);
        View view = getLayoutInflater().inflate(LayoutIds.settings_dialog, null);

        LinearLayout dialogLayout = (LinearLayout) view.findViewById(ResourceIds.settingLayout);
        SeekBar preview = (SeekBar) view.findViewById(ResourceIds.seekBar1);

        Spinner spinner = (Spinner) view.findViewById(ResourceIds.spinner1);
        String[] fontSizes = new String[10];
        for (int i = 0; i < 10; i++) {
            // Entries are multiples of 8 from "8 pt" to "80 pt"; index i holds (i + 1) * 8.
            fontSizes[i] = String.valueOf((i + 1) * 8) + " pt";
        }
        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item,
                                                fontSizes);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_fontSize));

        // Preselects the entry matching app.fontSize; the default of 16 selects index 1. A size
        // that is not a multiple of 8 between 8 and 80 matches nothing, and the spinner keeps its
        // default selection.
        for (int i = 0; i < fontSizes.length; i++) {
            if (((i + 1) * 8) == activity.app.fontSize) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new FontSizeSpinnerListener(this));

        Spinner fontSpinner = (Spinner) view.findViewById(ResourceIds.spinner2);
        String[] fontFamilies = new String[] { "Sans", "Serif", "Monospace" };

        FontSpinnerAdapter adapter2 = new FontSpinnerAdapter(activity, fontFamilies);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(adapter2);
        fontSpinner.setPrompt(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_font));

        for (int i = 0; i < fontFamilies.length; i++) {
            // == compares references. It matches because string literals are interned: the default
            // "Sans" and any name stored by FontSelectListener from this array are the same
            // objects as these literals.
            if (fontFamilies[i] == activity.app.fontFamily) {
                fontSpinner.setSelection(i);
                break;
            }
        }
        fontSpinner.setOnItemSelectedListener(new FontSelectListener(this, fontSpinner));

        LinearLayout brushPreview = (LinearLayout) view.findViewById(ResourceIds.brushSample);
        // The preview gets both the dialog and the activity.
        brushSample = new CurvePreview(this, activity);

        brushPreview.addView(brushSample);
        // The slider is added to the dialog layout along with the layout's seek bar and the
        // starting size, which the activity passes as app.brushSize.
        dialogLayout.addView(new SizeSlider(getContext(), vl, initialSize, preview, this));

        setContentView(view);
        setTitle(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_settings));
    }

    @Override
    protected final void onStop() {
        // Re-presses the tool button that was active before the dialog opened, through lastToolId.
        activity.restorePressedButton();
    }
}
