package stubs.server;

/*
 * The stand-in SNS server's file routes (see ShopIm): the IM chat's pictures, voices and files.
 * SendFileTaskNew uploads a file with "/interface/sendfile" (a multipart form: filename, hashvalue,
 * userfile, type, to) under the IMSESSION of the IM login and reads "returncode" (0 kept, 1 not
 * logged in, 2 no file). The file's bytes are kept under its name, one set per shop store, until the
 * server stops, and are served back at "/api/getfile/<id>" (RecveFileOfflineTaskNew),
 * "/getfile/<id>" (ActFileTransfer) and "/getfile/image/{original,small,middle}/<id>" (UILHelper;
 * the same picture for each size); an unknown id gets status 404.
 */

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static stubs.server.ShopApi.obj;

public final class ShopImFiles {

    /** The uploaded files of each shop store: file id -> bytes. */
    private static final Map<ShopStore, Map<String, byte[]>> FILES = new WeakHashMap<>();

    private ShopImFiles() {
    }

    /** Answers the request when its path is one of the file routes; false for any other path. */
    static boolean handle(HttpExchange ex, ShopStore store, String path) throws IOException {
        if (path.equals("/interface/sendfile")) {
            JsonObject answer;
            synchronized (store) {
                answer = upload(store, ex.getRequestHeaders().getFirst("Cookie"),
                        ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        String id = path.startsWith("/api/getfile/") ? path.substring("/api/getfile/".length())
                : path.matches("/getfile/image/(original|small|middle)/.+") ? path.replaceFirst("/getfile/image/[a-z]+/", "")
                : path.startsWith("/getfile/") ? path.substring("/getfile/".length()) : null;
        if (id == null) {
            return false;
        }
        readAll(ex.getRequestBody());
        byte[] bytes;
        synchronized (store) {
            bytes = files(store).get(id);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + id).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", bytes);
        }
        return true;
    }

    private static JsonObject upload(ShopStore store, String cookie, String contentType, byte[] body) {
        Map<String, String> session = new HashMap<>();
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("IMSESSION=")) {
                session.put("im_session", part.trim().substring("IMSESSION=".length()));
            }
        }
        if (ShopIm.user(new ShopServer.Req(session, store)) == null) {
            return ShopIm.notLoggedIn();
        }
        Map<String, byte[]> form = ShopUploads.multipart(contentType, body);
        String name = form.containsKey("filename") ? new String(form.get("filename"), StandardCharsets.UTF_8).trim() : "";
        if (name.isEmpty() || !form.containsKey("userfile") || name.contains("/")) {
            return obj("returncode", 2, "error", "没有文件");
        }
        files(store).put(name, form.get("userfile"));
        return obj("returncode", 0, "fileid", name);
    }

    private static Map<String, byte[]> files(ShopStore store) {
        return FILES.computeIfAbsent(store, s -> new HashMap<>());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
