package replacementserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The sync host of the replacement server, in memory: folders, map files (.imx) with their
 * revisions, WayBack and file locks, for the users the sign-in host knows (X-Auth-Token; an unknown
 * token gets 500 with error 30003). GET /changes answers 400 with 30200 until the user has a folder
 * or a file. Revision previews are the thumbnail.png inside each revision's .imx, served without
 * auth under /previews/{fileId}/{revision}.png. A file can be shared with another user (share()):
 * the share calls (/privateshare, in ReplacementServer) keep their shares here.
 */
final class SyncHost {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** The platform id the app shows as Android (adapters.WayBackRevisionAdapter). */
	private static final String ANDROID_PLATFORM = "4fb0c715d526550188059cb0";
	private static final long LOCK_MILLIS = 5 * 60 * 1000L;

	private static final class Account {
		final String rootId = newId();
		/** files, folders, private shares: the last change of each, as sent by GET /changes */
		final long[] modified = new long[3];
	}

	private static final class Folder {
		final String id = newId();
		final String owner;
		String name;
		String parentId;

		Folder(String owner, String name, String parentId) {
			this.owner = owner;
			this.name = name;
			this.parentId = parentId;
		}
	}

	private static final class Revision {
		final int number;
		final long created = System.currentTimeMillis();
		final byte[] imx;

		Revision(int number, byte[] imx) {
			this.number = number;
			this.imx = imx;
		}
	}

	private static final class MapFile {
		final String id = newId();
		final String owner;
		final long created = System.currentTimeMillis();
		long modified = created;
		String name;
		String parentId;
		int state = 1;
		final List<Revision> revisions = new ArrayList<>();
		/** username -> privilege (2 or 4: editable) */
		final Map<String, Integer> shares = new HashMap<>();
		String lockOwner;
		long lockExpiry;

		MapFile(String owner, String name, String parentId) {
			this.owner = owner;
			this.name = name;
			this.parentId = parentId;
		}

		Revision latest() {
			return revisions.get(revisions.size() - 1);
		}
	}

	private final Map<String, String> tokens;
	private final Supplier<String> url;
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Folder> folders = new HashMap<>();
	private final Map<String, MapFile> files = new HashMap<>();

	SyncHost(Map<String, String> tokens, Supplier<String> url) {
		this.tokens = tokens;
		this.url = url;
	}

