package com.callavo.imindmap.data.service;

import android.content.Context;

import com.callavo.imindmap.data.model.DataListener;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.model.FileEntry;
import com.callavo.imindmap.data.service.errors.ServiceException;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.data.service.folders.FolderListPair;
import com.callavo.imindmap.data.service.folders.FoldersList;
import com.callavo.imindmap.data.service.list.ChangesList;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.service.maps.FileDiff;
import com.callavo.imindmap.data.service.maps.MapFileInfo;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.wayback.RevisionLoadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Synchronises the account's folders and map files with the cloud service, via the static
 * CloudApiClient calls and the local DataManager.
 */
public class Synchroniser {

	private CloudApiClient store;

	public Synchroniser() {
		this.store = new CloudApiClient();
	}

	/**
	 * Returns a RevisionLoadTask status for one map. When neither the change markers differ nor
	 * local changes exist, the map counts as up to date without listing files.
	 */
	public static int checkMapSyncState(Context context, String fileId) {
		ChangesList list = CloudApiClient.getChangesList(context, UserSessionStore.loadCredentials(context));
		DataManager manager = DataManager.getInstance(context);
		ChangesList changes = manager.getChanges();
		boolean isFolderChanges = hasChanges(list, changes);
		boolean isPlanChanges = changes.hasChanges();
		if (isFolderChanges || isPlanChanges) {
			ArrayList<FileDetails> remote = CloudApiClient.getFiles(context, UserSessionStore.loadCredentials(context), true);
			DataManager manager1 = DataManager.getInstance(context);

			ArrayList<FileDetails> local = manager1.getFiles();
			FileDiff remoteDiff = FileDetails.computeDiff(local, remote);
			FileDiff localDiff = splitFiles(local);
			// A file in both modified lists has changed on each side, which is reported as a
			// conflict.
			FileDetails remoteFile = findFileDetails(fileId, remoteDiff.getModified());
			FileDetails localFile = findFileDetails(fileId, localDiff.getModified());

			if (remoteFile != null && localFile != null) {
				return RevisionLoadTask.STATUS_CONFLICT;
			}
			if (remoteFile != null) {
				return RevisionLoadTask.STATUS_UPLOAD_NEEDED;
			} else if (localFile != null) {
				return RevisionLoadTask.STATUS_DOWNLOAD_NEEDED;
			}
		}
		return RevisionLoadTask.STATUS_UP_TO_DATE;
	}

	/**
	 * Syncs a single map in one direction. With no change markers differing and no local changes
	 * this does nothing, not even the folder sync.
	 */
	public final void syncMap(Context context, String fileId, boolean isForceDownload) {
		ChangesList list = CloudApiClient.getChangesList(context, UserSessionStore.loadCredentials(context));
		DataManager manager = DataManager.getInstance(context);
		ChangesList changes = manager.getChanges();
		boolean isFolderChanges = hasChanges(list, changes);
		boolean isPlanChanges = changes.hasChanges();
		if (isFolderChanges || isPlanChanges) {
			FoldersList foldersList = loadFolders(context);
			manager = DataManager.getInstance(context);
			FolderListPair lists = splitFolders(manager.getFolders());
			// New folders get their server ids before edits are sent, so edits refer to folders
			// the server knows.
			applyNewFolderIds(context, lists);
			applyFolderChanges(context, lists);
			saveFolders(context, foldersList);
			// Reloads folders from the server so the stored list matches what the edits produced.
			DataManager.getInstance(context).updateFolders(CloudApiClient.getFolders(context, UserSessionStore.loadCredentials(context)));
			ArrayList remote = CloudApiClient.getFiles(context, UserSessionStore.loadCredentials(context), true);
			DataManager manager1 = DataManager.getInstance(context);
			ArrayList local = manager1.getFiles();
			FileDiff remoteDiff = FileDetails.computeDiff(local, remote);
			FileDiff localDiff = splitFiles(local);

			FileDetails remoteFile = findFileDetails(fileId, remoteDiff.getModified());
			FileDetails localFile = findFileDetails(fileId, localDiff.getModified());

			DataListener listener = new EmptySyncCallback(this);

			// On a conflict the caller's isForceDownload decides the direction; otherwise the side
			// that changed decides it.
			if (remoteFile != null && localFile != null) {
				if (isForceDownload) {
					isForceDownload = true;
				} else {
					isForceDownload = false;
				}
			} else if (remoteFile != null) {
				isForceDownload = false;
			} else if (localFile != null) {
				isForceDownload = true;
			}

			// If neither list holds the file there is nothing to send or fetch.
			if (remoteFile == null && localFile == null) {
				return;
			}
			if (!isForceDownload) {
				ArrayList<FileDetails> ascend = new ArrayList<FileDetails>();
				ascend.add(remoteFile);
				FileDiff diff = new FileDiff(new ArrayList<FileDetails>(), ascend);
				applyFileChanges(context, diff, listener);
			} else {
				ArrayList<FileDetails> descend = new ArrayList<FileDetails>();
				descend.add(localFile);
				FileDiff diff = new FileDiff(new ArrayList<FileDetails>(), descend);
				applyFileSync(context, diff, remote, listener);
			}
		}
	}

