/*
 * Wraps a native human-action detector that finds faces, bodies and related data on Android, and
 * turns its per-frame output into HYDetectInfo objects for a listener. The native instance is
 * built on demand by the first addSubModelFromAssets or addSubModelConfig call, which runs
 * createInstance once with a creation bit mask; each later model load is added to that same
 * instance. updateDetectConfig turns the enabled DetectFunction set into a detection bit mask.
 * Each detect overload passes a frame plus that mask to the native side and keeps the returned
 * HYHumanAction. buildDetectResult then copies the stored action into a caller-supplied
 * HYDetectInfo and hands it to mListener, and destroy releases the instance so the next model load
 * creates a new one.
 */
package com.dallevex.ai.adapt.HuyaAI.facedetect;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.ai.HYHumanActionNative;
import com.dallevex.ai.adapt.DetectInfo.HYBlendShape;
import com.dallevex.ai.adapt.DetectInfo.HYBodyInfo;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFace106;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceMesh;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYPoint3f;
import com.dallevex.ai.adapt.DetectInfo.HYPoint3i;
import com.dallevex.ai.adapt.DetectInfo.HYRect;
import com.dallevex.ai.adapt.DetectInfo.HYSegmentInfo;
import com.dallevex.ai.adapt.HuyaAI.hyai_api.face.IFaceDetect;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;
import com.dallevex.ai.adapt.utils.LogUtils;
import com.dallevex.ai.model.HYHumanAction;
import com.dallevex.ai.model.HYImage;
import com.dallevex.ai.model.HYMobileBlendShape;
import com.dallevex.ai.model.HYMobileFace3D;
import com.dallevex.ai.model.HYMobileFaceInfo;
import com.dallevex.ai.model.HYPoint;
import com.dallevex.ai.model.HYSegInfo;

import java.io.File;

import org.json.JSONObject;

public class HYFaceDetector extends IFaceDetect {
    /**
     * True only after createInstance has succeeded. detect and setDetectParam do nothing while it
     * is false, and the model-loading methods skip createInstance once it is true.
     */
    protected boolean HYFaceInited = false;

    /**
     * Native detector, created on demand by the model-loading methods and set to null by init and
     * destroy.
     */
    private HYHumanActionNative mHYHumanDetect;
    /**
     * Result of the most recent detect call that reached the native side, read by
     * buildDetectResult. It stays unchanged when a detect call returns early.
     */
    private HYHumanAction mDetectAction;
    /**
     * Bit mask passed to createInstance. The model-loading methods OR logging and detect-mode bits
     * into it and never clear them, so those bits stay set for any later createInstance after
     * destroy.
     */
    private int mHumanActionCreateConfig = 6296385;

    /**
     * Bit mask passed to every humanActionDetect call. updateDetectConfig sets or clears one bit
     * per detect function. It starts at 0, so nothing is requested until that method has run while
     * a native instance exists.
     */
    private long mHumanActionDetectConfig = 0;
    /**
     * Set only by setPresetParam, and never cleared there.
     */
    private boolean mFace106OldModel = false; //是否启动106点老模型

    /**
     * Clears the given bits, e.g. mask 0b101 with config 1 becomes 0b100. The change is skipped
     * when no native instance exists yet.
     */
    private void setDisableConfig(long config) {
        if(mHYHumanDetect != null){
            mHumanActionDetectConfig &= ~config;
        }
    }

    /**
     * Sets the given bits with OR, so setting a bit that is already on leaves the mask unchanged.
     * Like setDisableConfig, it does nothing until a native instance exists.
     */
    private void setEnableConfig(long config) {
        if(mHYHumanDetect != null){
            mHumanActionDetectConfig |= config;
        }
    }

    /**
     * Rebuilds the detect mask from IsEnabled, one fixed bit per DetectFunction. Each bit is
     * either set or cleared, so a function switched off since the last call loses its bit. It has
     * effect only after a model-loading call has created the native instance; before that both
     * helpers skip and the mask stays as it was.
     */
    @Override
    public void updateDetectConfig() {
        if(IsEnabled(DetectFunction.FACE_106_DETECT)) {
            setEnableConfig(1L);
        }else{
            setDisableConfig(1L);
        }
        if(IsEnabled(DetectFunction.FACE_EXTRA_DETECT)){
            setEnableConfig(16777216L);
        }else{
            setDisableConfig(16777216L);
        }
        if(IsEnabled(DetectFunction.BODY_KEYPOINTS_DETECT)){
            setEnableConfig(134217728L);
        }else{
            setDisableConfig(134217728L);
        }
        if(IsEnabled(DetectFunction.TONGUE_STATE_DETECT)){
            setEnableConfig(2097152L);
        }else{
            setDisableConfig(2097152L);
        }
        if(IsEnabled(DetectFunction.FACE_3D_MESH_DETECT)){
            setEnableConfig(8L);
        }else{
            setDisableConfig(8L);
        }
        if(IsEnabled(DetectFunction.FACE_SEGMENT_DETECT)){
            setEnableConfig(256L);
        }else{
            setDisableConfig(256L);
        }
        if(IsEnabled(DetectFunction.FACE_ANIMATION_DETECT)){
            setEnableConfig(4194304L);
        }else{
            setDisableConfig(4194304L);
        }
        if(IsEnabled(DetectFunction.FACE_ACTION_DETECT)){
            setEnableConfig(32L);
        }else{
            setDisableConfig(32L);
        }
    }

