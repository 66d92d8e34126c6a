/*
 * Calls the revisions REST endpoints under SyncUrls.baseUrl with authenticated requests built
 * through HttpHelper. It lists a file's revisions with GET, deletes one with DELETE (the revision
 * number goes in a header), and reverts a file with a POST to the wayback endpoint. Each method
 * creates its own client wrapper for the configured server type, adds auth headers, executes the
 * request and judges success by status code alone. Every exception inside the request block is
 * caught and printed, so callers see an empty or partial list, or false, rather than an exception.
 */
package com.callavo.imindmap.wayback;

import android.content.Context;

import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.SyncUrls;
import com.callavo.imindmap.network.AuthHttpClient;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.HttpHelper;
import com.callavo.util.MapFileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * REST API interface for retrieving and manipulating the list of revisions
 * for a file.
 */
public final class RevisionApi extends HttpHelper {
    /**
     * Retrieve the list of revisions for the specified fileId.
     */
    public static ArrayList getRevisions(Context context,
            Credentials credentials,
            String fileId) {
        HttpGet request;
        String url;
        // This list is returned as it stands when the call fails or the status is not 200, so an
        // empty list means either no revisions or an error.
        ArrayList revisions = new ArrayList();

        // addAuthHeaders has to run before execute so that the credentials travel with the
        // request.
        try {
            /* setup the communications helpers */
            AuthHttpClient wrapper =
                createWrapper(CloudApiClient.serverType);

            /* create the GET request */
            url = SyncUrls.baseUrl + "/revisions/" + fileId;
            request = new HttpGet(url);
            addAuthHeaders(request, credentials, context);

            /* make the request */
            HttpResponse httpResponse = wrapper.execute(context, request);

            int responseCode =
                httpResponse.getStatusLine().getStatusCode();
            HttpEntity entity =
                httpResponse.getEntity();
            // The body is read before the status check, so an error body is consumed too and then
            // ignored.
            InputStream is =
                entity.getContent();

            String responseJson = MapFileUtils.readStream(is);

            if (responseCode == HttpStatus.SC_OK) {
                /* parse the revisions from the response */
                JSONObject result =
                    new JSONObject(responseJson);
                // Expects a top-level object holding a revisions array. Each element needs
                // revision, created_date, platform and file_size; if one is missing, getInt or
                // getString throws, and the catch returns only the revisions parsed so far.
                JSONArray revisionsJSON = result.getJSONArray("revisions");
                for (int i=0; i<revisionsJSON.length(); i++) {
                    JSONObject revisionJSON = revisionsJSON.getJSONObject(i);
                    int revisionNumber = revisionJSON.getInt("revision");
                    String createdDate = revisionJSON.getString("created_date");
                    String platform = revisionJSON.getString("platform");
                    int fileSize = revisionJSON.getInt("file_size");
                    
                    /* preview URLs are optional */
                    String previewUrl = null;
                    if(revisionJSON.has("preview_url"))
                    	previewUrl = revisionJSON.getString("preview_url");
                    
                    String hdPreviewUrl = null;
                    if(revisionJSON.has("hd_preview_url"))
                    	hdPreviewUrl = revisionJSON.getString("hd_preview_url");
                    
                    /* add the revision to the collection */
                    Revision revision =
                        new Revision(
                            revisionNumber, 
                            createdDate, 
                            platform, 
                            previewUrl,
                            hdPreviewUrl,
                            fileSize);
                    // The list keeps the server's array order, and RevisionItemClickListener
                    // treats the last position as the current revision.
                    revisions.add(revision);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revisions;
    }

    /**
     * Delete the specified revision.
     * @return true if deletion was successful, false otherwise
     */
    public static boolean deleteRevision(Context context,
            Credentials credentials,
            String fileId,
            int revisionId) {
        AuthHttpClient wrapper;
        HttpDelete request;
        boolean deleted = false;
        String url;

        try {
            /* setup the communications helpers */
            wrapper =
                createWrapper(CloudApiClient.serverType);

            /* create the DELETE request */
            url = SyncUrls.baseUrl + "/revisions/" + fileId;
            request = new HttpDelete(url);
            addAuthHeaders(request, credentials, context);
            // The URL names only the file, and the revision to delete travels in this header. For
            // example, file abc and revision 7 send DELETE /revisions/abc with the header value 7.
            request.setHeader("X-Var-File-Revision", 
                String.valueOf(revisionId));

            /* make the request */
            HttpResponse httpResponse = wrapper.execute(context, request);

            int responseCode =
                httpResponse.getStatusLine().getStatusCode();

            // Only 204 No Content counts as deleted; any other status, including 200, returns
            // false.
            if (responseCode == HttpStatus.SC_NO_CONTENT) {
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Asks the server to make the given revision the file's current state, sending fileId and
     * targetRevision as a URL-encoded form. It returns true only on a 200 response and does not
     * touch local file details; WaybackTask updates those afterwards.
     */
    public static boolean revertToRevision(Context context,
            Credentials credentials,
            String fileId,
            int revisionId) {
        AuthHttpClient wrapper;
        HttpPost request;
        boolean reverted = false;
        String url;

        try {
            /* setup the communications helpers */
            wrapper =
                createWrapper(CloudApiClient.serverType);

            /* create the POST request */
            url = SyncUrls.baseUrl + "/wayback";
            request = new HttpPost(url);
            addAuthHeaders(request, credentials, context);

            /* set the POST values */
            List<NameValuePair> postVars =
                new ArrayList<NameValuePair>(2);
            postVars.add(new BasicNameValuePair("fileId", fileId));
            postVars.add(new BasicNameValuePair(
                "targetRevision", String.valueOf(revisionId)));
            // The entity carries the application/x-www-form-urlencoded content type, so no header
            // is added by hand.
            UrlEncodedFormEntity inputStreamWrapper =
                new UrlEncodedFormEntity(postVars);
            request.setEntity(inputStreamWrapper);

            /* make the request */
            HttpResponse httpResponse = wrapper.execute(context, request);

            int responseCode =
                httpResponse.getStatusLine().getStatusCode();

            // Unlike delete, success here is 200 rather than 204.
            if (responseCode == HttpStatus.SC_OK) {
                reverted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reverted;
    }
}
