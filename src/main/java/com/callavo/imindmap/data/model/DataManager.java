package com.callavo.imindmap.data.model;

import android.content.Context;

import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.DeleteMode;
import com.callavo.imindmap.data.service.Synchroniser;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.data.service.folders.FoldersList;
import com.callavo.imindmap.data.service.list.ChangesList;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.sort.MapSortComparator;
import com.callavo.imindmap.data.sort.SortOrder;
import com.callavo.imindmap.privateshare.ShareListCallback;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.adapters.FolderListener;
import com.callavo.imindmap.user.entitlements.EntitlementsCache;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

/**
 * Model for data storage, retrieval and changes.
 * 
 */
public final class DataManager {

  private static Context context;

  private static DataManager instance;

  /**
   * Callbacks for map/folder list updates.
   */
  private ArrayList listListeners = new ArrayList();

  /**
   * Callbacks for folder changes.
   */
  private ArrayList folderListeners = new ArrayList();

  private ArrayList shareListeners = new ArrayList();

  /**
   * The current sort order, by default sorted by name in ascending order.
   */
  private SortOrder sortOrder = SortOrder.NAME_ASC;

  /**
   * Items to display in current list.
   */
  private ArrayList items;

  /**
   * Gets the singleton instance of this class.
   * @param context the context to use for data access
   * @return the existing data manager instance or a new one if this is the first to be called
   */
  public static DataManager getInstance(final Context context) {
    // Every call replaces the shared context, even when an instance already exists; all static
    // methods use the latest one.
    DataManager.context = context;

    if (instance == null) {
      instance = new DataManager();
    }

    return instance;
  }

  /**
   * Singleton constructor, providing safe private access.
   */
  private DataManager() {

    // Starts at the root folder, whose id is the name of the folder list.
    FoldersList folders = DataStore.getFolders(context);
    ArrayList copies = DataStore.getFiles(context);

    this.currentFolderId = folders.getRootFolderId();

    buildItems(copies, folders, this.currentFolderId);
  }

  /**
   * Replaces the singleton; callers holding the old instance keep its listeners and state.
   */
  public void reset() {
    DataStore.clearCache();
    items = new ArrayList();
    instance = new DataManager();

    EntitlementsCache.clearCache();
  }

  /**
   * Adds a callback to perform operations on list changes.
   * @param listener the callback to execute
   */
  public void addListCallback(final ListCallback listener) {
    listListeners.add(listener);
  }

  /**
   * Adds a callback to perform operations on folder changes.
   * @param listener the callback to execute
   */
  public void addFolderListener(final FolderListener listener) {
    folderListeners.add(listener);
  }
  
  public void addShareListener(final ShareListCallback listener) {
    shareListeners.add(listener);
  }
  
  public void removeShareListener(final ShareListCallback listener) {
    shareListeners.remove(listener);
  }

  /**
   * Get the recorded changes.
   * 
   * @return the recorded changes
   */
  public static ChangesList getChanges() {
    return DataStore.getChanges(context);
  }
  
  public void setSharedMaps(final ArrayList shares) {
    DataStore.saveSharedMaps(shares, context);
    
    for(int i=0; i<shareListeners.size(); i++) {
      ((ShareListCallback) shareListeners.get(i)).onListLoaded(shares);
    }
    
  }
  
  /**
   * Get the shared maps that have no matching local map file.
   * @return the unmatched shares
   */
  public static ArrayList getUnmatchedShares() {

    ArrayList shares = DataStore.getSharedMaps(context);
    ArrayList unmatched = new ArrayList();
    ArrayList files = getFiles();
    
    PrivateShare share;
    FileDetails file;
    Iterator iterator;
    
    // A share is unmatched when no stored file has its map id, compared ignoring case. The cost
    // grows with shares times files.
    for(Iterator it = shares.iterator(); it.hasNext();) {
      share = (PrivateShare) it.next();
      
      boolean found = false;
      iterator = files.iterator();
      while(iterator.hasNext()) {
        file = (FileDetails) iterator.next();
        if(file.getId().equalsIgnoreCase(share.getMapId())) {
          found = true;
          break;
        }
      }
      
      if(!found) {
        unmatched.add(share);
      }
    }
    
    return unmatched;
  }

