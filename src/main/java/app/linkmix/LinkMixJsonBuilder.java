/*
 * Turns a LinkMixRequest into the cloud mix task JSON string. buildTaskJson reads the request's
 * output data and converts each layout item through itemToJson, which uses toMixType and the
 * request's privacy switches. It then appends the resources and the two optional extra inputs, and
 * wraps the codec settings and request flags around that list. All methods are static and keep no
 * state, so the same request can be built again, and the result changes only as the request does.
 */
package app.linkmix;

import android.graphics.Point;
import android.text.TextUtils;

import com.dallevex.live.link.MixMode;
import com.dallevex.live.link.MixType;
import com.dallevex.live.link.linklayout.LinkOutputData;
import com.dallevex.live.link.linklayout.LinkOutputItem;
import com.duowan.HUYA.ResourceDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.linklayout.LinkInputData;
import app.velnofen.ResourceJsonBuilder;

/**
 * 构造连麦混流任务Json: the same task shape as the PK mix task (node 108, out_stream with codec,
 * input_stream_list), built from a link layout.
 */
public final class LinkMixJsonBuilder {

    /**
     * Inputs in order: the layout's streams, its resources, the overlay and the cloud-game input.
     * Returns "" when the request has no output layout or the JSON cannot be built.
     */
    public static String buildTaskJson(LinkMixRequest request) {
        LinkOutputData out = request.getTask();
        // Without an output size the video codec has no width or height, so no task is built at
        // all and the caller gets an empty string.
        if (out == null || out.outputLayout == null || out.outputLayout.outputSize == null) {
            return "";
        }
        // A JSONException from any put here, or from itemToJson, falls to the catch. The catch
        // prints it and returns "", the same value a missing layout gives.
        try {
            JSONArray inputListJson = new JSONArray();
            // Items that itemToJson rejects (null, no stream name, privacy without voice) are
            // skipped, so the list can be shorter than outputItems, or even empty.
            if (out.outputItems != null) {
                for (LinkOutputItem item : out.outputItems) {
                    JSONObject itemJson = itemToJson(item, request);
                    if (itemJson != null) {
                        inputListJson.put(itemJson);
                    }
                }
            }
            if (out.resources != null) {
                for (ResourceDetail resource : out.resources) {
                    // A resource without a position is left out; the remaining resources keep the
                    // order of out.resources.
                    if (resource != null && resource.tPos != null) {
                        JSONObject json = ResourceJsonBuilder.toJson(resource);
                        if (json != null) {
                            inputListJson.put(json);
                        }
                    }
                }
            }
            // The overlay and the cloud-game input are put after every stream and resource,
            // overlay first; a null leaves either one out.
            if (request.getOverlayJson() != null) {
                inputListJson.put(request.getOverlayJson());
            }
            if (request.getZennoRioJson() != null) {
                inputListJson.put(request.getZennoRioJson());
            }

            Point outSize = out.outputLayout.outputSize;
            // The video block is always built but goes into the task only when isMixVideo is set.
            // Its kbps uses integer division, so 1500999 bps becomes 1500.
            JSONObject videoJson = new JSONObject();
            videoJson.put("width", outSize.x);
            videoJson.put("height", outSize.y);
            videoJson.put("fps", request.getFps());
            // The request carries bps; the task takes kbps, so 2000000 becomes 2000.
            videoJson.put("kbps", request.getBitrate() / 1000);
            videoJson.put("codec", request.isEnableH265() ? "h265" : "h264");

            // Audio output is fixed at two channels and 44100 Hz; the request has no setting for
            // it.
            JSONObject audioJson = new JSONObject();
            audioJson.put("channel", 2);
            audioJson.put("sample_rate", 44100);

            // With both mix switches off, codec is an empty object, which is still written under
            // out_stream.
            JSONObject codecJson = new JSONObject();
            if (request.isMixVideo()) {
                codecJson.put("video", videoJson);
            }
            if (request.isMixAudio()) {
                codecJson.put("audio", audioJson);
            }

            JSONObject outStreamJson = new JSONObject();
            outStreamJson.put("codec", codecJson);
            outStreamJson.put("stream_name", request.getStreamName());
            // layout_sei_v2 appears only when the layout supplies SEI data.
            if (out.seiData != null) {
                outStreamJson.put("layout_sei_v2", out.seiData);
            }

            // Every flag is written each time, true or false. Only layout_abilities is dropped,
            // when it is empty or null, as TextUtils.isEmpty treats both.
            JSONObject taskJson = new JSONObject();
            taskJson.put("node_type", 108);
            taskJson.put("need_task_status", request.isNeedTaskStatus());
            taskJson.put("room_id", request.getRoomId());
            taskJson.put("anchor_uid", request.getAnchorUid());
            taskJson.put("pk_mode", request.isPkMode());
            taskJson.put("link_mode", request.isLinkMode());
            taskJson.put("melee", request.isMelee());
            taskJson.put("auto_layout", request.isAutoLayout());
            taskJson.put("change_audio", request.isChangeAudio());
            taskJson.put("privacy_mode", request.isPrivacyMode());
            taskJson.put("show_watermark", request.isShowWatermark());
            if (!TextUtils.isEmpty(request.getLayoutAbilities())) {
                taskJson.put("layout_abilities", request.getLayoutAbilities());
            }
            taskJson.put("out_stream", outStreamJson);
            taskJson.put("input_stream_list", inputListJson);
            return taskJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One linked stream. A stream kept out of the mix for privacy gives only its voice, or nothing
     * when its voice is kept out too; so does the anchor's own stream while the request is in
     * privacy mode. mix_type 0 is audio and video, 1 audio only, 2 video only.
     */
    public static JSONObject itemToJson(LinkOutputItem item, LinkMixRequest request) throws JSONException {
        // An item without a stream name cannot name the input's content, so it gives null and
        // buildTaskJson skips it.
        if (item == null || item.inputData == null || TextUtils.isEmpty(item.inputData.streamName)) {
            return null;
        }
        LinkInputData input = item.inputData;
        // Any MixType other than ONLY_AUDIO and ONLY_VIDEO, null included, maps to 0.
        int mixType = toMixType(input.mixType);
        if (input.mixMode == MixMode.NOVOICE_PRIVACY_NO_MIX) {
            return null;
        }
        // A video-only privacy stream (mixType 2) would keep nothing once its video is removed, so
        // it returns null. An audio-and-video one (0) becomes 1 and keeps its voice. In privacy
        // mode, an input whose uid equals request.getAnchorUid gets the same downgrade.
        if (input.mixMode == MixMode.PRIVACY_NO_MIX
                || (request.isPrivacyMode() && input.uid == request.getAnchorUid())) {
            if (mixType == 2) {
                return null;
            }
            mixType = 1;
        }

        JSONObject inputJson = new JSONObject();
        inputJson.put("type", "av_stream");
        inputJson.put("mix_type", mixType);
        inputJson.put("content", input.streamName);
        inputJson.put("uid", input.uid);
        // Without a linkLayout the input carries no z_order, put_rect, cover_mode or crop_rect.
        if (item.linkLayout != null) {
            inputJson.put("z_order", item.linkLayout.zOrder);
            if (item.linkLayout.putRect != null) {
                inputJson.put("put_rect", ResourceJsonBuilder.rectToJson(item.linkLayout.putRect));
            }
            // cover_mode and crop_rect are never both written, as in the PK task.
            if (item.coverScaleMode != 0) {
                inputJson.put("cover_mode", item.coverScaleMode);
            } else if (item.linkLayout.cropRect != null) {
                inputJson.put("crop_rect", ResourceJsonBuilder.rectToJson(item.linkLayout.cropRect));
            }
        }
        // A muted input writes volume 0 whatever its stored volume, so muted with volume 80 writes
        // 0.
        if (request.isIncludeFullInfo()) {
            inputJson.put("volume", input.muted ? 0 : input.volume);
            inputJson.put("width", input.width);
            inputJson.put("height", input.height);
        }
        return inputJson;
    }

    /**
     * Used for each item's mix_type; a null mixType fails both == checks and gives 0.
     */
    public static int toMixType(MixType mixType) {
        if (mixType == MixType.ONLY_AUDIO) {
            return 1;
        }
        if (mixType == MixType.ONLY_VIDEO) {
            return 2;
        }
        return 0;
    }
}
