/*
 * Converts the first face from a detector result into the renderer's face type and hands it to a
 * render wrapper on each frame, as GarroRoRender.applyFaceData calls it. Landmark, extra,
 * eyeball-centre and eyeball-contour points are copied into flat float arrays as consecutive x,y
 * pairs, together with the face rectangle, the pose angles and the face id. When a driver-model
 * JSON string is supplied, its roll, pitch and yaw replace the detector angles after sign flips
 * and a roll offset that depends on isLandscape. With no detected face, an empty array is passed
 * instead.
 */
package garroro;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.text.TextUtils;

import com.duowan.live.one.util.LogRateLimiter;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFace106;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYRect;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKFace;

import app.AppEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;

public class VirtualBkAiDataTranslator {

    /**
     * Returns false when the application or its configuration is unavailable; only
     * ORIENTATION_LANDSCAPE counts as landscape.
     */
    public static boolean isLandscape() {
        if (AppEnvironment.getInstance().getApplication() == null) {
            return false;
        }
        Configuration mConfiguration = AppEnvironment.getInstance().getApplication().getResources().getConfiguration(); //获取设置的配置信息
        if (mConfiguration == null) {
            return false;
        }
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            //横屏
            return true;
        }
        return false;
    }

    public static void updateFaces(BKRenderWrapper renderer, HYDetectInfo detectInfo, String useCurDriverModel) {
        HBKFace[] hbkFaces;
        // Zero when detectInfo or its face array is null, whatever hFaceCount says. Only the first
        // face is converted, even when more are detected.
        final int faceCount = detectInfo != null && detectInfo.hFaces != null ? detectInfo.hFaceCount : 0;
        if (faceCount > 0) {
            // Buffer sizes are twice the point counts, one x and one y per point: 106 landmarks
            // give 212, 2 eyeball centres give 4, 38 contour points give 76 and 134 extra points
            // give 268.
            hbkFaces = new HBKFace[1];
            if (hbkFaces[0] == null) {
                hbkFaces[0] = new HBKFace();
                if (hbkFaces[0].points106 == null) {
                    hbkFaces[0].points106 = new float[212]; //负责记录面中的各个点坐标
                }
                if (hbkFaces[0].eyeballCenterPoints2 == null) {
                    hbkFaces[0].eyeballCenterPoints2 = new float[4];
                }
                if (hbkFaces[0].eyeballContourPoints38 == null) {
                    hbkFaces[0].eyeballContourPoints38 = new float[76];
                }
                if (hbkFaces[0].extraFacePoints == null) {
                    hbkFaces[0].extraFacePoints = new float[268];
                }
            }

            HBKFace hbkFace = hbkFaces[0];
            float[] points106 = hbkFace.getPoints106();
            HYFace106 yyFaceInfo = detectInfo.hFaces[0].hFace106Array;
            // Point i lands at indices 2i and 2i+1; for example, point 5 fills x at index 10 and y
            // at index 11.
            for (int i = 0; i < 106; i++) {
                points106[i * 2] = yyFaceInfo.hFacePoints[i].getX();
                points106[i * 2 + 1] = yyFaceInfo.hFacePoints[i].getY();
            }
            hbkFace.setPoints106(points106);

            float[] extraFacePoints = hbkFace.getExtraFacePoints();
            HYPoint2f[] hFaceExtraPoints = detectInfo.hFaces[0].hFaceExtraFacePoints; //获取面部额外描点的信息
            // An absent or empty extra-point array sets the face's extra points to null instead of
            // leaving stale values; the two eyeball blocks below follow the same rule.
            if (hFaceExtraPoints != null && hFaceExtraPoints.length > 0) {  //若描点的信息不为空
                for (int i = 0; i < 134; i++) { //在134个点中遍历
                    extraFacePoints[i * 2] = hFaceExtraPoints[i].getX();       //得到当前点的x坐标
                    extraFacePoints[i * 2 + 1] = hFaceExtraPoints[i].getY();   //得到当前点的y坐标
                }
                hbkFace.setExtraFacePoints(extraFacePoints);    //保存所需要的描点
            } else {
                hbkFace.setExtraFacePoints(null);
            }

            //眼珠中心点坐标
            float[] eyeballCenterPoints = hbkFace.getEyeballCenterPoints2();  //获取存放所有点坐标
            HYPoint2f[] eyeballCenterPoints2 = detectInfo.hFaces[0].hEyeBallCenterPoints;   //获取面部眼球中心点
            if (eyeballCenterPoints2 != null && eyeballCenterPoints2.length > 0) {
                for (int i = 0; i < 2; i++) {   //获取x,y坐标
                    eyeballCenterPoints[i * 2] = eyeballCenterPoints2[i].getX();
                    eyeballCenterPoints[i * 2 + 1] = eyeballCenterPoints2[i].getY();
                }
                hbkFace.setEyeballCenterPoints2(eyeballCenterPoints);
            } else {
                hbkFace.setEyeballCenterPoints2(null);
            }

            //眼珠轮廓点坐标
            float[] eyeballContourPoints38 = hbkFace.getEyeballContourPoints38();
            HYPoint2f[] eyeballContourPoints38_2 = detectInfo.hFaces[0].hEyeBallContourPoints;
            if (eyeballContourPoints38_2 != null && eyeballContourPoints38_2.length > 0) {
                for (int i = 0; i < 38; i++) {
                    eyeballContourPoints38[i * 2] = eyeballContourPoints38_2[i].getX();
                    eyeballContourPoints38[i * 2 + 1] = eyeballContourPoints38_2[i].getY();
                }
                hbkFace.setEyeballContourPoints38(eyeballContourPoints38);
            } else {
                hbkFace.setEyeballContourPoints38(null);
            }

            //设置面部矩形区域
            final HYRect hFaceRect = detectInfo.hFaces[0].hFace106Array.hFaceRect;

            // A missing detector rectangle gives the face a null rect.
            hbkFace.setRect(hFaceRect != null ? new RectF(
                    hFaceRect.hLeft,
                    hFaceRect.hTop,
                    hFaceRect.hRight,
                    hFaceRect.hBottom
            ) : null);

            // These detector angles stand unless a driver-model string below overrides them.
            hbkFace.setYaw(detectInfo.hFaces[0].hFace106Array.hYaw); //设置偏航角
            hbkFace.setPitch(detectInfo.hFaces[0].hFace106Array.hPitch); //设置俯仰角
            hbkFace.setRoll(detectInfo.hFaces[0].hFace106Array.hRoll);  //设置滚动角
            hbkFace.setFaceId(detectInfo.hFaces[0].hFace106Array.hFaceID); //设置人脸ID
            

            // The JSON may carry "data" as an array, whose last element is used, or as a single
            // object. A parse failure is logged and returns early, so renderer.setFaces is not
            // called for this frame.
            if (!TextUtils.isEmpty(useCurDriverModel)) {
                JSONObject dataJsonObj;
                try {
                    JSONObject mJsonObjData = new JSONObject(useCurDriverModel);
                    JSONArray dataArray = mJsonObjData.optJSONArray("data");

                    if (dataArray != null && dataArray.length() > 0) {
                        dataJsonObj = dataArray.optJSONObject(dataArray.length()-1); //获取当前
                    } else{
                        dataJsonObj = mJsonObjData.optJSONObject("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogRateLimiter.logRateLimitedFormat("virtual_detect", 10000L,
                        "VirtualBkAiDataTranslat",
                        "onDriverModelBS:rollDou, Exception %s", e.getMessage());
                    return;
                }

                // These defaults apply when no "data" object is found or a key is missing. All
                // three angles are negated, and in portrait the roll is first shifted by 90. For
                // example, the default roll of -90 becomes 0 in portrait and 90 in landscape, yaw
                // -3.8 becomes 3.8 and pitch -0.5 becomes 0.5.
                float rollDou = -90f;
                float pitchDou = -0.5f;
                float yawDou = -3.8f;
                if (dataJsonObj != null) {
                    rollDou = (float) dataJsonObj.optDouble("roll", rollDou);
                    pitchDou = (float) dataJsonObj.optDouble("pitch", pitchDou);
                    yawDou = (float) dataJsonObj.optDouble("yaw", yawDou);
                }
                yawDou = -yawDou;
                pitchDou = -pitchDou;
                if (!isLandscape()) {
                    rollDou += 90.0f;
                }
                rollDou = -rollDou;
                hbkFace.setYaw(yawDou);
                hbkFace.setPitch(pitchDou);
                hbkFace.setRoll(rollDou);
            }

            // Logs the angles now on the face, whether they came from the detector or from the
            // driver model.
            LogRateLimiter.logRateLimitedFormat("virtual_detect3DBK", 10000L,
                    "VirtualBkAiDataTranslat",
                "from-3dbk-points-modify:rollDou%s, pitchDou%s, yawDou%s",
                hbkFace.roll, hbkFace.pitch, hbkFace.yaw);
        } else {
            // Reached only when faceCount is zero or less; with zero this is an empty array, which
            // is still passed to the renderer.
            hbkFaces = new HBKFace[faceCount];
        }

        // Reached on every path except the JSON parse failure.
        renderer.setFaces(hbkFaces);

        // The result log reads the first face, so it is skipped for an empty array.
        if (hbkFaces.length >= 1) {
            LogRateLimiter.logRateLimitedFormat("VirtualBkAiDataTranslat", 10000L, "VirtualBkAiDataTranslat",
                "from-3dbk-points-result:rollDou%s, pitchDou%s, yawDou%s", hbkFaces[0].roll, hbkFaces[0].pitch, hbkFaces[0].yaw);
        }
    }
}