  /**
   * Saves recorded changes.
   * @param changes the list of changes to save
   */
  public static void saveChanges(final ChangesList changes) {
    DataStore.saveChanges(changes, context);
  }

  public static ArrayList getFiles() {
    return DataStore.getFiles(context);
  }

  /**
   * Get the stored folders.
   * 
   * @return the list of folders
   */
  public static FoldersList getFolders() {
    return DataStore.getFolders(context);
  }
  
  /**
   * The current map file.
   */
  private FileDetails currentFile = null;
  
  /**
   * Sets the current map file.
   * @param file the file details
   */
  public void setCurrentFile(final FileDetails file) {
    this.currentFile = file;
  }
  
  /**
   * Get currently set file details.
   * @return the current file
   */
  public FileDetails getCurrentFile() {
    return this.currentFile;
  }
  
  private PrivateShare currentShare = null;
  
  public void setCurrentShare(final PrivateShare share) {
    currentShare =  share;
  }
  
  public PrivateShare getCurrentShare() {
    return currentShare;
  }
  
  public void setSortOrder(final SortOrder sortOrder) {
    this.sortOrder = sortOrder;
    buildItems(DataStore.getFiles(context), DataStore.getFolders(context), currentFolderId);
  }
  
  public SortOrder getSortOrder() {
    return this.sortOrder;
  }
  
  public void updateShare(final PrivateShare share) {
    
    ArrayList shares = DataStore.getSharedMaps(context);
    PrivateShare cached;
    
    int foundIndex = -1;
    for(int i=0; i < shares.size(); i++) {
      cached = (PrivateShare) shares.get(i);
      
      // Here the ids must match exactly, unlike the case-insensitive check in getUnmatchedShares.
      if(cached.getMapId().equals(share.getMapId())) {
        foundIndex = i;
        break;
      }
    }

    if(foundIndex >= 0) {
      shares.remove(foundIndex);
      // Replacing at the same index keeps the list order. All stored shares are saved back.
      shares.add(foundIndex, share);
    } else {
      shares.add(share);
    }
    
    // Saves the list and notifies every share listener.
    this.setSharedMaps(shares);
    
  }

  /**
   * Adds a new map file.
   * @param file the file to add
   */
  public void addFile(final FileDetails file) {
    ArrayList copies = DataStore.getFiles(context);
    copies.add(file);

    DataStore.saveFiles(copies, context);
    buildItems(copies, DataStore.getFolders(context), this.currentFolderId);

    markFilesChanged();
  }

  /**
   * Updates an existing map file.
   * @param file the file to update
   */
  public void updateFile(final FileDetails file) {
    ArrayList copies = DataStore.getFiles(context);

    int foundIndex = -1;
    for (int i = 0; i < copies.size(); i++) {
      FileDetails file2 = (FileDetails) copies.get(i);
      if (file2.getId().equals(file.getId())) {
        foundIndex = i;
        break;
      }
    }

    if (foundIndex >= 0) {
      copies.remove(foundIndex);
      // The updated file goes to the end of the list, not back to its old position. An unknown
      // file is not added, yet the change is still marked.
      copies.add(file);
    }

    markFilesChanged();

    DataStore.saveFiles(copies, context);
    buildItems(copies, DataStore.getFolders(context), this.currentFolderId);

  }

  /**
   * Updates an existing folder.
   * @param folder the folder to update
   */
  public void updateFolder(final FolderDetails folder) {
    ArrayList copies = DataStore.getFolders(context).getFolders();

    int foundIndex = -1;
    for (int i = 0; i < copies.size(); i++) {
      FolderDetails folder2 = (FolderDetails) copies.get(i);
      if (folder2.getId().equals(folder.getId())) {
        foundIndex = i;
        break;
      }
    }

    if (foundIndex >= 0) {
      copies.remove(foundIndex);
      // Same as updateFile: the updated folder moves to the end, and an unknown name changes
      // nothing.
      copies.add(folder);
    }

    markFoldersChanged();

    FoldersList files = new FoldersList(DataStore.getFolders(context).getRootFolderId(), copies);
    DataStore.saveFolders(files, context);
    buildItems(DataStore.getFiles(context), files, this.currentFolderId);
  }

