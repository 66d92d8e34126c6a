/*
 * Talks to the contacts server over authenticated HTTP to list, search, add and delete contacts,
 * read and update profiles, and fetch and accept terms, and keeps a local copy through DataStore.
 * Each network method builds a request on ContactsEndpoint.baseUrl, adds auth headers from the
 * stored credentials with the inherited addAuthHeaders, runs it with AuthHttpClient and parses the
 * JSON body only on the expected status. Contact and profile JSON go through parseContact and
 * parseProfile, which join the response's cdn prefix to the image key to form image URLs.
 * getContacts, getProfileById and getOwnProfile write fresh results into the cached
 * ContactsDetails and fall back to it when offline or on failure. Errors are printed and
 * swallowed, never thrown to the caller.
 */
package com.callavo.imindmap.contacts;

import android.content.Context;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.contacts.data.ContactsDetails;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.contacts.profile.ProfileBuilder;
import com.callavo.imindmap.contacts.profile.ProfileResult;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.errors.ServiceException;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.network.AuthHttpClient;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.privateshare.PrivateShareService;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.HttpHelper;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.util.MapFileUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ContactsService extends HttpHelper {

   /*
    * Profile status sent to the server when the terms are accepted.
    */
    private final int profileStatus = 7;
    /**
     * Kept for the life of the service and passed to every connectivity check, credential load,
     * cache read or write and request execution.
     */
    private Context context;

    public ContactsService(Context context) {
        this.context = context;
    }

    /**
     * Fetches the contact list when online and reconciles it with the cache. A non-empty result is
     * saved and returned. An empty one falls back to the cached groups. An empty result arises
     * when offline, on an exception, on a non-200 status, on a body without both "results" and
     * "cdn", or on a genuinely empty list.
     */
    public final ArrayList getContacts() {
        ArrayList contacts = new ArrayList();
        // The instance is requested for its side effect before the static isOnline check; the
        // returned object is not used.
        NetworkChecker.getInstance(context);
        if(NetworkChecker.isOnline()) {
            try {
                AuthHttpClient httpClient = new AuthHttpClient(CloudApiClient.serverType);
                HttpGet tmpRequest = new HttpGet(ContactsEndpoint.baseUrl + "/contacts");

                Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
                addAuthHeaders(tmpRequest, tmpCredentials, context);
                HttpResponse serverResponse = httpClient.execute(context, tmpRequest);

                int status = serverResponse.getStatusLine().getStatusCode();
                String response = MapFileUtils.readStream(serverResponse.getEntity().getContent());

                if (status == 200) //we have a response
                {
                    JSONObject tmpResponse = new JSONObject(response);
                    // Entries need the cdn prefix to build their image URLs, so a body lacking
                    // either key is handled like an empty result.
                    if (tmpResponse.has("results") && tmpResponse.has("cdn")) {
                        String tmpCdn = tmpResponse.getString("cdn");
                        JSONArray tmpArray = tmpResponse.getJSONArray("results");
                        for (int i = 0; i < tmpArray.length(); i++) {
                            // Each entry is parsed on its own, so an entry that fails is logged
                            // and skipped while the others are kept.
                            try {
                                Contact tmpContact = parseContact(tmpArray.getJSONObject(i), tmpCdn);
                                contacts.add(tmpContact);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cache is read even after a successful fetch so that its profiles are kept when the
        // new contact list is saved alongside them.
        ContactsDetails details = DataStore.getContacts(context);
        if (contacts.isEmpty()) {
            contacts = details.getGroups();
        } else {
            ContactsDetails newDetails = new ContactsDetails(contacts, details.getProfiles());
            DataStore.saveContacts(newDetails, context);
        }

        return contacts;
    }

    /**
     * Looks only in the cached contacts, with no network call: returns toString() of the first
     * contact whose user id equals id, or null when none matches or the cache is empty.
     */
    public final String getContactName(String id) {
        ArrayList contacts = DataStore.getContacts(context).getGroups();
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = (Contact) contacts.get(i);
            if (contact.getUserId().equals(id)) {
                return contact.toString();
            }
        }
        return null;

    }

    /**
     * Returns the contacts whose type equals the given one.
     */
    public static ArrayList filterContactsByType(ArrayList contacts, int type) {
        // A new list is built in input order; the given list is left unchanged, and an empty input
        // gives an empty result.
        ArrayList filteredContacts = new ArrayList();
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = (Contact) contacts.get(i);
            if (contact.getStatus() == type) {
                filteredContacts.add(contact);
            }
        }
        return filteredContacts;
    }

   /**
    * Searches the server with the form fields search=query and contacts_only=false. Unlike
    * getContacts, it does not check connectivity and does not read or write the cache. Any
    * exception, a non-200 status or a body without "results" and "cdn" yields an empty list.
    */
   public final ArrayList searchContacts(String query) {

        ArrayList contacts = new ArrayList();
        try {
            AuthHttpClient httpClient = new AuthHttpClient(CloudApiClient.serverType);
            HttpPost tmpRequest = new HttpPost(ContactsEndpoint.baseUrl + "/search");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("search", query));
            nameValuePairs.add(new BasicNameValuePair("contacts_only", "false"));
            // The form is UTF-8 encoded so a query with non-ASCII characters is sent unchanged.
            tmpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
            addAuthHeaders(tmpRequest, tmpCredentials, context);
            HttpResponse serverResponse = httpClient.execute(context, tmpRequest);

            int status = serverResponse.getStatusLine().getStatusCode();
            String response = MapFileUtils.readStream(serverResponse.getEntity().getContent());

            if (status == 200) //we have a response
            {
                JSONObject tmpResponse = new JSONObject(response);
                if (tmpResponse.has("results") && tmpResponse.has("cdn")) {
                    String tmpCdn = tmpResponse.getString("cdn");
                    JSONArray tmpArray = tmpResponse.getJSONArray("results");
                    for (int i = 0; i < tmpArray.length(); i++) {
                        try {
                            Contact tmpContact = parseContact(tmpArray.getJSONObject(i), tmpCdn);
                            contacts.add(tmpContact);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * Fetches one profile when online; on success the profile is merged into the cached details
     * with updateProfile, saved and returned. Otherwise it scans the cached profiles for one whose
     * profile id equals id, skipping null entries, and returns null if none matches.
     */
    public final Profile getProfileById(String id) {
        Profile profile = null;
        ContactsDetails details = DataStore.getContacts(context);
        NetworkChecker.getInstance(context);
        if(NetworkChecker.isOnline()) {
            try {
                AuthHttpClient httpClient = new AuthHttpClient(CloudApiClient.serverType);
                HttpGet tmpRequest = new HttpGet(ContactsEndpoint.baseUrl + "/profile/" + id);

                Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
                addAuthHeaders(tmpRequest, tmpCredentials, context);
                HttpResponse serverResponse = httpClient.execute(context, tmpRequest);

                int status = serverResponse.getStatusLine().getStatusCode();
                String response = MapFileUtils.readStream(serverResponse.getEntity().getContent());

                if (status == 200) //we have a response
                {
                    JSONObject tmpResponse = new JSONObject(response);
                    // Both keys are needed because parseProfile joins the cdn prefix to the image
                    // key; without them the method falls through to the cache.
                    if (tmpResponse.has("profile") && tmpResponse.has("cdn")) {
                        String tmpCdn = tmpResponse.getString("cdn");
                        profile = parseProfile(tmpResponse.getJSONObject("profile"), tmpCdn);
                        details.updateProfile(profile);
                        DataStore.saveContacts(details, context);
                        return profile;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList profiles = details.getProfiles();
        for (int i = 0; i < profiles.size(); i++) {
            profile = (Profile) profiles.get(i);
            if (profile != null) {
                if (profile.getProfileId().equals(id)) {
                    return profile;
                }
            }
        }

        return null;
    }

    /**
     * Works like getProfileById but requests "/profile/" with no id and stores the result with
     * setOwnProfile. It does not test for the "profile" and "cdn" keys first. If either is
     * missing, getString or getJSONObject throws and the exception is caught. The cached own
     * profile is then returned, which may be null.
     */
    public final Profile getOwnProfile() {
        Profile profile = null;
        ContactsDetails details = DataStore.getContacts(context);
        NetworkChecker.getInstance(context);
        if(NetworkChecker.isOnline()) {
            try {
                AuthHttpClient httpClient = new AuthHttpClient(CloudApiClient.serverType);
                HttpGet tmpRequest = new HttpGet(ContactsEndpoint.baseUrl + "/profile/");
                Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
                addAuthHeaders(tmpRequest, tmpCredentials, context);
                HttpResponse serverResponse = httpClient.execute(context, tmpRequest);
                int status = serverResponse.getStatusLine().getStatusCode();
                String response = MapFileUtils.readStream(serverResponse.getEntity().getContent());

                if (status == 200) //we have a response
                {
                    JSONObject tmpResponse = new JSONObject(response);
                    String tmpCdn = tmpResponse.getString("cdn");
                    profile = parseProfile(tmpResponse.getJSONObject("profile"), tmpCdn);
                    details.setOwnProfile(profile);
                    DataStore.saveContacts(details, context);
                    return profile;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        profile = details.getOwnProfile();

        return profile;
    }


    /**
     * Sends the profile as a multipart POST and maps the outcome to a ProfileResult. Null text
     * fields become empty strings, so every text part is always sent. Email, bio, city and company
     * are trimmed, while names, date of birth and country code are sent as they are.
     */
    public final ProfileResult saveProfile(Profile profile) {
        ProfileResult result = ProfileResult.UNKNOWN_ERROR;
        String f_name = "";
        String l_name = "";
        int gender;
        String email = "";
        String bio = "";
        String dob = "";
        String city = "";
        String country = "";
        String company = "";
        HashMap social_links = new HashMap();
        if (profile.getFirstName() != null) {
            f_name = profile.getFirstName();
        }
        if (profile.getLastName() != null) {
            l_name = profile.getLastName();
        }
        gender = profile.getGender();
        if (profile.getEmailAddress() != null) {
            email = profile.getEmailAddress().trim();
        }
        if (profile.getBio() != null) {
            bio = profile.getBio().trim();
        }
        if (profile.getDateOfBirth() != null) {
            dob = profile.getDateOfBirth();
        }
        if (profile.getCity() != null) {
            city = profile.getCity().trim();
        }
        if (profile.getCountryCode() != null) {
            country = profile.getCountryCode();
        }
        if (profile.getCompanyName() != null) {
            company = profile.getCompanyName().trim();
        }
        if (profile.getSocialLinks() != null) {
            social_links = profile.getSocialLinks();
        }

        // Numbers the remove_social_links parts from zero, counting only links being removed.
        int cnt = 0;
        try {
            AuthHttpClient client = new AuthHttpClient(CloudApiClient.serverType);
            HttpPost tmpRequest = new HttpPost(ContactsEndpoint.baseUrl + "/profile");
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The image is attached as "Filedata" only when a path is set; no part is sent
            // otherwise, so the server keeps whatever image it has.
            if (profile.getImagePath() != null) {
                FileBody bigFile = new FileBody(new File(profile.getImagePath()));
                reqEntity.addPart("Filedata", bigFile);
            }
            StringBody sbodyFName = new StringBody(f_name, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("first_name", sbodyFName);
            StringBody sbodyLName = new StringBody(l_name, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("last_name", sbodyLName);
            // Gender is a primitive int, so it is always sent, as its decimal string.
            StringBody sbody = new StringBody(String.valueOf(gender), Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("gender", sbody);
            StringBody sbodyEmail = new StringBody(email, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("email_address", sbodyEmail);
            StringBody sbodyBio = new StringBody(bio, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("bio", sbodyBio);
            StringBody sbodyDOB = new StringBody(dob, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("dob", sbodyDOB);
            StringBody sbodyCity = new StringBody(city, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("city", sbodyCity);
            StringBody sbodyCountry = new StringBody(country, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("country", sbodyCountry);
            StringBody sbodyCompany = new StringBody(company, Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("company_name", sbodyCompany);
            // A link whose trimmed value is non-empty is sent as add_social_links[key]=value, and
            // one whose value is null or blank as remove_social_links[n]=key. For example {"a":" x
            // ","b":""} produces add_social_links[a]=x and remove_social_links[0]=b. The map is a
            // HashMap, so the order in which removals receive their indexes is not fixed.
            if (social_links != null) {
                if (social_links.keySet() != null) {
                    if (social_links.keySet().iterator() != null) {
                        Iterator keyItr = social_links.keySet().iterator();
                        while (keyItr.hasNext()) {
                            String key = (String) keyItr.next();
                            String value = (String) social_links.get(key);
                            if (key != null) {
                                key = key.trim();
                            }
                            if (value != null) {
                                value = value.trim();
                            }
                            StringBody sbodySocial;
                            if (value != null && !value.equals("")) {
                                sbodySocial = new StringBody(value, Charset.forName(HTTP.UTF_8));
                                reqEntity.addPart("add_social_links[" + key + "]", sbodySocial);
                            } else {
                                sbodySocial = new StringBody(key, Charset.forName(HTTP.UTF_8));
                                reqEntity.addPart("remove_social_links[" + cnt + "]", sbodySocial);
                                cnt++;
                            }
                        }
                    }
                }
            }

            tmpRequest.setEntity(reqEntity);
            Credentials tmpCredentials = UserSessionStore.loadCredentials(context);

            addAuthHeaders(tmpRequest, tmpCredentials, context);
            HttpResponse serverResponse = client.execute(context, tmpRequest);
            int status = serverResponse.getStatusLine().getStatusCode();
            String response = MapFileUtils.readStream(serverResponse.getEntity().getContent());
            // Any 200 counts as success; the body is read but not examined.
            if (status == 200) {
                result = ProfileResult.UPDATED_SUCCESSFULLY;
            } else {
                // A non-200 body is parsed as JSON; if it is not JSON the constructor throws, the
                // exception is caught, and the initial UNKNOWN_ERROR is returned.
                JSONObject tmpResponse = new JSONObject(response);
                if (tmpResponse.has("failures")) {
                    JSONObject tmpError = tmpResponse.getJSONObject("failures");
                    Iterator errors = tmpError.keys();
                    // Only the first key of "failures" is used; when several failures are reported
                    // the rest are ignored, and which comes first depends on the JSON object's key
                    // order.
                    if (errors.hasNext()) {
                        String key = (String) errors.next();

                        // A failure on add_social_links always becomes SOCIAL_LINK_INVALID through
                        // its code, whatever value the server sent for that key.
                        if (key.equals("add_social_links")) {
                            return mapErrorCode("80131");
                        }
                        String code = tmpError.getString(key);
                        return mapErrorCode(code);
                    } else {
                        result = ProfileResult.UNKNOWN_ERROR;
                    }
                } else {
                    result = ProfileResult.UNKNOWN_ERROR;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A ServiceException's error message is mapped like a "failures" value; any other
            // exception leaves the result at UNKNOWN_ERROR.
            if (e instanceof ServiceException) {
                String code = ((ServiceException) e).getErrorMessage();
                return mapErrorCode(code);
            }

        }
        return result;
    }
    
    /**
     * Posts accept_terms=true and profile_status as a multipart form to the same endpoint
     * saveProfile uses, with no connectivity check first. Returns true only on status 200, without
     * reading the body. Any other status or an exception gives false.
     */
    public final boolean acceptTerms() {

        try {
            AuthHttpClient client = new AuthHttpClient(CloudApiClient.serverType);
            HttpPost tmpRequest = new HttpPost(ContactsEndpoint.baseUrl + "/profile");
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            StringBody sbodyAccept = new StringBody(String.valueOf(true), Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("accept_terms", sbodyAccept);
            StringBody sbodyStatus = new StringBody(String.valueOf(profileStatus), Charset.forName(HTTP.UTF_8));
            reqEntity.addPart("profile_status", sbodyStatus);
            tmpRequest.setEntity(reqEntity);
            Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
            addAuthHeaders(tmpRequest, tmpCredentials, context);
            HttpResponse serverResponse = client.execute(context, tmpRequest);
            int status = serverResponse.getStatusLine().getStatusCode();
            if (status == 200) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the "txt" string from the terms endpoint when online and the request succeeds. It
     * returns null when offline, on an exception, on a non-200 status or when the key is absent.
     * Nothing is cached, so offline callers always get null.
     */
    public final String getTermsText() {

        NetworkChecker.getInstance(context);
        if(NetworkChecker.isOnline()) {
            try {
                AuthHttpClient httpClient = new AuthHttpClient(CloudApiClient.serverType);
                HttpGet tmpRequest = new HttpGet(ContactsEndpoint.baseUrl + "/terms/");

                Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
                addAuthHeaders(tmpRequest, tmpCredentials, context);
                HttpResponse serverResponse = httpClient.execute(context, tmpRequest);

                int status = serverResponse.getStatusLine().getStatusCode();
                String response = MapFileUtils.readStream(serverResponse.getEntity().getContent());

                if (status == 200) //we have a response
                {
                    JSONObject tmpResponse = new JSONObject(response);
                    if (tmpResponse.has("txt")) {
                        return tmpResponse.getString("txt");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Translates a server error code into a ProfileResult by exact string comparison. Several
     * codes share a result, and any code not listed gives UNKNOWN_ERROR.
     */
    private static ProfileResult mapErrorCode(String code) {
        if (code.equals("80120")) {
            return ProfileResult.UNABLE_TO_LOCATE_PROFILE;
        } else if (code.equals("80121")) {
            return ProfileResult.UNKNOWN_ERROR;
        } else if (code.equals("80122")) {
            return ProfileResult.EMAIL_ADDRESS_ALREADY_EXISTS;
        } else if (code.equals("80123")) {
            return ProfileResult.UNKNOWN_ERROR;
        } else if (code.equals("80124")) {
            return ProfileResult.FAILED_SAVING_PROFILE;
        } else if (code.equals("80125")) {
            return ProfileResult.INVALID_GENDER;
        } else if (code.equals("80126")) {
            return ProfileResult.INVALID_DATE;
        } else if (code.equals("80127")) {
            return ProfileResult.INVALID_STATUS_TYPE;
        } else if (code.equals("80128")) {
            return ProfileResult.STATUS_OUT_OF_RANGE;
        } else if (code.equals("80129")) {
            return ProfileResult.RACKSPACE_AUTH_FAILURE;
        } else if (code.equals("80130")) {
            return ProfileResult.RACKSPACE_STORING_FAILURE;
        } else if(code.equals("80131")) {
            return ProfileResult.SOCIAL_LINK_INVALID;
        } else if(code.equals("80132")) {
            return ProfileResult.INVALID_EMAIL_ADDRESS;
        } else if(code.equals("80133")) {
            return ProfileResult.INVALID_FIRST_NAME_LENGTH;
        } else if(code.equals("80134")) {
            return ProfileResult.INVALID_LAST_NAME_LENGTH;
        } else if(code.equals("80135")) {
            return ProfileResult.INVALID_BIO_LENGTH;
        } else if(code.equals("80136")) {
            return ProfileResult.INVALID_USER_ID;
        } else if(code.equals("80137")) {
            return ProfileResult.EMAIL_ADDRESS_ALREADY_EXISTS;
        } else {
            return ProfileResult.UNKNOWN_ERROR;
        }
    }
    
    /**
     * Posts contact_id=id as a form and returns the server's "success" boolean on status 200. A
     * non-200 status, a missing or non-boolean "success" key, or any exception returns false. The
     * cache is not updated, so the local list changes only on the next getContacts.
     */
    public final boolean addContact(String id) {
        try {
            AuthHttpClient httpClient = new AuthHttpClient(CloudApiClient.serverType);
            HttpPost tmpRequest = new HttpPost(ContactsEndpoint.baseUrl + "/contacts");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("contact_id", id));
            tmpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            
            Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
            addAuthHeaders(tmpRequest, tmpCredentials, context);
            HttpResponse serverResponse = httpClient.execute(context, tmpRequest);
            int status = serverResponse.getStatusLine().getStatusCode();
            String response = MapFileUtils.readStream(serverResponse.getEntity().getContent());
            if (status == 200)   //we have a response
            {
                JSONObject tmpResponse = new JSONObject(response);
                return tmpResponse.getBoolean("success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes a contact in two independent phases: first it revokes private shares in both
     * directions, then it deletes the contact record. An exception in the first phase is logged
     * and the delete still runs, so the returned value reflects only the delete request.
     */
    public final boolean deleteContact(Contact contact) {
        /*
        First start by removing the contact from any shared file that is shared with by the owner.
         */
        try {
            CloudApiClient client = new CloudApiClient();
            PrivateShareService service = new PrivateShareService(context);
            Credentials creds = UserSessionStore.loadCredentials(context);
            // The current user's files, used below to find which of them are shared.
            List<FileDetails> files = CloudApiClient.getFiles(context, creds, false);

            List<PrivateShare> shares = service.getPrivateShares(creds);
            /*
               Get the owner so that we can use it to delete a contact from  a shared file which was shared with them
            */
            Profile ownProfile = getOwnProfile();
            // getOwnProfile may make its own network request and update the cache; if it returns
            // null, ownerId stays null and is passed as such to deleteShare.
            String ownerId = null;
            if (ownProfile != null) {
                ownerId = ownProfile.getUserId();
            }
            /*
               Start with deleting the from files owned by the current user
             */
            for (int i = 0; i < files.size(); i++) {
                FileDetails details = files.get(i);
                // Only files with an open state above zero are treated as shared; for each, the
                // contact's user id is removed from that file's shares.
                if (details.getOpenState() > 0) {
                    service.deleteShare(details.getId(), contact.getUserId());
                }
            }

            /*
                Then delete the shares where the current user was a contact
             */
            for (int i = 0; shares != null && i < shares.size(); i++) {
                // For each share the contact owns, the current user's own id is removed from that
                // map, undoing access the contact had granted; a null share list skips the loop.
                PrivateShare share = shares.get(i);
                if (share.getOwnerId().equals(contact.getUserId())) {
                    service.deleteShare(share.getMapId(), ownerId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // now delete the contact
        try {
            AuthHttpClient httpClient = new AuthHttpClient(CloudApiClient.serverType);
            // The delete targets the contact's record id from getId, whereas the share removal
            // above used getUserId.
            HttpDelete tmpRequest = new HttpDelete(ContactsEndpoint.baseUrl + "/contacts/" + contact.getId());
            Credentials tmpCredentials = UserSessionStore.loadCredentials(context);
            addAuthHeaders(tmpRequest, tmpCredentials, context);
            tmpRequest.setHeader("X-Delete-Method", Integer.toString(2));
            HttpResponse serverResponse = httpClient.execute(context, tmpRequest);
            int status = serverResponse.getStatusLine().getStatusCode();
            // Only 204 counts as success; a 200 or any other status returns false.
            if (status == 204)   //we have a response
            {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a Contact from short JSON keys, all optional: missing text keys stay null and a
     * missing "s" leaves 0. A value of the wrong type throws part-way, which is logged. A Contact
     * is still returned with the fields read before the failure.
     */
    private static Contact parseContact(JSONObject source, String cdn) {
        String fName = null;
        String lName = null;
        String obj_id = null;
        int type = 0;
        String profileImgPath = null;
        String profileImgPathLD = null;
        String profileImgPathXL = null;
        String objectId = null;
        String contactName = null;
        try {
            if (source.has("fn")) {
                fName = source.getString("fn");
            }
            if (source.has("ln")) {
                lName = source.getString("ln");
            }
            if (source.has("oi")) {
                obj_id = source.getString("oi");
            }
            if (source.has("s")) {
                type = source.getInt("s");
            }
            // No separator is inserted between cdn and the key. For example cdn "c/" with "i" =
            // "abc" gives "c/abc_tiny.jpg", "c/abc_large.jpg" and "c/abc_xlarge.jpg".
            if (source.has("i")) {
                String tmpImg = source.getString("i");
                profileImgPath = cdn + tmpImg;
                profileImgPath = profileImgPath + "_tiny.jpg";
                profileImgPathLD = cdn + tmpImg;
                profileImgPathLD = profileImgPathLD + "_large.jpg";
                profileImgPathXL = cdn + tmpImg;
                profileImgPathXL = profileImgPathXL + "_xlarge.jpg";
            }
            if (source.has("id")) {
                objectId = source.getString("id");
            }
            if (source.has("cn")) {
                contactName = source.getString("cn");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // "oi" and "id" are distinct values and go to separate constructor arguments, the "oi"
        // value third and the "id" value eighth.
        return new Contact(fName, lName, obj_id, type, profileImgPath, profileImgPathLD, profileImgPathXL, objectId, contactName);
    }

    /**
     * Builds a Profile through ProfileBuilder. "fn" and "ln" are required. If either is missing,
     * or any present key has the wrong type, the exception is logged and null is returned instead
     * of a partial profile. Every other key is optional and only applied when present.
     */
    private static Profile parseProfile(JSONObject source, String cdn) {
        Profile profile = null;
        try {
            String firstName = source.getString("fn");
            String lastName = source.getString("ln");
            ProfileBuilder builder = new ProfileBuilder(firstName, lastName);
            if (source.has("id")) {
                builder.setId(source.getString("id"));
            }
            if (source.has("oi")) {
                builder.setObjectId(source.getString("oi"));
            }
            if (source.has("nn")) {
                builder.setNickname(source.getString("nn"));
            }
            if (source.has("ea")) {
                builder.setEmailAddress(source.getString("ea"));
            }
            if (source.has("cn")) {
                builder.setCompanyName(source.getString("cn"));
            }
            if (source.has("co")) {
                builder.setCountryCode(source.getString("co"));
            }
            if (source.has("ci")) {
                builder.setCity(source.getString("ci"));
            }
            if (source.has("l")) {
                builder.setLocation(source.getString("l"));
            }
            if (source.has("b")) {
                builder.setBio(source.getString("b"));
            }
            if (source.has("d")) {
                builder.setDateOfBirth(source.getString("d"));
            }
            if (source.has("p")) {
                builder.setPicture(source.getString("p"));
            }           
            if (source.has("i")) {
                builder.setImageId(source.getString("i"));
            }
            // "slf" holds a JSON object encoded inside a string, so it is read as a string and
            // parsed on its own by parseSocialLinks.
            if (source.has("slf")) {
                String data = source.getString("slf");
                builder.setSocialLinks(parseSocialLinks(data));
            }
            if (source.has("g")) {
                builder.setGender(source.getInt("g"));
            }
            if (source.has("r")) {
                builder.setRole(source.getInt("r"));
            }   
            if (source.has("op")) {
                builder.setOpenProfile(source.getString("op"));
            }
            if (source.has("s")) {
                builder.setStatusCode(source.getInt("s"));
            }
            // "i" is read a second time: above it is stored as the raw image id, here it derives
            // the three size-specific URLs in the same way as parseContact.
            if (source.has("i")) {
                String tmpImg = source.getString("i");
                String profileImgPath = cdn + tmpImg;
                profileImgPath = profileImgPath + "_tiny.jpg";
                builder.setTinyImageUrl(profileImgPath);
                String profileImgPathLD = cdn + tmpImg;
                profileImgPathLD = profileImgPathLD + "_large.jpg";
                builder.setLargeImageUrl(profileImgPathLD);
                String profileImgPathXL = cdn + tmpImg;
                profileImgPathXL = profileImgPathXL + "_xlarge.jpg";
                builder.setXLargeImageUrl(profileImgPathXL);          
            }
            if (source.has("tc")) {
                builder.setTermsAccepted(source.getBoolean("tc"));
            }
            profile = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * Turns a string-encoded JSON object into a map from each key to its string value. The map is
     * created before parsing, so invalid JSON yields an empty map instead of null, and a failure
     * part-way keeps the entries already added.
     */
    private static HashMap parseSocialLinks(String data) {
        HashMap auth2Links = null;
        try {
            auth2Links = new HashMap();
            JSONObject source = new JSONObject(data);
            Iterator keys = source.keys();
            while (keys.hasNext()) {
                Object key = keys.next();
                if (key instanceof String) {
                    String value = source.getString((String) key);
                    auth2Links.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth2Links;
    }

}
