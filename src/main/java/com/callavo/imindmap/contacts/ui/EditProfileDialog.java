/*
 * Full-screen dialog for editing a profile: with a non-null profile it fills name, date of birth,
 * gender, company, bio, email, country, city and six social-link fields, and wires the save,
 * image-pick and privacy-link buttons. The picture starts as a placeholder while a
 * CachePreviewRunnable thread fetches it, and a bitmap reaching onBitmapLoaded is posted to a
 * handler made on the constructing thread. A locally picked image is decoded by loadImage, which
 * also records its path. formatDate and errorMessage are static helpers that turn a DatePicker
 * value and a ProfileResult into text.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.callavo.country.CountryCodes;
import com.callavo.util.MapFileUtils;
import com.callavo.bitmapcache.BitmapListener;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.contacts.profile.ProfileResult;
import com.callavo.imindmap.dialogs.FullScreenDialog;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EditProfileDialog extends FullScreenDialog implements BitmapListener {

    public static int requestCode = 63;

    static String privacyUrl = "https://www.mapsharing.example/s/privacy";

    /**
     * Path of the last image given to loadImage; null until one is loaded.
     */
    String imagePath = null;

    /**
     * Set only when the constructor receives a profile; with a null profile it stays null.
     */
    ImageView imageView;

    Activity activity;

    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * dialog; onBitmapLoaded uses it to return to that thread.
     */
    private Handler handler;

    // Formats the picker's date as yyyy-MM-dd
    static String formatDate(DatePicker picker) {
        // Date counts years from 1900 and months from zero, as the picker does for months: a
        // picker at 2001, month 0, day 5 gives Date(101, 0, 5), formatted as 2001-01-05.
        Date date = new Date(picker.getYear() - 1900, picker.getMonth(), picker.getDayOfMonth());
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * Four results have their own localized message; every other value, including
     * UPDATED_SUCCESSFULLY if passed in, falls to the generic update-error string.
     */
    static String errorMessage(EditProfileDialog dialog, ProfileResult result) {
        int messageId;
        switch (result) {
            case EMAIL_ADDRESS_ALREADY_EXISTS:
                messageId = StringIds.com_callavo_i18n_mobile_contacts_profile_update_error_email_exists;
                break;
            case SOCIAL_LINK_INVALID:
                messageId = StringIds.com_callavo_i18n_mobile_contacts_profile_update_error_sociallinks_invalid;
                break;
            case INVALID_EMAIL_ADDRESS:
                messageId = StringIds.com_callavo_i18n_mobile_contacts_profile_update_error_email_invalid;
                break;
            case INVALID_BIO_LENGTH:
                messageId = StringIds.com_callavo_i18n_mobile_contacts_profile_update_error_invalid_bio_length;
                break;
            default:
                messageId = StringIds.com_callavo_i18n_mobile_contacts_profile_update_error_message;
                break;
        }
        return dialog.getContext().getResources().getString(messageId);
    }

    public EditProfileDialog(Activity owner, Profile profile) {
        super(owner);
        this.activity = owner;
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.handler = new Handler();

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(LayoutIds.editprofiledialog);

        // With a null profile the layout is shown but no field is filled and no button gets a
        // listener.
        if (profile != null) {
            this.imageView = (ImageView) findViewById(ResourceIds.imageViewEditProfileContactImage);
            this.imageView.setImageResource(Drawables.contact_unknown_large);
            // The fetch runs on its own thread so the constructor does not wait; the placeholder
            // set just above stays until a fetched bitmap is applied.
            Thread cacheThread = new Thread(new CachePreviewRunnable(this, profile.getPictureKey()));
            cacheThread.start();

            EditText firstName = (EditText) findViewById(ResourceIds.editTextContactsFirstNameEditorValue);
            if (profile.getFirstName() != null) {
                firstName.setText(profile.getFirstName());
            }

            EditText lastName = (EditText) findViewById(ResourceIds.editTextContactsLastNameEditorValue);
            if (profile.getLastName() != null) {
                lastName.setText(profile.getLastName());
            }

            TextView dob = (TextView) findViewById(ResourceIds.editTextontactsDobEditorValue);
            // Stays empty when there is no date of birth or it does not parse as yyyy-MM-dd.
            String dobValue = "";
            if (profile.getDateOfBirth() != null) {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    // Parsing and reformatting normalises the stored value: parse ignores trailing
                    // text, so 1990-01-05T10:00:00 is shown as 1990-01-05.
                    dobValue = fmt.format(fmt.parse(profile.getDateOfBirth()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dob.setText(dobValue);

            dob.setOnTouchListener(new DatePickerTouchListener(this, dob));

            Spinner genderButton = (Spinner) findViewById(ResourceIds.spinnerContactsGenderEditorValue);
            // The stored gender is used directly as the spinner position, so its values must match
            // the order of the spinner's entries.
            genderButton.setSelection(profile.getGender());

            EditText company = (EditText) findViewById(ResourceIds.editTextContactsCompanyEditorValue);
            if (profile.getCompanyName() != null) {
                company.setText(profile.getCompanyName());
            }

            EditText bio = (EditText) findViewById(ResourceIds.editTextContactsBioEditorValue);
            if (profile.getBio() != null) {
                bio.setText(profile.getBio());
            }

            EditText email = (EditText) findViewById(ResourceIds.editTextContactsEmailEditorValue);
            if (profile.getEmailAddress() != null) {
                email.setText(profile.getEmailAddress());
            }

            Spinner country = (Spinner) findViewById(ResourceIds.spinnerContactsCountryEditorValue);

            // Positions in this spinner are indices into the sorted name list from
            // CountryCodes.getSortedNames.
            ArrayAdapter<String> spinnerCountryAdapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_spinner_item, CountryCodes.getSortedNames());
            spinnerCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            country.setAdapter(spinnerCountryAdapter);

            // With no country code setSelection is not called and the spinner keeps its initial
            // position.
            int defaultCountrySelection = 0;
            if (profile.getCountryCode() != null) {
                String countryCode = profile.getCountryCode();
                // The code is turned into a display name and that name looked up in the sorted
                // list, giving the position the adapter uses; countryCode is reused to hold the
                // name.
                String name = CountryCodes.nameForCode(countryCode);
                countryCode = name;
                defaultCountrySelection = CountryCodes.indexOfName(countryCode);
                country.setSelection(defaultCountrySelection);
            }

            EditText city = (EditText) findViewById(ResourceIds.editTextContactsCityEditorValue);
            if (profile.getCity() != null) {
                city.setText(profile.getCity());
            }

            EditText twitter = (EditText) findViewById(ResourceIds.editTextContactsTwitterEditorValue);
            EditText googleplus = (EditText) findViewById(ResourceIds.editTextContactsGooglePlusEditorValue);
            EditText facebook = (EditText) findViewById(ResourceIds.editTextContactsFacebookEditorValue);
            EditText linkedin = (EditText) findViewById(ResourceIds.editTextContactsLinkedInEditorValue);
            EditText flickr = (EditText) findViewById(ResourceIds.editTextContactsFlickrEditorValue);
            EditText youtube = (EditText) findViewById(ResourceIds.editTextContactsYouTubeEditorValue);

            // Each of the six keys fills its field only when present, leaving the others empty;
            // each stored value is cast to CharSequence, so it must be one.
            if (profile.getSocialLinks() != null && !profile.getSocialLinks().isEmpty()) {
                if (profile.getSocialLinks().containsKey("twitter")) {
                    twitter.setText((CharSequence) profile.getSocialLinks().get("twitter"));
                }
                if (profile.getSocialLinks().containsKey("googleplus")) {
                    googleplus.setText((CharSequence) profile.getSocialLinks().get("googleplus"));
                }
                if (profile.getSocialLinks().containsKey("facebook")) {
                    facebook.setText((CharSequence) profile.getSocialLinks().get("facebook"));
                }
                if (profile.getSocialLinks().containsKey("linkedin")) {
                    linkedin.setText((CharSequence) profile.getSocialLinks().get("linkedin"));
                }
                if (profile.getSocialLinks().containsKey("flickr")) {
                    flickr.setText((CharSequence) profile.getSocialLinks().get("flickr"));
                }
                if (profile.getSocialLinks().containsKey("youtube")) {
                    youtube.setText((CharSequence) profile.getSocialLinks().get("youtube"));
                }
            }

            ImageButton save = (ImageButton) findViewById(ResourceIds.buttonContactProfileApply);
            // The save listener is given the input views themselves rather than copies of their
            // text.
            save.setOnClickListener(new ProfileSaveListener(this, firstName, lastName, dob, genderButton, company, bio, email, country, city, facebook, twitter, linkedin,
                googleplus, flickr, youtube));

            Button toPhone = (Button) findViewById(ResourceIds.buttonEditProfileContactImage);
            toPhone.setOnClickListener(new ImagePickListener(this));

            Button privacyLink = (Button) findViewById(ResourceIds.buttonContactsPrivacyLink);
            privacyLink.setOnClickListener(new PrivacyLinkListener(this));
        }
    }

    /**
     * Shows a local image file at reduced size: the value from MapFileUtils.sampleSizeForFile
     * becomes inSampleSize, so a result of 4 decodes at a quarter of the width and height.
     * imagePath is set before decoding, so it holds the path even when decoding fails; any
     * exception is printed.
     */
    public final void loadImage(String fullImagePath) {
        this.imagePath = fullImagePath;
        try {
            int maxWidth = MapFileUtils.sampleSizeForFile(fullImagePath);
            FileInputStream input = new FileInputStream(fullImagePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = maxWidth;
            this.imageView.setImageBitmap(BitmapFactory.decodeStream(input, null, opts));
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Posting moves the view update onto the handler's thread, whatever thread delivers the
        // bitmap.
        this.handler.post(new SetBitmapRunnable(this, bitmap));
    }

}
