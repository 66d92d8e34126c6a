/*
 * Builds the help chooser as a list AlertDialog, using the help title string both as the dialog
 * title and as the first item.
 */
package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.callavo.imindmap.news.NewsListener;
import com.callavo.imindmap.resources.StringIds;

/**
 * Two-item help menu: item 0 is help and item 1 is latest news, both handled by
 * UpdateChoiceListener.
 */
public final class HelpDialogs
{
	public static AlertDialog createHelpDialog( Activity activity, NewsListener newsListener )
	{
		// The order of this array sets the indexes UpdateChoiceListener receives, so reordering
		// changes which action each item triggers.
		CharSequence[] items = new CharSequence[] {
				activity.getResources().getString( StringIds.com_callavo_i18n_mobile_helpTitle ),
				activity.getResources().getString( StringIds.com_callavo_i18n_common_welcometab_latestnews ) };
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );
		builder.setTitle( activity.getResources().getString( StringIds.com_callavo_i18n_mobile_helpTitle ) );
		builder.setItems( items, new UpdateChoiceListener(activity, newsListener) );
		return builder.create();
	}
}
