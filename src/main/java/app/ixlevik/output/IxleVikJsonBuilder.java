/*
 * Turns an IxleVikRequest into the JSON text of a stream-mixing task. buildTaskJson walks the
 * request's output data and lists in a fixed order to fill input_stream_list. It uses
 * shouldIncludeItem to filter the layout's items and buildWatermarkJson for the generated
 * watermark, then describes the output stream's video and audio codec. PK and mixed modes widen
 * what is added, while skipResources reverses the item filter and drops resources. A JSONException
 * anywhere ends the build with an empty string.
 */
package app.ixlevik.output;

import android.graphics.Point;
import android.graphics.Rect;

import resource.MultiPkResource;

import com.duowan.live.ixlevik.layout.IxleVikOutputData;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.dallevex.mtp.utils.FP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造混流任务Json
 */
public final class IxleVikJsonBuilder {

    /**
     * @return 构造好的json
     */
    public static String buildTaskJson(IxleVikRequest ixleVikRequest) {
        try {
            JSONObject taskJson = new JSONObject();
            JSONArray inputListJson = new JSONArray();
            IxleVikOutputData out = ixleVikRequest.getOutputData();
            // originOutSize starts as the layout's own Point and is replaced by a copy before any
            // cropping; its x and y later become the output width and height.
            Point originOutSize = out.outputSize;
            Rect originInputRect = null;
            // Outside PK mode this becomes the output kbps. Cropping sets it to half the request
            // value, recomputed from the request for each item, so 2000 becomes 1000 however many
            // items are cropped.
            int defaultKbps = ixleVikRequest.getDefaultKbps();

            if (!FP.isCollectionEmpty(out.outputItems)) {
                for (IxleVikOutputItem item : out.outputItems) {
                    // Layout items go through the anchor/mode filter; the request-level lists
                    // added further down do not.
                    if (!shouldIncludeItem(item, ixleVikRequest.getAnchorUid(), ixleVikRequest.isPkMode(), ixleVikRequest.isMixedMode(), ixleVikRequest.isSkipResources())) {
                        continue;
                    }
                    //对输入流进行裁减处理
                    if (!ixleVikRequest.isPkMode() && ixleVikRequest.isCropping()) {

                        //copy一份，保证在对位置大小做调整的时候不修改到源数据
                        originOutSize = new Point(originOutSize);

                        // Saved before reRectToFull so the item's own putRect can be put back once
                        // its JSON is built. reRectToFull receives the copied size, so any change
                        // it makes lands on the copy, which also feeds the codec width and height.
                        originInputRect = new Rect(item.putRect);
                        item.reRectToFull(originOutSize);
                        //降低码率
                        defaultKbps = (int) (ixleVikRequest.getDefaultKbps() * 0.5f);
                    }

                    // includeFullInfo is passed through to each item's serializer, and a null
                    // result is skipped rather than added.
                    JSONObject itemJson = item.toJson(ixleVikRequest.isIncludeFullInfo());
                    if (itemJson != null) {
                        inputListJson.put(itemJson);
                    }
                    //还原真正的输入区域数据
                    if (originInputRect != null) {
                        // Runs only after a crop, so uncropped items keep their rect; with
                        // cropping on, each included item gets a fresh saved copy before this
                        // restore.
                        item.putRect = originInputRect;

                    }
                }
            }

            //加其他透传流
            if (ixleVikRequest.isPkMode() || ixleVikRequest.isSkipResources()) {
                // Secondary items bypass shouldIncludeItem and are added whenever PK mode or
                // skipResources is on.
                List<IxleVikOutputItem> secondaryItems = ixleVikRequest.getSecondaryItems();
                if (!FP.isCollectionEmpty(secondaryItems)) {
                    for (IxleVikOutputItem item : secondaryItems) {
                        JSONObject itemJson = item.toJson(ixleVikRequest.isIncludeFullInfo());
                        if (itemJson != null) {
                            inputListJson.put(itemJson);
                        }
                    }
                }
            }

            //加其他素材
            List<IxleVikOutputItem> outputItems = ixleVikRequest.getOutputItems();
            // Request-level output items are appended in every mode, after the layout's own items
            // and any secondary items.
            if (!FP.isCollectionEmpty(outputItems)) {
                for (IxleVikOutputItem item : outputItems) {
                    JSONObject itemJson = item.toJson(ixleVikRequest.isIncludeFullInfo());
                    if (itemJson != null) {
                        inputListJson.put(itemJson);
                    }
                }
            }

            //背景板之类
            if (!FP.isCollectionEmpty(out.resources) && !ixleVikRequest.isSkipResources()) {
                // Layout resources are dropped whenever skipResources is set, even in PK mode.
                for (MultiPkResource res : out.resources) {
                    JSONObject json = res.toJson();
                    if (json != null) {
                        inputListJson.put(json);
                    }
                }
            }

            //加水印
            if ((ixleVikRequest.isPkMode() || ixleVikRequest.isMixedMode()) && ixleVikRequest.getWaterMarkJson() != null) {
                // The caller-built watermark, the corner badge and the custom inputs below are
                // only added in PK or mixed mode; the overlay inputs further down are PK-only.
                inputListJson.put(ixleVikRequest.getWaterMarkJson());
            }

            //加角标
            if ((ixleVikRequest.isPkMode() || ixleVikRequest.isMixedMode()) && ixleVikRequest.getOverlayJson() != null) {
                inputListJson.put(ixleVikRequest.getOverlayJson());
            }

            //增加自定义输入
            if ((ixleVikRequest.isPkMode() || ixleVikRequest.isMixedMode()) && ixleVikRequest.getExtraInputs() != null) {
                // Null entries are skipped here as well, although addExtraInputs already drops
                // them.
                for (JSONObject input : ixleVikRequest.getExtraInputs()) {
                    if (input != null) {
                        inputListJson.put(input);
                    }
                }
            }
            //增加叠加输入
            if (ixleVikRequest.isPkMode() && ixleVikRequest.getOverlayInputs() != null) {
                for (JSONObject input : ixleVikRequest.getOverlayInputs()) {
                    if (input != null) {
                        inputListJson.put(input);
                    }
                }
            }

            if ((ixleVikRequest.isPkMode() || ixleVikRequest.isMixedMode()) && ixleVikRequest.isWithWaterMark()) {
                // The generated watermark is placed against the final output size, so under
                // cropping it follows whatever size the copy holds after reRectToFull.
                inputListJson.put(buildWatermarkJson(originOutSize.x, originOutSize.y, ixleVikRequest.getWatermarkUid()));
            }

            JSONObject videoJson = new JSONObject();
            videoJson.put("width", originOutSize.x);
            videoJson.put("height", originOutSize.y);
            // Outside PK mode the frame rate is fixed at 16 and the request fps is ignored.
            videoJson.put("fps", ixleVikRequest.isPkMode() ? ixleVikRequest.getFps() : 16);
            // PK mode divides bitrate by 1000, e.g. 3000000 gives 3000 kbps; other modes use
            // defaultKbps, possibly halved by cropping.
            videoJson.put("kbps", ixleVikRequest.isPkMode() ? (ixleVikRequest.getBitrate() / 1000) : defaultKbps);
            // H.265 is only chosen in PK mode; every other case writes h264 regardless of useH265.
            videoJson.put("codec", ixleVikRequest.isPkMode() && ixleVikRequest.isUseH265() ? "h265" : "h264");

            JSONObject audioJson = new JSONObject();
            audioJson.put("channel", 2);
            audioJson.put("sample_rate", 44100);

            JSONObject codecJson = new JSONObject();
            codecJson.put("video", videoJson);
            codecJson.put("audio", audioJson);

            if (ixleVikRequest.isWithOther()) {
                JSONObject scriptag = new JSONObject();
                // With withOther set, the codec carries an other object that wraps an empty
                // scriptag object.
                scriptag.put("scriptag", new JSONObject());

                codecJson.put("other", scriptag);
            }

            JSONObject outStreamJson = new JSONObject();
            outStreamJson.put("codec", codecJson);
            outStreamJson.put("stream_name", ixleVikRequest.getStreamName());

            // The SEI values come from setOutputData and are left out, not written as null, when
            // absent.
            if (ixleVikRequest.getSeiData() != null) {
                outStreamJson.put("layout_sei_v2", ixleVikRequest.getSeiData());
            }
            if(ixleVikRequest.getSeiDataV3() != null){
                outStreamJson.put("layout_sei_v3", ixleVikRequest.getSeiDataV3());
            }

            taskJson.put("node_type", 108);
            taskJson.put("need_task_status", ixleVikRequest.isNeedTaskStatus());
            taskJson.put("out_stream", outStreamJson);
            taskJson.put("input_stream_list", inputListJson);

            return taskJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否需要添加输入流
     *
     * @param item 分屏区域
     * @return true 添加，false 不添加
     */
    public static boolean shouldIncludeItem(IxleVikOutputItem item, long anchorUid, boolean pkMode, boolean mixedMode, boolean isSkipResources) {
        // A null item is always excluded, even in PK or mixed mode, where every other item is
        // kept.
        if (item == null) {
            return false;
        }
        //选择PK模式或者标准模式不过滤对应的流
        if (pkMode || mixedMode) {
            return true;
        }
        //过滤掉无数据的流，不需要做过滤的也不实施过滤操作
        if ((!isSkipResources && item != null && item.inputData != null && item.inputData.uid != anchorUid) || isSkipResources && (item != null && item.inputData != null && item.inputData.uid == anchorUid)) {
            // Outside PK and mixed modes, without skipResources only items whose inputData uid
            // differs from anchorUid pass; with it, only the anchor's own item passes. Items
            // lacking inputData never pass here. E.g. with anchorUid 100, an item with uid 200 is
            // kept when skipResources is false and dropped when it is true.
            return true;
        }
        return false;
    }

    /**
     * 生成水印layout信息
     */
    public static JSONObject buildWatermarkJson(int originOutSizeX, int originOutSizeY, long uid) {
        try {
            JSONObject watermarkJson = new JSONObject();
            watermarkJson.put("type", "group_container");
            watermarkJson.put("name", "water_mark");
            watermarkJson.put("z_order", 20);

            //位置及缩放尺寸
            JSONObject outPutRect = new JSONObject();
            // 156x71 is the image's size as laid out. Output width and height stay at that size,
            // while scale shrinks the group to 12% of the output width.
            int imageWidth = 156;
            int imageHeight = 71;
            int logicWidth = (int) (originOutSizeX * 0.12f);
            float scale = logicWidth * 1.0f / imageWidth;

            int marginRight = (int) (originOutSizeX * 0.02f);
            int marginBottom = (int) (originOutSizeY * 0.03f);
            // For 1280x720: logicWidth is 153, scale is about 0.981, marginRight is 25 and
            // marginBottom is 21. That gives left 1102 and top 720-(69+21)=630, keeping the scaled
            // image 2% of the width from the right and 3% of the height from the bottom.
            int positionLeft = originOutSizeX - (logicWidth + marginRight);
            int positionTop = originOutSizeY - (((int) (scale * imageHeight)) + marginBottom);

            outPutRect.put("left", positionLeft);
            outPutRect.put("top", positionTop);
            outPutRect.put("width", imageWidth);
            outPutRect.put("height", imageHeight);
            outPutRect.put("scale", scale);
            watermarkJson.put("output", outPutRect);

            // The container holds the image and the uid text, both at z_order 0 inside it, while
            // the container itself sits at z_order 20.
            JSONArray inputArray = new JSONArray();
            //两个单元
            JSONObject imageUnit = new JSONObject();
            imageUnit.put("type", "image_resource");
            imageUnit.put("content", "water_mark.png");
            imageUnit.put("z_order", 0);
            //put_rect相对于水印完整截屏的坐标
            JSONObject imagePutRect = new JSONObject();
            imagePutRect.put("left", 0);
            imagePutRect.put("top", 0);
            imagePutRect.put("right", imageWidth);
            imagePutRect.put("bottom", imageHeight);
            imageUnit.put("put_rect", imagePutRect);
            inputArray.put(imageUnit);

            JSONObject textUnit = new JSONObject();
            textUnit.put("type", "single_text");
            // The text shows the uid passed in, which buildTaskJson takes from the request's
            // watermarkUid.
            textUnit.put("content", String.valueOf(uid));
            textUnit.put("z_order", 0);
            //put_rect相对于水印完整截屏的坐标
            JSONObject textPutRect = new JSONObject();
            textPutRect.put("left", 50);
            textPutRect.put("top", 0);
            textPutRect.put("right", 150);
            textPutRect.put("bottom", 127);
            textUnit.put("put_rect", textPutRect);

            JSONObject property = new JSONObject();
            property.put("size", 16);
            property.put("color", "#FFFFFF4D");
            property.put("text_alignment", "center");
            textUnit.put("property", property);

            inputArray.put(textUnit);

            watermarkJson.put("input_list", inputArray);

            return watermarkJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null is returned only when one of the puts above throws.
        return null;
    }

}
