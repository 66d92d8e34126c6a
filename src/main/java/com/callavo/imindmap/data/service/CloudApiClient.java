/*
 * Wraps a REST sync service for folders, files and change dates. Each public method builds an
 * authenticated request from SyncUrls.baseUrl, sends it through the AuthHttpClient that
 * createWrapper returns for serverType, reads the status code and usually parses the body as JSON.
 * Successful responses become a ChangesList, a FoldersList, a list of FileDetails, an id or a
 * MapFileInfo, using the private parse helpers. Every failure leaves as a ServiceException. A
 * non-success status builds one from the body's "error" field. The shared catch path runs
 * throwApiError and then buildApiError, so an error already built inside the try passes through
 * unchanged, while any other exception is wrapped with error code 0.
 */
package com.callavo.imindmap.data.service;

import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.data.service.errors.ServiceException;
import com.callavo.imindmap.data.service.errors.ServiceFaultException;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.data.service.folders.FoldersList;
import com.callavo.imindmap.data.service.list.ChangesList;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.service.maps.MapFileInfo;
import com.callavo.imindmap.network.AuthHttpClient;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.HttpHelper;
import com.callavo.util.MapFileUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CloudApiClient extends HttpHelper {
    /**
     * Passed to createWrapper by every call. It is a mutable static, so changing it affects all
     * later requests from this class.
     */
    public static int serverType = 1;
    /**
     * Value of a file's "state" field that parseFileList keeps when getFiles asks for active files
     * only.
     */
    public static int activeState = 1;
    public static int trashedState = 2;

    /**
     * Asks the service for the last-modified stamps of files, folders and private shares, passed
     * to ChangesList as strings in that order. The body is parsed as JSON before the status is
     * checked, so a non-JSON body on any status ends in a JSONException that the catch wraps with
     * code 0.
     */
    public static ChangesList getChangesList(Context context, Credentials credentials) {
        ChangesList changesList;
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/changes");
            HttpHelper.addAuthHeaders(httpGet, credentials, context);
            HttpResponse execute = createWrapper.execute(context, httpGet);
            int statusCode = execute.getStatusLine().getStatusCode();
            String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
            JSONObject jSONObject = new JSONObject(readStream);
            if (statusCode == 200) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("updates");
                String string = jSONObject2.getString("files_modified_date");
                String string2 = jSONObject2.getString("folders_modified_date");
                String string3 = jSONObject2.getString("private_shares_modified_date");
                changesList = new ChangesList(string, string2, string3);
            } else if (statusCode == 400 && jSONObject.getString("error").equals("30200")) {
                // Error 30200 falls back to the earliest possible dates
                changesList = new ChangesList("0001-01-01 00:00:00 UTC", "0001-01-01 00:00:00 UTC", "0001-01-01 00:00:00 UTC");
            } else {
                Log.e("imm", "get changes list call error: status code" + statusCode + ". message: " + readStream);
                // This ServiceException is caught by the catch below, where throwApiError rethrows
                // it, so the caller still sees this status code and error text.
                throw buildApiError("get changes list call error", jSONObject.getString("error"), statusCode, null);
            }
            return changesList;
        } catch (Exception e) {
            // Must run before buildApiError. It rethrows any non-fault ServiceException, such as
            // the one thrown above, so only network, I/O, JSON and fault exceptions reach the
            // wrapping line below.
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("get changes list call error", null, 0, e);
        }
    }

    /**
     * Fetches the full folder tree. On status 200 the JSON holds root_folder_id and a folders
     * array, which parseFolderList turns into FolderDetails.
     */
    public static FoldersList getFolders(Context context, Credentials credentials) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/folders");
            HttpHelper.addAuthHeaders(httpGet, credentials, context);
            HttpResponse execute = createWrapper.execute(context, httpGet);
            int statusCode = execute.getStatusLine().getStatusCode();
            String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
            JSONObject jSONObject = new JSONObject(readStream);
            if (statusCode == 200) {
                // Returns the root folder id with the parsed folder list; a malformed entry fails
                // the call.
                return new FoldersList(jSONObject.getString("root_folder_id"), parseFolderList(jSONObject.getJSONArray("folders")));
            }
            Log.e("imm", "get folders list error: status code: " + statusCode + ". message: " + readStream);
            throw buildApiError("get folders list error", jSONObject.getString("error"), statusCode, null);
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("get folders list error", null, 0, e);
        }
    }

    /**
     * Creates a folder named str under parent str2 as a UTF-8 form post and returns the new id
     * from folder.id in the response.
     */
    public static String addFolder(Context context, Credentials credentials, String str, String str2) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpPost httpPost = new HttpPost(SyncUrls.baseUrl + "/folders");
            HttpHelper.addAuthHeaders(httpPost, credentials, context);
            ArrayList arrayList = new ArrayList(2);
            arrayList.add(new BasicNameValuePair("name", str));
            arrayList.add(new BasicNameValuePair("parentFolderId", str2));
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            HttpResponse execute = createWrapper.execute(context, httpPost);
            int statusCode = execute.getStatusLine().getStatusCode();
            String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
            JSONObject jSONObject = new JSONObject(readStream);
            if (statusCode == 200) {
                return jSONObject.getJSONObject("folder").getString("id");
            }
            Log.e("imm", "add folders error: status code: " + statusCode + ". message: " + readStream);
            throw buildApiError("add folders error", jSONObject.getString("error"), statusCode, null);
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("add folders error", null, 0, e);
        }
    }

    /**
     * Renames and/or moves folder str. Only the non-null values of str2 (new name) and str3 (new
     * parent) are sent, so passing both as null posts an empty form. The response carries the
     * whole folder list, parsed as in getFolders.
     */
    public static FoldersList editFolder(Context context, Credentials credentials, String str, String str2, String str3) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpPost httpPost = new HttpPost(SyncUrls.baseUrl + "/folders/" + str);
            HttpHelper.addAuthHeaders(httpPost, credentials, context);
            ArrayList arrayList = new ArrayList();
            if (str2 != null) {
                arrayList.add(new BasicNameValuePair("name", str2));
            }
            if (str3 != null) {
                arrayList.add(new BasicNameValuePair("parentFolderId", str3));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            HttpResponse execute = createWrapper.execute(context, httpPost);
            int statusCode = execute.getStatusLine().getStatusCode();
            String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
            JSONObject jSONObject = new JSONObject(readStream);
            if (statusCode == 200) {
                return new FoldersList(jSONObject.getString("root_folder_id"), parseFolderList(jSONObject.getJSONArray("folders")));
            }
            Log.e("imm", "edit folder error: status code: " + statusCode + ". message: " + readStream);
            throw buildApiError("edit folder error", jSONObject.getString("error"), statusCode, null);
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("edit folder error", null, 0, e);
        }
    }

    /**
     * Deletes folder str. Success is status 204, and the body is then not read; any other status
     * must carry a JSON body with an error field, or the JSON failure is wrapped with code 0.
     */
    public static void deleteFolder(Context context, Credentials credentials, String str, DeleteMode deleteMode) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpDelete httpDelete = new HttpDelete(SyncUrls.baseUrl + "/folders/" + str);
            HttpHelper.addAuthHeaders(httpDelete, credentials, context);
            // CASCADE sends C; any other mode, null included, sends O.
            if (deleteMode == DeleteMode.CASCADE) {
                httpDelete.setHeader("X-Op-Folder-Delete", "C");
            } else {
                httpDelete.setHeader("X-Op-Folder-Delete", "O");
            }
            HttpResponse execute = createWrapper.execute(context, httpDelete);
            int statusCode = execute.getStatusLine().getStatusCode();
            if (statusCode != 204) {
                String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
                JSONObject jSONObject = new JSONObject(readStream);
                Log.e("imm", "delete folders error: status code: " + statusCode + ". message: " + readStream);
                throw buildApiError("delete folders error", jSONObject.getString("error"), statusCode, null);
            }
            return;
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("delete folders error", null, 0, e);
        }
    }

    /**
     * Lists all files. When z is true, parseFileList keeps only entries whose state equals
     * activeState; otherwise it keeps every entry.
     */
    public static ArrayList getFiles(Context context, Credentials credentials, boolean z) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/files");
            HttpHelper.addAuthHeaders(httpGet, credentials, context);
            HttpResponse execute = createWrapper.execute(context, httpGet);
            int statusCode = execute.getStatusLine().getStatusCode();
            String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
            JSONObject jSONObject = new JSONObject(readStream);
            if (statusCode == 200) {
                return parseFileList(jSONObject.getJSONArray("files"), z);
            }
            Log.e("imm", "get files list error: status code: " + statusCode + ". message: " + readStream);
            throw buildApiError("get files list error", jSONObject.getString("error"), statusCode, null);
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("get files list error", null, 0, e);
        }
    }

    /**
     * Uploads the local file at path str3 as a new map named str in folder str2 and returns the id
     * from file.id.
     */
    public static String createFile(Context context, Credentials credentials, String str, String str2, String str3) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpPost httpPost = new HttpPost(SyncUrls.baseUrl + "/files");
            HttpHelper.addAuthHeaders(httpPost, credentials, context);
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartEntity.addPart("uploadingFile", new FileBody(new File(str3)));
            // The name part is encoded as UTF-8, while parentFolderId uses StringBody's default
            // charset.
            multipartEntity.addPart("fileName", new StringBody(str, Charset.forName("UTF-8")));
            multipartEntity.addPart("parentFolderId", new StringBody(str2));
            httpPost.setEntity(multipartEntity);
            HttpResponse execute = createWrapper.execute(context, httpPost);
            int statusCode = execute.getStatusLine().getStatusCode();
            String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
            JSONObject jSONObject = new JSONObject(readStream);
            if (statusCode == 200) {
                return jSONObject.getJSONObject("file").getString("id");
            }
            Log.e("imm", "create file error: status code: " + statusCode + ". message: " + readStream);
            throw buildApiError("create file error", jSONObject.getString("error"), statusCode, null);
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("create file error", null, 0, e);
        }
    }

    /**
     * Downloads file str and saves it under the name str2 through MapFileUtils.saveImx, then
     * extracts a thumbnail named str2 plus .png. The revision, SHA1 and MD5 come from response
     * headers, not from the body.
     */
    public static MapFileInfo fetchFileAs(Context context, Credentials credentials, String str, String str2) {
        MapFileInfo mapFileInfo;
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/files/" + str);
            HttpHelper.addAuthHeaders(httpGet, credentials, context);
            HttpResponse execute = createWrapper.execute(context, httpGet);
            int statusCode = execute.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                // Each header is read as element 0 of getHeaders. If one is absent, the
                // ArrayIndexOutOfBoundsException is wrapped by the catch with code 0, as is a
                // NumberFormatException from a non-numeric revision.
                Header header = execute.getHeaders("X-Var-File-Revision")[0];
                Header header2 = execute.getHeaders("X-Var-File-SHA1")[0];
                Header header3 = execute.getHeaders("X-Var-File-MD5")[0];
                // saveImx consumes the response stream and returns the saved path, which
                // extractThumbnail then reads, so these two steps keep this order.
                String saveImx = MapFileUtils.saveImx(context, execute.getEntity().getContent(), str2);
                String extractThumbnail = MapFileUtils.extractThumbnail(context, saveImx, String.valueOf(str2) + ".png");
                mapFileInfo = new MapFileInfo(saveImx, extractThumbnail, Integer.parseInt(header.getValue()), header2.getValue(), header3.getValue());
            } else {
                String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
                JSONObject jSONObject = new JSONObject(readStream);
                Log.e("imm", "get files list error: status code: " + statusCode + ". message: " + readStream);
                throw buildApiError("get files list error", jSONObject.getString("error"), statusCode, null);
            }
            return mapFileInfo;
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("get files list error", null, 0, e);
        }
    }

    /**
     * Does the same download as fetchFileAs, but the map and thumbnail are named after the file
     * id: id abc gives thumbnail name abc.png.
     */
    public static MapFileInfo fetchFileInfo(Context context, Credentials credentials, String str) {
        MapFileInfo mapFileInfo;
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/files/" + str);
            HttpHelper.addAuthHeaders(httpGet, credentials, context);
            HttpResponse execute = createWrapper.execute(context, httpGet);
            int statusCode = execute.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                Header header = execute.getHeaders("X-Var-File-Revision")[0];
                Header header2 = execute.getHeaders("X-Var-File-SHA1")[0];
                Header header3 = execute.getHeaders("X-Var-File-MD5")[0];
                String saveImx = MapFileUtils.saveImx(context, execute.getEntity().getContent(), str);
                String extractThumbnail = MapFileUtils.extractThumbnail(context, saveImx, String.valueOf(str) + ".png");
                mapFileInfo = new MapFileInfo(saveImx, extractThumbnail, Integer.parseInt(header.getValue()), header2.getValue(), header3.getValue());
            } else {
                String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
                JSONObject jSONObject = new JSONObject(readStream);
                Log.e("imm", "get files list error: status code: " + statusCode + ". message: " + readStream);
                throw buildApiError("get files list error", jSONObject.getString("error"), statusCode, null);
            }
            return mapFileInfo;
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("get files list error", null, 0, e);
        }
    }

    /**
     * Downloads file str under its own id. On a non-200 status the JSON error body is read and
     * nothing is saved.
     */
    public static MapFileInfo fetchFile(Context context, Credentials credentials, String str) {
        MapFileInfo mapFileInfo;
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpGet httpGet = new HttpGet(SyncUrls.baseUrl + "/files/" + str);
            HttpHelper.addAuthHeaders(httpGet, credentials, context);
            HttpResponse execute = createWrapper.execute(context, httpGet);
            int statusCode = execute.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                Header header = execute.getHeaders("X-Var-File-Revision")[0];
                Header header2 = execute.getHeaders("X-Var-File-SHA1")[0];
                Header header3 = execute.getHeaders("X-Var-File-MD5")[0];
                String saveImx = MapFileUtils.saveImx(context, execute.getEntity().getContent(), str);
                String extractThumbnail = MapFileUtils.extractThumbnail(context, saveImx, String.valueOf(str) + ".png");
                mapFileInfo = new MapFileInfo(saveImx, extractThumbnail, Integer.parseInt(header.getValue()), header2.getValue(), header3.getValue());
            } else {
                String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
                JSONObject jSONObject = new JSONObject(readStream);
                Log.e("imm", "get files list error: status code: " + statusCode + ". message: " + readStream);
                throw buildApiError("get files list error", jSONObject.getString("error"), statusCode, null);
            }
            return mapFileInfo;
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("get files list error", null, 0, e);
        }
    }

    /**
     * Updates file str against revision i, the one the caller last saw. existingRevision is always
     * sent, while new content (path str2), a new name (str3) and a new parent folder (str4) are
     * each included only when non-null.
     */
    public static void updateFile(Context context, Credentials credentials, String str, int i, String str2, String str3, String str4) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpPost httpPost = new HttpPost(SyncUrls.baseUrl + "/files/" + str);
            HttpHelper.addAuthHeaders(httpPost, credentials, context);
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartEntity.addPart("existingRevision", new StringBody(Integer.toString(i)));
            if (str2 != null) {
                multipartEntity.addPart("uploadingFile", new FileBody(new File(str2)));
            }
            if (str3 != null) {
                multipartEntity.addPart("fileName", new StringBody(str3, Charset.forName("UTF-8")));
            }
            if (str4 != null) {
                multipartEntity.addPart("parentFolderId", new StringBody(str4));
            }
            httpPost.setEntity(multipartEntity);
            HttpResponse execute = createWrapper.execute(context, httpPost);
            int statusCode = execute.getStatusLine().getStatusCode();
            String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
            JSONObject jSONObject = new JSONObject(readStream);
            // Only status 200 counts as success. The parsed body is used only for the error text.
            if (statusCode != 200) {
                Log.e("imm", "create file error: status code: " + statusCode + ". message: " + readStream);
                throw buildApiError("create file error", jSONObject.getString("error"), statusCode, null);
            }
            return;
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("create file error", null, 0, e);
        }
    }

    /**
     * Deletes file str, passing the caller's last known revision i in X-Var-File-LastRevision.
     * PERMANENT sends P; TRASH or any other value, null included, sends T. Success is status 204.
     */
    public static void deleteFile(Context context, Credentials credentials, String str, int i, FileDeleteMode fileDeleteMode) {
        try {
            AuthHttpClient createWrapper = createWrapper(serverType);
            HttpDelete httpDelete = new HttpDelete(SyncUrls.baseUrl + "/files/" + str);
            HttpHelper.addAuthHeaders(httpDelete, credentials, context);
            httpDelete.setHeader("X-Var-File-LastRevision", Integer.toString(i));
            if (fileDeleteMode == FileDeleteMode.PERMANENT) {
                httpDelete.setHeader("X-Op-File-Delete", "P");
            } else {
                httpDelete.setHeader("X-Op-File-Delete", "T");
            }
            HttpResponse execute = createWrapper.execute(context, httpDelete);
            int statusCode = execute.getStatusLine().getStatusCode();
            if (statusCode != 204) {
                String readStream = MapFileUtils.readStream(execute.getEntity().getContent());
                JSONObject jSONObject = new JSONObject(readStream);
                Log.e("imm", "delete file error: status code: " + statusCode + ". message: " + readStream);
                throw buildApiError("delete file error", jSONObject.getString("error"), statusCode, null);
            }
            return;
        } catch (Exception e) {
            CloudApiClient.throwApiError(e);
            e.printStackTrace();
            throw buildApiError("delete file error", null, 0, e);
        }
    }

    // Rethrows service errors unchanged, except faults
    private static void throwApiError(Exception exc) throws ServiceException {
        // Faults are left to buildApiError, which returns them as they are, so both paths end up
        // throwing the original exception object.
        if (!(exc instanceof ServiceFaultException) && exc instanceof ServiceException) {
            throw ((ServiceException) exc);
        }
    }

    /**
     * Converts the files array into FileDetails. When z is true, entries whose state is not
     * activeState are skipped.
     */
    private static ArrayList parseFileList(JSONArray jSONArray, boolean z) {
        ArrayList arrayList = new ArrayList();
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // A new formatter is made for each entry and set to UTC, so timestamps are read as
                // UTC whatever the device time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ImmApplication.DATE_FORMAT, Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parse = simpleDateFormat.parse(jSONObject.getString("last_modified"));
                Date parse2 = simpleDateFormat.parse(jSONObject.getString("created_date"));
                // file_size is optional: a missing or non-integer value leaves the size at 0
                // instead of failing the whole list.
                int i2 = 0;
                try {
                    i2 = jSONObject.getInt("file_size");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileDetails fileDetails = null;
                if (z) {
                    if (jSONObject.getInt("state") == activeState) {
                        // The revision value fills two FileDetails arguments.
                        fileDetails = new FileDetails(jSONObject.getString("id"), jSONObject.getString("parent_folder_id"), jSONObject.getString("filename"), jSONObject.getInt("state"), jSONObject.getInt("revision"), jSONObject.getInt("revision"), i2, parse, parse2);
                    }
                } else {
                    fileDetails = new FileDetails(jSONObject.getString("id"), jSONObject.getString("parent_folder_id"), jSONObject.getString("filename"), jSONObject.getInt("state"), jSONObject.getInt("revision"), jSONObject.getInt("revision"), i2, parse, parse2);
                }
                if (fileDetails != null) {
                    // private_share_count is optional; when present it is stored through
                    // setOpenState.
                    if (jSONObject.has("private_share_count")) {
                        fileDetails.setOpenState(jSONObject.getInt("private_share_count"));
                    }
                    arrayList.add(fileDetails);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any other bad entry, such as an unparseable date, fails the whole list as a
            // RuntimeException, which the calling method's catch wraps into a ServiceException
            // with code 0.
            throw new RuntimeException(e2);
        }
        return arrayList;
    }

    /**
     * Builds a FolderDetails from each entry, passing name and parent_folder_id twice each. A
     * missing field in any entry fails the whole list.
     */
    private static ArrayList parseFolderList(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                arrayList.add(new FolderDetails(jSONObject.getString("id"), jSONObject.getString("name"), jSONObject.getString("name"), jSONObject.getString("parent_folder_id"), jSONObject.getString("parent_folder_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return arrayList;
    }

    /**
     * Builds the exception a failing call throws. If exc is a ServiceFaultException, that fault is
     * returned itself and str, str2 and i are dropped. Otherwise a new ServiceException gets str
     * as its message, str2 as its error message when non-null, exc as its cause when non-null, and
     * i as its error code. For example, a 404 response whose body has error E gives code 404 and
     * error message E, while a wrapped IOException gives code 0 and no error message.
     */
    private static ServiceException buildApiError(String str, String str2, int i, Exception exc) {
        ServiceException serviceException;
        if (exc instanceof ServiceFaultException) {
            serviceException = (ServiceFaultException) exc;
        } else {
            serviceException = new ServiceException(str);
            if (str2 != null) {
                serviceException.setErrorMessage(str2);
            }
            if (exc != null) {
                serviceException.setCause(exc);
            }
            serviceException.setErrorCode(i);
        }
        return serviceException;
    }
}
