/*
 * Collects a request's parameters into one map: query string first, then a form or multipart body,
 * whose keys overwrite query keys of the same name. The XP-API-SESSION header fills loginToken
 * only when no parameter sent one.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One request: the keys of its query string, form body or multipart text parts, and the one file
 * part (the part with a filename).
 */
public final class Req {
    private final Map<String, String> params = new HashMap<>();
    private final State state;
    private String fileName;
    private byte[] fileData;
    JsonObject user;

    Req(HttpExchange ex, State state) throws IOException {
        this.state = state;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        String header = ex.getRequestHeaders().getFirst("XP-API-SESSION");
        if (!params.containsKey("loginToken") && header != null && !header.isEmpty()) {
            params.put("loginToken", header);
        }
    }

    public boolean has(String key) {
        return params.containsKey(key) && !params.get(key).isEmpty();
    }

    /** The value of key, "" when it was not sent. */
    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** The int value of key, 0 when it was not sent. */
    public int num(String key) {
        // A blank or missing value gives 0; other non-integer text throws NumberFormatException.
        return has(key) ? Integer.parseInt(str(key).trim()) : 0;
    }

    public double dbl(String key) {
        return has(key) ? Double.parseDouble(str(key).trim()) : 0;
    }

    /** The calling user (uid), whose token the server has already checked; 2011 when none. */
    public JsonObject user() {
        if (user == null) {
            throw new ApiError(2011, "请先登录");
        }
        return user;
    }

    public int uid() {
        return Table.i(user(), "id");
    }

    public boolean hasFile() {
        return fileData != null && fileData.length > 0;
    }

    /** Keeps the uploaded file and returns its URL. */
    public String storeFile() {
        return state.storeFile(fileData, fileName);
    }

    private void parseUrlEncoded(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // Part data ends two bytes before the next delimiter, dropping the CRLF that precedes
            // it; a later file part replaces an earlier one.
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                fileName = file;
                fileData = data;
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
