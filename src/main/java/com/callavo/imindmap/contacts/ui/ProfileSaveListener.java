/*
 * Turns the edit-profile form into a Profile when save is clicked, and submits it. Each view's
 * current text is read at click time into a ProfileBuilder, the social links go into a map, and
 * the owning dialog's image path is added if it is set. The built profile goes to a
 * LoadProfileTask, and ProfileUpdateRunnable waits on that task in a new thread, so the click
 * handler returns at once.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.callavo.country.CountryCodes;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.contacts.profile.ProfileBuilder;
import com.callavo.imindmap.contacts.tasks.LoadProfileTask;

import java.util.HashMap;
import java.util.Map;

final class ProfileSaveListener implements View.OnClickListener
{
	/**
	 * Views are stored rather than their values, so edits made after this listener is created are
	 * still saved.
	 */
	private EditText firstNameField;
	private EditText lastNameField;
	private TextView birthdayView;
	private Spinner genderSpinner;
	private EditText companyField;
	private EditText bioField;
	private EditText emailField;
	private Spinner countrySpinner;
	private EditText cityField;

	private EditText facebookField;
	private EditText twitterField;
	private EditText linkedinField;
	private EditText googlePlusField;
	private EditText flickrField;
	private EditText youtubeField;
	/**
	 * Package-private, so other classes here that are given this listener, such as
	 * ProfileUpdateRunnable, can reach the dialog.
	 */
	final EditProfileDialog owner;

	ProfileSaveListener(final EditProfileDialog owner, final EditText firstNameField, final EditText lastNameField, final TextView birthdayView, final Spinner genderSpinner, final EditText companyField, final EditText bioField, final EditText emailField, final Spinner countrySpinner, final EditText cityField, final EditText facebookField, final EditText twitterField, final EditText linkedinField, final EditText googlePlusField, final EditText flickrField, final EditText youtubeField)
	{
		this.owner=owner;
		this.firstNameField = firstNameField;
		this.lastNameField = lastNameField;
		this.birthdayView = birthdayView;
		this.genderSpinner = genderSpinner;
		this.companyField = companyField;
		this.bioField = bioField;
		this.emailField = emailField;
		this.countrySpinner = countrySpinner;
		this.cityField = cityField;
		this.facebookField = facebookField;
		this.twitterField = twitterField;
		this.linkedinField = linkedinField;
		this.googlePlusField = googlePlusField;
		this.flickrField = flickrField;
		this.youtubeField = youtubeField;
	}

	public void onClick(final View v)
	{
		final ProfileBuilder builder = new ProfileBuilder(firstNameField.getText().toString(), lastNameField.getText().toString());

		builder.setDateOfBirth(birthdayView.getText().toString());
		// Gender is sent as the spinner position, so reordering the spinner entries changes the
		// saved value.
		builder.setGender(genderSpinner.getSelectedItemPosition());
		builder.setCompanyName(companyField.getText().toString());
		builder.setBio(bioField.getText().toString());
		builder.setEmailAddress(emailField.getText().toString());
		// The selected item must be a String country name, which codeForName maps to the stored
		// code; any other item type fails the cast.
		builder.setCountryCode(CountryCodes.codeForName((String) countrySpinner.getSelectedItem()));
		builder.setCity(cityField.getText().toString());

		// Every provider is put in the map, so an empty field is sent as an empty string rather
		// than left out.
		final HashMap<String,String> providers = new HashMap<String, String>();
		providers.put("facebook", facebookField.getText().toString());
		providers.put("twitter", twitterField.getText().toString());
		providers.put("linkedin", linkedinField.getText().toString());
		providers.put("googleplus", googlePlusField.getText().toString());
		providers.put("flickr", flickrField.getText().toString());
		providers.put("youtube", youtubeField.getText().toString());
		builder.setSocialLinks(providers);
		// Left unset when null, so the builder keeps its own no-image value.
		if (owner.imagePath!=null) builder.setImagePath(owner.imagePath);
		
		final Profile profile = builder.build();

		final LoadProfileTask task = new LoadProfileTask(owner.getContext());
		task.execute(profile);

		final Thread worker = new Thread(new ProfileUpdateRunnable(this, task));
		worker.start();
	}
}
