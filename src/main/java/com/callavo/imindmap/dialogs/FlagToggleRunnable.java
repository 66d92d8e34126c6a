/*
 * Reports the conflict dialog's chosen option to its callback for the dialog's file.
 */
package com.callavo.imindmap.dialogs;

final class FlagToggleRunnable implements Runnable {
	private ConflictDialog owner;
	private int flag;
	
	FlagToggleRunnable(ConflictDialog conflictDialog, int paramInt) {
		this.owner = conflictDialog;
		this.flag = paramInt;
	}
	
	public final void run() {
		// A flag of -1 passes true and -2 passes false; any other value calls nothing.
		if (this.flag == -1) {
			this.owner.callback.onFileSelected(this.owner.fileDetails, true);
		} else if (this.flag == -2) {
			this.owner.callback.onFileSelected(this.owner.fileDetails, false);
		}
	}
}
