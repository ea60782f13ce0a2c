/*
 * Holds a JSON configuration tree that the typed getters read by slash-separated path. The single
 * instance loads a previously saved copy from app-private file storage when it is constructed.
 * update() fetches the remote text over HTTP, adding "_d" in debuggable builds, writes it to that
 * file and then replaces the in-memory tree. A failed parse leaves the earlier tree in place, and
 * getters return their default whenever a node is absent. ArkValue.gContext must be set before the
 * first getInstance call.
 */
package com.duowan.auk.app;

import android.content.Context;

import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ArkRemoteConfig {

    private static final String TAG = "ArkRemoteConfig";

    private static final String URL_REMOTE = "https://cdn.example/androidAnchorConfig.txt";

    private static final String FILE_NAME = "ark_remote_config";

    private static ArkRemoteConfig sInstance;

    /**
     * Never null: init sets an empty object first, and reloadJson assigns only after a successful
     * parse.
     */
    private JSONObject mData;

    private ArkRemoteConfig() {
        init();
    }

    public static ArkRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ArkRemoteConfig();
        }
        return sInstance;
    }

    /**
     * For "a/b/flag", getNodeByPath returns the object at a.b and getNodeNameByPath gives "flag";
     * a missing or non-object segment on the way yields defaultValue.
     */
    public boolean getBoolean(String path, boolean defaultValue) {
        JSONObject json = getNodeByPath(mData, path);
        return json == null ? defaultValue : json.optBoolean(getNodeNameByPath(path), defaultValue);
    }

    public int getInt(String path, int defaultValue) {
        JSONObject json = getNodeByPath(mData, path);
        return json == null ? defaultValue : json.optInt(getNodeNameByPath(path), defaultValue);
    }

    public long getLong(String path, long defaultValue) {
        JSONObject json = getNodeByPath(mData, path);
        return json == null ? defaultValue : json.optLong(getNodeNameByPath(path), defaultValue);
    }

    public String getString(String path, String defaultValue) {
        JSONObject json = getNodeByPath(mData, path);
        return json == null ? defaultValue : json.optString(getNodeNameByPath(path), defaultValue);
    }

    private JSONObject getNodeByPath(JSONObject json, String path) {
        // Each level consumes one segment: "a/b/c" looks up "a", then "b/c" within it, then "c"
        // has no slash, so object b is returned; the last segment is the key and is never
        // traversed.
        int i = path.indexOf('/');
        if (i == -1) {
            return json;
        }
        JSONObject j = json.optJSONObject(path.substring(0, i));
        return j == null ? null : getNodeByPath(j, path.substring(i + 1));
    }

    private String getNodeNameByPath(String path) {
        // lastIndexOf picks the same final segment that getNodeByPath leaves untraversed.
        int i = path.lastIndexOf('/');
        return i == -1 ? path : path.substring(i + 1);
    }

    public void update() {
        L.info(TAG, "update");
        String url = URL_REMOTE;
        if (ArkValue.debuggable()) {
            // Debuggable builds read a separate resource whose name ends in "_d".
            url += "_d";
        }
        HttpClient.get(url, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
                // The body is decoded with the platform default charset, stored to the file first,
                // and then parsed into mData.
                String content = new String(body);
                saveToLocal(content);
                reloadJson(content);
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error) {
                // Only the status code is logged; both the cached file and mData stay unchanged.
                L.error(TAG, "code: %d", statusCode);
            }
        });
    }

    private void init() {
        L.info(TAG, "init");
        // Start empty so that getters return defaults if the file is missing or cannot be parsed.
        mData = new JSONObject();
        BufferedReader in = null;
        try {
            FileInputStream is = ArkValue.gContext.openFileInput(FILE_NAME);
            in = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                // readLine strips line terminators and the lines are joined directly, which is
                // harmless for JSON because newlines there are only whitespace between tokens.
                builder.append(line);
            }
            reloadJson(builder.toString());
        } catch (FileNotFoundException e) {
            // No saved copy exists before the first successful update, so the tree stays empty.
            L.warn(TAG, "file not found, maybe first init ever.");
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    L.error(TAG, e);
                }
            }
        }
    }

    private void reloadJson(String content) {
        try {
            // On a parse error mData keeps its previous value.
            mData = new JSONObject(content);
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    private void saveToLocal(String content) {
        L.info(TAG, "saveToLocal");
        OutputStreamWriter out = null;
        try {
            // MODE_PRIVATE replaces the whole file on each save and keeps it readable only by this
            // app.
            FileOutputStream os = ArkValue.gContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            out = new OutputStreamWriter(os);
            out.write(content);
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    L.error(TAG, e);
                }
            }
        }
    }
}
