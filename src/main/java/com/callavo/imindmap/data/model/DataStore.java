/*
 * Persists the app's lists of files, folders, changes, templates, shared maps and contacts as
 * Java-serialized objects, one file per key, in a per-user directory under the app's files
 * directory. Each list is also kept in a static in-memory cache. Each getter loads its list from
 * disk on first use and falls back to an empty default when the file is missing or unreadable.
 * Each save writes the file and then replaces the cached value. exportMapArchive zips one map's
 * files from the same directory into a single archive.
 */
package com.callavo.imindmap.data.model;

import android.content.Context;

import com.callavo.imindmap.contacts.data.ContactsDetails;
import com.callavo.imindmap.data.service.errors.ServiceException;
import com.callavo.imindmap.data.service.folders.FoldersList;
import com.callavo.imindmap.data.service.list.ChangesList;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * All state and methods are static, so the cache is shared by every caller in the process.
 */
public final class DataStore {
	
	// In-memory cache of the stored data
	private static ArrayList files = null;
	/**
	 * Each cache field stays null until its getter first runs or its save succeeds; null means the
	 * next getter reads the file again.
	 */
	private static FoldersList folders = null;
	private static ChangesList changes = null;
	private static ArrayList templates = null;
	private static ArrayList sharedMaps = null;
	private static ContactsDetails contacts = null;
	
	// Keys (file names) for storing the cached data
	private static String filesKey = "storedFiles";
	private static String foldersKey = "storedFolders";
	private static String changesKey = "storedChangesList";
	
	private static String templatesKey = "storedTemplates";
	private static String sharedMapsKey = "sharedWithMeMaps";
	private static String contactsKey = "storedContactWithProfiles";
	
	// Clears the cached data
	public static void clearCache() {
		// Only the memory cache is reset and the files on disk stay. The next getter reloads from
		// getStorageDir, which depends on the stored username, so after a user change the lists
		// come from the new user's directory.
		files = null;
		folders = null;
		changes = null;
		templates = null;
		sharedMaps = null;
		contacts = null;
	}
	
	
	// Return a list of user contacts
	public static ContactsDetails getContacts(Context context) {
		// Only the first call, or the first after clearCache, touches disk. Later calls return the
		// same object, so changes a caller makes to it show up in the cache but reach disk only
		// through saveContacts. The other getters follow the same pattern.
		if(contacts == null) {
			contacts = loadContacts(context);
		}
		return contacts;
	}
	
	// Return a list of maps shared by other users
	public static ArrayList getSharedMaps(Context context) {
		if(sharedMaps == null) {
			sharedMaps = loadSharedMaps(context);
		}
		return sharedMaps;
	}
	
	
	// returns the stored list of files
	public static ArrayList getFiles(Context context) {
		// loadFiles never returns null, so files stays non-null after this call until clearCache.
		if(files == null) {
			files = loadFiles(context);
		}
		return files;
	}
	
	// returns the stored list of folders
	public static FoldersList getFolders(Context context) {
		if(folders == null) {
			folders = loadFolders(context);
		}
		return folders;
	}
	
	// returns the stored list of changes
	public static ChangesList getChanges(Context context) {
		if(changes == null) {
			changes = loadChanges(context);
		}
		return changes;
	}
	
	// returns a list of templates
	public static ArrayList getTemplates(Context context) {
		if(templates == null) {
			templates = loadTemplates(context);
		}
		return templates;
	}
	
	
	
	// saves a list of templates that is provided to the store
	// sets the memory cache variable to this list
	public static void saveTemplates(ArrayList obj, Context context) {
		
		try {
			
	        // openOutput truncates any existing file for this key, so the previous list is
	        // replaced rather than appended to.
	        FileOutputStream fos = openOutput(context, templatesKey);
	        ObjectOutputStream oos = new ObjectOutputStream(fos);
	        oos.writeObject(obj);
	        oos.flush();		        
	        oos.close();
	        fos.flush();		        
	        fos.close();
	        // The cache is updated only after the write and both closes succeed. If any step
	        // throws, the catch skips this line and the old cached value stays in place.
	        templates = obj;
	        
	        
		}
		catch(Exception ex) {
			// Failures are only printed, so callers get no signal that the list was not persisted.
			ex.printStackTrace();
		}
	}
	
