/*
 * Keeps per-user speech-reading settings plus a tag list, persisted as one comma-separated string
 * under the last login uid followed by "SpeechConfig". saveConfig writes enabled, voice, volume
 * and interval, then each tag, in that order. loadConfig splits on commas and reads the same
 * positions back, so the two methods must keep the same field order. maxCount is never saved.
 * addTag does not check the limit, so callers check canAddTag first.
 */
package live.speech;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

import java.util.ArrayList;

public class SpeechConfig {
    public boolean enabled = false;
    public String voice = "0";
    public float volume = 1.0f;
    public int interval = 20;
    public int maxCount = 10;

    public ArrayList<String> tags = new ArrayList<String>(maxCount);


    public int addTag(String tag) {
        tags.add(tag);
        return tags.size();
    }

    public boolean canAddTag() {
        if (tags.size() >= maxCount) {
            return false;
        }
        return true;
    }

    public void loadConfig() {
        String textURLs = Config.getInstance(ArkValue.gContext).
                getString(LoginApi.getLastLoginUid() + "SpeechConfig", "");
        // A missing value defaults to an empty string, which splits into one element and so goes
        // to resetConfig.
        String[] tagsTmp = textURLs.split(",");
        // Example: "true,1,0.8,15,foo,bar" gives enabled true, voice "1", volume 0.8, interval 15
        // and tags [foo, bar].
        if (tagsTmp.length >= 4) {
            // Fields are assigned one by one, so a parse failure partway, such as a non-numeric
            // volume, leaves the earlier fields updated and the tag list unchanged.
            try {
                enabled = Boolean.parseBoolean(tagsTmp[0]);
                voice = tagsTmp[1];
                volume = Float.parseFloat(tagsTmp[2]);
                interval = Integer.parseInt(tagsTmp[3]);

                tags.clear();
                if (tagsTmp.length > 4) {
                    for (int i = 4; i < tagsTmp.length; i++) {
                        tags.add(tagsTmp[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            resetConfig();
        }
    }

    public int removeTag(int i) {
        // An index at or above the size is ignored, and the current size is returned unchanged.
        if (i >= tags.size()) return tags.size();

        tags.remove(i);
        return tags.size();
    }

    /**
     * Also restores maxCount, which loadConfig never sets.
     */
    public final void resetConfig() {
        enabled = false;
        voice = "0";
        volume = 1.0f;
        interval = 20;
        maxCount = 10;
        tags.clear();
    }

    public void saveConfig() {
        StringBuilder tagsBuilder = new StringBuilder();

        tagsBuilder.append(String.valueOf(enabled)).append(",").
                append(voice).append(",").
                append(String.valueOf(volume)).append(",").
                append(String.valueOf(interval));

        if (tags != null && !tags.isEmpty()) {
            for (String string : tags) {
                tagsBuilder.append(",").append(string);
            }
        }

        Config.getInstance(ArkValue.gContext).
                setStringAsync(LoginApi.getLastLoginUid() + "SpeechConfig",
                        tagsBuilder.toString());
    }

    public int getTagCount() {
        return this.tags != null ? this.tags.size() : 0;
    }
}
