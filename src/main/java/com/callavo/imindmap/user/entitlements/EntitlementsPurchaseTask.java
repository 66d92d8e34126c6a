/*
 * Posts a purchase receipt as a UTF-8 URL-encoded form and, if the host answers 200, returns the
 * result of refreshing the entitlements with the same stored credentials. doInBackground loads the
 * saved credentials first. It builds the request against AppKeyProvider.baseUrl with headers from
 * HttpHelper and sends it through a wrapper made for protocolVersion. A missing session, a non-200
 * status or an exception while sending ends in false, with no refresh.
 */
package com.callavo.imindmap.user.entitlements;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.HttpHelper;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a store's purchase receipt to the entitlements host (POST {AUTH}/entitlements/purchases:
 * product_id, receipt, store) and, once the host accepts it, fetches the entitlements again.
 * Params: product id, Base64 receipt, store name.
 */
public final class EntitlementsPurchaseTask extends AsyncTask<String, Void, Boolean> {

	/**
	 * Passed to HttpHelper.createWrapper for each request; being static, it is shared by all
	 * instances.
	 */
	private static int protocolVersion = 1;
	private Context context;

	public EntitlementsPurchaseTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Boolean doInBackground(String... params) {
		Credentials credentials = UserSessionStore.loadCredentials(context);
		// Without stored credentials nothing is sent and the task reports false.
		if (credentials == null) {
			return false;
		}
		try {
			HttpPost request = new HttpPost(AppKeyProvider.baseUrl + "/entitlements/purchases");
			HttpHelper.addAuthHeaders(request, credentials, context);
			ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
			// params must hold three values in the order product id, receipt, store. With fewer,
			// the index throws inside the try, so the task returns false.
			form.add(new BasicNameValuePair("product_id", params[0]));
			form.add(new BasicNameValuePair("receipt", params[1]));
			form.add(new BasicNameValuePair("store", params[2]));
			request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			HttpResponse response = HttpHelper.createWrapper(protocolVersion).execute(context, request);
			// Only 200 counts as accepted; any other status, such as 201, is logged with the
			// product id and returns false.
			if (response.getStatusLine().getStatusCode() != 200) {
				Log.w("imm", "purchase of " + params[0] + " refused: " + response.getStatusLine());
				return false;
			}
		} catch (Exception e) {
			Log.e("imm", "purchase receipt not sent", e);
			return false;
		}
		// Runs outside the try, so an exception from the refresh is not caught here.
		return EntitlementsManager.refreshEntitlements(context, credentials);
	}
}
