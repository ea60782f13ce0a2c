/*
 * Loads a list of BitrateOption entries from the asset vr-bitrate.json on the first getBitrates
 * call and caches it in a static field. findByRate scans that cached list. readAssetText returns
 * "" when the asset can't be read; JSONArray rejects that, so the list stays empty instead of
 * failing.
 */
package app.galsafen;

import com.duowan.auk.ArkValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SafeLists;

public class VrBitrateConfig {

    /**
     * Null until the first getBitrates call. It is assigned before parsing, so a failed or partial
     * parse stays cached and is never retried.
     */
    public static List<BitrateOption> bitrates;

    /**
     * Returns the first option whose rate matches, so with duplicate rates the earlier entry wins;
     * null when none match.
     */
    public static BitrateOption findByRate(int rate) {
        List<BitrateOption> bitrates = getBitrates();
        if (bitrates != null) {
            for (BitrateOption option : bitrates) {
                if (option.getRate() == rate) {
                    return option;
                }
            }
        }
        return null;
    }

    public static List<BitrateOption> getBitrates() {
        if (bitrates == null) {
            bitrates = new ArrayList<>();
            String assetText = readAssetText();
            try {
                JSONArray array = new JSONArray(assetText);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    BitrateOption option = parseBitrateOption(array.getJSONObject(i));
                    SafeLists.add(bitrates, option);
                }
            } catch (JSONException e) {
                // The exception is only printed, and options parsed before the bad element remain
                // in the list.
                e.printStackTrace();
            }
        }
        return bitrates;
    }

    public static BitrateOption parseBitrateOption(JSONObject jsonObject) {
        // Missing fields fall back to defaults, e.g. {"title":"HD"} becomes title "HD" with rate
        // 0.
        String title = jsonObject.optString("title", "");
        int rate = jsonObject.optInt("rate", 0);
        BitrateOption vrBitrate = new BitrateOption(title, rate);
        return vrBitrate;
    }

    public static String readAssetText() {
        InputStream open = null;
        try {
            open = ArkValue.gContext.getResources().getAssets().open("vr-bitrate.json");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int i = -1;
            byte[] bytes = new byte[100];
            // Copies the stream in 100-byte chunks until read returns -1.
            while ((i = open.read(bytes)) != -1) {
                outputStream.write(bytes, 0, i);
            }
            bytes = outputStream.toByteArray();
            // Decodes with the platform default charset, since no charset is given.
            String text = new String(bytes);
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException; the finally block has already closed the stream.
        return "";

    }

}
