/*
 * Builds the JSON request for a mix task: one input stream and one output stream, plus optional
 * task-status, codec, RTMP parameter and CDN push sections. The four shorter builders each fill in
 * defaults and forward down the chain to buildMixTaskJson, which returns the serialized string, or
 * null if org.json throws.
 */
package app.velnofen;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MixTaskJsonBuilder {

    public static String buildMixTaskJsonWithRtmp(boolean realStreamName, String inputStreamName, String outputStreamName, String rtmpParams) {
        // Forwards needTaskStatus as false; the next overloads in the chain add needCodec false
        // and no CDN URLs.
        return buildMixTaskJsonWithParams(realStreamName, inputStreamName, outputStreamName, false, rtmpParams);
    }

    public static String buildMixTaskJsonWithTaskStatus(boolean realStreamName, String inputStreamName, String outputStreamName, boolean needTaskStatus) {
        // Passes null rtmpParams, so no rtmp_transfer_params key is written.
        return buildMixTaskJsonWithParams(realStreamName, inputStreamName, outputStreamName, needTaskStatus, null);
    }

    public static String buildMixTaskJsonWithParams(boolean realStreamName, String inputStreamName, String outputStreamName, boolean needTaskStatus, String rtmpParams) {
        return buildMixTaskJsonWithCodec(realStreamName, inputStreamName, outputStreamName, needTaskStatus, false, rtmpParams);
    }

    public static String buildMixTaskJsonWithCodec(boolean realStreamName, String inputStreamName, String outputStreamName, boolean needTaskStatus, boolean needCodec, String rtmpParams) {
        return buildMixTaskJson(realStreamName, inputStreamName, outputStreamName, needTaskStatus, needCodec, rtmpParams, null);
    }

    /**
     * 构建混流任务JSON，input_stream_list目前只有一个值
     */
    public static String buildMixTaskJson(boolean realStreamName, String inputStreamName, String outputStreamName, boolean needTaskStatus, boolean needCodec, String rtmpParams, PushCdnUrl[] pushCdnUrls) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject inputStream = new JSONObject();
            // With realStreamName set, StreamNameManager rewrites the input name. For example, abc
            // becomes abc-smooth-mix- followed by that manager's saved millis.
            inputStream.put("stream_name", realStreamName ? StreamNameManager.getInstance().getMixStreamName(true, inputStreamName) : inputStreamName);
            if (needCodec) {
                JSONObject codec = new JSONObject();
                JSONObject other = new JSONObject();
                // Produces the input codec {"other":{"scriptag":{}}}, whose scriptag object is
                // empty.
                JSONObject scripTag = new JSONObject();
                other.put("scriptag", scripTag);
                codec.put("other", other);
                inputStream.put("codec", codec);
            }
            JSONArray inputStreamList = new JSONArray();
            inputStreamList.put(inputStream);

            JSONObject outputStream = new JSONObject();
            outputStream.put("stream_name", outputStreamName);
            // Both null and empty rtmpParams leave out the key.
            if (!TextUtils.isEmpty(rtmpParams)) {
                outputStream.put("rtmp_transfer_params", rtmpParams);
            }

            // A null or zero-length array leaves out push_cdn_urls entirely.
            if (pushCdnUrls != null && pushCdnUrls.length > 0) {
                outputStream.put("push_cdn_urls", pushCdnUrlsToJson(pushCdnUrls));
            }

            int nodeType = 107;
            jsonObject.put("node_type", nodeType);

            if (needTaskStatus) {
                jsonObject.put("need_task_status", true);
            }
            jsonObject.put("output_stream", outputStream);
            jsonObject.put("input_stream_list", inputStreamList);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray pushCdnUrlsToJson(PushCdnUrl[] cdnUrls) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Elements must be non-null. A null element throws NullPointerException, which the
        // JSONException catch in buildMixTaskJson does not handle.
        for (PushCdnUrl cdnUrl : cdnUrls) {
            JSONObject jsonObject = new JSONObject();
            // Null url or params fields are skipped, so a target with both fields null becomes an
            // empty object in the array.
            if (cdnUrl.getUrl() != null) {
                jsonObject.put("upstream_url", cdnUrl.getUrl());
            }
            if (cdnUrl.getParams() != null) {
                jsonObject.put("params", cdnUrl.getParams());
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }
}
