/*
 * Starts new maps in two ways: openFile passes a template archive to TemplateMapTask, and
 * onDrawableSelected, called back with a chosen image, lays out a fresh map's files in the storage
 * directory itself. Both register the map through the shared DataManager and make it the current
 * file before the map editor activity is opened, so the new entry already appears in the list.
 */
package com.callavo.imindmap.data.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.resources.MapMetaIds;
import com.callavo.imindmap.dialogs.DrawableCallback;
import com.callavo.imindmap.dialogs.ImageChooser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

public final class NewMapCreator implements DrawableCallback {

  private Context context;

  public NewMapCreator(final Context context) {
    this.context = context;
  }

  public final void openFile(final File mindmap) {
    // The title is the last path segment with every ".imx" removed, so "/maps/Plan.imx" gives
    // "Plan".
    String[] tokens = mindmap.getAbsolutePath().split(File.separator);
    String title = tokens[tokens.length - 1].replace(".imx", "");
    new TemplateMapTask(this.context).execute(mindmap.getAbsolutePath(), title);
  }

  public final void onDrawableSelected(final Drawable drawable) {
    DataManager manager = DataManager.getInstance(this.context);
    // The random id names the map's folder, thumbnail and archive, so each new map gets its own
    // paths.
    String mapId = UUID.randomUUID().toString();
    // The new map goes into the folder the list is currently showing.
    String currentFolder = manager.getCurrentFolderId();
    String newName = ImageChooser.getNewMapName();
    int activeState = CloudApiClient.activeState;

    Date created = new Date();
    Date modified = new Date();
    FileDetails details = new FileDetails(mapId, currentFolder, newName, activeState, 1, 0, 0, created, modified);

    try {
      String folderName = DataStore.getStorageDir(this.context);

      File thumbnailFile = new File(folderName + File.separator + mapId + ".png");
      // An empty thumbnail file is created at once so that its path can be stored in the details.
      thumbnailFile.createNewFile();

      File dataFolder = new File(folderName + File.separator + mapId + File.separator + "data");
      dataFolder.mkdirs();

      File dataFile = new File(folderName + File.separator + mapId + File.separator + "data.xml");
      dataFile.createNewFile();

      File metaFolder = new File(folderName + File.separator + mapId + File.separator + "mapmeta.xml");
      copyMapMeta(metaFolder);

      // The archive and the thumbnail are named by the map's id; the chosen name also reaches the
      // editor through NEW_MAP_LABEL_KEY.
      details.setArchivePath(folderName + File.separator + mapId + ".imx");
      details.setThumbnailPath(thumbnailFile.getAbsolutePath());

      String imageId = UUID.randomUUID().toString();
      // The chosen image goes into the map's data folder under a second random id, which the
      // editor receives as NEW_MAP_IMAGE_KEY; a drawable that is not a BitmapDrawable writes
      // nothing to this stream.
      FileOutputStream imageStream = DataStore.openOutput(this.context, mapId + File.separator + "data" + File.separator + imageId);

      if (drawable instanceof BitmapDrawable) {
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, imageStream);
      }

      // addFile saves the file list, rebuilds the displayed items and records a local change
      // before the editor starts.
      manager.addFile(details);
      manager.setCurrentFile(details);

      Intent mindmap = new Intent(this.context, IMMAndroidActivity.class);
      mindmap.putExtra(MindMapController.MAP_DATA_KEY, dataFile.getAbsolutePath());
      mindmap.putExtra(MindMapController.MAP_META_KEY, metaFolder.getAbsolutePath());
      mindmap.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, dataFolder.getAbsolutePath());
      mindmap.putExtra(MindMapController.NEW_MAP_IMAGE_KEY, imageId);
      mindmap.putExtra(MindMapController.NEW_MAP_LABEL_KEY, newName);

      Log.d(this.getClass().getName(), imageId);
      Log.d(this.getClass().getName(), newName);

      this.context.startActivity(mindmap);

    } catch (IOException mapNotBuiltError) {
      // On an IOException the map is not added and the editor is not started, while files already
      // created stay on disk.
      mapNotBuiltError.printStackTrace();
    }
  }

  /**
   * Copies the bundled mapmeta resource byte for byte into the given file, in 1024-byte chunks,
   * until read returns -1.
   */
  private void copyMapMeta(File metaFolder) throws IOException {
    FileOutputStream output = new FileOutputStream(metaFolder);
    InputStream input = context.getResources().openRawResource(MapMetaIds.mapmeta);

    int numRead = 0;
    byte[] buffer = new byte[1024];
    while ((numRead = input.read(buffer)) != -1) {
      output.write(buffer, 0, numRead);
    }
    input.close();
    output.close();
  }

}
