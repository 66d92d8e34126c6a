package com.callavo.imindmap.data.service.maps;

import android.content.Context;
import android.content.SharedPreferences;

import com.callavo.imindmap.application.ImmApplication;

/**
 * Map related preferences stored in the shared preferences
 */
public final class MapPreferences
{	
	private static String autoLabelKey = "com.callavo.imm.autolabel";
	private static String settingsSelectedKey = "com.callavo.imm.dialog.settings.selected";
	private static String attachmentsSelectedKey = "com.callavo.imm.dialog.attachments.selected";
	
	/**
	 * Return whether auto-label is enabled
	 * 
	 * @param context
	 * @return <code>true</code> if auto-label is enabled
	 */
	public static boolean isAutoLabelEnabled(Context context)
	{
		// Mode 0 opens the app's named preferences file in private mode.
		SharedPreferences sharedPrefs = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		// Auto-label defaults to enabled when it has never been stored.
		boolean value = sharedPrefs.getBoolean(autoLabelKey, true);
		return value;
	}
	
	/**
	 * Sets the auto label key to the given value
	 * 
	 * @param context
	 * @param value value to set the auto label to
	 */
	public static void setAutoLabelEnabled(Context context, boolean value)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread and returns once the write finishes.
		sharedPrefs.edit().putBoolean(autoLabelKey, value).commit();
	}
	
	/**
	 * Gets the index selected in the settings dialog
	 * 
	 * @param context
	 * @return selected index
	 */
	public static int getSettingsSelected(Context context)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		// Both dialog selections default to index 0 when nothing has been stored.
		int value = sharedPrefs.getInt(MapPreferences.settingsSelectedKey, 0);
		return value;
	}
	
	/**
	 * Sets the index selected in the settings dialog
	 * 
	 * @param context
	 * @param selected selected index
	 */
	public static void setSettingsSelected(Context context, int selected)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		sharedPrefs.edit().putInt(settingsSelectedKey, selected).commit();
	}
	
	/**
	 * Gets the index selected in the attachments dialog
	 * 
	 * @param context
	 * @return selected index
	 */
	public static int getAttachmentsSelected(Context context)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		int value = sharedPrefs.getInt(attachmentsSelectedKey, 0);
		return value;
	}
	
	/**
	 * Sets the index selected in the attachments dialog
	 * 
	 * @param context
	 * @param selected selected index
	 */
	public static void setAttachmentsSelected(Context context, int selected)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		sharedPrefs.edit().putInt(attachmentsSelectedKey, selected).commit();
	}
}
