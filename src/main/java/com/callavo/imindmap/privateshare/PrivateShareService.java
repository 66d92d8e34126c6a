/*
 * Talks to the server's /privateshare/ endpoint to list, create and delete shares of mind maps,
 * and pushes local edits of shared maps back to it. syncShares picks editable, locally modified
 * shares and lets the DataListener rule on those whose last-modified time differs from
 * privateShares1. It uploads the rest against the revision recorded in privateShares1, then
 * replaces DataManager's shared-map list with a fresh fetch from getPrivateShares. The network
 * methods each build a request signed by addAuthHeaders and catch every exception themselves. They
 * report failure through the return value (false, null, or an empty or partial list) instead of
 * throwing.
 */
package com.callavo.imindmap.privateshare;

import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.data.model.DataListener;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.model.FileEntry;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.SyncUrls;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.network.AuthHttpClient;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.privateshare.data.ShareEntry;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.HttpHelper;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.util.MapFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inherits createWrapper and addAuthHeaders, which every request here uses to get a client and
 * attach the user's authentication.
 */
public final class PrivateShareService extends HttpHelper {
    /**
     * Used for every credential load, HTTP execution, archive export and DataManager lookup made
     * by this service.
     */
    private Context context;

    public PrivateShareService(Context context) {
        this.context = context;
    }

    /**
     * Uploads locally modified shared maps, then reloads the share list from the server into
     * DataManager. privateShares1 is compared against privateShares2 by id and last-modified time,
     * and it supplies the revision each upload replaces.
     */
    public final void syncShares(ArrayList privateShares1, ArrayList privateShares2, DataListener dataListener) {
        int i;
        ArrayList items2;
        // Holds the upload candidates; the listener step below may remove entries from it before
        // anything is sent.
        ArrayList modifiedShares = new ArrayList();
        // Subset of modifiedShares whose last-modified time disagrees with the same id in
        // privateShares1.
        ArrayList conflictingShares = new ArrayList();
        int i2 = 0;
        while (true) {
            if (i2 >= privateShares2.size()) {
                break;
            }
            PrivateShare privateShare = (PrivateShare) privateShares2.get(i2);
            // Only editable shares (privilege 2 or 4) are eligible for upload.
            if (privateShare.getPrivilege() == 2 || privateShare.getPrivilege() == 4) {
                FileDetails details = privateShare.getFileDetails();
                if (details != null && details.isModified()) {
                    modifiedShares.add(privateShare);
                    // Example: share A is in privateShares2 with last-modified "t2" and in
                    // privateShares1 with "t1", so A is conflicting. If A is absent from
                    // privateShares1 it is not conflicting here, but findRevision later returns -1
                    // and it is not uploaded.
                    if (isConflicting(privateShare, privateShares1)) {
                        conflictingShares.add(privateShare);
                    }
                }
            }
            i2++;
        }
        ArrayList fileDetailsList = new ArrayList();
        for (int i3 = 0; i3 < conflictingShares.size(); i3++) {
            FileDetails fileDetails = ((PrivateShare) conflictingShares.get(i3)).getFileDetails();
            if (fileDetails != null) {
                fileDetailsList.add(fileDetails);
            }
        }
        if (fileDetailsList.size() > 0) {
            // The listener receives the FileDetails of the conflicting shares and returns
            // FileEntry items; those items decide which modified shares are withheld from upload.
            items2 = dataListener.onItemsChanged(fileDetailsList);
            ArrayList itemIndicesToRemove = new ArrayList();
            for (int i4 = 0; i4 < items2.size(); i4++) {
                FileEntry fileEntry = (FileEntry) items2.get(i4);
                // Only entries that are not shared and carry details cause a removal. The removal
                // is matched by id against all of modifiedShares, so a share whose entry comes
                // back shared stays in the upload list.
                if (!fileEntry.getShared() && fileEntry.getDetails() != null) {
                    int indexOfShare = indexOfShare(fileEntry.getDetails().getId(), modifiedShares);
                    if (indexOfShare >= 0) {
                        itemIndicesToRemove.add(Integer.valueOf(indexOfShare));
                    }
                }
            }
            // Remove from the highest index down so earlier removals don't shift the later ones
            Collections.sort(itemIndicesToRemove, Collections.reverseOrder());
            for (i = 0; i < itemIndicesToRemove.size(); i++) {
                modifiedShares.remove(((Integer) itemIndicesToRemove.get(i)).intValue());
            }
        }
        CloudApiClient client = new CloudApiClient();
        for (int i5 = 0; i5 < modifiedShares.size(); i5++) {
            PrivateShare modifiedShare = (PrivateShare) modifiedShares.get(i5);
            FileDetails modifiedFileDetails = modifiedShare.getFileDetails();
            if (modifiedFileDetails != null) {
                // A share with no match in privateShares1 gets -1 and is skipped rather than
                // uploaded against an unknown revision.
                int revision = findRevision(modifiedShare.getMapId(), privateShares1);
                if (revision >= 0) {
                    try {
                        // The archive must be written to the archive path first, because
                        // updateFile uploads from that same path.
                        DataStore.exportMapArchive(this.context, modifiedFileDetails, new File(modifiedFileDetails.getArchivePath()));
                        CloudApiClient.updateFile(this.context, UserSessionStore.loadCredentials(this.context), modifiedShare.getMapId(), revision, modifiedFileDetails.getArchivePath(), null, null);
                    } catch (Exception exception) {
                        // A failed export or upload is only logged, and the loop goes on to the
                        // next share.
                        exception.printStackTrace();
                    }
                }
            }
        }
        // The refresh runs even when every upload failed. A failed fetch yields null, and the stored
        // list is kept.
        Credentials credentials = UserSessionStore.loadCredentials(this.context);
        ArrayList currentShares = getPrivateShares(credentials);
        if (currentShares != null) {
            DataManager.getInstance(this.context).setSharedMaps(currentShares);
        }
    }

