/*
 * Shows one contact in a full-screen dialog with its name, a default avatar that a background
 * thread replaces, and accept, block or invite buttons chosen from connectivity, contact status
 * and how the dialog was opened. Slow work runs in tasks started here, each followed by a plain
 * thread that waits on the task, while view updates are posted back through the handler. The
 * static helpers take the dialog as a parameter so other classes in this package can call them.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavo.bitmapcache.BitmapListener;
import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.contacts.tasks.ContactOperationTask;
import com.callavo.imindmap.contacts.tasks.LookupTask;
import com.callavo.imindmap.dialogs.FullScreenDialog;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

public final class ContactDetailDialog extends FullScreenDialog implements BitmapListener
{
	/**
	 * Parent list dialog; when it is null, the accept and block actions give way to the invite
	 * button.
	 */
	ContactsDialog dialogListener;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the dialog.
	 */
	Handler handler;
	ImageView imageView;

	/**
	 * Only posts LoaderStartRunnable, so that work runs on the handler's thread rather than on the
	 * caller's.
	 */
	static void onSuccess(final ContactDetailDialog dialog)
	{
		dialog.handler.post(new LoaderStartRunnable(dialog));
	}

	/**
	 * Starts the remove operation for the contact, then hands the running task to
	 * ContactCheckRunnable on its own thread.
	 */
	static void removeContact(final ContactDetailDialog dialog, final Contact c)
	{
		final ContactOperationTask task = new ContactOperationTask(dialog.getContext());
		task.execute(c);

		// The worker waits on the remove task and reports back, keeping the UI thread free.
		final Thread worker = new Thread(new ContactCheckRunnable(dialog, task));
		worker.start();
	}

	static void loadSocialIcon(final ContactDetailDialog dialog, final String link, final ImageView view)
	{
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new UriOpenClickListener(dialog, link));
	}

	public ContactDetailDialog(final Context context, final Contact c, final ContactsDialog parent, final boolean viewOnly)
	{
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		handler = new Handler();
		dialogListener=parent;

		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(LayoutIds.viewcontactdialog);

		imageView = (ImageView) findViewById(ResourceIds.imageViewContactImage);
		final String avatarUrl = c.getImageUrl();
		// The default image stays until the tracking thread delivers the real one.
		imageView.setImageResource(Drawables.contact_unknown_large);
		final Thread tracker = new Thread(new TrackingRunnable(this, avatarUrl));
		tracker.start();

		final TextView name = (TextView) findViewById(ResourceIds.textViewContactDataName);
		name.setText(c.toString());

		final ImageButton accept = (ImageButton) findViewById(ResourceIds.buttonContactAccept);
		final ImageButton block = (ImageButton) findViewById(ResourceIds.buttonContactBlock);

		NetworkChecker.getInstance(getContext());
		boolean doAccept = false;
		boolean doBlock = false;
		// Which actions are offered depends on the contact's status; offline none are
		if (NetworkChecker.isOnline())
		{
			// Status 1 offers accept only, 2 and 4 offer block only, and 3 or any other value
			// offers both; for example, status 2 hides accept and leaves block enabled.
			switch(c.getStatus())
			{
				case 1:
				{
					doAccept = true;
					doBlock = false;
					break;
				}
				case 2:
				{
					doAccept = false;
					doBlock = true;
					break;
				}
				case 3:
				{
					doAccept = true;
					doBlock = true;
					break;
				}
				case 4:
				{
					doAccept = false;
					doBlock = true;
					break;
				}
				default:
				{
					doAccept = true;
					doBlock = true;
					break;
				}
			}
		}

		accept.setEnabled(doAccept);
		block.setEnabled(doBlock);

		if (!doAccept) accept.setVisibility(View.GONE);
		if (!doBlock) block.setVisibility(View.GONE);

		// Overrides the switch: status 0 reaches the default case and would get both buttons, but
		// here it, a missing parent or view-only mode hides both buttons and shows invite instead.
		if (dialogListener == null || c.getStatus() == 0 || viewOnly)
		{
			accept.setEnabled(false);
			block.setEnabled(false);
			accept.setVisibility(View.GONE);
			block.setVisibility(View.GONE);

			final ImageButton add = (ImageButton) findViewById(ResourceIds.buttonContactInvite);
			add.setVisibility(View.VISIBLE);
			add.setOnClickListener(new ContactInviteClickListener(this, c));
		}

		accept.setOnClickListener(new ContactActionClickListener(this, c));
		block.setOnClickListener(new RemoveContactClickListener(this, viewOnly, c));

		// The lookup by contact id runs in the task, and the worker thread waits on it so the
		// constructor returns at once.
		final LookupTask name2 = new LookupTask(getContext());
		name2.execute(c.getId());

		try
		{
			final Thread worker2 = new Thread(new ContactProfileLoadRunnable(this, name2));
			worker2.start();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	public void show()
	{
		super.show();

		// Contact image takes a third of the dialog width, less a margin
		final int windowWidth = (int) (float) (getWindow().getAttributes().width / 3);
		// For example, a width of 900 gives 300, and 300 - 60 + 20 = 260, used for both sides so
		// the image stays square.
		final int imageWidth = windowWidth - 60 + 20;

		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = imageWidth;
		params.width = imageWidth;
		imageView.setLayoutParams(params);
	}

	/**
	 * Posting moves the image update onto the handler's thread, whichever thread the cache calls
	 * back on.
	 */
	public void onBitmapLoaded(final Bitmap bmp)
	{
		handler.post(new PreviewImageRunnable(this, bmp));
	}
}
