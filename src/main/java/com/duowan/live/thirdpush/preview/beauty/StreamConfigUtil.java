/*
 * Searches a JSON array for the object whose "stream_name" equals the given name, and appends a
 * new object with that name when none matches. The returned object is the array's own element, so
 * the caller can edit it in place.
 */
package com.duowan.live.thirdpush.preview.beauty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamConfigUtil {

    public static JSONObject findOrCreateStreamConfig(JSONArray inputStreams, String streamName) {
        int len = inputStreams.length();
        for (int i = 0; i < len; i++) {
            try {
                JSONObject jsonObject = inputStreams.getJSONObject(i);
                String stream_name = jsonObject.optString("stream_name", "");
                if (stream_name.equals(streamName)) {
                    return jsonObject;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stream_name", streamName);
            inputStreams.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