    /**
     * Returns the revision of the first share whose id equals str, or -1 if none matches.
     */
    private static int findRevision(String str, ArrayList privateShares) {
        for (int i = 0; i < privateShares.size(); i++) {
            PrivateShare privateShare = (PrivateShare) privateShares.get(i);
            if (privateShare.getMapId().equals(str)) {
                return privateShare.getVersion();
            }
        }
        return -1;
    }

    /**
     * Position of the first share whose id equals str; a null str or no match gives -1.
     */
    private static int indexOfShare(String str, ArrayList privateShares) {
        if (str != null) {
            for (int i = 0; i < privateShares.size(); i++) {
                if (((PrivateShare) privateShares.get(i)).getMapId().equals(str)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True when some entry has the same id but a different last-modified string; a share with no
     * entry of the same id counts as not conflicting.
     */
    private static boolean isConflicting(PrivateShare privateShare, ArrayList privateShares) {
        for (int i = 0; i < privateShares.size(); i++) {
            PrivateShare otherPrivateShare = (PrivateShare) privateShares.get(i);
            if (otherPrivateShare.getMapId().equals(privateShare.getMapId()) && !otherPrivateShare.getLastModified().equals(privateShare.getLastModified())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists who a map is shared with. It never returns null: a non-200 status gives an empty list,
     * and an exception partway through parsing returns the entries read before it.
     */
    public final ArrayList getSharesForMap(Credentials credentials, String mapId) {
        ArrayList privateShares = new ArrayList();
        try {
            AuthHttpClient client = createWrapper(CloudApiClient.serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/privateshare/" + mapId);
            addAuthHeaders(httpGet, credentials, this.context);
            HttpResponse response = client.execute(this.context, httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // The body is read before the status check, so it is consumed even on error statuses,
            // where it is then ignored.
            String responseBody = MapFileUtils.readStream(response.getEntity().getContent());
            if (statusCode == 200) {
                JSONObject jsonResponse = new JSONObject(responseBody);
                JSONArray jsonShares = jsonResponse.getJSONArray("private_shares");
                for (int i = 0; i < jsonShares.length(); i++) {
                    JSONObject jsonShare = jsonShares.getJSONObject(i);
                    String sharedWith = jsonShare.getString("shared_with");
                    int shareType = jsonShare.getInt("share_type");
                    int privilege = jsonShare.getInt("privilege");
                    privateShares.add(new ShareEntry(sharedWith, shareType, privilege));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return privateShares;
    }

    /**
     * The maps shared with the user, or null when the server's list can't be had.
     */
    public final ArrayList getPrivateShares(Credentials credentials) {
        // Unlike getSharesForMap, a non-200 status or an outer failure here returns null, which
        // syncShares relies on to keep the stored list.
        ArrayList privateShares = new ArrayList();
        try {
            AuthHttpClient client = createWrapper(CloudApiClient.serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/privateshare/");
            addAuthHeaders(httpGet, credentials, this.context);
            HttpResponse response = client.execute(this.context, httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            String responseBody = MapFileUtils.readStream(response.getEntity().getContent());
            Log.d("imm", "get private share maps response: " + responseBody);
            if (statusCode == 200) {
                JSONObject jsonResponse = new JSONObject(responseBody);
                JSONArray jsonShares = jsonResponse.getJSONArray("private_shares");
                for (int i = 0; i < jsonShares.length(); i++) {
                    // The per-entry try means one malformed share is logged and skipped while the
                    // rest of the list is still returned.
                    try {
                        JSONObject jsonShare = jsonShares.getJSONObject(i);
                        String id = jsonShare.getString("id");
                        String parentFolderId = jsonShare.getString("parent_folder_id");
                        String filename = jsonShare.getString("filename");
                        int state = jsonShare.getInt("state");
                        int revision = jsonShare.getInt("revision");
                        String lastModified = jsonShare.getString("last_modified");
                        String createdDate = jsonShare.getString("created_date");
                        int fileSize = jsonShare.getInt("file_size");
                        String previewUrl = jsonShare.getString("preview_url");
                        String owner = jsonShare.getString("owner");
                        // The server sends privilege as a string; a non-numeric value makes
                        // parseInt throw, which drops just this entry.
                        String privilegeStr = jsonShare.getString("privilege");
                        String lastModifiedBy = null;
                        // last_modified_by is optional and stays null when the key is absent.
                        if (jsonShare.has("last_modified_by")) {
                            lastModifiedBy = jsonShare.getString("last_modified_by");
                        }
                        privateShares.add(new PrivateShare(id, parentFolderId, filename, state, revision, lastModified, createdDate, fileSize, previewUrl, owner, Integer.parseInt(privilegeStr), lastModifiedBy));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } else {
                return null;
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
            return null;
        }
        return privateShares;
    }

    /**
     * Removes the share of mapId with otherUserId, who is named in a custom header rather than the
     * URL. Credentials come from UserSessionStore, and the client is built directly instead of
     * through createWrapper. Only 204 counts as success; any other status, including 200, returns
     * false.
     */
    public final boolean deleteShare(String mapId, String otherUserId) {
        try {
            AuthHttpClient client = new AuthHttpClient(CloudApiClient.serverType);
            HttpDelete httpDelete = new HttpDelete(SyncUrls.baseUrl + "/privateshare/" + mapId);
            Credentials credentials = UserSessionStore.loadCredentials(this.context);
            addAuthHeaders(httpDelete, credentials, this.context);
            httpDelete.setHeader("X-Var-PrivateShare-OtherUserId", otherUserId);
            HttpResponse response = client.execute(this.context, httpDelete);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 204) {
                return true;
            }
            return false;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Sends fileId, type, otherParty and privilege as a UTF-8 form body. A 204 reply means
     * success; any other status logs the status and response body and returns false.
     */
    public final boolean createShare(Credentials credentials, String mapId, String otherParty, int shareType, int privilege) {
        try {
            AuthHttpClient client = createWrapper(CloudApiClient.serverType);
            HttpPost httpPost = new HttpPost(SyncUrls.baseUrl + "/privateshare/");
            addAuthHeaders(httpPost, credentials, this.context);
            List parameters = new ArrayList(4);
            parameters.add(new BasicNameValuePair("fileId", mapId));
            parameters.add(new BasicNameValuePair("type", String.valueOf(shareType)));
            parameters.add(new BasicNameValuePair("otherParty", otherParty));
            parameters.add(new BasicNameValuePair("privilege", String.valueOf(privilege)));
            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
            HttpResponse response = client.execute(this.context, httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 204) {
                return true;
            }
            Log.e("imm", "share mind map error: status code: " + statusCode + ". message: " + MapFileUtils.readStream(response.getEntity().getContent()));
            return false;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