  /**
   * Deletes an existing folder together with its subfolders.
   * @param folder the folder to delete
   * @param mode if CASCADE, trashes the maps in the deleted folders
   *             if ORPHAN, moves those maps to the root folder
   */
  public void deleteFolder(final FolderDetails folder, final DeleteMode mode) {

    // The list holds the folder first and then every descendant.
    ArrayList allTheTrash = new ArrayList();
    allTheTrash.add(folder);
    collectSubFolders(folder, allTheTrash);
    
    ArrayList files = filesInFolders(allTheTrash);
    FileDetails file;
    
    switch(mode) {
      case CASCADE :
        for(int i=0; i<files.size(); i++) {
          file = (FileDetails) files.get(i);
          // Each updateFile call reloads, saves and rebuilds the whole list, once per file.
          file.setState(CloudApiClient.trashedState);
          updateFile(file);
        }
        break;
      case ORPHAN :
        for (int i=0; i<files.size(); i++) {
          file = (FileDetails) files.get(i);
          // Orphaned maps move to the root folder.
          file.setFolderId(DataStore.getFolders(context).getRootFolderId());
          updateFile(file);
        }
        break;
    }
    
    // The list is read after the file updates, so the status changes go onto the current stored
    // folders.
    ArrayList folders = DataStore.getFolders(context).getFolders();
    FolderDetails local;
    FolderDetails stored;
    
    for (int i = 0; i < allTheTrash.size(); i++) {
      local = (FolderDetails) allTheTrash.get(i);
      
      for (int x = 0; x < folders.size(); x++) {
        stored = (FolderDetails) folders.get(x);

        if (local.getId().equals(stored.getId())) {
          stored.setStatus(mode);
          break;
        }
      }
    }
    
    // updateFolders also sets the current folder to the root.
    updateFolders(new FoldersList(DataStore.getFolders(context).getRootFolderId(), folders));
  }
  
  /**
   * Find all active files, given a list of trashed or orphaned folders.
   * @param folders the folders to search
   * @return the active files contained in the given folders
   */
  private static ArrayList filesInFolders(final ArrayList folders) {
    
    ArrayList files = new ArrayList();
    ArrayList inStorage = DataStore.getFiles(context);
    
    FolderDetails current;
    FileDetails file;
    
    for(int i=0; i<folders.size(); i++) {
      current = (FolderDetails) folders.get(i);
      
      for(int x=0; x<inStorage.size(); x++) {
        file = (FileDetails) inStorage.get(x);
        
        // Only active files are collected; already trashed maps stay as they are.
        if(file.getFolderId().equals(current.getId()) && file.getState() == CloudApiClient.activeState) {
          files.add(file);
        }
      }
    }
    
    return files;
  }
  
  /**
   * Recursively add all child folders of a given parent.
   * @param parent the root folder from which subfolders will be collected
   * @param folders a mutable collection of folders
   */
  private void collectSubFolders(final FolderDetails parent, final ArrayList folders) {
    FolderDetails current;
    ArrayList say = DataStore.getFolders(context).getFolders();
    
    for(int i=0; i<say.size(); i++) {
      current = (FolderDetails) say.get(i);
      // Children are folders whose edited location is the parent's name. A cycle in those
      // locations would recurse without end.
      if(parent.getId().equals(current.getEditedLocation())) {
        folders.add(current);
        collectSubFolders(current, folders);
      }
    }
    
  }

