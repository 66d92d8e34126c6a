package com.callavo.imindmap.tablet.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callavo.imindmap.activity.BaseActivity;
import com.callavo.imindmap.activity.WayBackActivity;
import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.contacts.tasks.CheckProfileTask;
import com.callavo.imindmap.contacts.tasks.LoadContactsTask;
import com.callavo.imindmap.contacts.tasks.ShareProfileTask;
import com.callavo.imindmap.contacts.ui.ContactsDialog;
import com.callavo.imindmap.contacts.ui.EditProfileDialog;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.ListCallback;
import com.callavo.imindmap.data.model.NewMapCreator;
import com.callavo.imindmap.data.service.MapActionListener;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.data.service.SyncTask;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.data.service.folders.FoldersList;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.dialogs.DeleteFolderDialog;
import com.callavo.imindmap.dialogs.DeleteMapDialog;
import com.callavo.imindmap.dialogs.FolderMoveDialog;
import com.callavo.imindmap.dialogs.FolderNameDialog;
import com.callavo.imindmap.dialogs.HelpDialogs;
import com.callavo.imindmap.dialogs.ImageChooser;
import com.callavo.imindmap.dialogs.LogoutDialog;
import com.callavo.imindmap.dialogs.NewFolderDialogBuilder;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.dialogs.RenameMapDialogListener;
import com.callavo.imindmap.dialogs.SharedMapsDialog;
import com.callavo.imindmap.dialogs.SortMapsDialogs;
import com.callavo.imindmap.adapters.FileListener;
import com.callavo.imindmap.adapters.FolderListener;
import com.callavo.imindmap.adapters.MapsItemListener;
import com.callavo.imindmap.adapters.MapsListAdapter;
import com.callavo.imindmap.help.HelpDownloadTask;
import com.callavo.imindmap.mapinfo.FileInfoViews;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.news.NewsCheckTask;
import com.callavo.imindmap.news.NewsListener;
import com.callavo.imindmap.tablet.R;
import com.callavo.imindmap.templates.TemplatePackLoadTask;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.EntitlementsCache;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;
import com.callavo.imindmap.user.entitlements.data.Subscription;
import com.callavo.util.MapFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Main screen listing the user's maps and folders, with the options bar for
 * the selected map.
 */
