/*
 * Runs the contacts feature against a local ReplacementServer on a free port. setUp points the
 * imindmap.server property and three static base URLs at that server, opens a bare activity, and
 * registers two users whose credentials it keeps by username. The tests switch the active user by
 * saving credentials to UserSessionStore. They drive dialogs by clicking their views and call
 * MainLooperWait.await before each check, so that background work and main-looper messages can
 * finish first. One test follows an invitation from search to acceptance, and the other follows a
 * profile edit through validation, saving and reopening.
 */
package com.callavo.imindmap.contacts;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.contacts.ui.ContactsDialog;
import com.callavo.imindmap.contacts.ui.ContactsUiHelper;
import com.callavo.imindmap.contacts.ui.EditProfileDialog;
import com.callavo.country.CountryCodes;
import com.callavo.imindmap.data.service.SyncUrls;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.register.RegistrationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	private ReplacementServer server;
	private Activity activity;
	private final Map<String, Credentials> users = new HashMap<>();

	@Before public void setUp() throws Exception {
		// Port 0 lets the server pick a free port, and url() then reports the address actually in
		// use.
		server = ReplacementServer.start(0);
		System.setProperty("imindmap.server", server.url());
		// These base URLs are static fields, so they must be set before registering below, and
		// they stay set for any test that runs later in the same process.
		AppKeyProvider.baseUrl = SyncUrls.baseUrl = ContactsEndpoint.baseUrl = server.url();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (String name : new String[] { "ann", "bob" }) {
			// The username with its first letter upper-cased becomes the first name, and every
			// user gets the same last name. The returned token and expiry become the stored
			// credentials.
			RegistrationResult r = AuthService.register(activity, name, "secret1", name + "@example.com",
					name.substring(0, 1).toUpperCase() + name.substring(1), "Doe");
			users.put(name, new Credentials(name, r.getToken(), r.getTokenExpiry()));
		}
	}

	/**
	 * Stopping the server and clearing the property lets the next setUp start a fresh server and
	 * point everything at it.
	 */
	@After public void tearDown() {
		server.stop();
		System.clearProperty("imindmap.server");
	}

	/** Signs the user in and accepts the terms through the terms dialog. */
	private void signIn(String name) throws InterruptedException {
		// The credentials are saved before loading so that the terms dialog belongs to this user.
		// The one-element array lets the callback, a lambda, record acceptance.
		UserSessionStore.saveCredentials(activity, users.get(name));
		boolean[] accepted = new boolean[1];
		ContactsUiHelper.loadOnUiThread(activity, () -> accepted[0] = true);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(ResourceIds.linearLayoutTermsAccept) != null);
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.linearLayoutTermsAccept).performClick();
		await(() -> accepted[0]);
	}

	/**
	 * The contact list is fetched from the server synchronously before the dialog is built, so the
	 * dialog shows the state at this moment.
	 */
	private ContactsDialog contacts() {
		ContactsDialog dialog = new ContactsDialog(activity, new ContactsService(activity).getContacts());
		dialog.show();
		return dialog;
	}

	/**
	 * The wait only ends on a dialog that contains viewId, which is the one opened by the previous
	 * click, not an older dialog.
	 */
	private static Dialog latest(int viewId) throws InterruptedException {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a message box and gives its message. */
	static String alert() throws InterruptedException {
		// An alert whose message is still empty does not count, so the returned text is the final
		// message.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Builds a fresh row view for the position. The section label is visible only on a row that
	 * starts a section, so the method returns null for the other rows.
	 */
	private static String label(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		TextView label = row.findViewById(ResourceIds.TextViewSectionLabel);
		return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
	}

	@Test public void anInvitationAcceptedMakesBothContacts() throws Exception {
		signIn("ann");
		contacts().findViewById(ResourceIds.buttonContactsSearch).performClick();
		Dialog search = latest(ResourceIds.editTextContactsFilter);
		EditText filter = search.findViewById(ResourceIds.editTextContactsFilter);
		filter.setText("bob");
		// A key-up of Enter in the filter field starts the search, and the next line waits until
		// exactly one user is found.
		filter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ListView found = search.findViewById(ResourceIds.listViewContactsList);
		await(() -> found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		latest(ResourceIds.buttonContactInvite).findViewById(ResourceIds.buttonContactInvite).performClick();
		assertEquals(activity.getString(StringIds.com_callavo_i18n_mobile_contacts_invite_sent), alert());

		// The third user's profile id is read under that user's own credentials, and the test then
		// switches back. addContact gives the second user an invitation they sent, alongside the
		// one they received.
		signIn("bob");
		RegistrationResult cyd = AuthService.register(activity, "cyd", "secret1", "cyd@example.com", "Cyd", "Doe");
		UserSessionStore.saveCredentials(activity, new Credentials("cyd", cyd.getToken(), cyd.getTokenExpiry()));
		String cydsProfile = new ContactsService(activity).getOwnProfile().getProfileId();
		UserSessionStore.saveCredentials(activity, users.get("bob"));
		assertTrue(new ContactsService(activity).addContact(cydsProfile));
		ContactsDialog bobs = contacts();
		ListView list = bobs.findViewById(ResourceIds.listViewContactsList);
		assertEquals(activity.getString(StringIds.com_callavo_i18n_mobile_invitationsSentToYou), label(list, 0));
		assertEquals(activity.getString(StringIds.com_callavo_i18n_mobile_contacts_invitations_sentbyyou), label(list, 1));
		list.performItemClick(null, 0, 0);
		latest(ResourceIds.buttonContactAccept).findViewById(ResourceIds.buttonContactAccept).performClick();
		// Accepting updates the list in the background, so the test waits for the first row's
		// status to become 4. After that, the first section heading must read as contacts.
		await(() -> ((Contact) list.getAdapter().getItem(0)).getStatus() == 4);
		assertEquals(activity.getString(StringIds.com_callavo_i18n_mobile_contacts), label(list, 0));
		assertEquals("Ann Doe", list.getAdapter().getItem(0).toString());
		assertEquals(activity.getString(StringIds.com_callavo_i18n_mobile_contacts_invitations_sentbyyou), label(list, 1));

		// The inviter's side must show the same single contact with status 4, under the second
		// user's username.
		UserSessionStore.saveCredentials(activity, users.get("ann"));
		ArrayList annsContacts = new ContactsService(activity).getContacts();
		assertEquals(1, annsContacts.size());
		assertEquals(4, ((Contact) annsContacts.get(0)).getStatus());
		assertEquals("bob", ((Contact) annsContacts.get(0)).getUserId());
	}

	/**
	 * The identity comparison with the earlier selection makes sure a new profile dialog is
	 * returned, not one left from a previous open.
	 */
	private EditProfileDialog myProfile(ContactsDialog contacts) throws InterruptedException {
		EditProfileDialog before = contacts.getSelection();
		contacts.findViewById(ResourceIds.buttonContactsMyProfile).performClick();
		await(() -> contacts.getSelection() != before && contacts.getSelection().isShowing());
		return contacts.getSelection();
	}

	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test public void aProfileWithABadEmailIsRefusedAndEditedFieldsComeBackInTheirPlaces() throws Exception {
		signIn("ann");
		ContactsDialog contacts = contacts();
		EditProfileDialog edit = myProfile(contacts);
		type(edit, ResourceIds.editTextContactsCompanyEditorValue, "Acme");
		type(edit, ResourceIds.editTextContactsBioEditorValue, "Maps all day");
		type(edit, ResourceIds.editTextContactsEmailEditorValue, "ann-at-example");
		type(edit, ResourceIds.editTextContactsCityEditorValue, "Leeds");
		type(edit, ResourceIds.editTextContactsTwitterEditorValue, "https://twitter.example/ann");
		((Spinner) edit.findViewById(ResourceIds.spinnerContactsCountryEditorValue))
				.setSelection(CountryCodes.indexOfName(CountryCodes.nameForCode("GB")));
		((Spinner) edit.findViewById(ResourceIds.spinnerContactsGenderEditorValue)).setSelection(2);
		edit.findViewById(ResourceIds.buttonContactProfileApply).performClick();
		// The malformed email must be refused with the matching message, and the dialog stays open
		// for correction.
		assertEquals(activity.getString(StringIds.com_callavo_i18n_mobile_contacts_profile_update_error_email_invalid), alert());

		type(edit, ResourceIds.editTextContactsEmailEditorValue, "ann@maps.example");
		// Writes an 8 by 8 PNG to the cache directory so the profile has a real picture file to
		// load.
		File picture = new File(activity.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		contacts.getSelection().loadImage(picture.getPath());
		edit.findViewById(ResourceIds.buttonContactProfileApply).performClick();
		// The dialog closes only once the update has been applied, so reopening afterwards reads
		// the saved profile.
		await(() -> !edit.isShowing());

		EditProfileDialog again = myProfile(contacts);
		assertEquals("Acme", text(again, ResourceIds.editTextContactsCompanyEditorValue));
		assertEquals("Maps all day", text(again, ResourceIds.editTextContactsBioEditorValue));
		assertEquals("ann@maps.example", text(again, ResourceIds.editTextContactsEmailEditorValue));
		assertEquals("Leeds", text(again, ResourceIds.editTextContactsCityEditorValue));
		assertEquals("https://twitter.example/ann", text(again, ResourceIds.editTextContactsTwitterEditorValue));
		// The country spinner must come back showing the name for the saved code, and gender must
		// come back at the same position.
		assertEquals(CountryCodes.nameForCode("GB"),
				((Spinner) again.findViewById(ResourceIds.spinnerContactsCountryEditorValue)).getSelectedItem());
		assertEquals(2, ((Spinner) again.findViewById(ResourceIds.spinnerContactsGenderEditorValue)).getSelectedItemPosition());
		assertNotNull(new ContactsService(activity).getOwnProfile().getPictureKey());
	}
}
