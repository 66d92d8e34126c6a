/*
 * Creates a new map from a template archive on a background thread. The constructor builds a
 * progress dialog and onPreExecute shows it. doInBackground then registers the map and prepares
 * the editor intent in the mindmap field, and onPostExecute dismisses the dialog and starts the
 * editor only if that field was set. Call execute with the template path followed by the new
 * title.
 */
package com.callavo.imindmap.data.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.service.maps.MapFiles;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.util.MapFileUtils;

import java.io.File;
import java.util.Date;
import java.util.UUID;

public final class TemplateMapTask extends AsyncTask<String, Integer, Integer> {

  private ProgressDialog progressDialog;
  private Context context;
  private Intent mindmap;

  @Override
protected final Integer doInBackground(final String... params) {
    // Any other number of arguments does nothing, which leaves mindmap null so that no editor
    // starts.
    if (params.length == 2) {

      // an imx file and the new map's title have been passed in
      String imxFile = params[0];
      String newTitle = params[1];

      DataManager manager = DataManager.getInstance(this.context);
      
      // The random id names the map and also its thumbnail and archive in the storage directory.
      String mapName = UUID.randomUUID().toString();
      String currentFolder = manager.getCurrentFolderId();
      int activeState = CloudApiClient.activeState;

      Date created = new Date();
      Date modified = new Date();
      FileDetails details = new FileDetails(mapName, currentFolder, newTitle, activeState, 1, 0, 0, created, modified);
      // The archive path first holds the template's path, so unzipMapFile reads the template
      // through the current file. It is then rewritten to the map's own archive path.
      details.setArchivePath(imxFile);
      details.setThumbnailPath(DataStore.getStorageDir(this.context) + File.separator + "thumbnail.png");

      manager.setCurrentFile(details);
      
      // Unpacks the template through the current file; the returned paths feed the intent extras
      // below.
      MapFiles filePaths = MapFileUtils.unzipMapFile(this.context, manager.getCurrentFile(), true);
      
      // The thumbnail is taken from the template archive itself and saved as the map id plus
      // ".png".
      String thumbnailFile = MapFileUtils.extractThumbnail(this.context, imxFile, mapName + ".png");
      details.setThumbnailPath(thumbnailFile);
      details.setArchivePath(DataStore.getStorageDir(this.context) + File.separator + mapName + ".imx");
      // Stored only now, so the stored details name the map's own archive, not the template.
      manager.addFile(details);

      Log.d("imm", "open map from template called. Data directory: " + filePaths.getBackupFile().getAbsolutePath());

      mindmap = new Intent(this.context, IMMAndroidActivity.class);
      mindmap.putExtra(MindMapController.MAP_DATA_KEY, filePaths.getMapFile().getAbsolutePath());
      mindmap.putExtra(MindMapController.MAP_META_KEY, filePaths.getImageFile().getAbsolutePath());
      mindmap.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, filePaths.getBackupFile().getAbsolutePath());

    }

    // The result is always null; success shows only through mindmap being set.
    return null;
  }

  @Override
protected final void onPostExecute(final Integer result) {
    super.onPostExecute(result);
    // The dialog is dismissed whether or not a map was made.
    this.progressDialog.dismiss();
    // The editor is started here, on the UI thread.
    if (mindmap != null) {
      this.context.startActivity(mindmap);
    }
  }

  /**
   * The progress dialog is built here, before execute, so onPreExecute only has to show it.
   */
  public TemplateMapTask(final Context context) {
    this.context = context;
    this.progressDialog = ProgressDialogFactory.createProgressDialog(this.context, 0, this.context.getResources().getString(
                                                                                                                            StringIds.com_callavo_i18n_mobile_templates_creating));
  }

  @Override
protected final void onPreExecute() {
    super.onPreExecute();
    this.progressDialog.show();
  }

}
