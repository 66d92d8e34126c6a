/*
 * Ignores every dialog button click, since its body is empty.
 */
package com.callavo.imindmap.data.service;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
