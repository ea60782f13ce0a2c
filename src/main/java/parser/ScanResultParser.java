package parser;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.StatisticsConfig;

/**
 * Reads the screen-cast code that the PC client shows: a JSON object with the address to play
 * ("url"), a WebRTC stream address ("rtcUrl"), whether the cast runs over USB ("usb") and its
 * local port ("port"), the device type ("deviceType", 0 for a screen), the orientation
 * ("landscape") and whether sound is cast ("audio"). Any other text gives a config whose
 * reportEnabled is false.
 */
public class ScanResultParser {

    public static StatisticsConfig parse(String text) {
        StatisticsConfig config = new StatisticsConfig();
        if (text == null || !text.trim().startsWith("{")) {
            return config;
        }
        try {
            JSONObject json = new JSONObject(text.trim());
            config.endpoint = json.optString("url", null);
            config.channel = json.optString("rtcUrl", null);
            config.encrypted = json.optBoolean("usb", false);
            config.retryCount = json.optInt("port", 0);
            config.maxCacheSize = json.optInt("deviceType", 0);
            config.compressEnabled = json.optBoolean("landscape", false);
            config.debugMode = json.optBoolean("audio", false);
            config.reportEnabled = config.endpoint != null || config.channel != null || config.encrypted;
        } catch (JSONException e) {
            config.reportEnabled = false;
        }
        return config;
    }
}
