package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.callavo.imindmap.help.HelpDownloadTask;
import com.callavo.imindmap.news.NewsCheckTask;
import com.callavo.imindmap.news.NewsListener;

/**
 * Handles the choice made in the update dialog: the first item updates the help content, the
 * second checks for news.
 */
final class UpdateChoiceListener implements DialogInterface.OnClickListener {

    /** The activity the current map was created within. */
    private Activity activity;

    /** The object going to handle new news items if they are available. */
    private NewsListener newsList;

    /**
     * Creates a new listener with the activity that launched it.
     * 
     * @param activity The activity that launched the dialog.
     * @param newsList The object going to handle new news items.
     */
    UpdateChoiceListener(Activity activity, NewsListener newsList) {
        super();
        this.activity = activity;
        this.newsList = newsList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
     *      int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen item: 0 updates help, 1 checks news; any other index
        // starts nothing.
        switch (which) {
            case 0:
                // update help
                new HelpDownloadTask(activity).execute();
                break;
            case 1:
                // update news
                new NewsCheckTask(activity, newsList).execute(true);
                break;
        }
        // The dialog is dismissed for every choice, including indices that start no task.
        dialog.dismiss();
    }
}
