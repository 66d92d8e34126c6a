/*
 * Shows the registration dialog. It builds the dialog only on the first run and keeps it in the
 * activity's registrationDialog field, so later runs reuse the same dialog and its views. Building
 * inflates the registration layout into a plain container and titles the dialog. It also wires the
 * register button to validation, the cancel button to dismissal and the password field's key
 * listener to the register button.
 */
package com.callavo.imindmap.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.callavo.imindmap.dialogs.EnterKeyClickListener;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

final class ShowRegisterDialogRunnable implements Runnable {
	private LoginActivity activity;
	
	ShowRegisterDialogRunnable(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.registrationDialog == null) {
			LinearLayout container = new LinearLayout(activity);
			// Passing the container as root attaches the inflated views to it and returns the
			// container, so the findViewById calls below search inside it.
			View content = activity.getLayoutInflater()
					.inflate(LayoutIds.registrationdialog, container);
			EditText firstName = (EditText)content.findViewById(ResourceIds.registrationfirstname);
			EditText lastName = (EditText)content.findViewById(ResourceIds.registrationlastname);
			EditText emailAddress = (EditText)content.findViewById(ResourceIds.registrationemail);
			EditText userName = (EditText)content.findViewById(ResourceIds.registrationusername);
			EditText password = (EditText)content.findViewById(ResourceIds.registrationpassword);
			activity.registrationDialog = new Dialog(activity);
			activity.registrationDialog.setTitle(activity.getResources().getString(
					StringIds.com_callavo_i18n_mobile_createAccount));		
			// FILL_PARENT is the older name for MATCH_PARENT.
			activity.registrationDialog.addContentView(container,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
			Button registerButton = (Button) content.findViewById(ResourceIds.registerbutton);
			Button cancelButton = (Button) content.findViewById(ResourceIds.cancelregistrationbutton);
			password.setOnKeyListener(new EnterKeyClickListener(registerButton));
			registerButton.setOnClickListener(new RegisterClickListener(
					activity, firstName, lastName, 
					emailAddress, userName,
					password));
			cancelButton.setOnClickListener(new CancelClickListener(activity));
		}
		activity.registrationDialog.show();
	}
}