	/** Answers the sync host's paths; false for any other path. */
	synchronized boolean handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String method = ex.getRequestMethod();
		String[] p = path.substring(1).split("/");
		if (p[0].equals("previews") && p.length == 3) {
			preview(ex, p[1], p[2]);
			return true;
		}
		if (!List.of("changes", "folders", "files", "revisions", "wayback", "filelock").contains(p[0])) {
			return false;
		}
		String user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Auth-Token")));
		if (user == null) {
			ReplacementServer.send(ex, 500, "{\"error\":\"30003\"}");
			return true;
		}
		Account account = accounts.computeIfAbsent(user, u -> new Account());
		String id = p.length > 1 ? p[1] : null;
		switch (p[0] + " " + method + (id == null ? "" : " id")) {
			case "changes GET": changes(ex, user, account); break;
			case "folders GET": sendFolders(ex, user, account); break;
			case "folders POST": addFolder(ex, user, account); break;
			case "folders POST id": editFolder(ex, user, account, id); break;
			case "folders DELETE id": deleteFolder(ex, user, account, id); break;
			case "files GET": listFiles(ex, user); break;
			case "files POST": addFile(ex, user, account); break;
			case "files GET id": download(ex, user, id); break;
			case "files POST id": updateFile(ex, user, id); break;
			case "files DELETE id": deleteFile(ex, user, id); break;
			case "revisions GET id": listRevisions(ex, user, id); break;
			case "revisions DELETE id": deleteRevision(ex, user, id); break;
			case "wayback POST": wayback(ex, user); break;
			case "filelock GET id": lock(ex, user, id); break;
			case "filelock DELETE id": unlock(ex, user, id); break;
			default: ReplacementServer.send(ex, 404, "{\"error\":\"404\"}");
		}
		return true;
	}

	/** Shares the file with another user (privilege 2 or 4: the user may edit it). */
	synchronized void share(String fileId, String user, int privilege) {
		MapFile file = files.get(fileId);
		file.shares.put(user, privilege);
		touch(file.owner, 0);
		touch(user, 2);
	}

	private void changes(HttpExchange ex, String user, Account account) throws IOException {
		boolean any = folders.values().stream().anyMatch(f -> f.owner.equals(user))
				|| files.values().stream().anyMatch(f -> f.owner.equals(user));
		if (!any) {
			ReplacementServer.send(ex, 400, "{\"error\":\"30200\"}");
			return;
		}
		ReplacementServer.send(ex, 200, "{\"updates\":{\"files_modified_date\":\"" + date(account.modified[0])
				+ "\",\"folders_modified_date\":\"" + date(account.modified[1])
				+ "\",\"private_shares_modified_date\":\"" + date(account.modified[2]) + "\"}}");
	}

	private void sendFolders(HttpExchange ex, String user, Account account) throws IOException {
		StringBuilder json = new StringBuilder("{\"root_folder_id\":\"" + account.rootId + "\",\"folders\":[");
		String sep = "";
		for (Folder f : folders.values()) {
			if (f.owner.equals(user)) {
				json.append(sep).append("{\"id\":\"").append(f.id).append("\",\"name\":").append(quote(f.name))
						.append(",\"parent_folder_id\":\"").append(f.parentId).append("\"}");
				sep = ",";
			}
		}
		ReplacementServer.send(ex, 200, json.append("]}").toString());
	}

	private boolean isFolder(String user, Account account, String id) {
		return account.rootId.equals(id) || (folders.containsKey(id) && folders.get(id).owner.equals(user));
	}

	private void addFolder(HttpExchange ex, String user, Account account) throws IOException {
		Map<String, String> form = ReplacementServer.readForm(ex.getRequestBody(), StandardCharsets.UTF_8);
		if (form.get("name") == null || !isFolder(user, account, form.get("parentFolderId"))) {
			ReplacementServer.send(ex, 400, "{\"error\":\"no such parent folder\"}");
			return;
		}
		Folder folder = new Folder(user, form.get("name"), form.get("parentFolderId"));
		folders.put(folder.id, folder);
		touch(user, 1);
		ReplacementServer.send(ex, 200, "{\"folder\":{\"id\":\"" + folder.id + "\"}}");
	}

	private void editFolder(HttpExchange ex, String user, Account account, String id) throws IOException {
		Map<String, String> form = ReplacementServer.readForm(ex.getRequestBody(), StandardCharsets.UTF_8);
		Folder folder = folders.get(id);
		String parent = form.get("parentFolderId");
		if (folder == null || !folder.owner.equals(user) || (parent != null && !isFolder(user, account, parent))) {
			ReplacementServer.send(ex, 404, "{\"error\":\"no such folder\"}");
			return;
		}
		if (form.get("name") != null) {
			folder.name = form.get("name");
		}
		if (parent != null) {
			folder.parentId = parent;
		}
		touch(user, 1);
		sendFolders(ex, user, account);
	}

	/** C: the folder, its sub-folders and their maps go (the maps to the trash); O: their maps move to the root. */
	private void deleteFolder(HttpExchange ex, String user, Account account, String id) throws IOException {
		Folder folder = folders.get(id);
		if (folder == null || !folder.owner.equals(user)) {
			ReplacementServer.send(ex, 404, "{\"error\":\"no such folder\"}");
			return;
		}
		boolean cascade = "C".equals(ex.getRequestHeaders().getFirst("X-Op-Folder-Delete"));
		List<String> gone = new ArrayList<>(List.of(id));
		for (int i = 0; i < gone.size(); i++) {
			String parent = gone.get(i);
			folders.values().stream().filter(f -> parent.equals(f.parentId)).forEach(f -> gone.add(f.id));
		}
		folders.keySet().removeAll(gone);
		for (MapFile file : files.values()) {
			if (file.owner.equals(user) && gone.contains(file.parentId)) {
				if (cascade) {
					file.state = 2;
				} else {
					file.parentId = account.rootId;
				}
				file.modified = System.currentTimeMillis();
			}
		}
		touch(user, 0);
		touch(user, 1);
		ReplacementServer.send(ex, 204, null);
	}

	private void listFiles(HttpExchange ex, String user) throws IOException {
		StringBuilder json = new StringBuilder("{\"files\":[");
		String sep = "";
		for (MapFile f : files.values()) {
			if (f.owner.equals(user)) {
				json.append(sep).append("{\"id\":\"").append(f.id).append("\",\"parent_folder_id\":\"").append(f.parentId)
						.append("\",\"filename\":").append(quote(f.name)).append(",\"state\":").append(f.state)
						.append(",\"revision\":").append(f.latest().number).append(",\"last_modified\":\"").append(date(f.modified))
						.append("\",\"created_date\":\"").append(date(f.created)).append("\",\"file_size\":")
						.append(f.latest().imx.length).append(",\"private_share_count\":").append(f.shares.size()).append("}");
				sep = ",";
			}
		}
		ReplacementServer.send(ex, 200, json.append("]}").toString());
	}

	private void addFile(HttpExchange ex, String user, Account account) throws IOException {
		Map<String, byte[]> parts = ReplacementServer.readMultipart(ex);
		String parent = text(parts, "parentFolderId");
		if (parts.get("uploadingFile") == null || text(parts, "fileName") == null || !isFolder(user, account, parent)) {
			ReplacementServer.send(ex, 400, "{\"error\":\"no such parent folder\"}");
			return;
		}
		MapFile file = new MapFile(user, text(parts, "fileName"), parent);
		file.revisions.add(new Revision(1, parts.get("uploadingFile")));
		files.put(file.id, file);
		touch(user, 0);
		ReplacementServer.send(ex, 200, "{\"file\":{\"id\":\"" + file.id + "\"}}");
	}

	/** The owner or a user it is shared with. */
	private MapFile readable(String user, String id) {
		MapFile file = files.get(id);
		return file != null && (file.owner.equals(user) || file.shares.containsKey(user)) ? file : null;
	}

	private void download(HttpExchange ex, String user, String id) throws IOException {
		MapFile file = readable(user, id);
		if (file == null) {
			ReplacementServer.send(ex, 404, "{\"error\":\"no such file\"}");
			return;
		}
		byte[] imx = file.latest().imx;
		ex.getResponseHeaders().set("Protocol-Version", "1");
		ex.getResponseHeaders().set("X-Var-File-Revision", String.valueOf(file.latest().number));
		ex.getResponseHeaders().set("X-Var-File-SHA1", digest("SHA-1", imx));
		ex.getResponseHeaders().set("X-Var-File-MD5", digest("MD5", imx));
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(200, imx.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(imx);
		}
	}

	/** A new revision (uploadingFile), a new name or folder; refused unless existingRevision is the latest. */
	private void updateFile(HttpExchange ex, String user, String id) throws IOException {
		Map<String, byte[]> parts = ReplacementServer.readMultipart(ex);
		MapFile file = readable(user, id);
		Integer privilege = file == null ? null : file.shares.get(user);
		if (file == null || (!file.owner.equals(user) && privilege != 2 && privilege != 4)) {
			ReplacementServer.send(ex, 404, "{\"error\":\"no such file\"}");
			return;
		}
		if (!String.valueOf(file.latest().number).equals(text(parts, "existingRevision"))) {
			ReplacementServer.send(ex, 409, "{\"error\":\"existingRevision is not the latest revision\"}");
			return;
		}
		if (parts.get("uploadingFile") != null) {
			file.revisions.add(new Revision(file.latest().number + 1, parts.get("uploadingFile")));
		}
		if (text(parts, "fileName") != null) {
			file.name = text(parts, "fileName");
		}
		if (text(parts, "parentFolderId") != null && file.owner.equals(user)) {
			file.parentId = text(parts, "parentFolderId");
		}
		file.modified = System.currentTimeMillis();
		touch(file.owner, 0);
		file.shares.keySet().forEach(u -> touch(u, 2));
		ReplacementServer.send(ex, 200, "{\"file\":{\"id\":\"" + file.id + "\",\"revision\":" + file.latest().number + "}}");
	}

	/** T: to the trash; P: gone. */
	private void deleteFile(HttpExchange ex, String user, String id) throws IOException {
		MapFile file = files.get(id);
		if (file == null || !file.owner.equals(user)) {
			ReplacementServer.send(ex, 404, "{\"error\":\"no such file\"}");
			return;
		}
		if ("P".equals(ex.getRequestHeaders().getFirst("X-Op-File-Delete"))) {
			files.remove(id);
		} else {
			file.state = 2;
			file.modified = System.currentTimeMillis();
		}
		touch(user, 0);
		ReplacementServer.send(ex, 204, null);
	}

	private void listRevisions(HttpExchange ex, String user, String id) throws IOException {
		MapFile file = readable(user, id);
		if (file == null) {
			ReplacementServer.send(ex, 404, "{\"error\":\"no such file\"}");
			return;
		}
		StringBuilder json = new StringBuilder("{\"revisions\":[");
		String sep = "";
		for (Revision r : file.revisions) {
			String preview = url.get() + "/previews/" + file.id + "/" + r.number + ".png";
			json.append(sep).append("{\"revision\":").append(r.number).append(",\"created_date\":\"").append(date(r.created))
					.append("\",\"platform\":\"").append(ANDROID_PLATFORM).append("\",\"file_size\":").append(r.imx.length)
					.append(",\"preview_url\":\"").append(preview).append("\",\"hd_preview_url\":\"").append(preview).append("\"}");
			sep = ",";
		}
		ReplacementServer.send(ex, 200, json.append("]}").toString());
	}

	/** Any revision but the newest. */
	private void deleteRevision(HttpExchange ex, String user, String id) throws IOException {
		MapFile file = files.get(id);
		String number = ex.getRequestHeaders().getFirst("X-Var-File-Revision");
		Revision revision = file == null ? null : file.revisions.stream()
				.filter(r -> String.valueOf(r.number).equals(number)).findFirst().orElse(null);
		if (revision == null || !file.owner.equals(user) || revision == file.latest()) {
			ReplacementServer.send(ex, 400, "{\"error\":\"no such revision, or the newest\"}");
			return;
		}
		file.revisions.remove(revision);
		ReplacementServer.send(ex, 204, null);
	}

	/** The chosen revision's content becomes a new, newest revision. */
	private void wayback(HttpExchange ex, String user) throws IOException {
		Map<String, String> form = ReplacementServer.readForm(ex.getRequestBody(), StandardCharsets.UTF_8);
		MapFile file = files.get(form.get("fileId"));
		Revision target = file == null ? null : file.revisions.stream()
				.filter(r -> String.valueOf(r.number).equals(form.get("targetRevision"))).findFirst().orElse(null);
		if (target == null || !file.owner.equals(user)) {
			ReplacementServer.send(ex, 400, "{\"error\":\"no such revision\"}");
			return;
		}
		file.revisions.add(new Revision(file.latest().number + 1, target.imx));
		file.modified = System.currentTimeMillis();
		touch(user, 0);
		ReplacementServer.send(ex, 200, "{\"revision\":" + file.latest().number + "}");
	}

	/** Takes or keeps the lock: the owner or an editing share, one user at a time. */
	private void lock(HttpExchange ex, String user, String id) throws IOException {
		MapFile file = files.get(id);
		Integer privilege = file == null ? null : file.shares.get(user);
		long now = System.currentTimeMillis();
		String error = !id.matches("[0-9a-f]{24}") ? "30711" : file == null ? "30712"
				: !file.owner.equals(user) && (privilege == null || (privilege != 2 && privilege != 4)) ? "30713"
				: file.lockOwner != null && !file.lockOwner.equals(user) && file.lockExpiry > now ? "30715" : null;
		if (error != null) {
			ReplacementServer.send(ex, 400, "{\"error\":" + error + "}");
			return;
		}
		file.lockOwner = user;
		file.lockExpiry = now + LOCK_MILLIS;
		ReplacementServer.send(ex, 204, null);
	}

	private void unlock(HttpExchange ex, String user, String id) throws IOException {
		MapFile file = files.get(id);
		String error = !id.matches("[0-9a-f]{24}") ? "30721" : file == null ? "30722"
				: file.lockOwner == null || file.lockExpiry <= System.currentTimeMillis() ? "30724"
				: !file.lockOwner.equals(user) ? "30723" : null;
		if (error != null) {
			ReplacementServer.send(ex, 400, "{\"error\":" + error + "}");
			return;
		}
		file.lockOwner = null;
		ReplacementServer.send(ex, 204, null);
	}

	/** The thumbnail.png inside the revision's .imx. */
	private void preview(HttpExchange ex, String fileId, String name) throws IOException {
		MapFile file = files.get(fileId);
		Revision revision = file == null ? null : file.revisions.stream()
				.filter(r -> (r.number + ".png").equals(name)).findFirst().orElse(null);
		byte[] png = null;
		if (revision != null) {
			try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(revision.imx))) {
				for (ZipEntry e = zip.getNextEntry(); e != null && png == null; e = zip.getNextEntry()) {
					if (e.getName().equals("thumbnail.png")) {
						png = zip.readAllBytes();
					}
				}
			}
		}
		if (png == null) {
			ReplacementServer.send(ex, 404, "{\"error\":\"404\"}");
			return;
		}
		// Sent untyped: on a desktop JVM, URL.getContent turns image/png into an image source, not the stream the app reads.
		ex.getResponseHeaders().set("Protocol-Version", "1");
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(200, png.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(png);
		}
	}

	/** Marks a change of the user's files (0), folders (1) or private shares (2): each later than the last. */
	private void touch(String user, int what) {
		long[] modified = accounts.computeIfAbsent(user, u -> new Account()).modified;
		modified[what] = Math.max(System.currentTimeMillis(), modified[what] + 1000);
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
	}

	private static String date(long millis) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String digest(String algorithm, byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String text(Map<String, byte[]> parts, String name) {
		byte[] value = parts.get(name);
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	/**
	 * The file's fields as GET /files gives them (strings), with its owner and the url of its latest
	 * preview, for the share calls; null when there is no such file.
	 */
	synchronized Map<String, String> fileFields(String fileId) {
		MapFile f = files.get(fileId);
		if (f == null) {
			return null;
		}
		Map<String, String> fields = new HashMap<>();
		fields.put("parent_folder_id", f.parentId);
		fields.put("filename", f.name);
		fields.put("state", String.valueOf(f.state));
		fields.put("revision", String.valueOf(f.latest().number));
		fields.put("last_modified", date(f.modified));
		fields.put("created_date", date(f.created));
		fields.put("file_size", String.valueOf(f.latest().imx.length));
		fields.put("preview_url", url.get() + "/previews/" + f.id + "/" + f.latest().number + ".png");
		fields.put("owner", f.owner);
		return fields;
	}

	/** The users the file is shared with and their privileges. */
	synchronized Map<String, Integer> sharesOf(String fileId) {
		return new HashMap<>(files.get(fileId).shares);
	}

	/** The ids of the files shared with the user. */
	synchronized List<String> sharedWith(String user) {
		List<String> ids = new ArrayList<>();
		for (MapFile f : files.values()) {
			if (f.shares.containsKey(user)) {
				ids.add(f.id);
			}
		}
		return ids;
	}

	/** Ends the file's share with the user; false when there was none. */
	synchronized boolean unshare(String fileId, String user) {
		MapFile file = files.get(fileId);
		if (file == null || file.shares.remove(user) == null) {
			return false;
		}
		touch(file.owner, 0);
		touch(user, 2);
		return true;
	}
}