    /**
     * Stores the context later used for assets and createInstance, and drops any detector
     * reference and last result. It makes no native release call and leaves HYFaceInited as it
     * was.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        mHYHumanDetect = null;
        mDetectAction = null;
    }

    /**
     * Copies the stored detection result into detectResult, then notifies mListener with it.
     * Faces, 3D meshes and bodies are converted in that order. When no result is stored, only
     * hFaces is changed, to null.
     */
    @Override
    public void buildDetectResult(HYDetectInfo detectResult) {
        if (mDetectAction != null) {
            detectResult.hFaceCount = mDetectAction.faceCount;
            detectResult.hFace106ModelType = mDetectAction.face106ModelType;
            detectResult.hFaceLostType = mDetectAction.faceLostType;
            // With zero faces, hFaces is set to null rather than to an empty array.
            if (mDetectAction.faceCount > 0) {
                detectResult.hFaces = new HYFaceInfo[detectResult.hFaceCount];
                if (detectResult.hFaces.length == 0) {
                    detectResult.hFaces = new HYFaceInfo[detectResult.hFaceCount];
                }
                // Each face gets a new HYFaceInfo, built from the native entry at the same index.
                for (int faceIdx = 0; faceIdx < detectResult.hFaceCount; faceIdx++) {
                    HYFaceInfo detectFace = new HYFaceInfo();

                    // Flattens the 106 landmarks into x,y pairs, so point i lands at indices 2i
                    // and 2i+1; point 74 therefore sits at 148 and 149, and point 77 at 154 and
                    // 155.
                    HYPoint[] points = mDetectAction.faces[faceIdx].face106.getPointsArray();
                    float[] keyPointsArray = new float[212];
                    float[] visibility = new float[106];
                    float[] tongueState = new float[3];

                    for (int i = 0; i < 106; i++) {
                        keyPointsArray[i * 2] = points[i].getX();
                        keyPointsArray[i * 2 + 1] = points[i].getY();
                        visibility[i] = mDetectAction.faces[faceIdx].face106.getVisibilityArray()[i];
                    }

                    // Copies three tongue-state values, so the source array must hold at least
                    // three entries.
                    for (int i = 0; i < 3; i++) {
                        tongueState[i] = mDetectAction.faces[faceIdx].tongueState[i];
                    }

                    // The flat array is turned back into HYPoint2f objects, one per landmark, so
                    // keyPoints[i] holds point i.
                    HYPoint2f[] keyPoints = new HYPoint2f[106];
                    for (int i = 0; i < 106; i++) {
                        HYPoint2f pos = new HYPoint2f();
                        pos.setX(keyPointsArray[i * 2]);
                        pos.setY(keyPointsArray[i * 2 + 1]);
                        keyPoints[i] = pos;
                    }

                    // The face box comes from the native rectangle, converted to its left, top,
                    // right and bottom edges.
                    float left = mDetectAction.faces[faceIdx].face106.getRect().convertToRect().left;
                    float top = mDetectAction.faces[faceIdx].face106.getRect().convertToRect().top;
                    float right = mDetectAction.faces[faceIdx].face106.getRect().convertToRect().right;
                    float bottom = mDetectAction.faces[faceIdx].face106.getRect().convertToRect().bottom;
                    HYRect rect = new HYRect(left, top, right, bottom);
                    float Yaw = mDetectAction.faces[faceIdx].face106.getYaw();
                    float Pitch = mDetectAction.faces[faceIdx].face106.getPitch();
                    float Roll = mDetectAction.faces[faceIdx].face106.getRoll();
                    LogUtils.d("Yaw  : %f", Yaw);
                    LogUtils.d("Pitch: %f", Pitch);
                    LogUtils.d("Roll : %f", Roll);

                    float score = mDetectAction.faces[faceIdx].face106.getScore();

                    // 两眼间距：关键点74与关键点77之间的距离
                    float leftEyeX = keyPointsArray[148];
                    float leftEyeY = keyPointsArray[149];
                    float rightEyeX = keyPointsArray[154];
                    float rightEyeY = keyPointsArray[155];
                    // Straight-line distance between the two points, e.g. (100,200) and (160,280)
                    // give sqrt(60*60 + 80*80) = 100.
                    float distanceEyes = (float)Math.sqrt((rightEyeX - leftEyeX)*(rightEyeX - leftEyeX) + (rightEyeY - leftEyeY)*(rightEyeY - leftEyeY));

                    // faceIdx is passed as the face id, so ids follow the native order of faces in
                    // this frame.
                    HYFace106 result = new HYFace106(rect, keyPoints, Yaw, Pitch, Roll, faceIdx, visibility, score, distanceEyes);
                    detectFace.hFace106Array = result;


                    // When the extra-point function is off, hFaceExtraFacePoints keeps whatever
                    // the new HYFaceInfo holds. When it is on but the native array is empty, null
                    // is stored.
                    if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_EXTRA_DETECT)) {
                        HYPoint2f[] keyPointsExtra = null;
                        HYPoint[] extraFacePoints = mDetectAction.faces[faceIdx].extraFacePoints;
                        if(extraFacePoints.length > 0){
                            // Exactly 134 extra points are copied, so a non-empty native array
                            // must hold at least that many.
                            int extraNum = 134;
                            keyPointsExtra = new HYPoint2f[extraNum];
                            float[] extraPointsArray = new float[extraNum * 2];
                            if (extraFacePoints != null && extraFacePoints.length != 0) {
                                for (int i = 0; i < extraNum; i++) {
                                    extraPointsArray[i * 2] = extraFacePoints[i].getX();
                                    extraPointsArray[i * 2 + 1] = extraFacePoints[i].getY();
                                }

                                for (int i = 0; i < extraNum; i++) {
                                    HYPoint2f pos = new HYPoint2f();
                                    pos.setX(extraPointsArray[i * 2]);
                                    pos.setY(extraPointsArray[i * 2 + 1]);
                                    keyPointsExtra[i] = pos;
                                }
                            }

                        }

                        detectFace.hFaceExtraFacePoints = keyPointsExtra;
                    }

                    // Both eyeball arrays stay null when neither side reports pupil points.
                    HYPoint2f[] eyeBallCenterPoints = null;
                    HYPoint2f[] eyeBallContourPoints = null;
                    HYMobileFaceInfo detectResultPupil = mDetectAction.faces[faceIdx];

                    // Points on either side are enough to build both arrays; a side with no point
                    // array is filled with placeholders below.
                    boolean hasPoints = (detectResultPupil.leftPupilPointsCount > 0 || detectResultPupil
                            .rightPupilPointsCount > 0);
                    if (hasPoints) {
                        HYPoint[] leftEyeBallPoints = detectResultPupil.leftPupilPoints;
                        HYPoint[] rightEyeBallPoints = detectResultPupil.rightPupilPoints;

                        int eyeBallCountPerSide = 19;
                        int eyeBallCountCenter = 1;

                        // eyeBallCenterPoints[0] is the left eye and [1] the right.
                        // eyeBallContourPoints holds the left contour at 0 to 18 and the right
                        // contour at 19 to 37.
                        eyeBallCenterPoints = new HYPoint2f[eyeBallCountCenter * 2];
                        eyeBallContourPoints = new HYPoint2f[eyeBallCountPerSide * 2];

                        // 每侧前19个点为眼球轮廓，第20个点为眼球中心
                        if (leftEyeBallPoints != null) {
                            HYPoint2f pos = new HYPoint2f();
                            pos.setX(leftEyeBallPoints[19].getX());
                            pos.setY(leftEyeBallPoints[19].getY());
                            eyeBallCenterPoints[0] = pos;

                            for (int i = 0; i < eyeBallCountPerSide; i++) {
                                HYPoint2f pos2 = new HYPoint2f();
                                pos2.setX(leftEyeBallPoints[i].getX());
                                pos2.setY(leftEyeBallPoints[i].getY());
                                eyeBallContourPoints[i] = pos2;
                            }
                        } else {
                            // A side with no point array gets (-1,-1) for its center and for all
                            // 19 contour slots, so both arrays are fully filled once either pupil
                            // count is positive.
                            HYPoint2f pos = new HYPoint2f();
                            pos.setX(-1);
                            pos.setY(-1);
                            eyeBallCenterPoints[0] = pos;

                            for (int i = 0; i < eyeBallCountPerSide; i++) {
                                HYPoint2f pos2 = new HYPoint2f();
                                pos2.setX(-1);
                                pos2.setY(-1);
                                eyeBallContourPoints[i] = pos2;
                            }
                        }

                        if (rightEyeBallPoints != null) {
                            HYPoint2f pos = new HYPoint2f();
                            pos.setX(rightEyeBallPoints[19].getX());
                            pos.setY(rightEyeBallPoints[19].getY());
                            eyeBallCenterPoints[1] = pos;

                            for (int i = 0; i < eyeBallCountPerSide; i++) {
                                HYPoint2f pos2 = new HYPoint2f();
                                pos2.setX(rightEyeBallPoints[i].getX());
                                pos2.setY(rightEyeBallPoints[i].getY());
                                // Offset by 19 so the right contour follows the left, e.g. right
                                // point 0 goes to slot 19 and right point 18 to slot 37.
                                eyeBallContourPoints[i + eyeBallCountPerSide] = pos2;
                            }
                        } else {
                            HYPoint2f pos = new HYPoint2f();
                            pos.setX(-1);
                            pos.setY(-1);
                            eyeBallCenterPoints[1] = pos;

                            for (int i = 0; i < eyeBallCountPerSide; i++) {
                                HYPoint2f pos2 = new HYPoint2f();
                                pos2.setX(-1);
                                pos2.setY(-1);
                                eyeBallContourPoints[i + eyeBallCountPerSide] = pos2;
                            }
                        }
                    }

                    detectFace.hEyeBallContourPoints = eyeBallContourPoints;
                    detectFace.hEyeBallCenterPoints = eyeBallCenterPoints;
                    detectFace.hTongueState = tongueState;

                    // The segmentation mask is read from the first face's data and written to
                    // detectResult rather than to detectFace. It is null when the function is off
                    // or no mask exists.
                    HYSegmentInfo faceSegImage = new HYSegmentInfo();
                    if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_SEGMENT_DETECT)) {
                        HYSegInfo segInfo = mDetectAction.faces[0].faceSegMask;
                        if(segInfo != null){
                            HYImage segInfoMask = segInfo.mask;

                            faceSegImage.hWidth = segInfoMask.width;
                            faceSegImage.hHeight = segInfoMask.height;
                            faceSegImage.hPixelFormat = segInfoMask.pixelFormat;
                            // hImageData receives the same array reference the native mask holds.
                            faceSegImage.hImageData = segInfoMask.imageData;

                            // The ROI rectangle takes left and top from warpRect corner 0, and
                            // right and bottom from corner 2.
                            left = mDetectAction.faces[0].faceSegMask.warpRect[0].getX();
                            top = mDetectAction.faces[0].faceSegMask.warpRect[0].getY();
                            right = mDetectAction.faces[0].faceSegMask.warpRect[2].getX();
                            bottom = mDetectAction.faces[0].faceSegMask.warpRect[2].getY();
                            rect = new HYRect(left, top, right, bottom);
                            faceSegImage.hROIRect = rect;

                            // All four warpRect corners are flattened as x,y pairs, with corner k
                            // at indices 2k and 2k+1, e.g. corner 3 fills 6 and 7.
                            float[] conersTemp = new float[8];
                            conersTemp[0] = mDetectAction.faces[0].faceSegMask.warpRect[0].getX();
                            conersTemp[1] = mDetectAction.faces[0].faceSegMask.warpRect[0].getY();
                            conersTemp[2] = mDetectAction.faces[0].faceSegMask.warpRect[1].getX();
                            conersTemp[3] = mDetectAction.faces[0].faceSegMask.warpRect[1].getY();
                            conersTemp[4] = mDetectAction.faces[0].faceSegMask.warpRect[2].getX();
                            conersTemp[5] = mDetectAction.faces[0].faceSegMask.warpRect[2].getY();
                            conersTemp[6] = mDetectAction.faces[0].faceSegMask.warpRect[3].getX();
                            conersTemp[7] = mDetectAction.faces[0].faceSegMask.warpRect[3].getY();
                            faceSegImage.hConers = conersTemp;
                        }else{
                            faceSegImage = null;
                        }
                    }else{
                        faceSegImage = null;
                    }
                    detectResult.hFaceSegImage = faceSegImage;