  /**
   * Removes an existing map file.
   * @param file the file to remove
   */
  public void removeFile(final FileDetails file) {
    ArrayList copies = DataStore.getFiles(context);

    int foundIndex = -1;
    for (int i = 0; i < copies.size(); i++) {
      FileDetails file2 = (FileDetails) copies.get(i);
      if (file2.getId().equals(file.getId())) {
        foundIndex = i;
        break;
      }
    }

    if (foundIndex >= 0) {
      copies.remove(foundIndex);
    }

    markFilesChanged();

    DataStore.saveFiles(copies, context);
    buildItems(copies, DataStore.getFolders(context), this.currentFolderId);

  }

  /**
   * Adds a new folder.
   * @param folder the folder to add
   */
  public void addFolder(final FolderDetails folder) {
    FoldersList copies = DataStore.getFolders(context);
    copies.getFolders().add(folder);

    DataStore.saveFolders(copies, context);
    buildItems(DataStore.getFiles(context), copies, this.currentFolderId);

    markFoldersChanged();
  }

  /**
   * Saves changes to a list of folders and selects its root folder.
   * @param folders the folders to update
   */
  public void updateFolders(final FoldersList folders) {
    // This also notifies folder listeners and rebuilds the items before the save below.
    setCurrentFolderId(folders.getRootFolderId());

    DataStore.saveFolders(folders, context);
    buildItems(DataStore.getFiles(context), folders, this.currentFolderId);

    markFoldersChanged();

  }

  /**
   * Commits all pending folder changes and saves the folder list.
   */
  public void refreshFolders() {
    FoldersList copies = DataStore.getFolders(context);
    // Pending edits must be committed first, so that updateFolders saves the committed state.
    copies.commitAll();

    updateFolders(copies);
  }

  /**
   * Records in the offline store that the folder list has changed.
   */
  private static void markFoldersChanged() {
    ChangesList changes = DataStore.getChanges(context);
    // Folder edits mark a remote change, while file edits mark a local change.
    changes.markRemoteChange();
    
    DataStore.saveChanges(changes, context);
  }

  /**
   * Records in the offline store that the file list has changed.
   */
  private static void markFilesChanged() {
    ChangesList changes = DataStore.getChanges(context);
    changes.markLocalChange();

    DataStore.saveChanges(changes, context);
  }

  /**
   * Sets the name of the root folder and updates all references to the old name.
   * @param newId name of the root folder
   */
  public void setFolderName(final String newId) {
    FoldersList working = DataStore.getFolders(context);

    // Only the root's name changes here; renameFolder then updates children and maps that point at
    // the old name.
    FoldersList copies = new FoldersList(newId, working.getFolders());
    DataStore.saveFolders(copies, context);

    renameFolder(working.getRootFolderId(), newId);
  }

  /**
   * Renames a folder retrospectively in all referencing maps/folders.
   * @param oldName name to replace
   * @param newName new name of folder
   */
  public void renameFolder(final String oldName, final String newName) {
    // Renaming to the same name does nothing and marks no change.
    if (!oldName.equals(newName)) {

      FoldersList copies = DataStore.getFolders(context);
      ArrayList say = copies.getFolders();
      boolean foldersMoved = false;

      for (int i = 0; i < say.size(); i++) {
        FolderDetails folder = (FolderDetails) say.get(i);
        if (folder.getId().equals(oldName)) {
          folder.setId(newName);
          foldersMoved = true;
        }

        if (folder.getEditedLocation().equals(oldName)) {
          folder.setEditedLocation(newName);
          foldersMoved = true;
        }
      }

      if (foldersMoved) {
        updateFolders(new FoldersList(copies.getRootFolderId(), say));
      }

      ArrayList files = DataStore.getFiles(context);
      boolean filesMoved = false;
      for (int i = 0; i < files.size(); i++) {
        FileDetails file = (FileDetails) files.get(i);
        if (file.getFolderId().equals(oldName)) {
          file.setFolderId(newName);
          filesMoved = true;
        }
      }

      if (filesMoved) {
        DataStore.saveFiles(files, context);
        buildItems(files, DataStore.getFolders(context), this.currentFolderId);

        markFilesChanged();
      }
    }
  }

