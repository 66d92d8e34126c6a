/*
 * Loads a bitmap for a URL through a disk cache on external storage, keyed by a subdirectory and
 * the URL's last path segment. The static initializer creates the cache root once. loadBitmap
 * first decodes a cached file; on a miss, downloadBitmap fetches the image and writes it back as
 * PNG for later calls. The BitmapListener is called on the calling thread, and gets no call if
 * both steps fail.
 */
package com.callavo.bitmapcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class BitmapCache {
	
	/**
	 * Stays null when external storage was not mounted at class load, which turns off every cache
	 * read and write below.
	 */
	private static File cacheDir;
	
	static {
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		
			cacheDir = new File(Environment.getExternalStorageDirectory().toString()+File.separator+"iMindMap"+File.separator+"cache");
			
			cacheDir.mkdirs();
			
		}
		
	}
	
	
	/**
	 * Synchronized on the class, so a slow download blocks other callers until it returns.
	 */
	public synchronized static void loadBitmap(String path, String directory, BitmapListener listener) {
		
		Bitmap bitmap = null;
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			String fileName = fileNameFromUrl(path);
			
			if (cacheDir != null && fileName != null) {
				
				File cachedBitmapFile = new File(cacheDir.getAbsolutePath() + File.separator + directory + File.separator + fileName);
				
				if (cachedBitmapFile.exists())
					
					bitmap = BitmapFactory.decodeFile(cachedBitmapFile.getAbsolutePath());
				
			}
			
			if (bitmap != null) {
				
				listener.onBitmapLoaded(bitmap);
				
				return;
				
			}
			
		}
		
		// Not cached (or storage unavailable): fetch from the network
		bitmap = downloadBitmap(path, directory);
		
		if (bitmap != null)
				
			listener.onBitmapLoaded(bitmap);
			
		
	}
	
	
	/**
	 * Deletes only the entries directly inside the subdirectory; the subdirectory itself remains.
	 */
	public static void clearDirectory(String directory) {
		
		
		if (cacheDir != null) {
			
			File directoryFile = new File(cacheDir.getAbsolutePath() + File.separator + directory);
			
			if (directoryFile.exists()) {
				
				for (File file: directoryFile.listFiles()) {
					
					try {
						
						file.delete();
						
					} catch (Exception ex) {
						
						ex.printStackTrace();
						
					}
					
				}
				
			}
			
		}
		
	}
	
	
	private static Bitmap downloadBitmap(String path, String directory){
		
		Bitmap bitmap = null;
		
		try {
		
			URL url = new URL(path);
			
	        InputStream input = url.openConnection().getInputStream();
	        
	        try {
	        	
	        	bitmap = BitmapFactory.decodeStream(input);
	        	
	        } finally {
	        	
	        	input.close();
	        	
	        }
	        
		} catch (Exception ex) {
			
			ex.printStackTrace();
			
		}
		
		if (bitmap != null) {
			
			if (cacheDir != null) {
				
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
					File dir = new File(cacheDir.getAbsolutePath() + File.separator + directory);
					
					dir.mkdirs();
					
					try {
					
						// Saved under the same name that loadBitmap looks up, so the next call for
						// this URL hits the cache.
						File file = new File(dir.getAbsolutePath() + File.separator + fileNameFromUrl(path));
						
						FileOutputStream output = new FileOutputStream(file.getAbsolutePath());
						
						try {
							
							// PNG is lossless, so the quality argument has no effect.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
							
						} finally {
							
							output.close();
							
						}
						
					} catch (Exception ex) {
						
						ex.printStackTrace();
						
					}
					
				}
				
			}
			
		}
		
		return bitmap;

	}
	
	
	// Last path segment without its extension, or null if the url has no '/'
	private static String fileNameFromUrl(String url) {
		
		String[] split = url.split("/");
		
		String fileName = null;
		
		if (split.length > 1) {
			
			fileName = split[split.length - 1];
			
			if (fileName.length() > 0) {
				
				// Strips only the last extension: "a/b/photo.v2.png" gives "photo.v2", and a name
				// with no dot is kept whole.
				fileName = fileName.replaceFirst("[.][^.]+$", "");
				
			}
			
		}
		
		return fileName;
		
	}

}
