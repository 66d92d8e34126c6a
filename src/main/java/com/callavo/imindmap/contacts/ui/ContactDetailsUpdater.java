/*
 * Fills the optional profile fields into the detail views found through the holder's owner:
 * company, bio, email, location and social-network icons. Each field is shown only when its value
 * is non-null and not blank after trimming; otherwise its view is left as the layout already set
 * it. The location line joins the city and a country name, and social icons are loaded for six
 * fixed map keys only. A null profile makes the run do nothing.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.country.CountryCodes;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.resources.ResourceIds;

/**
 * @see ContactProfileLoadRunnable
 */
final class ContactDetailsUpdater implements Runnable
{
    /**
     * This is safe to run on the UI thread.
     */
    @Override
    public final void run()
    {
        //show the other fields
        if(profile!=null)
        {
            //company
            if(profile.getCompanyName()!=null && !profile.getCompanyName().trim().equals(""))
            {
                // Only a blank check uses trim; the shown text is the untrimmed company name.
                TextView companyValue = (TextView)holder.owner.findViewById(ResourceIds.textViewContactDataCompany);
                companyValue.setText(profile.getCompanyName());
                // Visibility is only ever turned on here, never off, so an empty company keeps the
                // view's existing state.
                companyValue.setVisibility(View.VISIBLE);
            }
            
            //bio
            if(profile.getBio()!=null && !profile.getBio().trim().equals(""))
            {
                TextView bioValue = (TextView)holder.owner.findViewById(ResourceIds.textViewContactDataBio);
                bioValue.setText(profile.getBio());
                bioValue.setVisibility(View.VISIBLE);
            }
            
            //email
            if(profile.getEmailAddress()!=null && !profile.getEmailAddress().trim().equals(""))
            {
                LinearLayout emailArea = (LinearLayout)holder.owner.findViewById(ResourceIds.linearLayoutContactDataEmailArea);
                // The whole email area is made visible, not just the value text, so its label
                // shows together with the address.
                emailArea.setVisibility(View.VISIBLE);
                
                TextView emailValue = (TextView)holder.owner.findViewById(ResourceIds.textViewContactDataEmailValue);
                emailValue.setText(profile.getEmailAddress());
            }
            
            //location
            if((profile.getCity()!=null && !profile.getCity().trim().equals("")) || (profile.getCountryCode()!=null && !profile.getCountryCode().trim().equals("")))
            {
                LinearLayout emailArea = (LinearLayout)holder.owner.findViewById(ResourceIds.linearLayoutContactDataLocationArea);
                emailArea.setVisibility(View.VISIBLE);
                
                TextView emailValue = (TextView)holder.owner.findViewById(ResourceIds.textViewContactDataLocationValue);
                // Built from two optional parts: city "Leeds" plus a country code gives "Leeds, "
                // followed by that code's country name; city alone gives "Leeds"; a code alone
                // gives just the country name.
                String location = "";
                if(profile.getCity()!=null && !profile.getCity().trim().equals(""))
                {
                    location = profile.getCity();
                    if((profile.getCountryCode()!=null && !profile.getCountryCode().trim().equals("")))
                    {
                        // The separator is added only when a country part will follow, so a lone
                        // city never ends in a trailing comma.
                        location = location + ", ";
                    }
                }
                if((profile.getCountryCode()!=null && !profile.getCountryCode().trim().equals("")))
                {
                    // The code is shown as the name CountryCodes.nameForCode returns for it, not
                    // as the raw code.
                    location = location + CountryCodes.nameForCode(profile.getCountryCode());
                }
                emailValue.setText(location);
            }
            
            //profile URLs
            if(!profile.getSocialLinks().isEmpty())
            {
                //figure out which entry/entries to show
            
                if(profile.getSocialLinks().containsKey("twitter"))
                {
                    // The map value is cast to String, so a non-String value for this key would
                    // throw ClassCastException out of run.
                    String value = (String)profile.getSocialLinks().get("twitter");
                    ImageView image = (ImageView)holder.owner.findViewById(ResourceIds.imageViewContactSocialTwitterLabel);
                    // The owner, the link value and the target image are handed to
                    // ContactDetailDialog.loadSocialIcon, which fills that image.
                    ContactDetailDialog.loadSocialIcon(holder.owner, value, image);
                }
                if(profile.getSocialLinks().containsKey("googleplus"))
                {
                    String value = (String)profile.getSocialLinks().get("googleplus");
                    ImageView image = (ImageView)holder.owner.findViewById(ResourceIds.imageViewContactSocialGooglePlusLabel);
                    ContactDetailDialog.loadSocialIcon(holder.owner, value, image);
                }
                if(profile.getSocialLinks().containsKey("facebook"))
                {
                    String value = (String)profile.getSocialLinks().get("facebook");
                    ImageView image = (ImageView)holder.owner.findViewById(ResourceIds.imageViewContactSocialFacebookLabel);
                    ContactDetailDialog.loadSocialIcon(holder.owner, value, image);
                }
                if(profile.getSocialLinks().containsKey("linkedin"))
                {
                    String value = (String)profile.getSocialLinks().get("linkedin");
                    ImageView image = (ImageView)holder.owner.findViewById(ResourceIds.imageViewContactSocialLinkedInLabel);
                    ContactDetailDialog.loadSocialIcon(holder.owner, value, image);
                }
                if(profile.getSocialLinks().containsKey("flickr"))
                {
                    String value = (String)profile.getSocialLinks().get("flickr");
                    ImageView image = (ImageView)holder.owner.findViewById(ResourceIds.imageViewContactSocialFlickrLabel);
                    ContactDetailDialog.loadSocialIcon(holder.owner, value, image);
                }
                if(profile.getSocialLinks().containsKey("youtube"))
                {
                    String value = (String)profile.getSocialLinks().get("youtube");
                    ImageView image = (ImageView)holder.owner.findViewById(ResourceIds.imageViewContactSocialYouTubeLabel);
                    ContactDetailDialog.loadSocialIcon(holder.owner, value, image);
                }
            }
        }
    }
    
    private ContactProfileLoadRunnable holder;
    private Profile profile;
    
    /**
     * The profile may be null; run then leaves every view untouched.
     */
    ContactDetailsUpdater(ContactProfileLoadRunnable holder, Profile profile)
    {
        this.holder = holder;
        this.profile = profile;
    }
}
