// Stand-in for the app's file servers (which can't be had here): the pictures and files the app
// uploads, kept in memory with their bytes, and served back where the app builds their addresses.
// Uploads (ProfilePlatform's picture uploads, and here the expert certification's certificate
// photos, KouFine.Web.Core.AjaxUpload.FileUploadAndCreateWithToken.kf) are stored under a new
// path "upload/<id>.<ext>"; GET answers that path on every file host the app names: the account
// platform's http://auth...:8022/upload/images/<path> and /upload/files/<path>, and the picture
// hosts (http://images.example/<path>, http://attach.example/<path>, ...) that /ftp/uploadBatch's
// paths are appended to.
package com.solravio.stub.backend;

import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class FilePlatform {

    /** The page the certificate photos belong to (the expert certification form). */
    static final String EXPERT_PAGE = "MarTian.Edit.TaiGongZhuanJiaRenZheng";

    static final class StoredFile {
        final String id = UUID.randomUUID().toString();
        final String ownerId;
        final String name;
        final String path;
        final byte[] bytes;

        StoredFile(String ownerId, String name, byte[] bytes) {
            this.ownerId = ownerId;
            this.name = name;
            int dot = name.lastIndexOf('.');
            this.path = "upload/" + id + (dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : "");
            this.bytes = bytes;
        }
    }

    private final AccountPlatform accounts;
    private final Map<String, StoredFile> byPath = new HashMap<>();
    private final Map<String, StoredFile> byId = new HashMap<>();

    FilePlatform(AccountPlatform accounts) {
        this.accounts = accounts;
    }

    void register(Router router) {
        router.on("POST", "/KouFine.Web.Core.AjaxUpload.FileUploadAndCreateWithToken.kf", this::certificatePhotos)
                .on("GET", "/upload/*", this::serve);
    }

    /** Keeps an uploaded file's bytes under a new path and id. */
    synchronized StoredFile store(String ownerId, String name, byte[] bytes) {
        StoredFile file = new StoredFile(ownerId, name, bytes);
        byPath.put(file.path, file);
        byId.put(file.id, file);
        return file;
    }

    /** The file uploaded with this id, or null. */
    synchronized StoredFile byId(String id) {
        return id == null ? null : byId.get(id);
    }

    /**
     * UploadAccessoryResponse {"success":true,"Items":[{ID,Name,success,url}]}: the certificate photos
     * of the expert certification form (multipart: token = the account token, accountId, pageName,
     * the "Photo" file parts).
     */
    private Reply certificatePhotos(Request request) {
        User user = accounts.accountUser(request.param("token"));
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!EXPERT_PAGE.equals(request.param("pageName")) || request.fileNames.isEmpty()) {
            return Reply.ok(Reply.map("success", false, "Items", new ArrayList<>()));
        }
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < request.fileNames.size(); i++) {
            StoredFile file = store(user.accountId, request.fileNames.get(i), request.fileBytes.get(i));
            items.add(Reply.map("ID", file.id, "Name", file.name, "success", true, "url", file.path));
        }
        return Reply.ok(Reply.map("success", true, "Items", items));
    }

    /**
     * The stored file at /<path> (picture hosts), /upload/images/<path> or /upload/files/<path>
     * (account platform); other paths pass on to later routes (404 when none answers).
     */
    private synchronized Reply serve(Request request) {
        String path = request.path.substring(1);
        StoredFile file = byPath.get(path);
        for (String prefix : new String[] {"upload/images/", "upload/files/"}) {
            if (file == null && path.startsWith(prefix)) {
                file = byPath.get(path.substring(prefix.length()));
            }
        }
        return file == null ? null : Reply.file(contentType(file.path), file.bytes);
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        return "png".equals(ext) ? "image/png" : "jpg".equals(ext) || "jpeg".equals(ext) ? "image/jpeg"
                : "gif".equals(ext) ? "image/gif" : "application/octet-stream";
    }
}