public class MapsAreaActivity extends BaseActivity implements
        FileListener,
        FolderListener,
        ListCallback,
        MapActionListener,
        NewsListener {

    /**
     * Filled only when credentials exist; stays null after the redirect to login, so every handler
     * that reads it assumes the proceed path ran.
     */
    MapsListAdapter mapAdapter;
    /**
     * Its visibility doubles as the "inside a folder" flag read by onKeyDown; FolderTitleUpdater
     * sets it INVISIBLE at the top level.
     */
    Button backButton;

    // contacts dialog waiting for a picked attachment path
    ContactsDialog attachmentPicker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapsarea);

        backButton = (Button) findViewById(R.id.buttonFolderBack);

        // check whether credentails available - do not enter area if not
        boolean proceed = (UserSessionStore.loadCredentials(this) != null);
        if (proceed) {
            // need to load first (the user's lists load with the data manager)
            DataManager.getInstance(this);

            // import a file passed in with a view intent
            Intent caller = getIntent();
            if (caller != null && caller.getAction() != null
                    && caller.getAction().equals(Intent.ACTION_VIEW)) {
                // getData() is not checked for null, so a VIEW intent without a data URI would
                // fail here.
                String path = caller.getData().getPath();
                if (null != path) {
                    new NewMapCreator(this).openFile(new File(path));
                }
            }
        } else {
            Intent login = new Intent(this, TabletLoginActivity.class);
            startActivity(login);
            // Execution continues after finish(); the second proceed check keeps the list setup
            // from running without credentials.
            finish();
        }

        // proceed is tested again instead of merging with the block above so the import runs
        // before the adapter and listeners exist.
        if (proceed) {
            // set up the adapter and listeners
            mapAdapter = new MapsListAdapter(this,
                    DataManager.getInstance(this).getItems());
            DataManager.getInstance(this).addListCallback(this);
            DataManager.getInstance(this).addFolderListener(this);
            ListView listView = (ListView) findViewById(R.id.ListView01);
            listView.setAdapter(mapAdapter);
            MapsItemListener listener = new MapsItemListener(this, this);
            listView.setOnItemClickListener(listener);
            listView.setOnItemLongClickListener(listener);

            // Without the entitlement the new-folder button is disabled and swapped to the locked
            // icon instead of being hidden.
            if (!ServiceUtils.hasEntitlement(this)) {
                Button newFolder = (Button) findViewById(R.id.button4);
                newFolder.setEnabled(false);
                newFolder.setBackgroundResource(R.drawable.mapspage1newfolder32locked);
            }
        }

    }

    /**
     * Refreshes the entitlement data and sets the visibility of the
     * advertisement panel based on whether the user entitlement exists.
     */
    private void updateAdVisibility() {
        // The refresh is started before the check, so hasEntitlement may still read the old cached
        // value on this pass.
        new EntitlementsManager().refreshIfStale(this);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adViewLinearLayout);
        if (ServiceUtils.hasEntitlement(this)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the options bar that onPause emptied, using the selection kept in the data
        // manager.
        onFileSelected(DataManager.getInstance(this).getCurrentFile());
        updateAdVisibility();
        // The upgrade flag is consumed here, so the subscription dialog appears at most once per
        // set flag.
        if (ServiceUtils.consumeUpgradeFlag()) {
            settings(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LinearLayout actionBar = (LinearLayout) findViewById(R.id.linearLayout7);
        // Views are dropped on pause and rebuilt on resume, so the bar never holds views from a
        // stale selection.
        actionBar.removeAllViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns null data and is skipped; no result-code check is made.
        if (requestCode == ImageChooser.pickImageRequest && data != null) {
            Uri imageUri = data.getData();

            // get the image to import
            Bitmap contentImage = null;
            try {
                InputStream imageStream = getContentResolver().openInputStream(
                        imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Downsamples by the factor from MapFileUtils; a factor of 4 decodes a 4000x3000
                // image as 1000x750.
                options.inSampleSize = MapFileUtils.sampleSizeForUri(this,
                        imageUri);
                contentImage = BitmapFactory.decodeStream(imageStream, null,
                        options);
                imageStream.close();
            } catch (Exception e) {
                // On failure contentImage stays null and the map is still created from an empty
                // drawable.
                e.printStackTrace();
            }

            // create a new map from the image
            new NewMapCreator(this).onDrawableSelected(new BitmapDrawable(
                    contentImage));
        } else if (requestCode == ImageChooser.captureImageRequest
                && data != null) {

            // get the captured image from the extras
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("data")) {
                Bitmap contentImage = null;
                // The camera's "data" extra holds only a small thumbnail bitmap, not the full
                // photo.
                contentImage = (Bitmap) extras.get("data");

                // create a new map from the image
                new NewMapCreator(this).onDrawableSelected(new BitmapDrawable(
                        contentImage));
            }
        } else if (requestCode == EditProfileDialog.requestCode && data != null
                && attachmentPicker != null
                && attachmentPicker.getSelection() != null) {
            Uri picked = data.getData();
            String path = null;
            // Resolves the picked content URI to a file path through the MediaStore DATA column.
            Cursor cursor = managedQuery(picked,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    null);
            if (cursor != null) {
                int column = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                // The first row is read only when the column exists and the cursor is not empty.
                if (column >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(column);
                }
            }
            if (path != null) {
                attachmentPicker.getSelection().loadImage(path);
            } else {
                // try raw path
                attachmentPicker.getSelection().loadImage(picked.getPath());
            }
        }
    }

    /**
     * Callback for the edit map button when working with an existing selected
     * map.
     * 
     * @param target
     *            the edit button.
     */
    public void editMap(View target) {
        // do the map decoding and launching in a worker thread
        ProgressDialog progress = ProgressDialogFactory.createProgressDialog(
                this, ProgressDialog.STYLE_SPINNER, getResources().getString(
                        R.string.com_callavo_i18n_mobile_maps_opening));
        progress.show();
        // Unzipping the map happens off the UI thread; EditMapTask dismisses this dialog when
        // done.
        new Thread(new EditMapTask(this, progress)).start();
    }
    
    
    /**
     * Triggered by the help button.
     * 
     * @param target
     *            the view that triggered this handler.
     */
    public void showHelp(View target) {
        Dialog resourceList = HelpDialogs.createHelpDialog(this, this);
        resourceList.show();
    }

    /**
     * Loads the contacts and shows them in a dialog.
     * 
     * @param target
     *            the view that triggered this handler.
     */
    public void showContactsDialog(View target) {
        // load the contacts in a worker thread
        LoadContactsTask task = new LoadContactsTask(this);
        task.execute();
        // The worker thread blocks on the task's get() so the UI thread does not wait for the
        // contacts.
        new Thread(new ContactsLoadTask(this, task)).start();
    }

    /**
     * Triggered by the share button of the map options bar.
     * 
     * @param target
     *            the button that triggered this handler.
     */
    public void shareMindMap(View target) {
        // do the sharing in a worker thread
        ShareProfileTask task = new ShareProfileTask(this, DataManager
                .getInstance(this).getCurrentFile().getId());
        task.execute();
        new Thread(new ShareResultTask(this, task)).start();
    }

    /**
     * Checks the profile and then offers a choice between the maps shared
     * with the user and sharing with contacts.
     * 
     * @param target
     *            the button that triggered this handler.
     */
    public void showSharingAndContactsDialog(View target) {
        // check the profile in a worker thread
        CheckProfileTask task = new CheckProfileTask(this);
        task.execute();
        try {
            // The profile check result is awaited off the UI thread, then a dialog is chosen.
            new Thread(new SharingDialogTask(this, task, target)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the maps shared with the user.
     * 
     * @param target
     *            the button that triggered this handler.
     */
    public void showPrivateSharedMaps(View target) {
        clearMapOptions();
        // show all shared maps
        DataManager dataManager = DataManager.getInstance(this);
        ArrayList<PrivateShare> items = DataManager.getUnmatchedShares();
        SharedMapsDialog aboutDialog = new SharedMapsDialog(this, items);
        aboutDialog.show();
    }

    /**
     * Callback for the news button handler - check if there is some news to
     * dowload and present.
     * 
     * @param target
     *            the button that triggered this handler.
     */
    public void showNews(View target) {
        new NewsCheckTask(this, this).execute(Boolean.TRUE);
    }

    /**
     * Instantiates a dialog used for choosing the order of folder listing.
     * 
     * @param target
     *            the button that triggered this handler.
     */
    public void chooseListOrder(View target) {
        Dialog sortDialog = SortMapsDialogs.createSortDialog(this);
        sortDialog.show();
    }

    /**
     * Renames the selected file with dialog input.
     * 
     * @param target
     *            the original call source.
     */
    @Override
    public void renameMap(View target) {
        FileDetails file = DataManager.getInstance(this).getCurrentFile();
        if (file != null) {
            RenameMapDialogListener listener = new RenameMapDialogListener(
                    this, file.getFileName(), this);
            Dialog dialog = listener.createDialog();
            dialog.show();
        }
    }

    /*
     * Pops up a confirmation dialog for deleting the selected file.
     */
    @Override
    public void deleteMap(View target) {
        new DeleteMapDialog(this).show();
        // Options are cleared at once, before the user confirms or cancels the delete.
        clearMapOptions();
    }

    /**
     * Builds a move dialog for moving a file to a new folder.
     */
    @Override
    public void moveMap(View target) {
        // ensure standard user access was granted
        if (!ServiceUtils.checkEntitlementWithDialog(this)) {
            return;
        }

        FolderMoveDialog dialog = new FolderMoveDialog();
        DataManager.getInstance(this);
        FoldersList folderList = DataManager.getFolders();
        dialog.buildDialog(this, folderList).show();
    }

    /**
     * Callback for the wayback operation within the map options bar.
     * 
     * @param target
     *            view that triggered the handler, e.g. the wayback button.
     */
    public void goWayback(View target) {
        clearMapOptions();
        // start the WayBack activity only when online
        if (NetworkChecker.getInstance(this).isOnline()) {
            // we need to pass in the selected map's id
            Intent wayback = new Intent(this, WayBackActivity.class);
            wayback.putExtra(WayBackActivity.EXTRA_MAP_ID, DataManager
                    .getInstance(this).getCurrentFile().getId());
            startActivity(wayback);

        } else {
            // tell user they need to connect to the internet to use this
            // feature
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("No Internet Connection Found");
            alertDialog
                    .setMessage("You need an Internet Connection to use the WayBack feature. Please make sure you have an Internet Connection and try again");
            alertDialog.show();
        }
    }

    /**
     * Handles the creation of a new file entry.
     * 
     * @param target
     *            the create button.
     */
    public void createMap(View target) {
        ImageChooser.showNewMapDialog(this,
                new NewMapCreator(this));
    }

    /**
     * Loads the templates for creating a new map from one.
     * 
     * @param target
     *            the view that trggered this handler.
     */
    public void createNewFromTemplate(View target) {
        TemplatePackLoadTask task = new TemplatePackLoadTask(this);
        task.execute();
        new Thread(new TemplateLoadTask(this, task)).start();
    }

    /**
     * Bound to the Sync button within the GUI, this runs the sync task.
     * 
     * @param target
     *            the button view that triggered this handler.
     */
    public void sync(View target) {
        // run the SyncTask but in the background
        new SyncTask(this).execute();
        // Cleared because the sync may change or remove the selected map.
        clearMapOptions();
    }

    /**
     * Shows the dialog for creating a new folder.
     * 
     * @param target
     *            the button view that triggered this handler.
     */
    public void createNewFolder(View target) {
        NewFolderDialogBuilder dialogBuilder = new NewFolderDialogBuilder(this);
        Dialog dialog = dialogBuilder.createDialog();
        dialog.show();
    }

    @Override
    public final void onFolderRenamed(FolderDetails folder) {
        FolderNameDialog nameDialog = new FolderNameDialog(this, folder);
        Dialog dialog = nameDialog.createDialog();
        dialog.show();
    }

    @Override
    public final void onFolderSelected(FolderDetails folder) {
        Dialog dialog = new DeleteFolderDialog(this, folder);
        dialog.show();
    }

    /**
     * Bound to the logout button, this shows the logout dialog which leads
     * back to the login page.
     * 
     * @param target
     *            the button that triggered this handler.
     */
    public void logout(View target) {
        LogoutDialog logoutDialog = new LogoutDialog(this,
                TabletLoginActivity.class);
        logoutDialog.show();
    }

    /**
     * Opens the feedback link in a browser.
     * 
     * @param target
     *            the feedback button handler - not checked.
     */
    public void feedback(View target) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(ImmApplication.FEEDBACK_URL));
        startActivity(intent);
    }

    /**
     * Writes the logcat output to a file in the external cache directory.
     * 
     * @param target
     *            the button that triggered this handler.
     */
    public void writeLogs(View target) {
        // The millisecond timestamp keeps each dump in its own file.
        String logFileName = "logcat_" + System.currentTimeMillis() + ".txt";
        File outputFile = new File(getApplicationContext()
                .getExternalCacheDir(), logFileName);
        try {
            // logcat runs as a separate process, so the toast below appears whether or not writing
            // finished.
            Runtime.getRuntime().exec(
                    "logcat -f " + outputFile.getAbsolutePath());
        } catch (IOException e) {
            Log.w(getClass().getName(), "Failed " + outputFile);
            e.printStackTrace();
        }
        Log.w(getClass().getName(), "Wirting log files to: " + outputFile);
        Toast.makeText(getApplicationContext(),
                "Written log files to: " + outputFile, Toast.LENGTH_LONG)
                .show();
    }

    /*
     * Shows when the user's current plan expires, or that they have a free
     * account.
     */
    public void settings(View target) {
        new EntitlementsManager();
        Subscription sub = EntitlementsManager.findSubscription(
                EntitlementsCache.getEntitlements(this),
                EntitlementsManager.appId);

        // show the dialog on the UI thread
        runOnUiThread(new SubscriptionInfoTask(this, sub));
    }

    @Override
    public final void onResult(ArrayList data) {
        // The data callback may arrive off the UI thread, so the adapter is changed on the UI
        // thread.
        runOnUiThread(new ListUpdater(this, data));
    }

    @Override
    public final void onFolderChanged(FolderDetails folder) {
        // Marshalled to the UI thread for the same reason as onResult.
        runOnUiThread(new FolderTitleUpdater(this, folder));
    }

    /**
     * Clears all options from the map options bar and hides its own header.
     */
    final void clearMapOptions() {
        LinearLayout actionBar = (LinearLayout) findViewById(R.id.linearLayout7);
        // Resets the background the options bar may have had while a map was shown.
        actionBar.setBackgroundColor(Color.WHITE);
        actionBar.removeAllViews();

        TextView title = (TextView) findViewById(R.id.textView2);
        title.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the bar so button labels follow the new orientation.
        onFileSelected(DataManager.getInstance(this).getCurrentFile());
        updateAdVisibility();
        if (ServiceUtils.consumeUpgradeFlag()) {
            settings(null);
        }
    }

    /**
     * Called to display the map details in the map options bar.
     * 
     * @param file
     *            the file that was selected by the user, or null if no
     *            selection is active.
     */
    @Override
    public final void onFileSelected(FileDetails file) {
        // The options bar is shown only for a selected own map, not while a share is open.
        if (file != null
                && DataManager.getInstance(this).getCurrentShare() == null) {
            // build the options bar layout dynamically
            final LinearLayout parent = (LinearLayout) findViewById(R.id.linearLayout7);
            parent.removeAllViews();
            parent.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                    R.layout.mapoptionsbar, null);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));

            // Portrait leaves only icons on the option buttons for lack of width.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Button) linearLayout.findViewById(R.id.buttonWayback))
                        .setText("");
                ((Button) linearLayout.findViewById(R.id.buttonShare))
                        .setText("");
                ((Button) linearLayout.findViewById(R.id.button5)).setText("");
                ((Button) linearLayout.findViewById(R.id.button2)).setText("");
                ((Button) linearLayout.findViewById(R.id.button1)).setText("");
            } else {
                ((Button) linearLayout.findViewById(R.id.buttonWayback))
                        .setText("WayBack");
                ((Button) linearLayout.findViewById(R.id.buttonShare))
                        .setText(R.string.com_callavo_i18n_mobile_share);
                ((Button) linearLayout.findViewById(R.id.button5))
                        .setText(R.string.com_callavo_i18n_mobile_maps_edit);
                ((Button) linearLayout.findViewById(R.id.button2))
                        .setText(R.string.com_callavo_i18n_mobile_maps_move);
                ((Button) linearLayout.findViewById(R.id.button1))
                        .setText(R.string.com_callavo_i18n_mobile_delete);
            }
            
            // wrap the options table in a weighted container
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    51, 20f));
            wrapper.addView(linearLayout);
            
            // The first child of the inflated layout must be the options TableLayout.
            LinearLayout actionsBar = FileInfoViews.buildInfoLayout(this, parent, file, (TableLayout)linearLayout.getChildAt(0));
            actionsBar.setOnClickListener(new EditMapClickListener(this));
            parent.addView(actionsBar);
            parent.addView(wrapper);
            TextView title = (TextView) findViewById(R.id.textView2);
            title.setText(file.getFileName());
            title.setVisibility(View.VISIBLE);

            // for a new file, hide the wayback and share options
            if (file.isNew()) {
                Button wayback = (Button) linearLayout
                        .findViewById(R.id.buttonWayback);
                wayback.setEnabled(false);
                wayback.setVisibility(View.GONE);
                Button share = (Button) linearLayout
                        .findViewById(R.id.buttonShare);
                share.setEnabled(false);
                share.setVisibility(View.GONE);
                ((LinearLayout) linearLayout
                        .findViewById(R.id.linearLayoutWayBackSeperator))
                        .setVisibility(View.GONE);
                ((LinearLayout) linearLayout
                        .findViewById(R.id.linearLayoutShareSeperator))
                        .setVisibility(View.GONE);
            }
        } else {
            clearMapOptions();
        }
    }

    @Override
    public final void onTemplatesOpen() {
        createNewFromTemplate(null);
    }

    @Override
    public final void onHelpOpen() {
        new HelpDownloadTask(this).execute();
    }

    @Override
    public final void onDialogClosed() {
        settings(null);
    }

    @Override
    public final void onFreedomSettings() {
        settings(null);
    }

    @Override
    public final void onCloudSettings() {
        settings(null);
    }

    @Override
    public final void onFeedback() {
        feedback(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key leaves the current folder while the back button shows
        if (keyCode == KeyEvent.KEYCODE_BACK && backButton.getVisibility() != View.INVISIBLE) {
            backButton.performClick();
            // Returning false still stops the activity from closing, since the super call is
            // skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
}