	// saves a list of changes that is provided to the store
	// sets the memory cache variable to this list
	public static void saveChanges(ChangesList obj, Context context) {
		
		try {
			
	        FileOutputStream fos = openOutput(context, changesKey);
	        ObjectOutputStream oos = new ObjectOutputStream(fos);
	        oos.writeObject(obj);
	        oos.flush();		        
	        oos.close();
	        fos.flush();		        
	        fos.close();
			changes = obj;
			
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// saves a list of folders that is provided to the store
	// sets the memory cache variable to this list
	public static void saveFolders(FoldersList obj, Context context) {
		
		try {
			
	        FileOutputStream fos = openOutput(context, foldersKey);
	        ObjectOutputStream oos = new ObjectOutputStream(fos);
	        oos.writeObject(obj);
	        oos.flush();		        
	        oos.close();
	        fos.flush();		        
	        fos.close();
			folders = obj;			        
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	// Loads the changes list from the disk to memory
	private static ChangesList loadChanges(Context context) {
		

		try {

	        // A missing file makes openInput throw FileNotFoundException, which lands in the catch
	        // and yields the default below. This is the normal path the first time a user's data
	        // is read.
	        FileInputStream fis = openInput(context, changesKey);
            @SuppressWarnings("resource")
			ObjectInputStream ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();			            
            
            // A file holding some other type is ignored and the default is returned instead, so a
            // mismatched stored object never reaches callers.
            if(obj != null && obj instanceof ChangesList)
                return (ChangesList)obj;

            ois.close();
        }
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// When nothing usable is stored, the default is a ChangesList built from one fixed
		// timestamp string repeated for its three arguments.
		return new ChangesList("0001-01-01 00:00:00 UTC", "0001-01-01 00:00:00 UTC", "0001-01-01 00:00:00 UTC");		            
	}

	// Loads the folders list from the disk to memory
	private static FoldersList loadFolders(Context context) {

		try {
            FileInputStream fis = openInput(context, foldersKey);
            @SuppressWarnings("resource")
			ObjectInputStream ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();			
            if(obj != null && obj instanceof FoldersList) {			                
                return (FoldersList)obj;
			}			            
            ois.close();
        }
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// The default folders list is built with a new empty ArrayList.
		return new FoldersList("", new ArrayList());
	}

	// Loads the templates list from the disk to memory
	private static ArrayList loadTemplates(Context context) {		            
		try {
			
	        FileInputStream fis = openInput(context, templatesKey);
            @SuppressWarnings("resource")
			ObjectInputStream ois = new ObjectInputStream(fis);
                
            Object obj = ois.readObject();			            
            
            if(obj != null && obj instanceof ArrayList)
                return (ArrayList)obj;

            ois.close();
            
        }
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// Templates, shared maps and files all fall back to a new empty ArrayList, so callers can
		// iterate without a null check.
		return new ArrayList();
	}
		
	// Loads the contacts list from the disk to memory
	private static ContactsDetails loadContacts(Context context) {
		try {
            FileInputStream fis = openInput(context, contactsKey);
            @SuppressWarnings("resource")
			ObjectInputStream ois = new ObjectInputStream(fis); 
                
            Object obj = ois.readObject();
            
            if(obj != null && obj instanceof ContactsDetails)
                return  (ContactsDetails) obj;

            ois.close();
            
        }
		catch(Exception ex) { 
			ex.printStackTrace();
		}
		// The default contacts object holds two empty lists.
		return new ContactsDetails(new ArrayList(),new ArrayList());
		            
	}

	// Loads the maps shared by other users
	private static ArrayList loadSharedMaps(Context context) {
		try {
	        FileInputStream fis = openInput(context, sharedMapsKey);
            @SuppressWarnings("resource")
			ObjectInputStream ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();			            
            
            if(obj != null && obj instanceof ArrayList)
                return (ArrayList)obj;

            ois.close();
        }
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList();
		            
	}

	// Loads the stored files list
	private static ArrayList loadFiles(Context context) {
		
		try {

        	FileInputStream fis = openInput(context, filesKey);
            @SuppressWarnings("resource")
			ObjectInputStream ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();							
            
            if(obj != null && obj instanceof ArrayList)
                return (ArrayList)obj;

            ois.close();
            
        }
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList();
	}

	// saves a list of files that is provided to the store
	// sets the memory cache variable to this list
	public static void saveFiles(ArrayList files, Context context) {
		try {
	        FileOutputStream fos = openOutput(context, filesKey);
	        ObjectOutputStream oos = new ObjectOutputStream(fos);
	        oos.writeObject(files);
	        oos.flush();		        
	        oos.close();
	        fos.flush();		        
	        fos.close();
	        // DataStore.files is needed here because the parameter shadows the static field.
	        DataStore.files = files;
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
    // saves a list of contacts that is provided to the store
	// sets the memory cache variable to this list
	public static void saveContacts(ContactsDetails contactsDetails , Context context) {
		try {
			
			FileOutputStream fos = openOutput(context, contactsKey);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(contactsDetails);
            oos.flush();		        
            oos.close();
            fos.flush();		        
            fos.close();
            DataStore.contacts = contactsDetails;
			
		}
		catch(Exception ex) { 
			ex.printStackTrace();
		}
		
	}
	
	// saves a list of maps shared by other users
	// sets the memory cache variable to this list
	public static void saveSharedMaps(ArrayList obj, Context context) {
		
		try {
						
            FileOutputStream fos = openOutput(context, sharedMapsKey);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();		        
            oos.close();
            fos.flush();		        
            fos.close();
            
            DataStore.sharedMaps = obj;
            
        }
		catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	// export the map to the given location
	public static void exportMapArchive(Context context, FileDetails details, File file) {
		
		
		
        String id = details.getId();
        String folder = getStorageDir(context);
        // Map folders sit directly under the user directory and are named by map id. For example,
        // id abc gives <storage>/abc, with abc.png beside it.
        String path = folder + File.separator + id;

        try {
        
            File dataFolder = new File(path + File.separator + "data");
            File contents = new File(path + File.separator + "data.xml");
            File metadata = new File(path + File.separator + "mapmeta.xml");
            File appdata = new File(path + File.separator + "mapappmeta.xml");
            File slidesdata = new File(path + File.separator + "presentations.xml");

            // paths and names are parallel lists: entry i of names is the name inside the archive
            // for the file at entry i of paths, so the two must always be added together.
            ArrayList paths = new ArrayList();
            ArrayList names = new ArrayList();

            // data.xml and mapmeta.xml are added without an existence check. The two files below
            // are included only when they exist.
            paths.add(contents.getAbsolutePath());
            names.add(contents.getName());

            paths.add(metadata.getAbsolutePath());
            names.add(metadata.getName());
            
            if(appdata.exists()) {
            	paths.add(appdata.getAbsolutePath());
                names.add(appdata.getName());
            }
            
            if(slidesdata.exists()) {
	            paths.add(slidesdata.getAbsolutePath());
	            names.add(slidesdata.getName());	            
            }
            
            
            // The thumbnail is read from the sibling <id>.png and stored in the archive as
            // thumbnail.png.
            paths.add(path + ".png");
            names.add("thumbnail.png");

            // listFiles returns null when the data folder is missing, so the loop then throws and
            // the export fails through the catch below.
            File[] dataItems = dataFolder.listFiles();

            // Only direct children of the data folder are listed. Each is stored under a data
            // prefix, so the folder layout is kept inside the archive.
            for(int i = 0; i < dataItems.length; i++) {
                File fi   = dataItems[i];
                paths.add(fi.getAbsolutePath());
                names.add("data" + File.separator + fi.getName());
            }

            // Both arrays come from lists filled in the same order, so the pairing of paths and
            // names is preserved.
            ZipUtil.zipFiles((String[])paths.toArray(new String[0]), (String[])names.toArray(new String[0]), file.getAbsolutePath());
        }
        catch(Exception ex) {
                ex.printStackTrace();
                // Any failure is wrapped in a ServiceException that carries the original message
                // and cause. It must be unchecked, since the method declares no throws clause.
                ServiceException se = new ServiceException(ex.getMessage());
                se.setCause(ex);
                throw se;
        }

	}
	
	
	/**
	 * Resolves a key to a file in the per-user storage directory. The FileNotFoundException for a
	 * missing file is what the load methods turn into their defaults.
	 */
	public static FileInputStream openInput(Context context, String key) throws FileNotFoundException {
		String folder = getStorageDir(context);
		String path = folder + File.separator + key;
		return new FileInputStream(path);
        
	}
	
	/**
	 * FileOutputStream without append mode creates the file or truncates an existing one.
	 */
	public static FileOutputStream openOutput(Context context, String key) throws FileNotFoundException {
		String folder = getStorageDir(context);
		String path = folder + File.separator + key;
		return new FileOutputStream(path);
	}
	
	public static String getStorageDir(Context context) {
        // Each call reads the stored credentials, so storage follows whichever user is currently
        // saved. mkdirs creates the directory on first use and does nothing when it already
        // exists.
        String path = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + UserSessionStore.loadCredentials(context).getUsername();
		File folder = new File(path);        
        folder.mkdirs();
        return folder.getAbsolutePath();
	}
	
}