	/**
	 * Returns the entry whose id equals fileId, or null when none matches or the list is empty.
	 */
	private static FileDetails findFileDetails(String fileId, ArrayList<FileDetails> files) {
		FileDetails file = null;
		for (int index = 0; index < files.size(); index++) {
			file = files.get(index);
			if (file.getId().equals(fileId)) {
				break;
			}
			file = null;
		}
		return file;
	}

	/***
	 * Synchronize the current account's folders and maps with the server
	 *
	 * @param context
	 *            the Android application or activity context
	 * @param listener
	 *            the listener which is informed of the synchronization
	 *            progress and asked to resolve conflicting changes
	 * @param partial
	 *            passed to the server file listing; when false the listings
	 *            are reduced with ServiceUtils
	 * @return the number of changes processed
	 */
	public static int syncAll(Context context, DataListener listener, boolean partial) {
		// Stays 0 when nothing has changed, which SyncTask reports as up to date.
		int result = 0;
		FoldersList folders = loadFolders(context);

		ChangesList serverChanges = CloudApiClient.getChangesList(context, UserSessionStore.loadCredentials(context));
		DataManager dataManager = DataManager.getInstance(context);
		ChangesList localChanges = dataManager.getChanges();
		boolean folderChanges = hasChanges(serverChanges, localChanges);
		boolean fileChanges = localChanges.hasChanges();

		if (folderChanges || fileChanges) {
			dataManager = DataManager.getInstance(context);
			FoldersList localFolders = dataManager.getFolders();

			ArrayList<FileDetails> remote = CloudApiClient.getFiles(context, UserSessionStore.loadCredentials(context), partial);
			dataManager = DataManager.getInstance(context);
			ArrayList<FileDetails> local = dataManager.getFiles();

			if (!partial) { // Full sync
				// A full sync narrows the remote listing with keepTopFive and merges recent remote
				// files into the local list before diffing.
				remote = ServiceUtils.keepTopFive(remote);
				local = ServiceUtils.mergeRecentFiles(remote, local);
			}

			FileDiff remoteDiff = FileDetails.computeDiff(local, remote);
			FileDiff localDiff = splitFiles(local);

			// Conflicts are only looked for when both the change markers and local changes show
			// activity.
			if (folderChanges && fileChanges) {
				// Check for simultaneous local and remote changes to the same
				// file
				ArrayList<FileDetails> both = new ArrayList<FileDetails>();

				ArrayList<FileDetails> remoteModified = remoteDiff.getModified();
				ArrayList<FileDetails> localModified = localDiff.getModified();
				// Each remote modification is matched to at most one local entry by id; the local
				// entry is what the listener is shown.
				if (remoteModified.size() > 0 && localModified.size() > 0) {
					for (int index = 0; index < remoteModified.size(); index++) {
						FileDetails r = remoteModified.get(index);
						for (int i = 0; i < localModified.size(); i++) {
							FileDetails l = localModified.get(i);
							if (r.getId().equals(l.getId())) {
								both.add(l);
								break;
							}
						}
					}
				}

				if (both.size() > 0) {
					// One or more files have changed both locally and remotely
					ArrayList<FileEntry> synced = listener.onItemsChanged(both);
					for (int index = 0; index < synced.size(); index++) {
						FileEntry s = synced.get(index);
						int cut = -1;

						// Keep the local version: drop the remote modification
						if (s.getShared()) {
							for (int i = 0; i < remoteModified.size(); i++) {
								if (remoteModified.get(i).getId().equals(s.getDetails().getId())) {
									cut = i;
									break;
								}
							}
							// cut stays -1 when no id matches, and then nothing is removed.
							if (cut >= 0) {
								remoteModified.remove(cut);
							}
						} else {
							// Keep the remote version: drop the local modification
							for (int i = 0; i < localModified.size(); i++) {
								if (localModified.get(i).getId().equals(s.getDetails().getId())) {
									cut = i;
									break;
								}
							}
							if (cut >= 0) {
								localModified.remove(cut);
							}
						}
					}
				}

				remoteDiff.setModified(remoteModified);
				localDiff.setModified(localModified);
			}

			int remoteCount = remoteDiff.count();
			int localCount = localDiff.count();

			// There are changes to be processed
			result = remoteCount + localCount;
			listener.onProgress(result);

			// Order matters: new folder ids first, then local file uploads, then folder edits,
			// then the folder list fetched at the start is saved.
			FolderListPair lists = splitFolders(localFolders);
			applyNewFolderIds(context, lists);
			applyFileSync(context, localDiff, remote, listener);
			applyFolderChanges(context, lists);
			saveFolders(context, folders);

			// Fetches a fresh unreduced listing after uploads so that deletion checks see every
			// server file.
			ArrayList<FileDetails> server = CloudApiClient.getFiles(context, UserSessionStore.loadCredentials(context), false);

			deleteRemovedFiles(context, local, server);

			// The listing is narrowed only after deletion checks, so files outside the top five
			// are not deleted locally.
			if (!partial) { // Full sync
				server = ServiceUtils.keepTopFive(server);
			}
			FileDiff sync = FileDetails.computeDiff(local, server);
			applyFileChanges(context, sync, listener);
			DataManager manager = DataManager.getInstance(context);
			manager.updateFolders(CloudApiClient.getFolders(context, UserSessionStore.loadCredentials(context)));
		}

		DataManager manager1 = DataManager.getInstance(context);
		// Stores the server's current change markers so the next hasChanges() compares against
		// them.
		manager1.saveChanges(CloudApiClient.getChangesList(context, UserSessionStore.loadCredentials(context)));
		return result;
	}

