/*
 * Spinner listener that stores the chosen font family name in app.fontFamily, where the activity
 * reads it when it creates a new text layer. It also applies the name at once to a text layer that
 * is already open.
 */
package com.android.sketcher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class FontSelectListener implements AdapterView.OnItemSelectedListener {
    private SettingsDialog dialog;
    private Spinner spinner;
    
    FontSelectListener(SettingsDialog d, Spinner s) {
        dialog = d;
        spinner = s;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The application is reached through the dialog's activity and its surface view.
        SketchSurfaceView v = dialog.activity.app.sketchView;
        // Reads the name from the spinner's adapter at the selected position.
        String familyName = (String)spinner.getItemAtPosition(position);
        v.app.fontFamily = familyName;

        if (v.app.textTool != null) {
            v.app.textTool.setFontFamily(familyName);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) { }

}
