package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;

/** Preview cache. Downloads previews on background threads and keeps copies of them on external storage. */
public final class PreviewCache {

  /**
   * Read by enqueue to decide whether a new worker thread is started; clear() resets it to false.
   */
  static transient boolean workerRunning = false;
  /**
   * Requests waiting for the worker; enqueue skips a request that is already present, judged by
   * the request's equals.
   */
  static LinkedList pending = new LinkedList();
  static File cacheDir;

  static {
    // The cache directory is set only when external storage is mounted at class load; otherwise it
    // stays null and previews are downloaded without being saved.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir = new File(Environment.getExternalStorageDirectory() + File.separator + "iMindMap" + File.separator + "cache");
      cacheDir.mkdirs();
    }
  }

  /** Load the preview of the given revision from the cache directory, downloading it if it is not cached. */
  static Bitmap loadPreview(Context context, Revision revision, boolean highResolution) {
    Bitmap bitmap;
    // Storage is checked again on each call because it can be unmounted after the class is loaded.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      if (cacheDir != null) {
        String highRESFlag = highResolution ? "hd" : "";
        // Name is revision id plus "hd" for high resolution, e.g. id 42 gives "42.png" or
        // "42hd.png"; download() uses the same naming.
        File file = new File(cacheDir.getAbsolutePath() + File.separator + revision.getId() + highRESFlag + ".png");
        if (file.exists()) {
          bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
          bitmap = null;
        }
      } else {
        bitmap = null;
      }
      // A missing file or one that fails to decode both fall through to a fresh download.
      if (bitmap != null) {
        return bitmap;
      }
    }
    return download(context, revision, highResolution);
  }

  /** Write the bitmap to the given file as PNG. */
  static void saveBitmap(Bitmap bitmap, File file) {
    try {
      FileOutputStream stream = new FileOutputStream(file.getAbsolutePath());
      // PNG ignores the quality value, so 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      stream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds the request to the shared queue and starts a low-priority worker when workerRunning is
   * false.
   */
  public static void enqueue(final Activity context, final PreviewRequest request) {
    if (!pending.contains(request)) {
      pending.add(request);
      if (!workerRunning) {
        workerRunning = true;
        Thread worker = new Thread(new PreviewQueueWorker(context));
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
      }
    } else {
      Log.d("imm", "cache entry already added for revision: " + request.getRevision().getId());
    }
  }

  /** Download given revision and optionally store on device if cache directory is valid. */
  static Bitmap download(Context context, Revision revision, boolean highResolution) {
    File file = null;
    if (cacheDir != null) {
      String highRESFlag = highResolution ? "hd" : "";
      // Same file name scheme as loadPreview so a saved copy is found on the next lookup.
      file = new File(cacheDir.getAbsolutePath() + File.separator + revision.getId() + highRESFlag + ".png");
    }

    Bitmap bitmap = null;
    try {
      URL updateURL = new URL(revision.getImageUrl());
      // Any network or decode failure is caught below and the method returns null.
      bitmap = BitmapFactory.decodeStream((InputStream) updateURL.getContent());
      if (file != null) {
        // Saving runs on its own thread so the caller gets the bitmap without waiting for disk
        // writes.
        Thread saveThread = new Thread(new BitmapSaveRunnable(context, bitmap, file));
        saveThread.setPriority(Thread.MIN_PRIORITY);
        saveThread.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /** Clear the cache, stop processing pending requests. */
  public static void clear() {
    // stop anything further being added and processed.
    workerRunning = false;
    pending.clear();

    // delete all files in the cache directory.
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        cacheDir = new File(Environment.getExternalStorageDirectory() + File.separator + "iMindMap" + File.separator + "cache");
        cacheDir.mkdirs();
      } else {
        cacheDir = null;
      }
    } catch (Exception e) {
      // no access to external storage - don't care at this point.
    }

    // Only files directly in the directory are deleted; subdirectories are not walked.
    if (cacheDir != null && cacheDir.exists()) {
      File[] files = cacheDir.listFiles();
      for (int i = 0; i < files.length; i++) {
        try {
          files[i].delete();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
