/*
 * Writes a zip at dest, overwriting any existing file there, with files[i] stored under the entry
 * name filesZipAs[i]. The arrays are paired by index, so filesZipAs must be at least as long as
 * files. Each source is copied in 1024-byte chunks.
 */
package com.callavo.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {
	/**
	 * Zips the given files into dest, storing each one under the matching entry name.
	 */
	public static void zipFiles(String[] files, String[] filesZipAs, String dest)
	{
		  try  { 
			    FileInputStream fis = null;
			    BufferedInputStream bis = null;
			    FileOutputStream fos = new FileOutputStream(dest); 
			    ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos)); 
	     
			    int read = 0;
			    byte[] ba = new byte[1024];
			    
			    for (int i = 0; i < files.length; i++) { 
			        fis = new FileInputStream(files[i]); 
			        
			        bis = new BufferedInputStream(fis,1024); 
			        ZipEntry ze = new ZipEntry(filesZipAs[i]); 
			        zos.putNextEntry(ze); 
	        
			        while ((read = bis.read(ba, 0, 1024)) != -1) { 
			            zos.write(ba,0, read); 
			        } 
			        zos.closeEntry(); 
			        bis.close(); 
			        fis.close(); 
			    } 
			     
			    zos.close(); 
			    fos.close();
			}catch (Exception e) { 
			   // Any failure surfaces as an unchecked RuntimeException that wraps the cause.
			   throw new RuntimeException(e); 
			}
	}
	
	
}
