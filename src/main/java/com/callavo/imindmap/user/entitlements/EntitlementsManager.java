package com.callavo.imindmap.user.entitlements;

import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.resources.ArrayIds;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.HttpHelper;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.data.EntitlementsList;
import com.callavo.imindmap.user.entitlements.data.NonConsumable;
import com.callavo.imindmap.user.entitlements.data.Subscription;
import com.callavo.imindmap.user.entitlements.exception.EntitlementsException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the user's subscriptions and bought products from the sign-in host
 * (GET {AUTH}/entitlements with the session's credentials) into the EntitlementsCache, and answers
 * what they entitle the user to.
 */
public final class EntitlementsManager {

	/**
	 * The id under which the entitlements host keeps this app's subscriptions.
	 */
	public static String appId = "com.callavo.imindmap.tablet";

	/**
	 * Stored entitlements older than this are fetched again by refreshIfStale (one hour).
	 */
	private static long maxAge = 3600000L;

	/**
	 * Passed to HttpHelper.createWrapper for every request made here.
	 */
	private static int protocolVersion = 1;

	/**
	 * Starts a refresh in the background when the stored entitlements are missing or older than an hour.
	 */
	public final void refreshIfStale(final Context context) {
		// Read once and handed to the thread, so the refresh is for the user signed in at this
		// moment.
		final Credentials credentials = UserSessionStore.loadCredentials(context);
		// Without a session nothing starts; two calls before a fetch is saved each start a thread,
		// as the file's age changes only on save.
		if (credentials != null && EntitlementsCache.isStale(context, maxAge)) {
			// A plain thread tied to no screen; its only result is what it stores in the cache.
			new Thread(new Runnable() {
				public void run() {
					refreshEntitlements(context, credentials);
				}
			}).start();
		}
	}

	/**
	 * Fetches the entitlements and stores them; on failure the stored ones stay.
	 *
	 * @return whether new entitlements were stored
	 */
	public static boolean refreshEntitlements(Context context, Credentials credentials) {
		if (credentials == null) {
			return false;
		}
		try {
			// Saved only when the fetch returns a whole list; any failure throws before the save,
			// so the stored entitlements stay.
			EntitlementsCache.saveEntitlements(context, credentials, fetchEntitlements(context, credentials));
			return true;
		} catch (EntitlementsException e) {
			Log.e("imm", "entitlements refresh failed", e.getCause());
			return false;
		}
	}

	private static EntitlementsList fetchEntitlements(Context context, Credentials credentials)
			throws EntitlementsException {
		try {
			HttpGet request = new HttpGet(AppKeyProvider.baseUrl + "/entitlements");
			HttpHelper.addAuthHeaders(request, credentials, context);
			HttpResponse response = HttpHelper.createWrapper(protocolVersion).execute(context, request);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			// The body is read before the status check so a refused request carries the server's
			// text.
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new EntitlementsException(body);
			}

			JSONObject json = new JSONObject(body);
			// A fresh formatter per call, since SimpleDateFormat is not thread-safe; expiry dates
			// are read as UTC.
			SimpleDateFormat format = new SimpleDateFormat(ImmApplication.DATE_FORMAT);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			ArrayList entitlements = new ArrayList();
			// All three arrays must be present; a missing key or an unparsable expiry date fails
			// the whole fetch.
			JSONArray subscriptions = json.getJSONArray("subscriptions");
			for (int i = 0; i < subscriptions.length(); i++) {
				JSONObject sub = subscriptions.getJSONObject(i);
				entitlements.add(new Subscription(sub.getString("app_id"), format.parse(sub.getString("expiry_date"))));
			}
			JSONArray products = json.getJSONArray("non_consumables");
			for (int i = 0; i < products.length(); i++) {
				entitlements.add(new NonConsumable(products.getJSONObject(i).getString("product_id")));
			}
			ArrayList allowedFeatures = new ArrayList();
			JSONArray features = json.getJSONArray("allowed_features");
			for (int i = 0; i < features.length(); i++) {
				allowedFeatures.add(features.getString(i));
			}
			return new EntitlementsList(entitlements, allowedFeatures);
		} catch (EntitlementsException e) {
			// Rethrown as is so the catch below does not wrap it again.
			throw e;
		} catch (Exception e) {
			// Network, parse and JSON errors all become one EntitlementsException holding the
			// original.
			throw new EntitlementsException(e);
		}
	}

	/**
	 * The user's subscription to the given app that runs longest, expired or not, or null.
	 */
	public static Subscription findSubscription(EntitlementsList list, String app) {
		Subscription found = null;
		ArrayList entitlements = list.getEntitlements();
		for (int i = 0; i < entitlements.size(); i++) {
			Object entitlement = entitlements.get(i);
			// Only a strictly later expiry replaces the one found, so on a tie the first in the
			// list wins.
			if (entitlement instanceof Subscription && ((Subscription) entitlement).getAppId().equals(app)
					&& (found == null || ((Subscription) entitlement).getExpiryDate().after(found.getExpiryDate()))) {
				found = (Subscription) entitlement;
			}
		}
		return found;
	}

	/**
	 * True only for a subscription to this app that has not expired.
	 */
	public final boolean hasActiveSubscription(EntitlementsList list) {
		Subscription subscription = findSubscription(list, appId);
		// after() is strict, so a subscription expiring at this very moment counts as expired.
		return subscription != null && subscription.getExpiryDate().after(new Date());
	}

	/**
	 * True when the user bought the Plus product (the first entry of the inappproductplus array).
	 */
	public final boolean hasPlusNonConsumable(Context context, EntitlementsList list) {
		// Only the first id of the array counts as the Plus product.
		String plusId = context.getResources().getStringArray(ArrayIds.inappproductplus)[0];
		ArrayList products = list.getNonConsumables();
		for (int i = 0; i < products.size(); i++) {
			if (((NonConsumable) products.get(i)).getProductId().equals(plusId)) {
				return true;
			}
		}
		return false;
	}
}