	/**
	 * Deletes local files whose id is missing from the server listing. The check runs only when
	 * local has more entries than server; with equal counts a removal balanced by an addition is
	 * not seen.
	 */
	private static void deleteRemovedFiles(Context context, ArrayList<FileDetails> local, ArrayList<FileDetails> server) {
		// Check for existing files which got deleted from the server
		boolean fileExists = false;
		ArrayList<String> deleteds = new ArrayList<String>();
		if (local.size() > server.size()) {
			for (int i = 0; i < local.size(); i++) {
				FileDetails localFile = local.get(i);
				fileExists = false;
				for (int j = 0; j < server.size(); j++) {
					FileDetails serverFile = server.get(j);
					if (localFile.getId().equals(serverFile.getId())) {
						fileExists = true;
						break;
					}
				}
				if (!fileExists) {
					deleteds.add(localFile.getId());
				}
			}
			for (int i = 0; i < deleteds.size(); i++) {
				DataManager manager = DataManager.getInstance(context);
				FileDetails deleted = manager.getFileById(deleteds.get(i));
				DataManager manager1 = DataManager.getInstance(context);
				manager1.removeFile(deleted);
			}
		}
	}

	/***
	 * Apply local folder edits and deletions to the server
	 *
	 * @param context
	 *            the Android application or activity context
	 * @param lists
	 *            the split local folders; the second list holds the edited
	 *            and deleted folders
	 */
	private static void applyFolderChanges(Context context, FolderListPair lists) {
		// An entry with a status set is deleted on the server, but only if it has a saved name;
		// otherwise only changed fields are sent and unchanged ones go as null.
		ArrayList<FolderDetails> edits = lists.getSecond();
		for (int index = 0; index < edits.size(); index++) {
			FolderDetails edit = edits.get(index);
			if (edit.isStatusSet()) {
				if (edit.getSavedName() != null) {
					CloudApiClient.deleteFolder(context, UserSessionStore.loadCredentials(context), edit.getId(), edit.getStatus());
				}
			} else {
				String name = null;
				String location = null;
				if (!edit.getEditedName().equals(edit.getSavedName())) {
					name = edit.getEditedName();
				}
				if (!edit.getEditedLocation().equals(edit.getSavedLocation())) {
					location = edit.getEditedLocation();
				}
				CloudApiClient.editFolder(context, UserSessionStore.loadCredentials(context), edit.getId(), name, location);
			}
		}
		DataManager manager = DataManager.getInstance(context);
		// Reloads folders after the server calls so local state reflects them.
		manager.refreshFolders();
	}