  public static FileDetails getFileById(final String id) {
    ArrayList copies = DataStore.getFiles(context);
    FileDetails result = null;

    for (int i = 0; i < copies.size(); i++) {
      FileDetails file = (FileDetails) copies.get(i);

      if (file.getId().equals(id)) {
        result = file;
        break;
      }
    }
      return result;
  }

  /**
   * Get the list of map files and folders for current view in the user interface.  Backed by an {ArrayList}.
   * @return the list of items to display
   */
  public ArrayList getItems() {
    return items;
  }

  private String currentFolderId;

  public String getCurrentFolderId() {
    return currentFolderId;
  }

  public void setCurrentFolderId(final String currentFolderId) {
    this.currentFolderId = currentFolderId;

    buildItems(DataStore.getFiles(context), DataStore.getFolders(context), currentFolderId);

    // notify folder listeners
    FolderDetails current = DataStore.getFolders(context).findFolder(this.currentFolderId);
    for (int i = 0; i < folderListeners.size(); i++) {
      FolderListener listener = (FolderListener) folderListeners.get(i);
      listener.onFolderChanged(current);
    }
  }

  /**
   * Synchronise all the local changes with the cloud service. Without an active subscription this is allowed
   * only once a day.
   * @param listener the callback for synchronisation events
   * @return the synchroniser's result, or -4 if a synchronisation without subscription is not yet allowed
   */
  public static int sync(final DataListener listener) {
    int count = 0;

    EntitlementsManager entitlements = new EntitlementsManager();
    boolean subscription = entitlements.hasActiveSubscription(EntitlementsCache.getEntitlements(context));

    // Without a subscription, a sync is allowed only when no earlier change date exists or a full
    // day has passed since it.
    if (subscription || getTrialTimeLeft() <= 0L) {
      Synchroniser synch = new Synchroniser();
      count = synch.syncAll(context, listener, subscription);

      ChangesList changes = DataStore.getChanges(context);
      changes.setChangeDate(new Date());

      DataStore.saveChanges(changes, context);
    } else {
      // -4 tells the caller that the daily limit blocked the sync.
      count = -4;
    }

    return count;
  }

  public static long getTrialTimeLeft() {
    long trialLeft;

    Date lastChange = DataStore.getChanges(context).getChangeDate();

    // With no recorded sync there is no time left to wait, so a sync is allowed.
    if (lastChange == null) {
      trialLeft = 0L;
    } else {
      // one day in milliseconds
      trialLeft = 86400000L - (new Date().getTime() - lastChange.getTime());
    }

    return trialLeft;
  }

  /**
   * Builds the list of items to display for a given folder.
   * @param files a list of map file metadata
   * @param folders a list of folders
   * @param rootFolderId the identifier for the folder containing the selected items
   */
  private ArrayList buildItems(final ArrayList files, final FoldersList folders, final String rootFolderId) {

    ArrayList copy = new ArrayList();

    // add the folders in root folder to the list of items
    FolderDetails folder;
    FileDetails file;

    for (int i = 0; i < folders.getFolders().size(); i++) {
      folder = (FolderDetails) folders.getFolders().get(i);
      // Folders that have a delete status, trashed or orphaned, are hidden.
      if (folder.getEditedLocation().equals(rootFolderId) && !folder.isStatusSet()) {
        copy.add(new ListItem(folder));
      }
    }

    // add any files in the root folder to the list of items
    for (int i = 0; i < files.size(); i++) {
      file = (FileDetails) files.get(i);
      if (file.getState() == CloudApiClient.activeState && file.getFolderId().equals(rootFolderId)) {
        copy.add(new ListItem(file));
      }
    }

    // The sort uses the order stored at call time; setSortOrder rebuilds the list itself.
    Collections.sort(copy, new MapSortComparator(sortOrder));

    this.items = copy;

    // Listeners get the same list object that getItems returns.
    notifyListeners(copy);
    
    return copy;
  }

  private void notifyListeners(final ArrayList selected) {

    for (int i = 0; i < listListeners.size(); i++) {
      ((ListCallback) listListeners.get(i)).onResult(selected);
    }
  }

}
