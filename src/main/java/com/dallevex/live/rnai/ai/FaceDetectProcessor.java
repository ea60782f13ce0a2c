/*
 * Turns one face-tracking result into a JSON-like map and sends it to the JS side as a
 * facialLandmark event. The constructor derives a minimum gap between sends from the configured
 * face frequency. processFaceData checks the enable flag and the input, then the time gate in
 * allowDetect, and only then builds the map on a pool thread. lastDetectTime is the only state
 * kept between calls, so each accepted frame moves the gate forward.
 */
package com.dallevex.live.rnai.ai;

import android.graphics.PointF;
import android.graphics.Rect;

import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.rnai.api.IFaceDetectProcessor;
import com.dallevex.live.rnai.api.RnAIProperties;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeArrays;

public class FaceDetectProcessor extends IFaceDetectProcessor {

    /**
     * -1 makes the first allowDetect call pass, since the current time minus -1 exceeds the
     * interval.
     */
    public long lastDetectTime = -1;
    public long detectInterval;

    public FaceDetectProcessor(BaseMiniAppModule talnoToAIModule) {
        super(talnoToAIModule);
        int frequency = RnAIProperties.faceFrequency.get();
        // A zero or negative frequency is stored unchanged as the interval, which lets nearly
        // every call through allowDetect.
        if (frequency <= 0) {
            detectInterval = frequency;
        } else {
            // Integer division gives milliseconds per send: frequency 10 yields 100, 3 yields 333,
            // and anything above 1000 yields 0.
            detectInterval = 1000 / frequency;
        }
    }

    public final boolean allowDetect() {
        // Passes only when strictly more than detectInterval ms have elapsed; with 100 ms, a call
        // 100 ms after the last accepted one fails and one at 101 ms passes. Rejected calls leave
        // lastDetectTime unchanged.
        boolean result = System.currentTimeMillis() - lastDetectTime > detectInterval;
        if (result) {
            lastDetectTime = System.currentTimeMillis();
        }
        return result;
    }

    public void processFaceData(STFaceData faceData) {
        // Frames with no points or a null first point are dropped before the time gate, so they
        // never use up a detection slot.
        if (!isEnable || faceData == null || faceData.points == null || SafeArrays.getObject(faceData.points, 0, null) == null)
            return;

        if (!allowDetect())
            return;


        // The task reads faceData's fields when it runs, not when it is queued, so it sees any
        // later changes made to that object.
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> data = new HashMap<>();

                Map<String, Object> canvasData = new HashMap<>();
                canvasData.put("width", faceData.width);
                canvasData.put("height", faceData.height);
                data.put("canvas", canvasData);

                List<Map<String, Object>> faceList = new ArrayList<>();

                //  人头部朝向
                Map<String, Object> faceOrientation = new HashMap<>();
                faceOrientation.put("yaw", faceData.yaw);
                faceOrientation.put("pitch", faceData.pitch);
                faceOrientation.put("roll", faceData.roll);
                // 人脸位置, 高宽
                Rect faceRect = faceData.rect;
                if (faceRect != null) {
                    Map<String, Object> faceRectMap = new HashMap<>();
                    faceRectMap.put("x", faceRect.left);
                    faceRectMap.put("y", faceRect.top);
                    // Width and height come from absolute edge values: left 10 and right 110 give
                    // a width of 100.
                    faceRectMap.put("width", Math.abs(faceRect.right) - Math.abs(faceRect.left));
                    faceRectMap.put("height", Math.abs(faceRect.bottom) - Math.abs(faceRect.top));
                    faceOrientation.put("faceRect", faceRectMap);
                }

                // 人脸关键点
                if (faceData.points != null) {

                    List<Map<String, Object>> landmarks = new ArrayList<>();
                    // Every point becomes an {x, y} map in array order, whatever the array length.
                    for (int i = 0; i < faceData.points.length; i++) {
                        Map<String, Object> pIndex = new HashMap<>();
                        pIndex.put("x", SafeArrays.getObject(faceData.points, i, null).x);
                        pIndex.put("y", SafeArrays.getObject(faceData.points, i, null).y);
                        landmarks.add(pIndex);
                    }
                    faceOrientation.put("landmarks106", landmarks);
                }
                faceOrientation.put("leftEyeRatio", faceData.leftEyeRatio);
                faceOrientation.put("rightEyeRatio", faceData.rightEyeRatio);

                // Only one face entry is ever sent, holding orientation, rect, landmarks and eye
                // ratios together.
                faceList.add(faceOrientation);
                data.put("faces", faceList);

                dispatchJSEvent("facialLandmark", data);

            }
        });

    }
}
