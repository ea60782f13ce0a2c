package com.duowan.networkmars.stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the feedback SDK's servers (the settings mtp.feedback.app.address and
 * mtp.feedback.upload.address), on the wup stand-in's HTTP server, which installs it:
 * /addFeedBack keeps a feedback (its details are required) under a new id and asks for its log
 * unless the call sent needLog=NO; /getUploadLogRange answers the byte ranges of that feedback's log
 * zip stored so far (status 1 once it is whole); /uploadLog keeps a multipart chunk at beginPos and,
 * once the zip's fileSize bytes are all held and match its md5, serves it at /feedback/log/FBID.zip;
 * /isNeedUploadLog answers that no log collection is asked of the device (no staff asks here).
 */
final class FeedbackReplies implements HttpHandler {

    static final String[] PATHS = {"/addFeedBack", "/getUploadLogRange", "/uploadLog", "/feedback/log/", "/isNeedUploadLog"};
    /** How far back the log asked for with a feedback reaches, and the largest log zip taken. */
    private static final long LOG_SPAN = 60 * 60 * 1000L;
    private static final long MAX_LOG_SIZE = 8 * 1024 * 1024L;

    private final Map<String, Map<String, String>> mFeedbacks = new HashMap<>();
    private final Map<String, Log> mLogs = new HashMap<>();
    private int mLastId;

    /** A feedback's log zip as received: its chunks by offset, its size and md5 as sent. */
    private static final class Log {
        long size;
        String md5;
        final TreeMap<Long, byte[]> chunks = new TreeMap<>();
        byte[] whole;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = WupStandIn.readAll(exchange.getRequestBody());
        Map<String, String> form = new HashMap<>();
        fields(exchange.getRequestURI().getRawQuery(), form);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        if (text.startsWith("--") && text.indexOf("\r\n") > 2) {
            file = multipart(text, text.substring(2, text.indexOf("\r\n")), form);
        } else {
            fields(new String(body, StandardCharsets.UTF_8), form);
        }
        try {
            if (path.startsWith(PATHS[3])) {
                Log log = mLogs.get(path.substring(PATHS[3].length()).replace(".zip", ""));
                send(exchange, log == null || log.whole == null ? 404 : 200, log == null || log.whole == null ? new byte[0] : log.whole);
                return;
            }
            JSONObject reply = path.equals(PATHS[4]) ? new JSONObject()
                    : path.equals(PATHS[0]) ? add(form)
                    : path.equals(PATHS[1]) ? range(form.get("fbId")) : upload(form, file, exchange.getLocalAddress().getPort());
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    private JSONObject add(Map<String, String> form) throws JSONException {
        JSONObject reply = new JSONObject();
        String details = form.get("fbDetails");
        if (details == null || details.trim().isEmpty()) {
            System.out.println("[feedback] refused: no details");
            return reply.put("result", "0").put("description", "fbDetails is empty");
        }
        String fbId = String.valueOf(++mLastId);
        mFeedbacks.put(fbId, form);
        boolean wantsLog = !"NO".equals(form.get("needLog"));
        long now = System.currentTimeMillis();
        System.out.println("[feedback] added " + fbId + " from uid " + form.get("uid") + " (" + form.get("fbType") + "): " + details);
        return reply.put("result", "1").put("fbId", fbId).put("isRequireLog", wantsLog ? "1" : "0")
                .put("logBeginTime", now - LOG_SPAN).put("logEndTime", now).put("maxFileSize", MAX_LOG_SIZE);
    }

    private JSONObject range(String fbId) throws JSONException {
        JSONObject reply = new JSONObject();
        Log log = mLogs.get(fbId);
        JSONArray ranges = new JSONArray();
        long start = -1;
        long end = -1;
        if (log != null) {
            for (Map.Entry<Long, byte[]> chunk : log.chunks.entrySet()) {
                if (chunk.getKey() > end + 1 && start >= 0) {
                    ranges.put(start + "-" + end);
                    start = -1;
                }
                if (start < 0) {
                    start = chunk.getKey();
                }
                end = Math.max(end, chunk.getKey() + chunk.getValue().length - 1);
            }
            if (start >= 0) {
                ranges.put(start + "-" + end);
            }
            reply.put("metadata", new JSONObject().put("size", String.valueOf(log.size)));
        }
        System.out.println("[feedback] log range of " + fbId + ": " + ranges);
        return reply.put("status", log != null && log.whole != null ? 1 : 0).put("range", ranges);
    }

    private JSONObject upload(Map<String, String> form, byte[] chunk, int port) throws JSONException {
        JSONObject reply = new JSONObject();
        String fbId = form.get("fbId");
        long size = parse(form.get("fileSize"));
        long begin = parse(form.get("beginPos"));
        if (!mFeedbacks.containsKey(fbId) || chunk == null || size <= 0 || size > MAX_LOG_SIZE || begin < 0 || begin + chunk.length > size) {
            System.out.println("[feedback] log chunk of " + fbId + " refused");
            return reply.put("result", 0).put("description", "no such feedback or a bad chunk");
        }
        Log log = mLogs.get(fbId);
        if (log == null || log.size != size || !String.valueOf(log.md5).equals(form.get("md5"))) {
            // another zip than the one held so far starts over
            log = new Log();
            log.size = size;
            log.md5 = form.get("md5");
            mLogs.put(fbId, log);
        }
        log.chunks.put(begin, chunk);
        byte[] whole = new byte[(int) size];
        long held = 0;
        for (Map.Entry<Long, byte[]> part : log.chunks.entrySet()) {
            System.arraycopy(part.getValue(), 0, whole, part.getKey().intValue(), part.getValue().length);
            held = part.getKey() <= held ? Math.max(held, part.getKey() + part.getValue().length) : held;
        }
        System.out.println("[feedback] log of " + fbId + ": " + held + " of " + size + " bytes");
        if (held < size) {
            return reply.put("result", 2);
        }
        if (!md5(whole).equalsIgnoreCase(log.md5)) {
            mLogs.remove(fbId);
            return reply.put("result", 0).put("description", "md5 mismatch");
        }
        log.whole = whole;
        String url = "http://127.0.0.1:" + port + PATHS[3] + fbId + ".zip";
        System.out.println("[feedback] log of " + fbId + " stored: " + url);
        return reply.put("result", 1).put("url", url);
    }

    private static long parse(String number) {
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static void fields(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Reads the text parts of a multipart body into form; returns the file part's bytes. */
    private static byte[] multipart(String body, String boundary, Map<String, String> form) {
        byte[] file = null;
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            // each part's data ends with the line break before the next boundary
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (part.substring(0, head).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
