/*
 * Accepts picture uploads by two routes: a multipart form, whose token field must be one the store
 * has issued, and a resumable series in which mkblk opens a block under a fresh ctx, bput appends
 * to it only when the offset in the path equals the block's current size, and mkfile joins the
 * listed blocks in order, checks the total size and drops them. Both routes end in keep, which
 * stores the bytes under the given key or else their lowercase hex SHA-1. The block map is static,
 * so it is shared by every store, and all access to it synchronizes on it.
 */
package stubs.server;

/*
 * Stand-in for the picture upload service the app sends to through the Qiniu SDK
 * (com.qiniu.android.storage.UploadManager in com.talnetra.app.upload and .qiniu): the upload
 * token (m=Media&a=getQiniuToken), the form upload (multipart with token, key and file) and the
 * resumable one (mkblk, bput, mkfile). Each file is kept in the store under its key (its SHA-1
 * unless a key is given) and served back at /img/<key>.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;

import static stubs.server.ShopApi.obj;
import static stubs.server.ShopApi.ok;

final class ShopUploads {

    private ShopUploads() {
    }

    static void register(Map<String, Function<ShopServer.Req, JsonElement>> routes) {
        routes.put("Media.getQiniuToken", r -> r.user() == null ? ShopApi.NOT_LOGGED_IN : ok(r.store.issueUploadToken()));
    }

    /** Blocks of resumable uploads: ctx -> the bytes so far. */
    private static final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    static boolean isUpload(String path, String contentType) {
        return path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")
                || (contentType != null && contentType.startsWith("multipart/form-data") && !path.startsWith("/index.php"));
    }

    /** The answer to an upload request, or an error object with "error" (sent with status 401 or 400). */
    static JsonObject handle(ShopStore store, String path, String contentType, String authorization, byte[] body) {
        if (path.startsWith("/mk") || path.startsWith("/bput")) {
            String token = authorization == null ? "" : authorization.replaceFirst("^UpToken ", "");
            if (!store.uploadTokens.contains(token)) return obj("error", "bad token");
            String[] parts = path.substring(1).split("/");
            synchronized (blocks) {
                if (parts[0].equals("mkblk")) {
                    String ctx = "ctx" + store.nextId();
                    ByteArrayOutputStream block = new ByteArrayOutputStream();
                    block.write(body, 0, body.length);
                    blocks.put(ctx, block);
                    return chunk(store, ctx, body, block.size());
                }
                if (parts[0].equals("bput")) {
                    ByteArrayOutputStream block = blocks.get(parts[1]);
                    if (block == null || block.size() != Long.parseLong(parts[2])) return obj("error", "bad ctx");
                    block.write(body, 0, body.length);
                    return chunk(store, parts[1], body, block.size());
                }
                // mkfile/<fsize>[/key/<urlsafe base64>]...: the body lists the blocks' last ctx
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = blocks.remove(ctx.trim());
                    if (block == null) return obj("error", "bad ctx");
                    file.write(block.toByteArray(), 0, block.size());
                }
                if (file.size() != Long.parseLong(parts[1])) return obj("error", "bad size");
                String key = null;
                for (int i = 2; i + 1 < parts.length; i += 2) {
                    if (parts[i].equals("key")) {
                        key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                    }
                }
                return keep(store, key, file.toByteArray());
            }
        }
        Map<String, byte[]> form = multipart(contentType, body);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        if (!store.uploadTokens.contains(token)) return obj("error", "bad token");
        if (!form.containsKey("file")) return obj("error", "file is missing");
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
        return keep(store, key, form.get("file"));
    }

    static JsonObject chunk(ShopStore store, String ctx, byte[] body, int offset) {
        CRC32 crc = new CRC32();
        crc.update(body);
        return obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", offset,
                "host", store.baseUrl.replace("/index.php", ""), "expired_at", System.currentTimeMillis() / 1000 + 3600);
    }

    static JsonObject keep(ShopStore store, String key, byte[] data) {
        String hash;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
            hash = sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String k = key == null || key.isEmpty() ? hash : key;
        store.uploads.put(k, data);
        return obj("key", k, "hash", hash);
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int from = headersEnd + 4;
                int to = Math.max(from, next - 2); // the CRLF before the delimiter
                byte[] value = new byte[to - from];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
