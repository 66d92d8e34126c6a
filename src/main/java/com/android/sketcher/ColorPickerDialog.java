/*
 * Shows a dialog that holds a color wheel and a brightness seek bar, both working on the Counters
 * style object handed in by the caller. The wheel's callback is a PickerCallbackImpl built around
 * this dialog. When the dialog stops, the activity presses its remembered toolbar button again.
 */
package com.android.sketcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

public final class ColorPickerDialog extends Dialog {
    ItemPickedListener listener;
    private Counters style;
    private SketcherActivity activity;

    public ColorPickerDialog(Context c, ItemPickedListener l, Counters cs) {
        super(c);
        listener = l;
        style = cs;
        // The cast requires the dialog to be created with a SketcherActivity as its Context; any
        // other Context throws ClassCastException here.
        activity = (SketcherActivity) c;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PickerCallbackImpl cb = new PickerCallbackImpl(this);

        View view = getLayoutInflater().inflate(LayoutIds.color_picker, null);

        LinearLayout linearLayout = (LinearLayout)view.findViewById(ResourceIds.linearLayout1);
        SeekBar bar = (SeekBar)view.findViewById(ResourceIds.colorBar);

        // The wheel gets the layout's seek bar and the same Counters instance, so its edits land
        // directly in the caller's style object.
        linearLayout.addView(new ColorWheelView(getContext(), cb, bar, style));

        setContentView(view);
        setTitle(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_color));
    }

    @Override
    protected final void onStop() {
        // Opening this dialog leaves no tool button selected in the action bar, so this presses
        // the button whose index onOptionsItemSelected saved in lastToolId.
        activity.restorePressedButton();
    }
}
