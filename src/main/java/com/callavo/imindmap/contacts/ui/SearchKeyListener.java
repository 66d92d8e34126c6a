/*
 * Runs a contact search when Enter is released in the search field. It clears the search dialog's
 * adapter, starts a LoadGroupTask with the field text and waits for it on a new thread.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.callavo.imindmap.contacts.tasks.LoadGroupTask;

final class SearchKeyListener implements View.OnKeyListener
{
	final ContactSearchDialog owner;
	private EditText field;
	
	SearchKeyListener(ContactSearchDialog owner, EditText field)
	{
		this.owner = owner;
		this.field = field;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Acting on ACTION_UP alone keeps one Enter press from starting two searches.
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			if (keyCode == KeyEvent.KEYCODE_ENTER)
			{
				// Set up task to load contacts
				owner.adapter.clear();
				LoadGroupTask task = new LoadGroupTask(owner.getContext());
				task.execute(new String[]{field.getText().toString()});

				// Send result on ui thread
				new Thread(new ContactsLoadRunnable(this, task)).start();
			}
		}
		
		// Always false, so the key event is not consumed and normal handling still runs.
		return handled;
	}
}
