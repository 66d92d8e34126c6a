/*
 * Acts on a fetched profile, reaching the activity and the current dialog through a three-level
 * owner chain: a null profile shows a not-found alert with an OK button, and any other profile
 * gets an EditProfileDialog that is stored as that owner's selection and shown.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.resources.StringIds;

final class ProfileLoadRunnable implements Runnable {

    private ProfileFetchRunnable owner;

    private Profile profile;

    ProfileLoadRunnable(ProfileFetchRunnable runnable, Profile profile) {
        this.owner = runnable;
        this.profile = profile;
    }

    @Override
    public final void run() {
        if (this.profile == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.owner.activity);

            builder.setTitle(this.owner.owner.owner.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_profile_notfound_title));
            builder.setMessage(this.owner.owner.owner.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_profile_notfound_message));
            builder.setNeutralButton(this.owner.owner.owner.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_ok), null);
            AlertDialog erroralert = builder.create();
            erroralert.show();

        } else {
            // The new dialog replaces whatever selection held before it is shown.
            this.owner.owner.owner.selection = new EditProfileDialog(this.owner.owner.owner.activity, this.profile);
            this.owner.owner.owner.selection.show();
        }

    }

}
