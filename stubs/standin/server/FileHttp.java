/*
 * Part of the stand-in server (see StandInServer): the HTTP file server of HttpFileUrlHelper.
 * POST /file/upLoad?fid=... stores the "upload_file" part of the multipart body (or the whole
 * body when it is not multipart) under fid; GET /file/downLoad?fid=... serves it back (404 when
 * nothing was uploaded under that fid).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

final class FileHttp {

    private FileHttp() {
    }

    static void register(HttpServer http, final Map<String, byte[]> files) {
        http.createContext("/file/upLoad", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String fid = query(exchange, "fid");
                byte[] body = readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    body = filePart(body, type.substring(type.indexOf("boundary=") + 9));
                }
                if (fid == null || body == null) {
                    reply(exchange, 400, "{\"ret\":1}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                synchronized (files) {
                    files.put(fid, body);
                }
                reply(exchange, 200, ("{\"ret\":0,\"fid\":\"" + fid + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/file/downLoad", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file;
                synchronized (files) {
                    file = files.get(query(exchange, "fid"));
                }
                if (file == null) {
                    reply(exchange, 404, new byte[0]);
                } else {
                    reply(exchange, 200, file);
                }
            }
        });
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** The content of the part named upload_file, else of the first part. */
    private static byte[] filePart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (headers.contains("name=\"upload_file\"")) {
                return content;
            }
            if (first == null) {
                first = content;
            }
            start = next;
        }
        return first;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
