package com.callavo.imindmap.user.entitlements;

import android.content.Context;

import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.data.EntitlementsList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The entitlements last fetched for the signed-in user: kept in memory and in a file per user, so
 * they outlive a restart. Without a stored copy the user has no entitlements.
 */
public final class EntitlementsCache {

	/**
	 * The list and the key it was loaded for change together under the class lock; a differing key
	 * means the list belongs to another user.
	 */
	private static EntitlementsList entitlements = null;
	private static String entitlementsKey = null;

	/**
	 * Returns the stored entitlements of the signed-in user; never null.
	 */
	public static synchronized EntitlementsList getEntitlements(Context context) {
		// The session is read on every call, so a change of signed-in user is noticed without
		// clearCache.
		String key = getKey(context);
		if (entitlements == null || !key.equals(entitlementsKey)) {
			entitlements = load(context, key);
			entitlementsKey = key;
		}
		return entitlements;
	}

	/**
	 * Drops the copy in memory; the next read loads the signed-in user's file.
	 */
	public static synchronized void clearCache() {
		entitlements = null;
		entitlementsKey = null;
	}

	static synchronized void saveEntitlements(Context context, Credentials credentials, EntitlementsList list) {
		// Keyed by the username passed in, not the session's; if they differ, the next read sees
		// the mismatch and loads the session user's file.
		String key = "storedEntitlements_" + credentials.getUsername();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(getFile(context, key)));
			oos.writeObject(list);
			oos.close();
			// Memory is updated only after the write; a failed write leaves the copy in memory as
			// it was.
			entitlements = list;
			entitlementsKey = key;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True when the signed-in user's entitlements were never stored or were stored longer ago than maxAge.
	 */
	static boolean isStale(Context context, long maxAge) {
		File file = getFile(context, getKey(context));
		// Age comes from the file's modification time, so each save restarts it. E.g. with maxAge
		// 3600000, a file saved 61 minutes ago is stale.
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > maxAge;
	}

	private static String getKey(Context context) {
		Credentials credentials = UserSessionStore.loadCredentials(context);
		// Without a session a key is still built, so reading needs no credentials.
		return "storedEntitlements_" + (credentials == null ? "" : credentials.getUsername());
	}

	private static File getFile(Context context, String key) {
		return new File(context.getApplicationContext().getFilesDir(), key);
	}

	private static EntitlementsList load(Context context, String key) {
		File file = getFile(context, key);
		if (file.exists()) {
			try {
				ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
				Object obj = ois.readObject();
				ois.close();
				// A missing file, an unreadable one or an object of another type all fall through
				// to the empty list.
				if (obj instanceof EntitlementsList) {
					return (EntitlementsList) obj;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Fresh empty lists, so getEntitlements never returns null.
		return new EntitlementsList(new ArrayList(), new ArrayList());
	}
}