                    // Three outcomes: null when face animation is off, an empty HYBlendShape when
                    // it is on but no blend-shape data exists, and a filled copy otherwise.
                    HYBlendShape blendZhenShape = new HYBlendShape();
                    if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_ANIMATION_DETECT)) {
                        HYMobileBlendShape bsInfo = mDetectAction.faces[faceIdx].bsInfo;
                        if(bsInfo != null){
                            // The count comes from the location array's length. Weights, pose and
                            // transform matrix are each copied into new arrays of their own source
                            // length.
                            blendZhenShape.blendShapeCount = bsInfo.blendShapeLocation.length;

                            float[] weightTemp = new float[blendZhenShape.blendShapeCount];
                            for (int i = 0; i < blendZhenShape.blendShapeCount; i++) {
                                weightTemp[i] = mDetectAction.faces[faceIdx].bsInfo.blendShapeLocation[i];
                            }
                            blendZhenShape.blendShapeWeight = weightTemp;

                            float[] poseTemp = new float[mDetectAction.faces[faceIdx].bsInfo.blendShapePose.length];
                            for (int i = 0; i < mDetectAction.faces[faceIdx].bsInfo.blendShapePose.length; i++) {
                                poseTemp[i] = mDetectAction.faces[faceIdx].bsInfo.blendShapePose[i];
                            }
                            blendZhenShape.blendShapePose = poseTemp;

                            float[] matrixTemp = new float[mDetectAction.faces[faceIdx].bsInfo.blendShapeTransMatrix.length];
                            for (int i = 0; i < mDetectAction.faces[faceIdx].bsInfo.blendShapeTransMatrix.length; i++) {
                                matrixTemp[i] = mDetectAction.faces[faceIdx].bsInfo.blendShapeTransMatrix[i];
                            }
                            blendZhenShape.blendShapeTransMatrix = matrixTemp;
                        }
                    }else{
                        blendZhenShape = null;
                    }
                    detectFace.hFaceAnimationBlendShape = blendZhenShape;
                    // Action, occlusion ratio and smile level are copied unchanged for every face.
                    detectFace.hFaceAction = mDetectAction.faces[faceIdx].faceAction;
                    detectFace.occlusionRatio = mDetectAction.faces[faceIdx].occlusionRatio;
                    detectFace.smileLevel = mDetectAction.faces[faceIdx].smileLevel;
                    detectResult.hFaces[faceIdx] = detectFace;
                }
            }else{
                detectResult.hFaces = null;
            }
            // 3D meshes are counted separately from faces, and are built whether or not any 2D
            // face was found.
            detectResult.hFace3DCount = mDetectAction.face3dCount;
            if (detectResult.hFace3DCount > 0) {
                detectResult.hFace3DMesh = new HYFaceMesh[detectResult.hFace3DCount];
                if (detectResult.hFace3DMesh.length == 0) {
                    detectResult.hFace3DMesh = new HYFaceMesh[detectResult.hFace3DCount];
                }
                for (int face3DIdx = 0; face3DIdx < detectResult.hFace3DCount; face3DIdx++) {

                    HYFaceMesh faceMesh = new HYFaceMesh();
                    // When the 3D mesh function is off, each slot gets an empty HYFaceMesh. When
                    // it is on but the native entry is null, the slot gets null.
                    if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_3D_MESH_DETECT)) {
                        HYMobileFace3D face3DInfo = mDetectAction.face3D[face3DIdx];
                        if(face3DInfo != null){
                            faceMesh.hVertexCount = face3DInfo.pointsCount;

                            // Each of the four matrices is copied as 16 floats only when present;
                            // otherwise that field keeps its default.
                            if(mDetectAction.face3D[face3DIdx].affineM != null){
                                float[] hFaceTransMTemp = new float[16];
                                for (int i = 0; i < 16; i++) {
                                    hFaceTransMTemp[i] = mDetectAction.face3D[face3DIdx].affineM[i];
                                }
                                faceMesh.hFaceTransM = hFaceTransMTemp;
                            }

                            if(mDetectAction.face3D[face3DIdx].projM != null){
                                float[] hProjectMTemp = new float[16];
                                for (int i = 0; i < 16; i++) {
                                    hProjectMTemp[i] = mDetectAction.face3D[face3DIdx].projM[i];
                                }
                                faceMesh.hProjectM = hProjectMTemp;
                            }

                            if(mDetectAction.face3D[face3DIdx].viewM != null){
                                float[] hViewMTemp = new float[16];
                                for (int i = 0; i < 16; i++) {
                                    hViewMTemp[i] = mDetectAction.face3D[face3DIdx].viewM[i];
                                }
                                faceMesh.hViewM = hViewMTemp;
                            }

                            if(mDetectAction.face3D[face3DIdx].alignM != null){
                                float[] hAlignMTemp = new float[16];
                                for (int i = 0; i < 16; i++) {
                                    hAlignMTemp[i] = mDetectAction.face3D[face3DIdx].alignM[i];
                                }
                                faceMesh.hAlignM = hAlignMTemp;
                            }

                            // Vertices are stored flat as x,y,z triples, so vertex i reads indices
                            // 3i to 3i+2, e.g. vertex 2 reads 6, 7 and 8. Texture coordinates
                            // below use pairs at 2i and 2i+1.
                            HYPoint3f[] hVertexs = new HYPoint3f[faceMesh.hVertexCount];
                            for (int i = 0; i < face3DInfo.pointsCount; i++) {
                                HYPoint3f position = new HYPoint3f();
                                position.x = mDetectAction.face3D[face3DIdx].vertices[3 * i];
                                position.y = mDetectAction.face3D[face3DIdx].vertices[3 * i + 1];
                                position.z = mDetectAction.face3D[face3DIdx].vertices[3 * i + 2];
                                hVertexs[i] = position;
                            }
                            faceMesh.hVertexs = hVertexs;

                            HYPoint2f[] hTextureCoords = new HYPoint2f[face3DInfo.pointsCount];
                            for (int i = 0; i < face3DInfo.pointsCount; i++) {
                                HYPoint2f coord = new HYPoint2f();
                                coord.x = mDetectAction.face3D[face3DIdx].textureCoordinates[2 * i];
                                coord.y = mDetectAction.face3D[face3DIdx].textureCoordinates[2 * i + 1];
                                hTextureCoords[i] = coord;
                            }
                            faceMesh.hTextureCoords = hTextureCoords;
                            faceMesh.hTriangleCount = mDetectAction.face3D[face3DIdx].triangleCount;

                            // Each triangle takes three consecutive entries of triangleIndices,
                            // stored in the x, y and z of one HYPoint3i.
                            HYPoint3i[] hTriangleIndices = new HYPoint3i[faceMesh.hTriangleCount];
                            for (int i = 0; i < face3DInfo.triangleCount; i++) {
                                HYPoint3i coord = new HYPoint3i();
                                coord.x = mDetectAction.face3D[face3DIdx].triangleIndices[3 * i];
                                coord.y = mDetectAction.face3D[face3DIdx].triangleIndices[3 * i + 1];
                                coord.z = mDetectAction.face3D[face3DIdx].triangleIndices[3 * i + 2];
                                hTriangleIndices[i] = coord;
                            }
                            faceMesh.hTriangleIndices = hTriangleIndices;

                        }else{
                            faceMesh = null;
                        }
                    }
                    detectResult.hFace3DMesh[face3DIdx] = faceMesh;
                }
            }

            // Bodies are converted only while the body function is enabled; otherwise hBodyCount
            // and hBody are left untouched.
            if (IsEnabled(HYDetectCommonNative.DetectFunction.BODY_KEYPOINTS_DETECT)) {
                detectResult.hBodyCount = mDetectAction.bodyCount;
                // A count of zero leaves hBody as it was.
                if (detectResult.hBodyCount > 0) {
                    detectResult.hBody = new HYBodyInfo[detectResult.hBodyCount];
                    for (int bodyIdx = 0; bodyIdx < detectResult.hBodyCount; bodyIdx++) {

                        HYBodyInfo detectBody = new HYBodyInfo();
                        detectBody.hkeyPointsCount = mDetectAction.bodys[bodyIdx].keyPointsCount;
                        // Point and score arrays are sized by the native key point count, and
                        // index i in both refers to the same point.
                        detectBody.hBodyKeyPoints = new HYPoint2f[detectBody.hkeyPointsCount];
                        detectBody.hKeyPointsScore = new float[detectBody.hkeyPointsCount];

                        for (int i = 0; i < detectBody.hkeyPointsCount; i++) {
                            HYPoint2f pos = new HYPoint2f();
                            pos.x = mDetectAction.bodys[bodyIdx].keyPoints[i].getX();
                            pos.y = mDetectAction.bodys[bodyIdx].keyPoints[i].getY();
                            detectBody.hBodyKeyPoints[i] = pos;
                            detectBody.hKeyPointsScore[i] = mDetectAction.bodys[bodyIdx].keyPointsScore[i];
                        }

                        float left = mDetectAction.bodys[bodyIdx].getRect().convertToRect().left;
                        float top = mDetectAction.bodys[bodyIdx].getRect().convertToRect().top;
                        float right = mDetectAction.bodys[bodyIdx].getRect().convertToRect().right;
                        float bottom = mDetectAction.bodys[bodyIdx].getRect().convertToRect().bottom;
                        detectBody.hBodyRect = new HYRect(left, top, right, bottom);

                        // Only action values 1, 2 and 3 are passed through; any other value,
                        // negative or larger, becomes 0.
                        if (mDetectAction.bodys[bodyIdx].bodyAction == 1) {
                            detectBody.hBodyAction = 1;
                        } else if (mDetectAction.bodys[bodyIdx].bodyAction == 2) {
                            detectBody.hBodyAction = 2;
                        } else if (mDetectAction.bodys[bodyIdx].bodyAction == 3) {
                            detectBody.hBodyAction = 3;
                        } else {
                            detectBody.hBodyAction = 0;
                        }
                        detectResult.hBody[bodyIdx] = detectBody;
                    }
                }
            }
        }else{
            detectResult.hFaces = null;
        }

        // The listener is called even when no detection result was available.
        if (mListener != null) {
            mListener.onFaceDetectResult(detectResult);
        }
    }

    /**
     * Handles only the face-106 model preset. A value below 0.5, e.g. 0.3, sets the old-model
     * flag; other values or presets change nothing, and the flag is never reset here.
     */
    @Override
    public void setPresetParam(HYPresetParamType presetParam, float value) {
        if (presetParam == HYPresetParamType.HY_PRESET_PARAM_FACE106_MODEL) {
            if (value < 0.5) {
                mFace106OldModel = true;
            }
        }
    }

    /**
     * Forwards tuning values to the native setParam under fixed keys, only once the native
     * instance exists and is initialized. Values outside each case's check are ignored without
     * notice. The float is truncated to int, so a face limit of 2.7 becomes 2.
     */
    @Override
    public void setDetectParam(HYDetectParamType detectParam, float value) {
        switch (detectParam) {
            case HY_DETECT_PARAM_FACELIMIT:
                if (HYFaceInited && mHYHumanDetect != null && value >= 1) {
                    mHYHumanDetect.setParam(1, (int) value);
                }
                break;
            case HY_DETECT_FACE_DETECT_THRESHOLD:
                if (HYFaceInited && mHYHumanDetect != null && value >=0 && value <=1) {
                    mHYHumanDetect.setParam(9, (int) value);
                }
                break;
            case HY_DETECT_FACE_SEG_INTERVAL:
                if (HYFaceInited && mHYHumanDetect != null && value >= 1) {
                    mHYHumanDetect.setParam(13, (int) value);
                }
                break;
            case HY_DETECT_FACE_SEG_LIMIT:
                if (HYFaceInited && mHYHumanDetect != null && value >= 1) {
                    mHYHumanDetect.setParam(15, (int) value);
                }
                break;
        }
    }

    /**
     * Runs one frame through the native detector with the current detect mask, and stores the
     * returned action for buildDetectResult. Formats not named in the switch keep the default code
     * 2. Null data, or no initialized instance, returns without touching the last stored result.
     */
    @Override
    public void detect(byte[] imageData, int imageWdith, int imageHeight, int imageStride, DataFormatType imageFormat) {
        if(imageData == null) return;

        if (HYFaceInited && mHYHumanDetect != null) {
            int format = 2;
            switch (imageFormat) {
                case FORMAT_RGBA8888: {
                    format = 0;
                    break;
                }
                case FORMAT_BGRA8888: {
                    format = 1;
                    break;
                }
                case FORMAT_RGB888: {
                    format = 5;
                    break;
                }
                case FORMAT_BGR888: {
                    format = 7;
                    break;
                }
                case FORMAT_YUV420P:{
                    format = 8;
                    break;
                }
                case FORMAT_GRAY8: {
                    format = 9;
                    break;
                }
            }
            // This overload passes imageStride as the fourth argument and has no orientation
            // argument.
            mDetectAction = mHYHumanDetect.humanActionDetect(imageData, format, mHumanActionDetectConfig, imageStride, imageWdith, imageHeight);
        }
    }

    /**
     * Works like the overload above but also passes the frame orientation. The native call takes
     * orientation before width and height, and stride last.
     */
    @Override
    public void detect(byte[] imageData, int imageWidth, int imageHeight, int imageStride, int imageOrientation, DataFormatType imageFormat) {
        if(imageData == null) return;

        if (HYFaceInited && mHYHumanDetect != null) {
            int format = 2;
            switch (imageFormat) {
                case FORMAT_RGBA8888: {
                    format = 0;
                    break;
                }
                case FORMAT_BGRA8888: {
                    format = 1;
                    break;
                }
                case FORMAT_RGB888: {
                    format = 5;
                    break;
                }
                case FORMAT_BGR888: {
                    format = 7;
                    break;
                }
                case FORMAT_YUV420P:{
                    format = 8;
                    break;
                }
                case FORMAT_GRAY8: {
                    format = 9;
                    break;
                }
            }
            mDetectAction = mHYHumanDetect.humanActionDetect(imageData, format, mHumanActionDetectConfig, imageOrientation, imageWidth, imageHeight, imageStride);
        }
    }

    /**
     * Loads one model from the app assets by path, first creating the native instance when needed.
     * Returns true only when the native add returns 0. The function argument is not used here.
     */
    @Override
    public boolean addSubModelFromAssets(DetectFunction function, String modelFilePath) {
        // assets 文件模式
        boolean retStatus = false;
        if (mHYHumanDetect == null) { mHYHumanDetect = new HYHumanActionNative(); }
        // mContext must already be set by init, since both asset access and createInstance use it.
        AssetManager manager = mContext.getAssets();
        if (!HYFaceInited && mHYHumanDetect != null) {
            if (LogUtils.isLoggable()) {
                // Logging and detect-mode bits are added before createInstance, since this class
                // passes the creation mask only to that call.
                mHumanActionCreateConfig |= 0x10000000;
            }
            if (mDetectMode != null) {
                // VIDEO mode adds 0x20000 and IMAGE mode adds 0x40000; any other mode adds
                // nothing.
                switch (mDetectMode) {
                    case HY_DETECT_MODE_VIDEO: {
                        mHumanActionCreateConfig |= 0x20000;
                        break;
                    }
                    case HY_DETECT_MODE_IMAGE:{
                        mHumanActionCreateConfig |= 0x40000;
                        break;
                    }
                }
            }
            HYFaceInited = mHYHumanDetect.createInstance(mContext, mHumanActionCreateConfig);
        }
        // A failed createInstance leaves HYFaceInited false, so no model is added and false is
        // returned. The next call retries creation.
        if (HYFaceInited) {
            retStatus = mHYHumanDetect.addSubModelFromAssetFile(modelFilePath, manager) == 0;
        }
        return retStatus;
    }

    /**
     * Loads the model for one detect function. The file name comes from config under a fixed key
     * per function and is joined to assetPath, then loaded from assets or from the file system as
     * bAssetsSubModule says. Both branches create the native instance the same way as
     * addSubModelFromAssets and return false if that fails. Returns true only when the native add
     * returns 0.
     */
    @Override
    public boolean addSubModelConfig(DetectFunction function, String assetPath, JSONObject config, boolean bAssetsSubModule) {
        String modelFilePath = "";
        boolean retStatus = false;
        if (bAssetsSubModule) {
            /**
             *  assets 文件模式 | 配置文件走assets目录
             */
            if (mHYHumanDetect == null) { mHYHumanDetect = new HYHumanActionNative(); }
            AssetManager manager = mContext.getAssets();
            if (!HYFaceInited && mHYHumanDetect != null) {
                if (LogUtils.isLoggable()) {
                    mHumanActionCreateConfig |= 0x10000000;
                }
                if (mDetectMode != null) {
                    switch (mDetectMode) {
                        case HY_DETECT_MODE_VIDEO: {
                            mHumanActionCreateConfig |= 0x20000;
                            break;
                        }
                        case HY_DETECT_MODE_IMAGE: {
                            mHumanActionCreateConfig |= 0x40000;
                            break;
                        }
                    }
                }
                HYFaceInited = mHYHumanDetect.createInstance(mContext, mHumanActionCreateConfig);
            }
            // Stops before building a path when the instance could not be created.
            if (!HYFaceInited) { return retStatus; }

            // Keys per function are face_106, face_extra, body_keypoints, tongue_state, face_3d,
            // seg_face and face_animation. For example, assetPath models and name a.model give
            // models/a.model on Android.
            if (function == DetectFunction.FACE_106_DETECT){
                String modelFaceName = config.optString("face_106");
                modelFilePath = assetPath + File.separator + modelFaceName;
            }else if (function == DetectFunction.FACE_EXTRA_DETECT){
                String modelExtraName = config.optString("face_extra");
                modelFilePath = assetPath + File.separator + modelExtraName;
            }else if (function == DetectFunction.BODY_KEYPOINTS_DETECT){
                String modelBodyName = config.optString("body_keypoints");
                modelFilePath = assetPath + File.separator + modelBodyName;
            }else if (function == DetectFunction.TONGUE_STATE_DETECT){
                String modelTongueName = config.optString("tongue_state");
                modelFilePath = assetPath + File.separator + modelTongueName;
            }else if (function == DetectFunction.FACE_3D_MESH_DETECT){
                String modelFace3DName = config.optString("face_3d");
                modelFilePath = assetPath + File.separator + modelFace3DName;
            }else if (function == DetectFunction.FACE_SEGMENT_DETECT){
                String modelFaceSegName = config.optString("seg_face");
                modelFilePath = assetPath + File.separator + modelFaceSegName;
            }else if (function == DetectFunction.FACE_ANIMATION_DETECT){
                String modelFaceAnimName = config.optString("face_animation");
                modelFilePath = assetPath + File.separator + modelFaceAnimName;
            }
            // The asset branch loads through the AssetManager; the file branch below uses the
            // plain path.
            retStatus = mHYHumanDetect.addSubModelFromAssetFile(modelFilePath, manager) == 0;
        } else {
            /**
             * 文件模式
             */
            if(mHYHumanDetect == null) { mHYHumanDetect = new HYHumanActionNative(); }
            if (!HYFaceInited && mHYHumanDetect != null) {
                if (LogUtils.isLoggable()) {
                    mHumanActionCreateConfig |= 0x10000000;
                }
                if (mDetectMode != null) {
                    switch (mDetectMode) {
                        case HY_DETECT_MODE_VIDEO: {
                            mHumanActionCreateConfig |= 0x20000;
                            break;
                        }
                        case HY_DETECT_MODE_IMAGE: {
                            mHumanActionCreateConfig |= 0x40000;
                            break;
                        }
                    }
                }
                HYFaceInited = mHYHumanDetect.createInstance(mContext, mHumanActionCreateConfig);
            }
            if (!HYFaceInited) { return retStatus; }

            if (function == DetectFunction.FACE_106_DETECT){
                String modelFaceName = config.optString("face_106");
                modelFilePath = assetPath + File.separator + modelFaceName;
            }else if (function == DetectFunction.FACE_EXTRA_DETECT){
                String modelExtraName = config.optString("face_extra");
                modelFilePath = assetPath + File.separator + modelExtraName;
            }else if (function == DetectFunction.BODY_KEYPOINTS_DETECT){
                String modelBodyName = config.optString("body_keypoints");
                modelFilePath = assetPath + File.separator + modelBodyName;
            }else if (function == DetectFunction.TONGUE_STATE_DETECT){
                String modelTongueName = config.optString("tongue_state");
                modelFilePath = assetPath + File.separator + modelTongueName;
            }else if (function == DetectFunction.FACE_3D_MESH_DETECT){
                String modelFace3DName = config.optString("face_3d");
                modelFilePath = assetPath + File.separator + modelFace3DName;
            }else if (function == DetectFunction.FACE_SEGMENT_DETECT){
                String modelFaceSegName = config.optString("seg_face");
                modelFilePath = assetPath + File.separator + modelFaceSegName;
            }else if (function == DetectFunction.FACE_ANIMATION_DETECT){
                String modelFaceAnimName = config.optString("face_animation");
                modelFilePath = assetPath + File.separator + modelFaceAnimName;
            }
            // File mode hands the joined path straight to the native addSubModel.
            retStatus = mHYHumanDetect.addSubModel(modelFilePath) == 0;
        }

        return retStatus;
    }

    @Override
    public boolean removeSubModel(DetectFunction function) {
        return true;
    }

    /**
     * Releases the native instance and clears HYFaceInited, so the next model load calls
     * createInstance again. mDetectAction is kept, so buildDetectResult can still report the last
     * result.
     */
    @Override
    public void destroy(){
        if (mHYHumanDetect != null) {
            mHYHumanDetect.destroyInstance();    // HumanAction 资源释放
            mHYHumanDetect = null;
            HYFaceInited = false;
        }
    }

    /**
     * Passes reset to the native instance when one exists. Unlike destroy, it keeps the instance
     * and the init flag.
     */
    @Override
    public void reset(){
        if (mHYHumanDetect != null) {
            mHYHumanDetect.reset();
        }
    }

}
