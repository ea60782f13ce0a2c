package com.duowan.networkmars.stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.yyproto.outlet.IProtoMgr;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the anchors' cover server (CoverModule's /zs/profileimage.php, at the setting
 * live.cover.address), on the wup stand-in's HTTP server, which installs it. It knows the caller by
 * the token the sign-in stand-in issued at a login (IProtoMgr.uidOfToken; another token is refused,
 * status 403) and holds each anchor's covers by section (gid): do=getProfileMultiImage lists the three
 * cover slots (idx 1-3; status 0 released, 1 under review), do=getProfileImage the first cover; a
 * multipart upload (token, gid, coverImg; url param idx, else the first free slot) keeps the image,
 * serves it at /zs/cover/UID_GID_IDX.png and puts it under review (no reviewer runs here).
 */
final class CoverReplies implements HttpHandler {

    static final String PATH = "/zs/profileimage.php";
    private static final int SLOTS = 3;

    private final WupStandIn mStandIn;
    /** The covers held, by "uid_gid", then slot idx: the served image's path. */
    private final Map<String, Map<Integer, String>> mCovers = new ConcurrentHashMap<>();

    CoverReplies(WupStandIn standIn) {
        mStandIn = standIn;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = WupStandIn.readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        byte[] image = null;
        if (text.startsWith("--") && text.indexOf("\r\n") > 2) {
            // a multipart body opens with its boundary line (the app's boundary is no valid media-type token)
            image = multipart(text, text.substring(2, text.indexOf("\r\n")), form);
        } else {
            fields(new String(body, StandardCharsets.UTF_8), form);
        }
        Map<String, String> query = new HashMap<>();
        fields(exchange.getRequestURI().getRawQuery(), query);
        JSONObject reply = new JSONObject();
        try {
            long uid = IProtoMgr.uidOfToken(form.get("token"));
            System.out.println("[cover] " + (image != null ? "upload" : form.get("do")) + " uid " + uid);
            if (uid == 0) {
                reply.put("status", 403).put("msg", "not signed in");
            } else if (image != null) {
                reply = upload(uid, form.get("gid"), query.get("idx"), image, exchange.getLocalAddress().getPort());
            } else {
                Map<Integer, String> covers = mCovers.get(uid + "_" + form.get("gid"));
                JSONArray slots = new JSONArray();
                for (int idx = 1; idx <= SLOTS; idx++) {
                    String url = covers == null ? null : covers.get(idx);
                    slots.put(new JSONObject().put("idx", idx).put("status", url == null ? 0 : 1)
                            .put("review_url", url == null ? "" : url).put("release_url", "").put("hit_score", 0));
                }
                reply.put("status", 200).put("msg", "")
                        .put("data", "getProfileImage".equals(form.get("do")) ? slots.get(0) : slots);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    private JSONObject upload(long uid, String gid, String idx, byte[] image, int port) throws org.json.JSONException {
        Map<Integer, String> covers = mCovers.get(uid + "_" + gid);
        if (covers == null) {
            mCovers.put(uid + "_" + gid, covers = new ConcurrentHashMap<>());
        }
        int slot = idx == null ? 0 : Integer.parseInt(idx);
        for (int i = 1; slot < 1 && i <= SLOTS; i++) {
            slot = covers.containsKey(i) ? 0 : i;
        }
        if (slot < 1 || slot > SLOTS) {
            return new JSONObject().put("status", 400).put("msg", "no free cover slot");
        }
        String path = "/zs/cover/" + uid + "_" + gid + "_" + slot + ".png";
        mStandIn.serve(path, image);
        covers.put(slot, "http://127.0.0.1:" + port + path);
        return new JSONObject().put("status", 200).put("msg", "");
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
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            if (part.substring(0, head).contains("filename=")) {
                // the image is followed by a blank line before the closing boundary
                file = value.substring(0, value.lastIndexOf("\r\n\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return file;
    }
}
