/*
 * Part of the stand-in server (see StandInServer): Qiniu's cloud storage, which can't be had here.
 * token(iid) makes an upload token in Qiniu's form (access key:sign:encoded put policy), signed
 * with this process's key. POST / is Qiniu's form upload (multipart fields token, key, file): it
 * checks the token's sign and deadline, keeps the file under its key (its hash when no key is
 * given) in the server's files, so /file/downLoad?fid=<key> serves it back, and answers
 * {"key", "hash"} (hash: Qiniu's etag of a file of at most 4 MB) or {"error"} with 401/400.
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class QiniuHttp {

    private static final byte[] SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private QiniuHttp() {
    }

    /** An upload token for the user, valid for an hour. */
    static String token(int iid) throws JSONException {
        JSONObject policy = new JSONObject().put("scope", "standin").put("endUser", String.valueOf(iid))
                .put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return "standin:" + base64(sign(encoded)) + ":" + encoded;
    }

    static void register(HttpServer http, final Map<String, byte[]> files) {
        http.createContext("/", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.startsWith("multipart/form-data")) {
                FileHttp.reply(exchange, 404, new byte[0]);
                return;
            }
            Map<String, byte[]> parts = parts(FileHttp.readAll(exchange.getRequestBody()),
                    type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            JSONObject answer = new JSONObject();
            int status = 200;
            try {
                byte[] file = parts.get("file");
                if (!valid(parts.get("token"))) {
                    status = 401;
                    answer.put("error", "bad token");
                } else if (file == null) {
                    status = 400;
                    answer.put("error", "file is empty");
                } else {
                    // Qiniu gives this 0x16 etag only for files of at most 4 MB; for larger ones
                    // its etag is 0x96 and the SHA-1 of the 4 MB blocks' SHA-1s, but this stub
                    // uses the single-digest form for every size.
                    String hash = etag(file);
                    String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
                    synchronized (files) {
                        files.put(key, file);
                    }
                    answer.put("key", key).put("hash", hash);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
            FileHttp.reply(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static boolean valid(byte[] token) {
        String[] fields = token == null ? new String[0] : new String(token, StandardCharsets.UTF_8).split(":");
        try {
            // Only the sign and deadline are checked here; Qiniu also rejects a token whose access
            // key or scope does not match the bucket.
            return fields.length == 3 && fields[1].equals(base64(sign(fields[2])))
                    && new JSONObject(new String(Base64.getUrlDecoder().decode(fields[2]), StandardCharsets.UTF_8))
                    .getLong("deadline") > System.currentTimeMillis() / 1000;
        } catch (JSONException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The multipart body's parts by field name. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = FileHttp.indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = FileHttp.indexOf(body, blank, headersStart);
            int next = FileHttp.indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int name = headers.indexOf("; name=\"") + 8;
            parts.put(headers.substring(name, headers.indexOf('"', name)), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    /** Qiniu's etag of a file of at most 4 MB: 0x16 and the SHA-1 of the content, URL-safe Base64. */
    private static String etag(byte[] file) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tagged = new byte[sha1.length + 1];
            tagged[0] = 0x16;
            System.arraycopy(sha1, 0, tagged, 1, sha1.length);
            return base64(tagged);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
