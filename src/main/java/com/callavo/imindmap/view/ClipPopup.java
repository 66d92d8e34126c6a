/*
 * A LinearLayout that only forwards its context and XML attributes to the parent constructor.
 */
package com.callavo.imindmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClipPopup
    extends LinearLayout
{

    public ClipPopup(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }
}
