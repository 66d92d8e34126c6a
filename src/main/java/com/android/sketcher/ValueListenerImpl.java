/*
 * Forwards each rotate value unchanged to the settings dialog's listener.
 */
package com.android.sketcher;

final class ValueListenerImpl implements RotationListener {
	private SettingsDialog host;

	ValueListenerImpl(SettingsDialog parent) {
		this.host = parent;
	}

	@Override
	public final void onRotate(int degree) {
		host.listener.onRotate(degree);
	}
}
