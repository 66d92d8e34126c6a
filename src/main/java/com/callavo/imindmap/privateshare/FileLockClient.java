/*
 * Requests and releases a server-side lock on a map file over authenticated HTTP. acquireLock
 * sends GET and releaseLock sends DELETE to the same /filelock/{id} path under SyncUrls.baseUrl,
 * and a 204 status means success. Any other status is read as a JSON body whose "error" integer is
 * mapped to a LockResult or UnlockResult, and any failure while sending or parsing ends in the
 * generic ERROR value.
 */
package com.callavo.imindmap.privateshare;

import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.SyncUrls;
import com.callavo.imindmap.network.AuthHttpClient;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.HttpHelper;
import com.callavo.util.MapFileUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public final class FileLockClient extends HttpHelper {
    private Context context;

    public FileLockClient(Context context2) {
        this.context = context2;
    }

    /**
     * Example: a 204 reply gives SUCCESS; a body {"error":30716} gives LOCK_OWNED_BY_ANOTHER_USER;
     * a body that is not JSON throws inside the inner try and falls through to ERROR.
     */
    public final LockResult acquireLock(Credentials credentials, String fileId) {
        try {
            AuthHttpClient netClient = createWrapper(CloudApiClient.serverType);
            HttpGet get = new HttpGet(SyncUrls.baseUrl + "/filelock/" + fileId);
            addAuthHeaders(get, credentials, this.context);
            // The client comes from HttpHelper.createWrapper for the configured server type, and
            // the auth headers are set on the request before it is executed.
            HttpResponse httpResponse = netClient.execute(this.context, get);
            if (httpResponse.getStatusLine().getStatusCode() == 204) {
                return LockResult.SUCCESS;
            }
            try {
                String jsonOut = MapFileUtils.readStream(httpResponse.getEntity().getContent());
                Log.d("imm", "lock file response: " + jsonOut);
                // Throws if the body lacks an integer "error" field; that is caught below and the
                // method returns ERROR.
                int errorCode = new JSONObject(jsonOut).getInt("error");
                switch (errorCode) {
                    case 30710:
                        return LockResult.ERROR;
                    case 30711:
                        return LockResult.FILE_ID_FORMAT_INVALID;
                    case 30712:
                        return LockResult.UNABLE_TO_RETRIEVE_FILE_INFO;
                    case 30713:
                        return LockResult.USER_DOES_NOT_HAVE_PERMISSION;
                    case 30714:
                        return LockResult.ERROR_OBTAINING_LOCK;
                    case 30715:
                        return LockResult.LOCK_OWNED_BY_ANOTHER_USER;
                    // Two codes map to the same result here, just as 30710 and 30718 both map to
                    // ERROR.
                    case 30716:
                        return LockResult.LOCK_OWNED_BY_ANOTHER_USER;
                    case 30717:
                        return LockResult.CONCURRENT_LOCK_REQUEST;
                    case 30718:
                        return LockResult.ERROR;
                    // Codes not listed become ERROR_REFRESHING_LOCK_FILE rather than ERROR.
                    default:
                        return LockResult.ERROR_REFRESHING_LOCK_FILE;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return LockResult.ERROR;
    }

    /**
     * Mirrors acquireLock with a DELETE; ReleaseLockTask treats only SUCCESS as a released lock.
     */
    public final UnlockResult releaseLock(Credentials credentials, String fileId) {
        try {
            AuthHttpClient netClient = createWrapper(CloudApiClient.serverType);
            HttpDelete delete = new HttpDelete(SyncUrls.baseUrl + "/filelock/" + fileId);
            addAuthHeaders(delete, credentials, this.context);
            HttpResponse httpResponse = netClient.execute(this.context, delete);
            if (httpResponse.getStatusLine().getStatusCode() == 204) {
                return UnlockResult.SUCCESS;
            }
            try {
                String jsonOut = MapFileUtils.readStream(httpResponse.getEntity().getContent());
                Log.d("imm", "lock not released: " + jsonOut);
                int errorCode = new JSONObject(jsonOut).getInt("error");
                switch (errorCode) {
                    case 30720:
                        return UnlockResult.FILE_ID_NOT_SPECIFIED;
                    case 30721:
                        return UnlockResult.FILE_ID_FORMAT_INVALID;
                    case 30722:
                        return UnlockResult.UNABLE_TO_RETRIEVE_FILE_INFO;
                    case 30723:
                        return UnlockResult.USER_DOES_NOT_OWN_LOCK;
                    case 30724:
                        return UnlockResult.UNABLE_TO_FIND_LOCK;
                    // Unlike in acquireLock, unknown codes fall back to plain ERROR.
                    default:
                        return UnlockResult.ERROR;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return UnlockResult.ERROR;
    }
}
