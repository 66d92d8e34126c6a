/*
 * Makes one button enabled and clickable when the flag turns true, and disabled and unclickable
 * when it turns false.
 */
package com.callavo.imindmap.activity;

import android.widget.Button;

import com.callavo.imindmap.data.FlagListener;

final class ButtonEnabledListener implements FlagListener {

	private IMMAndroidActivity activity;
	private Button button;

	ButtonEnabledListener(IMMAndroidActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onFlagChanged(boolean flag) {
		button.setEnabled(flag);
		button.setClickable(flag);
	}
}