	/***
	 * Create the new local folders on the server and store the ids it returns
	 *
	 * @param context
	 *            the Android application or activity context
	 * @param lists
	 *            the split local folders; the first list holds the new
	 *            folders for which server ids should be obtained
	 */
	private static void applyNewFolderIds(Context context, FolderListPair lists) {
		ArrayList<FolderDetails> saved = lists.getFirst();
		for (int index = 0; index < saved.size(); index++) {
			FolderDetails update = saved.get(index);
			// The folder is stored under the id returned by the server, keyed by its current local
			// name.
			String folderId = CloudApiClient.addFolder(context, UserSessionStore.loadCredentials(context), update.getEditedName(), update.getEditedLocation());
			DataManager manager = DataManager.getInstance(context);
			manager.renameFolder(update.getId(), folderId);
		}
	}

	/**
	 * Uploads local changes. Modified files without an entry in the server listing are not sent,
	 * but they are still marked saved.
	 */
	private static void applyFileSync(Context context, FileDiff files, ArrayList<FileDetails> server, DataListener listener) {
		FileDetails latest;
		String fileId;
		int latestVersion;
		ArrayList<FileDetails> modifieds = files.getModified();
		for (int index = 0; index < modifieds.size(); index++) {
			latest = modifieds.get(index);
			fileId = latest.getId();
			latestVersion = -1;
			for (int i = 0; i < server.size(); i++) {
				FileDetails file = server.get(i);
				if (file.getId().equals(fileId)) {
					latestVersion = file.getVersion();
					break;
				}
			}

			if (latestVersion >= 0) {
				// A version change re-exports the archive and sends the title. Otherwise a
				// revision change means permanent server deletion and local removal, and if
				// neither changed only path and name are sent.
				if (latest.getVersion() != latest.getSavedVersion()) {
					String title = latest.getArchivePath();
					File original = new File(title);
					DataStore.exportMapArchive(context, latest, original);
					CloudApiClient.updateFile(context, UserSessionStore.loadCredentials(context), latest.getId(), latestVersion, latest.getArchivePath(), latest.getFileName(), latest.getFolderId());
				} else {
					if (latest.getState() != latest.getSavedState()) {
						CloudApiClient.deleteFile(context, UserSessionStore.loadCredentials(context), latest.getId(), latestVersion, FileDeleteMode.PERMANENT);
						DataManager manager = DataManager.getInstance(context);
						manager.removeFile(latest);
						listener.onChanged();
						// Skips markSaved and updateFile because the file was just deleted.
						continue;
					} else {
						CloudApiClient.updateFile(context, UserSessionStore.loadCredentials(context), latest.getId(), latestVersion, null, latest.getFileName(), latest.getFolderId());
					}
				}
			}

			latest.markSaved();
			DataManager manager = DataManager.getInstance(context);
			manager.updateFile(latest);
			listener.onChanged();
		}

		ArrayList<FileDetails> unsynced = files.getUnsynced();
		for (int index = 0; index < unsynced.size(); index++) {
			// New local file needs to be uploaded
			FileDetails file = unsynced.get(index);
			// New files are exported before upload and then renamed locally to the id returned by
			// the server.
			DataStore.exportMapArchive(context, file, new File(file.getArchivePath()));
			try {
				String newId = CloudApiClient.createFile(context, UserSessionStore.loadCredentials(context), file.getFileName(), file.getFolderId(), file.getArchivePath());
				renameMapFiles(context, file, newId);
				file.setId(newId);
			} catch (ServiceException e) {
				// Retry using the name of the local folders list
				DataManager.getInstance(context);
				String folderName = DataManager.getFolders().getRootFolderId();
				String newId = CloudApiClient.createFile(context, UserSessionStore.loadCredentials(context), file.getFileName(), folderName, file.getArchivePath());
				renameMapFiles(context, file, newId);
				file.setFolderId(folderName);
				file.setId(newId);
			}
			file.markSaved();
			DataManager manager = DataManager.getInstance(context);
			manager.updateFile(file);
			listener.onChanged();
		}
	}

