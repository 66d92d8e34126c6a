/*
 * Wraps an HttpClient to enforce the server protocol version and to recover from an invalid auth
 * token. execute requires a Protocol-Version response header equal to the configured version.
 * Without it, the method logs the request, with the auth token masked, and throws. On HTTP 500
 * with error code "30003", the calling thread blocks while ShowReAuthDialogTask shows a
 * ReauthDialog on the UI thread. The dialog reports back through onFinished, which sets the flags
 * reAuthenticate polls. The request is then resent once with the reloaded token. Every throwable
 * leaves execute unchecked, through sneakyThrow.
 */
package com.callavo.imindmap.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.dialogs.ResultCallback;
import com.callavo.imindmap.data.service.errors.ServiceException;
import com.callavo.imindmap.data.service.errors.ServiceFaultException;
import com.callavo.imindmap.net.HttpClientFactory;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.util.MapFileUtils;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthHttpClient implements ResultCallback {

    private static String invalidTokenCode = "30003";
    private HttpClient httpClient;
    private int protocolVersion;
    /**
     * These flags are written by onFinished on the UI thread and read by the polling loop in
     * reAuthenticate.
     */
    private boolean reAuthDone = false;
    private boolean reAuthSucceeded = false;

    public AuthHttpClient(int protocolVersion) {
        this.httpClient = HttpClientFactory.createClient();
        this.protocolVersion = protocolVersion;
    }

    public final HttpResponse execute(Context context, HttpRequestBase request) {
        HttpResponse response;
        int responseStatus;

        try {
            response = this.httpClient.execute(request);
            responseStatus = response.getStatusLine().getStatusCode();

            Header[] headers = response.getAllHeaders();
            boolean matches = false;

            int currentVersion = protocolVersion;
            for (Header h : headers) {
                Log.w(h.getName(), h.getValue());
                // The header name is compared ignoring case, but the value must match exactly. For
                // example, version 2 accepts only "2".
                if (h.getName().equalsIgnoreCase("Protocol-Version") && h.getValue().equals(
                        String.valueOf(currentVersion))) {
                    matches = true;
                    break;
                }
            }

            if (!matches) {
                Header[] requestHeaders;

                Log.w(getClass().getName(),
                      "Method : " + request.getMethod());
                Log.w(getClass().getName(),
                      "URI : " + String.valueOf(request.getURI()));

                requestHeaders = request.getAllHeaders();
                for (Header header : requestHeaders) {
                    // The auth token is masked so it never reaches the log
                    Log.w(getClass().getName(),
                          "Header : " + header.getName() + ", "
                                  + (header.getName().equals("X-Auth-Token") ? "***" : header.getValue()));
                }

                Log.w(getClass().getName(), "Header : " + String.valueOf(request.getParams()));

                throw new ServiceFaultException("Unsupported Protocol Version. Version " +
                                                protocolVersion + " Currently Supported.");
            }

            // The body of a 500 must be JSON with an "error" field. If it is not, the
            // JSONException is printed and the 500 response itself is returned.
            if (responseStatus == 500) {
                InputStream responseContent = response.getEntity().getContent();
                String cont = MapFileUtils.readStream(responseContent);
                ServiceException ex;
                try {
                    JSONObject jsonObj = new JSONObject(
                            cont);
                    String error = jsonObj.getString("error");

                    // Any other error code is thrown with the status and the raw body attached.
                    if (!error.equals(invalidTokenCode)) {
                        ex = new ServiceException("sync exception");
                        ex.setErrorCode(responseStatus);
                        ex.setErrorMessage(cont);
                        throw ex;
                    } else {
                        Log.d("imm", "token is invalid - try to get new token");
                        // A failed or cancelled re-authentication is marked retryable, so callers
                        // can try the call again.
                        if (!reAuthenticate(context)) {
                            Log.d("imm", "Re-Auth failed.");
                            ex = new ServiceException("Re-Auth cancelled");
                            ex.markRetryable();
                            throw ex;
                        }

                        request.setHeader("X-Auth-Token", UserSessionStore.loadCredentials(context).getAuthToken());

                        // The retry's response is returned as is; its protocol version and status
                        // are not checked again.
                        response = this.httpClient.execute(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // Wraps everything, including the ServiceExceptions thrown above and checked IO
            // errors, without a throws clause.
            throw AuthHttpClient.<RuntimeException>sneakyThrow(t);
        }

        return response;
    }

    /**
     * Must run off the UI thread. On the UI thread, the sleep loop would block the dialog that has
     * to call onFinished. A non-Activity context fails at once.
     */
    private boolean reAuthenticate(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            // Reset before posting so a finished earlier run cannot end this wait at once.
            reAuthDone = false;
            activity.runOnUiThread(new ShowReAuthDialogTask(this, activity));
            while (!reAuthDone)
                try {
                    // Polls every 500 ms. An interrupt is printed and waiting continues.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                     e.printStackTrace();
                }
            return reAuthSucceeded;
        } else
           Log.d("imm", "Context not instanceof Activity: "+context.toString());

        return false;
    }

    @Override
    public final void onFinished(boolean result) {
        this.reAuthDone = true;
        this.reAuthSucceeded = result;
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
