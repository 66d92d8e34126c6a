package com.callavo.imindmap.data.service;

import android.app.AlertDialog;
import android.content.Context;

import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.sort.FileDetailsComparator;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.entitlements.EntitlementsCache;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Class containing helper functions for services package
 */
public final class ServiceUtils {

	/**
	 * Set elsewhere in this package and cleared by consumeUpgradeFlag, so a true value is reported
	 * to only one caller.
	 */
	static boolean upgradeFlag = false;
	
	/**
	 * Sorts the given list and keeps only its first five entries when it holds more than five
	 * @param list list to be transformed
	 * @return first five entries of the sorted list, or the list itself if it is not longer than five
	 */
	public static ArrayList keepTopFive(ArrayList list)
	{
		ArrayList temp = null;

		// Lists of five or fewer come back unsorted and as the same instance, so the caller cannot
		// rely on ordering in that case.
		if (list.size() > 5)
		{
			// Sorts the caller's list in place, so the argument is reordered as a side effect even
			// though a new list is returned.
			Collections.sort(list, new FileDetailsComparator());

			temp = new ArrayList();
			for (int i = 0; i < 5; ++i)
				temp.add(list.get(i));

			return temp;
		}
		else
		{
			return list;
		}
	}
	
	/**
	 * Returns the current value of the upgrade flag and resets it to false
	 * 
	 * @return value of upgrade flag
	 */
	public static boolean consumeUpgradeFlag()
	{
		boolean isTrue = false;
		if(upgradeFlag)
		{
			upgradeFlag = false;
			isTrue = true;
		}
		
		return isTrue;
	}
	
	/**
	 * Merges two lists of recent files into a list of at most five files
	 * 
	 * @param recentFiles files whose matching entries are taken first
	 * @param currentRecentFiles list of recent files used to fill the result
	 * @return merged list of recent files
	 */
	public static ArrayList mergeRecentFiles(ArrayList recentFiles, ArrayList currentRecentFiles)
	{
		int current = 0;
		FileDetailsComparator comp = new FileDetailsComparator();
		ArrayList temp = new ArrayList();

		int recentFilesSize = recentFiles.size();
		// Slots left for the caller's entries; with 2 recent files this is 3, and with more than 5
		// it goes negative, so the fill loop adds nothing.
		int resultsSize = 5 - recentFilesSize;		
		// Also reorders the caller's recentFiles list in place.
		Collections.sort(recentFiles, comp);

		FileDetails tempFile = null, newFile = null;

		for (int i = 0; i < recentFilesSize; ++i)
		{
			tempFile = (FileDetails)recentFiles.get(i);

			for (int a = 0; a < currentRecentFiles.size(); ++a)
			{
				newFile = (FileDetails)currentRecentFiles.get(a);

				// Matching is by identifier only, and the entry taken is the one from
				// currentRecentFiles, not from recentFiles.
				if (tempFile.getId().equals(newFile.getId()))
				{
					temp.add(newFile);
					break;
				}
			}			
		}
		// Sorting happens after the matching pass, so matched entries keep the order of
		// recentFiles while the fill entries follow comparator order.
		Collections.sort(currentRecentFiles, comp);

		// The fill entries are the first resultsSize sorted entries, which may repeat files
		// already matched above; duplicates are not removed.
		if(resultsSize < currentRecentFiles.size())
		{
			for (int i = 0; i < resultsSize; ++i) {
				temp.add(currentRecentFiles.get(i));
			}

			return temp;
		}
		else {
			// In this branch the matched entries collected in temp are dropped and the whole
			// sorted currentRecentFiles list is returned.
			return currentRecentFiles;
		}
	}
	
	/**
	 * Determine whether the user has entitlements
	 * 
	 * @param context 
	 * @return boolean value describing the presence of an entitlement
	 */
	public static boolean hasEntitlement(Context context)
	{
		EntitlementsManager manager = new EntitlementsManager();
		// The Plus non-consumable is consulted only when no active subscription is found.
		boolean hasEntitlement = manager.hasActiveSubscription(EntitlementsCache.getEntitlements(context));
		
		if(!hasEntitlement) {
			hasEntitlement = manager.hasPlusNonConsumable(context, EntitlementsCache.getEntitlements(context));
		}
		
		return hasEntitlement;
	}
	
	/**
	 * Determine whether user has a base entitlement
	 * 
	 * @param context
	 * @return baseEntitlement value describing as respective true/false value
	 */
	public static boolean hasBaseEntitlement(Context context)
	{
		EntitlementsManager manager = new EntitlementsManager();
		boolean baseEntitlement = manager.hasActiveSubscription(EntitlementsCache.getEntitlements(context));
		return baseEntitlement;
	}
	
	/**
	 * Checks whether any entitlement is present and displays a dialog if it is not
	 * 
	 * @param context
	 * @return boolean value for entitlement
	 */
	public static boolean checkEntitlementWithDialog(Context context)
	{
		return checkEntitlementInternal(context, false);
	}
	
	/**
	 * Checks whether the base entitlement is present and displays a dialog if it is not
	 * 
	 * @param context
	 * @return boolean value for entitlement
	 */
	public static boolean checkEntitlementSilently(Context context)
	{
		return checkEntitlementInternal(context, true);
	}
	
	/**
	 * Checks whether entitlement is present and displays an upgrade dialog if it is not
	 * 
	 * @param context
	 * @param silent if true, only the base entitlement is checked
	 * @return value for entitlement
	 */
	private static boolean checkEntitlementInternal(Context context, boolean silent)
	{
		EntitlementsManager manager = new EntitlementsManager();
		// Both paths start from the active subscription; only the non-silent path also accepts the
		// Plus non-consumable.
		boolean hasEntitlement = manager.hasActiveSubscription(EntitlementsCache.getEntitlements(context));
		
		if(!silent) {
			// hasPlusNonConsumable is called here even when the subscription already grants
			// access, unlike hasEntitlement.
			boolean hasPlus = manager.hasPlusNonConsumable(context, EntitlementsCache.getEntitlements(context));
			if(!hasEntitlement) {
				hasEntitlement = hasPlus;
			}
		}
		
		// The upgrade dialog is shown in silent mode too; silent only narrows which entitlement
		// counts.
		if(!hasEntitlement)
		{
			// The context must be able to host a dialog, since the builder shows it immediately.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(StringIds.com_callavo_i18n_mobile_account_freedom_title);
			builder.setMessage(StringIds.com_callavo_i18n_mobile_upgradeToFreedom);
			builder.setPositiveButton(StringIds.com_callavo_i18n_mobile_upgrade, new FinishOnClickListener(context));
			builder.setNegativeButton(StringIds.com_callavo_i18n_mobile_cancel, new NoOpClickListener());
			
			AlertDialog dialog = builder.create();
			dialog.show();
		}

		return hasEntitlement;
	}
}
