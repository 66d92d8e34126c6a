/*
 * Returns a progress dialog that cannot be cancelled with Back or by touching outside it. A
 * spinner style with a null or blank message gives a CustomProgressDialog with no message; any
 * other input gives a standard ProgressDialog with the message set.
 */
package com.callavo.imindmap.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressDialogFactory
{
    public static ProgressDialog createProgressDialog(final Context context,
            final int progressStyle, final String message)
    {
        ProgressDialog output;
        // A blank message in horizontal style still takes the standard branch and gets the blank
        // message.
        if ((message == null || message.trim().length() == 0)
                && progressStyle == ProgressDialog.STYLE_SPINNER)
        {
            output = new CustomProgressDialog(context);
            
            output.setProgressStyle(progressStyle);
            output.setCancelable(false);
            output.setCanceledOnTouchOutside(false);
        }
        else
        {
            output = new ProgressDialog(context);
            output.setProgressStyle(progressStyle);
            output.setCancelable(false);
            output.setCanceledOnTouchOutside(false);
            output.setMessage(message);
        }
        return output;
    }
}