	/***
	 * Process file information fetched remotely by comparing them with any local
	 * changes, ensuring these changes are applied to the device
	 *
	 * @param context
	 *            the Android application or activity context
	 * @param files
	 *            the summary of the local and remote file differences
	 * @param listener
	 *            the listener which should be informed of the synchronization
	 *            progress
	 */
	private static void applyFileChanges(Context context, FileDiff files, DataListener listener) {
		// Unsynced remote files are added locally with the title and preview values from the
		// server's file info.
		for (int index = 0; index < files.getUnsynced().size(); index++) {
			// New file needs to be downloaded
			FileDetails file = (FileDetails) files.getUnsynced().get(index);
			MapFileInfo info = CloudApiClient.fetchFileInfo(context, UserSessionStore.loadCredentials(context), file.getId());
			file.setArchivePath(info.getArchivePath());
			file.setThumbnailPath(info.getThumbnailPath());
			DataManager manager = DataManager.getInstance(context);
			manager.addFile(file);
			listener.onChanged();
		}

		for (int k = 0; k < files.getModified().size(); k++) {
			// Modified file needs to be downloaded
			FileDetails file = (FileDetails) files.getModified().get(k);
			// An entry whose revision equals CloudApiClient.trashedState is removed from the
			// device instead of updated.
			if (file.getState() == CloudApiClient.trashedState) {
				// Remove trashed files from the device
				DataManager manager = DataManager.getInstance(context);
				manager.removeFile(file);
				listener.onChanged();
			} else {
				DataManager manager = DataManager.getInstance(context);
				FileDetails existing = manager.getFileById(file.getId());
				// Modified files not held locally are skipped.
				if (existing != null) {
					file.setArchivePath(existing.getArchivePath());
					file.setThumbnailPath(existing.getThumbnailPath());
					MapFileInfo info = CloudApiClient.fetchFileInfo(context, UserSessionStore.loadCredentials(context), file.getId());
					file.setArchivePath(info.getArchivePath());
					file.setThumbnailPath(info.getThumbnailPath());

					DataManager manager1 = DataManager.getInstance(context);
					manager1.updateFile(file);
					listener.onChanged();
				}
			}
		}
	}

