/*
 * Moves map archives and images between streams and the app's storage directory. unzipMapFile
 * expands an archive into a folder named by the map id: the known XML entries go into that folder
 * and entries under data/ go into a data subfolder. saveBitmap and saveImageFromUri write PNGs
 * under random UUID names into that same data subfolder. Before decoding, image import reads only
 * the bounds to pick a power-of-two sample size. The saving and extracting methods print and
 * swallow errors and still return the path they computed, so a returned path does not prove the
 * file exists.
 */
package com.callavo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;

import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.service.maps.MapFiles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Map file utility methods.
 *
 */
public final class MapFileUtils {

    /**
     * Reads the whole stream into a string.
     */
    public static String readStream(InputStream is) throws IOException {

        // Bytes are gathered first and decoded once at the end, so a UTF-8 character split across
        // two 1024-byte reads still decodes correctly. The stream is left open for the caller.
        ByteArrayOutputStream fileData = new ByteArrayOutputStream();
        byte[] buf;
        int readNum;

        buf = new byte[1024];
        while ((readNum = is.read(buf)) != -1) {
            fileData.write(buf, 0, readNum);
        }
        return fileData.toString("UTF-8");
    }


    /**
     * Copies the stream into an .imx file named after the title.
     * @return the path of the written file
     */
    public static String saveImx(Context context, InputStream is, String title) {

        String filename = title + ".imx";
        String sdcardPath = DataStore.getStorageDir(context)
                + File.separator + filename;

        // A failure is only printed and the same path is returned, so callers cannot tell whether
        // the copy completed. On success the caller's input stream is closed too.
        try {

            FileOutputStream fos = DataStore.openOutput(context, filename);

            byte buf[] = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();
            fos.close();

            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sdcardPath;
    }


    /**
     * Get map file (data.xml) and mapmeta.xml from zip file (IMX file).
     */
    public static MapFiles unzipMapFile(Context context, FileDetails mapDetails, boolean forceCreate) {

        // mkdir creates only this last level and its result is ignored, so an existing folder is
        // fine.
        String sdcardPath = DataStore.getStorageDir(context)
                + File.separator + mapDetails.getId();

        File dir = new File(sdcardPath);
        dir.mkdir();

        File mapFile = new File(dir  + File.separator + "data.xml");
        File mapMeta = new File(dir  + File.separator + "mapmeta.xml");
        File mapAppMeta = new File(dir  + File.separator + "mapappmeta.xml");
        File floatingTopics = new File(dir  + File.separator + "presentations.xml");

        File dataDir = new File(dir  + File.separator + "data");
        dataDir.mkdirs();

        // Expands the archive only when the map is neither modified nor new, or when forceCreate
        // is set. For example, a modified map with forceCreate false skips extraction, and the
        // files already on disk are returned as they are.
        if ((!mapDetails.isModified() && !mapDetails.isNew()) || forceCreate) {
            try {
                FileInputStream fis = new FileInputStream(mapDetails.getArchivePath());
                ZipInputStream zipE = new ZipInputStream(fis);
                ZipEntry e;

                // Names are matched exactly; an entry that is not listed below and does not start
                // with "data" is skipped.
                while ((e = zipE.getNextEntry()) != null) {

                    Log.d("imm", "unzipped data file name: " + e.getName());

                    if (e.getName().equals("data.xml")) {
                        FileOutputStream fos = new FileOutputStream(mapFile);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = zipE.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                    } else if (e.getName().equals("mapmeta.xml")) {
                        FileOutputStream fos = new FileOutputStream(mapMeta);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = zipE.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                    } else if (e.getName().equals("mapappmeta.xml")) {
                        FileOutputStream fos = new FileOutputStream(mapAppMeta);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = zipE.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                    } else if (e.getName().equals("presentations.xml")) {
                        FileOutputStream fos = new FileOutputStream(floatingTopics);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = zipE.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                    } else if (e.getName().startsWith("data") && !e.getName().equals("data/")) {

                        File df = new File(dataDir, e.getName().substring(5));

                        // An entry that resolves outside dataDir is skipped silently.
                        if (isInsideDir(dataDir, df)) {
                            FileOutputStream fos = new FileOutputStream(df);
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = zipE.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.close();
                        }
                    }
                    zipE.closeEntry();
                }
                zipE.close();
                fis.close();
            } catch (Exception ze) {
                // A failure stops extraction at the current entry. Files already written stay, and
                // the MapFiles below is still returned.
                ze.printStackTrace();
            }
        }
        // return the map file, the mapmeta file and the data directory
        return new MapFiles(mapFile, mapMeta, dataDir);
    }

    /**
     * Canonical paths resolve ".." and symlinks. The appended separator keeps a sibling such as
     * "data2" from passing as inside "data". For example, dataDir /s/m/data with entry "data/../x"
     * gives /s/m/x, which lacks the prefix /s/m/data/, so the result is false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Copies thumbnail.png byte by byte into a file named exactly by title in the storage
     * directory, and stops at the first match. With no such entry nothing is written, yet the path
     * is still returned.
     */
    public static String extractThumbnail(Context context, String zipPath, String title) {

        String sdcardPath = DataStore.getStorageDir(context)
                + File.separator + title;

        try {
            FileInputStream fis = new FileInputStream(zipPath);
            ZipInputStream zipE = new ZipInputStream(fis);
            ZipEntry e;

            while ((e = zipE.getNextEntry()) != null) {

                if (e.getName().equals("thumbnail.png")) {
                    FileOutputStream fos = new FileOutputStream(sdcardPath);
                    int buf;
                    while ((buf = zipE.read()) != -1) {
                        fos.write(buf);
                    }
                    zipE.closeEntry();
                    fos.close();
                    break;
                }
            }
            zipE.close();
            fis.close();
        } catch (Exception ze) {
            ze.printStackTrace();
        }

        return sdcardPath;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect.
     */
    public static String saveBitmap(Context context, FileDetails detail, BitmapDrawable image) {

        String sdcardPath = DataStore.getStorageDir(context)
                + File.separator + detail.getId() + File.separator + "data" + File.separator + UUID.randomUUID().toString() + ".png";

        File file = new File(sdcardPath);

        try {
            image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sdcardPath;
    }

    /**
     * The Uri is opened twice: sampleSizeForUri consumes one stream to read the bounds, then a
     * fresh stream is decoded here at that sample size.
     */
    public static String saveImageFromUri(Context context, FileDetails detail, Uri uri) {

        String sdcardPath = DataStore.getStorageDir(context)
                + File.separator + detail.getId() + File.separator + "data" + File.separator + UUID.randomUUID().toString() + ".png";

        File file = new File(sdcardPath);

        Bitmap bitmap;
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = MapFileUtils.sampleSizeForUri(context, uri);
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
            // decodeStream gives null when the data cannot be decoded; in that case nothing is
            // written, but the path is still returned.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return sdcardPath;
    }

    /**
     * Files aim at 256x256 and Uris at 200x200.
     */
    public static int sampleSizeForFile(String imageFile) throws FileNotFoundException {

        return computeSampleSize(new FileInputStream(imageFile), 256, 256);
    }

    public static int sampleSizeForUri(Context context, Uri uri) throws FileNotFoundException {

        return computeSampleSize(context.getContentResolver().openInputStream(uri), 200, 200);
    }

    private static int computeSampleSize(InputStream is, int targetWidth, int targetHeight) {

        // decode image size
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decoder fills only outWidth and outHeight and returns
        // no bitmap. If the bounds cannot be read, both are -1, the ratio stays 1 and the result
        // is 1.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, opts);

        int o_width = opts.outWidth;
        int o_height = opts.outHeight;
        float ratio = 1;

        // The ratio comes from the longer side, and only when the image exceeds a target on either
        // side.
        if (targetWidth < o_width || targetHeight < o_height) {

            if (o_height > o_width) {

                ratio = o_height / (float) targetHeight; // height ratio > 1
            } else {
                ratio = o_width / (float) targetWidth; // width ratio > 1
            }
        }

        int sampleSize = 1;

        // Finds the smallest power of two above ratio; halving it gives the largest power of two
        // not above ratio, and never less than 1. For example, 1000x600 with target 200 gives
        // ratio 5.0, sampleSize runs 1, 2, 4, 8, and 4 is returned, so decoding happens at
        // 250x150.
        while (sampleSize <= ratio) {
            sampleSize *= 2;
        }

        return sampleSize / 2;
    }
}
