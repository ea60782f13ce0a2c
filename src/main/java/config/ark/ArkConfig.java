/*
 * Loads a JSON file named ark.config from a given directory, or from the external storage root,
 * and exposes the parsed object. The constructor runs load once, and json stays null if the file
 * is missing, unreadable or not valid JSON.
 */
package config.ark;

import android.os.Environment;

import com.dallevex.mtp.api.MTPApi;
import app.util5.UrlUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ark 配置文件
 */
public final class ArkConfig {
    public static final String TAG = "a";
    public String dir;
    public JSONObject json = null;

    public ArkConfig(String dir) {
        this.dir = dir;
        // Calling equals on the literal tolerates a null dir, so the order of the two checks is
        // harmless.
        if ("".equals(dir) || dir == null) {
            this.dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        load();
    }

    public JSONObject getJson() {
        return json;
    }

    public boolean exists2() {
        return new File(getConfigPath()).exists();
    }

    public final String getConfigPath() {
        return new File(dir, "ark.config").getAbsolutePath();
    }

    public final void load() {
        File file = new File(getConfigPath());
        if (file.exists() && file.canRead()) {
            String raw = UrlUtil.readFileAsString(file.getPath(), "UTF-8");
            try {
                json = new JSONObject(raw);
            } catch (JSONException e) {
                MTPApi.LOGGER.error(TAG, "can not read from ark.config");
            }
        }
    }
}