	/***
	 * Rename the local files attached to a map to match its cloud identifier
	 *
	 * @param context
	 *            the Android application or activity context
	 * @param details
	 *            the map whose files are renamed
	 * @param fileId
	 *            the file id to be applied locally to the provided changes
	 */
	private static void renameMapFiles(Context context, FileDetails details, String fileId) {
		// Rename directory
		File directory = new File(DataStore.getStorageDir(context) + File.separator + details.getId());
		File newDirectory = new File(DataStore.getStorageDir(context) + File.separator + fileId);
		directory.renameTo(newDirectory);

		// Rename full map file
		File cloudFile = new File(DataStore.getStorageDir(context) + File.separator + details.getId() + ".imx");
		File newCloudFile = new File(DataStore.getStorageDir(context) + File.separator + fileId + ".imx");
		cloudFile.renameTo(newCloudFile);
		details.setArchivePath(newCloudFile.getAbsolutePath());

		// Rename preview image
		File previewFile = new File(DataStore.getStorageDir(context) + File.separator + details.getId() + ".png");
		File newPreviewFile = new File(DataStore.getStorageDir(context) + File.separator + fileId + ".png");
		previewFile.renameTo(newPreviewFile);
		details.setThumbnailPath(newPreviewFile.getAbsolutePath());
	}

	private static void saveFolders(Context context, FoldersList folders) {
		DataManager manager = DataManager.getInstance(context);
		manager.updateFolders(folders);
	}

	private static FoldersList loadFolders(Context context) {
		FoldersList folders = CloudApiClient.getFolders(context, UserSessionStore.loadCredentials(context));
		DataManager manager = DataManager.getInstance(context);
		// Saves the folder list name from the server, which the upload retry later reads back.
		manager.setFolderName(folders.getRootFolderId());
		return folders;
	}

	/***
	 * Split folder details into those which have been modified and those which
	 * are new
	 *
	 * @param folders
	 *            the folders from local storage
	 * @return a pair of folder lists
	 */
	private static FolderListPair splitFolders(FoldersList folders) {
		ArrayList<FolderDetails> saved = new ArrayList<FolderDetails>();
		ArrayList<FolderDetails> edited = new ArrayList<FolderDetails>();

		FolderDetails folder;
		for (int index = 0; index < folders.getFolders().size(); index++) {
			folder = (FolderDetails) folders.getFolders().get(index);
			// Edited or status-set folders go in the second list. Unchanged folders go in the
			// first list only when new.
			if (folder.hasChanges() || folder.isStatusSet()) {
				edited.add(folder);
			} else {
				if (folder.isNew()) {
					saved.add(folder);
				}
			}
		}

		return new FolderListPair(saved, edited);
	}

	/***
	 * Split file details into those which have been modified and those which
	 * are new
	 *
	 * @param local
	 *            the files from local storage
	 * @return a summary of the local changes
	 */
	private static FileDiff splitFiles(ArrayList<FileDetails> local) {
		ArrayList<FileDetails> unsynced = new ArrayList<FileDetails>();
		ArrayList<FileDetails> modified = new ArrayList<FileDetails>();
		FileDetails file;
		for (int index = 0; index < local.size(); index++) {
			file = local.get(index);
			// isNew wins over isModified, so a new file is only uploaded as new.
			if (file.isNew()) {
				unsynced.add(file);
			} else if (file.isModified()) {
				modified.add(file);
			}
		}
		return new FileDiff(unsynced, modified);
	}

	private static boolean hasChanges(ChangesList remote, ChangesList local) {
		// Compares the folder id and file name markers of the server and local change lists.
		return !remote.getFolderId().equals(local.getFolderId()) || !remote.getFileName().equals(local.getFileName());
	}

}
