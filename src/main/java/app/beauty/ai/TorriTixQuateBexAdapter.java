/*
 * Converts one frame's detection result into the renderer's input types and pushes them to the
 * renderer. dispatchDetectInfo unwraps the IBKRenderWrapper to its BKRenderWrapperImpl and inner
 * BKRenderWrapper, then uses the type code to pick one build-and-set path: faces, a single 3D
 * face, bodies, one of five segmentation masks, a cartoon image, or face meshes. applyHandInfo is
 * a separate entry point for hands. Point lists are flattened into interleaved x,y or x,y,z float
 * arrays, and detector rects become x,y,width,height arrays or RectF objects. No state is kept
 * between calls, and each call allocates fresh output arrays.
 */
package app.beauty.ai;

import android.graphics.RectF;

import com.dallevex.ai.adapt.DetectInfo.HYBlendShape;
import com.dallevex.ai.adapt.DetectInfo.HYBodyInfo;
import com.dallevex.ai.adapt.DetectInfo.HYCartoonImageInfo;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFace106;
import com.dallevex.ai.adapt.DetectInfo.HYFaceMesh;
import com.dallevex.ai.adapt.DetectInfo.HYHandInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYRect;
import com.dallevex.ai.adapt.DetectInfo.HYSegmentInfo;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBK3DFace;
import com.dallevex.torritix.HBKBodyInfo;
import com.dallevex.torritix.HBKCorners;
import com.dallevex.torritix.HBKFace;
import com.dallevex.torritix.HBKFaceBlendingEffect;
import com.dallevex.torritix.HBKHandInfo;
import com.dallevex.torritix.HBKImageInfo;
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper;
import com.dallevex.mint.filter.manager.datawrapper.ITorriTixQuateBexDataAdapter;

import app.beauty.BKRenderWrapperImpl;

/**
 * Feeds detection results into TorriTix render inputs. Each apply method passes null to the
 * renderer when it has no data, rather than skipping the call.
 */
public class TorriTixQuateBexAdapter implements ITorriTixQuateBexDataAdapter {

    /**
     * The method does nothing when the wrapper is not a BKRenderWrapperImpl or has no inner
     * BKRenderWrapper. The type values are powers of two, but each case matches one exact value. A
     * combined value such as 1|4 = 5 reaches default and sets nothing.
     */
    @Override
    public void dispatchDetectInfo(int type, IBKRenderWrapper wrapper, HYDetectInfo info) {
        if (!(wrapper instanceof BKRenderWrapperImpl)) {
            return;
        }

        BKRenderWrapperImpl wrapperImpl = (BKRenderWrapperImpl) wrapper;
        BKRenderWrapper renderWrapper = wrapperImpl.getRenderWrapper();
        if (renderWrapper == null) {
            return;
        }

        // info may be null here. Every path below handles a null info by sending null or a cleared
        // value for its own data kind.
        switch (type) {
            case 1:
                applyFaces(renderWrapper, info);
                break;
            case 4:
                apply3DFace(renderWrapper, info);
                break;
            case 32:
                applyBodyInfo(renderWrapper, info);
                break;
            case 16:
                // The same type code is passed on so buildSegmentImage reads the matching mask
                // field; for example, 16 reads hBodySegImage.
                renderWrapper.setBodySegmentInfo(buildSegmentImage(type, info));
                break;
            case 8192:
                renderWrapper.setSkinSegmentInfo(buildSegmentImage(type, info));
                break;
            case 1024:
                renderWrapper.setHairSegmentInfo(buildSegmentImage(type, info));
                break;
            case 2048:
                renderWrapper.setHandSegmentInfo(buildSegmentImage(type, info));
                break;
            case 4096:
                renderWrapper.setFaceOcclusionSegmentInfo(buildSegmentImage(type, info));
                break;
            case 128:
                // The cartoon result goes to the impl's faceBlendingEffect, not to renderWrapper. It
                // is still skipped when renderWrapper is null.
                applyCartoonStyle(wrapperImpl.faceBlendingEffect, info);
                break;
            // Type 512 sends full mesh geometry. Type 4 sends only blend shape weights and head
            // pose.
            case 512:
                apply3DFaceMesh(renderWrapper, info);
                break;
            default:
                break;
        }
    }

    /**
     * Only the first entry of info.hHands is used, so the renderer gets a one-element array or
     * null. The method returns that hand's gesture code. It returns 0 when the wrapper is unusable
     * or no hand is present, which is indistinguishable from a hand whose action is 0.
     */
    @Override
    public int applyHandInfo(IBKRenderWrapper wrapper, HYDetectInfo info) {
        int handAction = 0;
        if (!(wrapper instanceof BKRenderWrapperImpl)) {
            return handAction;
        }

        BKRenderWrapper renderWrapper = ((BKRenderWrapperImpl) wrapper).getRenderWrapper();
        if (renderWrapper == null) {
            return handAction;
        }

        // A null info, a null hHands or an empty hHands all give a null hand and so a null array.
        HYHandInfo hand = (info != null && info.hHands != null && info.hHands.length > 0) ? info.hHands[0] : null;
        HBKHandInfo[] handInfos = null;
        if (hand != null) {
            handInfos = new HBKHandInfo[1];
            HBKHandInfo handInfo = new HBKHandInfo();
            float[] handRect = null;
            float[] keypoints2d = null;
            float[] gesturePosition = null;

            if (hand.hHandRect != null) {
                handRect = new float[4];
                handRect[0] = hand.hHandRect.hLeft;
                handRect[1] = hand.hHandRect.hTop;
                // The rect goes from edges to x, y, width, height. For example, left 10, top 20,
                // right 110, bottom 80 gives {10, 20, 100, 60}.
                handRect[2] = hand.hHandRect.hRight - hand.hHandRect.hLeft;
                handRect[3] = hand.hHandRect.hBottom - hand.hHandRect.hTop;
            }

            if (hand.hExtra2DKeyPoints != null) {
                // Exactly 20 points are copied as x,y pairs into 40 floats, so hExtra2DKeyPoints
                // must hold at least 20 entries.
                keypoints2d = new float[40];
                for (int pointIndex = 0; pointIndex < 20; ++pointIndex) {
                    keypoints2d[pointIndex * 2] = hand.hExtra2DKeyPoints[pointIndex].x;
                    keypoints2d[pointIndex * 2 + 1] = hand.hExtra2DKeyPoints[pointIndex].y;
                }
            }

            // hHandAction serves both as the gesture sent to the renderer and as the return value.
            handAction = hand.hHandAction;
            // A gesture position is set only for a nonzero action. It is taken from hKeyPoints[0],
            // which must then be non-null and non-empty.
            if (handAction != 0) {
                gesturePosition = new float[]{hand.hKeyPoints[0].x, hand.hKeyPoints[0].y};
            }

            handInfo.setHand_rect(handRect);
            handInfo.setHand_position(keypoints2d);
            handInfo.setHand_gesture(handAction);
            handInfo.setGesture_position(gesturePosition);
            handInfos[0] = handInfo;
        }
        renderWrapper.setHandInfo(handInfos);
        return handAction;
    }

    /**
     * Maps the type code to one mask field of info: 8192 skin, 4096 face occlusion, 1024 hair,
     * 2048 hand, 16 body. The mask is wrapped in an HBKImageInfo that holds the same image data
     * array reference. Returns null for an unknown type, a null info or a missing mask.
     */
    public final HBKImageInfo buildSegmentImage(int type, HYDetectInfo info) {
        HYSegmentInfo segImage = null;
        switch (type) {
            case 8192:
                if (info != null) {
                    segImage = info.hSkinSegImage;
                }
                break;
            case 4096:
                if (info != null) {
                    segImage = info.hFaceSegImage;
                }
                break;
            case 1024:
                if (info != null) {
                    segImage = info.hHairSegImage;
                }
                break;
            case 2048:
                if (info != null) {
                    segImage = info.hHandSegImage;
                }
                break;
            case 16:
                if (info != null) {
                    segImage = info.hBodySegImage;
                }
                break;
            default:
                break;
        }

        if (segImage == null) {
            return null;
        }

        HBKImageInfo imageInfo = new HBKImageInfo();
        imageInfo.imageData = segImage.hImageData;
        imageInfo.width = segImage.hWidth;
        imageInfo.height = segImage.hHeight;
        int pixelFormat = segImage.hPixelFormat;
        // only the face occlusion segment carries corners and an ROI rect
        if (type == 4096) {
            // hConers is read as eight floats and reordered into HBKCorners argument order
            // 6,7,0,1,4,5,2,3: the fourth x,y pair first, then the first, third and second pairs.
            // It needs at least 8 entries.
            if (segImage.hConers != null) {
                imageInfo.corners = new HBKCorners(
                        segImage.hConers[6],
                        segImage.hConers[7],
                        segImage.hConers[0],
                        segImage.hConers[1],
                        segImage.hConers[4],
                        segImage.hConers[5],
                        segImage.hConers[2],
                        segImage.hConers[3]);
            }
            if (segImage.hROIRect != null) {
                // RectF keeps edge form (left, top, right, bottom), unlike the width/height arrays
                // built for hands and bodies.
                imageInfo.roiRect = new RectF(segImage.hROIRect.hLeft, segImage.hROIRect.hTop, segImage.hROIRect.hRight, segImage.hROIRect.hBottom);
            }
        }

        // Only formats 0 and 2 are assigned. Any other value leaves imageInfo.pixelFormat
        // unassigned by this method.
        switch (pixelFormat) {
            case 0:
                imageInfo.pixelFormat = 0;
                break;
            case 2:
                imageInfo.pixelFormat = 2;
                break;
            default:
                break;
        }

        return imageInfo;
    }

    /**
     * Builds one HBKBodyInfo per entry of info.hBody, and an empty hBody gives an empty array, not
     * null. Every entry must have a non-null hBodyRect and hBodyKeyPoints. The body's action value
     * is stored as its body ID.
     */
    public final void applyBodyInfo(BKRenderWrapper wrapper, HYDetectInfo info) {
        HYBodyInfo[] bodyEngineArray = info != null ? info.hBody : null;
        HBKBodyInfo[] bodyInfos = null;

        if (bodyEngineArray != null) {
            bodyInfos = new HBKBodyInfo[bodyEngineArray.length];
            for (int i = 0; i < bodyEngineArray.length; ++i) {
                HBKBodyInfo bodyInfo = new HBKBodyInfo();
                bodyInfo.setBodyID(bodyEngineArray[i].hBodyAction);
                bodyInfo.setKeyPointsCount(bodyEngineArray[i].hkeyPointsCount);
                // This uses the same edge-to-size conversion as the hand rect. For example, left
                // 0, top 50, right 200, bottom 450 gives {0, 50, 200, 400}.
                bodyInfo.setRoiRect(new float[]{
                        bodyEngineArray[i].hBodyRect.hLeft,
                        bodyEngineArray[i].hBodyRect.hTop,
                        bodyEngineArray[i].hBodyRect.hRight - bodyEngineArray[i].hBodyRect.hLeft,
                        bodyEngineArray[i].hBodyRect.hBottom - bodyEngineArray[i].hBodyRect.hTop
                });

                // The copied point count comes from the array length, not from hkeyPointsCount. So
                // the flattened array always holds 2 × hBodyKeyPoints.length floats, such as 17
                // points giving 34 floats.
                int keypointsLen = bodyEngineArray[i].hBodyKeyPoints.length;
                float[] keypoints2d = new float[keypointsLen * 2];
                for (int pointIndex = 0; pointIndex < keypointsLen; ++pointIndex) {
                    float realXPos = bodyEngineArray[i].hBodyKeyPoints[pointIndex].x;
                    float realYPos = bodyEngineArray[i].hBodyKeyPoints[pointIndex].y;
                    keypoints2d[pointIndex * 2] = realXPos;
                    keypoints2d[pointIndex * 2 + 1] = realYPos;
                }
                bodyInfo.setKeyPoints(keypoints2d);
                bodyInfos[i] = bodyInfo;
            }
        }
        wrapper.setBodyInfo(bodyInfos);
    }

    /**
     * A null blending effect ends the call. With no cartoon info, the face image is cleared with
     * null data and a 0×0 size; the last argument, 2, is the same in the clear and the set call.
     * When cartoon info exists but its image or rect is null, that part of the effect is left as
     * it was set before.
     */
    public final void applyCartoonStyle(HBKFaceBlendingEffect blendingEffect, HYDetectInfo info) {
        if (blendingEffect == null) {
            return;
        }
        HYCartoonImageInfo cartoonStyleInfo = info != null ? info.hCartoonStyleInfo : null;
        if (cartoonStyleInfo == null) {
            blendingEffect.setFacelImageData(null, 0, 0, 2);
            return;
        }
        if (cartoonStyleInfo.hCartoonImage != null) {
            blendingEffect.setFacelImageData(cartoonStyleInfo.hCartoonImage.hImageData, cartoonStyleInfo.hCartoonImage.hWidth,
                    cartoonStyleInfo.hCartoonImage.hHeight, 2);
        }
        if (cartoonStyleInfo.hCarRect != null) {
            // hCarRect pairs are reordered into HBKCorners as 0,1,6,7,2,3,4,5, meaning the first
            // pair, then the fourth, second and third. This order differs from the segment corner
            // order in buildSegmentImage, and hCarRect needs at least 8 entries.
            blendingEffect.setFacePosition(new HBKCorners(cartoonStyleInfo.hCarRect[0], cartoonStyleInfo.hCarRect[1],
                    cartoonStyleInfo.hCarRect[6], cartoonStyleInfo.hCarRect[7],
                    cartoonStyleInfo.hCarRect[2], cartoonStyleInfo.hCarRect[3],
                    cartoonStyleInfo.hCarRect[4], cartoonStyleInfo.hCarRect[5]));
        }
    }

    /**
     * Builds at most one HBK3DFace, from the first face's animation blend shape, and ignores
     * further faces. The face is still sent without a blend shape, with a count of 0 and no
     * weights.
     */
    public final void apply3DFace(BKRenderWrapper wrapper, HYDetectInfo info) {
        boolean hasFace3DInfo = info != null && info.hFaces != null && info.hFaces.length > 0;
        HBK3DFace[] face3Ds = null;
        if (hasFace3DInfo) {
            face3Ds = new HBK3DFace[1];
            if (face3Ds[0] == null) {
                face3Ds[0] = new HBK3DFace();
            }
            if (info.hFaces[0].hFaceAnimationBlendShape != null) {
                HYBlendShape blendShape = info.hFaces[0].hFaceAnimationBlendShape;
                // A fixed 52 weights are copied, so blendShapeWeight must hold at least 52 values.
                // blendShapePose supplies pitch, yaw and roll at indices 0, 1 and 2.
                face3Ds[0].mBlendshapeCount = 52;
                face3Ds[0].mBlendShapes = new float[52];
                for (int blendShapeIndex = 0; blendShapeIndex < 52; ++blendShapeIndex) {
                    face3Ds[0].mBlendShapes[blendShapeIndex] = blendShape.blendShapeWeight[blendShapeIndex];
                }
                face3Ds[0].pitch = blendShape.blendShapePose[0];
                face3Ds[0].yaw = blendShape.blendShapePose[1];
                face3Ds[0].roll = blendShape.blendShapePose[2];
            } else {
                face3Ds[0].mBlendshapeCount = 0;
            }
        }
        wrapper.set3DFace(face3Ds);
    }

    /**
     * Converts up to hFace3DCount meshes from hFace3DMesh. A null mesh stops the loop and leaves
     * that slot and all later ones null, and a null slot 0 turns the whole result into null. For
     * example, count 3 with meshes [m0, null, m2] sends {face0, null, null}.
     */
    public final void apply3DFaceMesh(BKRenderWrapper wrapper, HYDetectInfo info) {
        int face3DCount = info != null ? info.hFace3DCount : 0;
        HBK3DFace[] hbk3DFaces = null;
        // A nonzero count implies info is non-null, since a null info yields 0. hFace3DMesh must
        // then hold at least that many slots.
        if (face3DCount != 0) {
            hbk3DFaces = new HBK3DFace[face3DCount];
            for (int faceIndex = 0; faceIndex < face3DCount; ++faceIndex) {
                if (info.hFace3DMesh[faceIndex] == null) {
                    break;
                }

                hbk3DFaces[faceIndex] = new HBK3DFace();
                HYFaceMesh sourceFaceMesh = info.hFace3DMesh[faceIndex];
                int vertexCount = sourceFaceMesh.hVertexCount;
                int triangleCount = sourceFaceMesh.hTriangleCount;
                hbk3DFaces[faceIndex].setTriangleCount(triangleCount);
                hbk3DFaces[faceIndex].setVertexCount(vertexCount);

                if (sourceFaceMesh.hFaceTransM != null) {
                    hbk3DFaces[faceIndex].setFaceTransform(sourceFaceMesh.hFaceTransM);
                }
                if (sourceFaceMesh.hProjectM != null) {
                    hbk3DFaces[faceIndex].setProjM(sourceFaceMesh.hProjectM);
                }
                if (sourceFaceMesh.hViewM != null) {
                    hbk3DFaces[faceIndex].setViewM(sourceFaceMesh.hViewM);
                }

                // UVs use a stride of 3 like the vertices, with z set to 0, so both arrays hold
                // vertexCount × 3 floats; 4 vertices give 12 floats each. hVertexs and
                // hTextureCoords need at least vertexCount entries.
                float[] destVertices = new float[vertexCount * 3];
                float[] destUVs = new float[vertexCount * 3];
                short[] indices = new short[triangleCount * 3];

                for (int vertexIndex = 0; vertexIndex < vertexCount; ++vertexIndex) {
                    destVertices[vertexIndex * 3] = sourceFaceMesh.hVertexs[vertexIndex].x;
                    destVertices[vertexIndex * 3 + 1] = sourceFaceMesh.hVertexs[vertexIndex].y;
                    destVertices[vertexIndex * 3 + 2] = sourceFaceMesh.hVertexs[vertexIndex].z;

                    destUVs[vertexIndex * 3] = sourceFaceMesh.hTextureCoords[vertexIndex].x;
                    destUVs[vertexIndex * 3 + 1] = sourceFaceMesh.hTextureCoords[vertexIndex].y;
                    destUVs[vertexIndex * 3 + 2] = 0.0f;
                }

                // Triangle indices are cast to short, so values above 32767 do not keep their
                // value.
                for (int indexPos = 0; indexPos < triangleCount; ++indexPos) {
                    indices[indexPos * 3] = (short) sourceFaceMesh.hTriangleIndices[indexPos].x;
                    indices[indexPos * 3 + 1] = (short) sourceFaceMesh.hTriangleIndices[indexPos].y;
                    indices[indexPos * 3 + 2] = (short) sourceFaceMesh.hTriangleIndices[indexPos].z;
                }

                hbk3DFaces[faceIndex].setVertexs(destVertices);
                hbk3DFaces[faceIndex].setTextureCoords(destUVs);
                hbk3DFaces[faceIndex].setTriangleIndices(indices);
                // hAlignM is passed on even when null, unlike the three matrices above, which are
                // set only when present.
                hbk3DFaces[faceIndex].setAlignM(sourceFaceMesh.hAlignM);
            }
        }

        if (hbk3DFaces != null && hbk3DFaces.length > 0 && hbk3DFaces[0] == null) {
            hbk3DFaces = null;
        }

        wrapper.set3DFaceMesh(hbk3DFaces);
    }

    /**
     * The number of faces built comes from hFaceCount, not hFaces.length. So hFaces must hold at
     * least that many entries, each with a non-null hFace106Array of 106 points. A count of 0 or
     * less, a null info or a null hFaces sends null.
     */
    public void applyFaces(BKRenderWrapper wrapper, HYDetectInfo info) {
        int faceCount = (info != null && info.hFaces != null) ? info.hFaceCount : 0;
        HBKFace[] faces = null;

        if (faceCount <= 0) {
            wrapper.setFaces(faces);
            return;
        }

        faces = new HBKFace[faceCount];
        for (int i = 0; i < faceCount; ++i) {
            // The array was just allocated, so each slot is null and each face gets fresh zeroed
            // buffers. These are 212 floats for 106 points, 4 for 2 eyeball centers, 76 for 38
            // contour points and 268 for 134 extra points.
            if (faces[i] == null) {
                faces[i] = new HBKFace();
                if (faces[i].points106 == null) {
                    faces[i].points106 = new float[106 * 2];
                }
                if (faces[i].eyeballCenterPoints2 == null) {
                    int len = 2;
                    faces[i].eyeballCenterPoints2 = new float[len * 2];
                }
                if (faces[i].eyeballContourPoints38 == null) {
                    int len = 38;
                    faces[i].eyeballContourPoints38 = new float[len * 2];
                }
                if (faces[i].extraFacePoints == null) {
                    int len = 134;
                    faces[i].extraFacePoints = new float[len * 2];
                }
            }

            HBKFace hbkFace = faces[i];
            float[] points106 = hbkFace.getPoints106();
            HYFace106 hFace106 = info.hFaces[i].hFace106Array;
            for (int pointIndex = 0; pointIndex < 106; ++pointIndex) {
                points106[pointIndex * 2] = hFace106.hFacePoints[pointIndex].getX();
                points106[pointIndex * 2 + 1] = hFace106.hFacePoints[pointIndex].getY();
            }
            hbkFace.setPoints106(points106);

            // score and visibilityPoints are set back from the new face's own fields, so they keep
            // whatever values HBKFace starts with.
            hbkFace.setScore(hbkFace.score);
            hbkFace.setVisibilityPoints(hbkFace.visibilityPoints);

            float[] extraFacePoints = hbkFace.getExtraFacePoints();
            HYPoint2f[] hFaceExtraFacePoints = info.hFaces[i].hFaceExtraFacePoints;
            // A non-empty extra point array is read as exactly 134 points. A null or empty one
            // sets the field to null instead of leaving the zeroed buffer.
            if (hFaceExtraFacePoints != null && hFaceExtraFacePoints.length > 0) {
                for (int pointIndex = 0; pointIndex < 134; ++pointIndex) {
                    extraFacePoints[pointIndex * 2] = hFaceExtraFacePoints[pointIndex].getX();
                    extraFacePoints[pointIndex * 2 + 1] = hFaceExtraFacePoints[pointIndex].getY();
                }
                hbkFace.setExtraFacePoints(extraFacePoints);
            } else {
                hbkFace.setExtraFacePoints(null);
            }

            float[] eyeballCenterPoints2 = hbkFace.getEyeballCenterPoints2();
            HYPoint2f[] hEyeBallCenterPoints = info.hFaces[i].hEyeBallCenterPoints;
            // Eyeball centers follow the same rule: exactly 2 points when present, otherwise null.
            if (hEyeBallCenterPoints != null && hEyeBallCenterPoints.length > 0) {
                for (int pointIndex = 0; pointIndex < 2; ++pointIndex) {
                    eyeballCenterPoints2[pointIndex * 2] = hEyeBallCenterPoints[pointIndex].getX();
                    eyeballCenterPoints2[pointIndex * 2 + 1] = hEyeBallCenterPoints[pointIndex].getY();
                }
                hbkFace.setEyeballCenterPoints2(eyeballCenterPoints2);
            } else {
                hbkFace.setEyeballCenterPoints2(null);
            }

            float[] eyeballContourPoints38 = hbkFace.getEyeballContourPoints38();
            HYPoint2f[] hEyeBallContourPoints = info.hFaces[i].hEyeBallContourPoints;
            // Eyeball contours follow the same rule with exactly 38 points.
            if (hEyeBallContourPoints != null && hEyeBallContourPoints.length > 0) {
                for (int pointIndex = 0; pointIndex < 38; ++pointIndex) {
                    eyeballContourPoints38[pointIndex * 2] = hEyeBallContourPoints[pointIndex].getX();
                    eyeballContourPoints38[pointIndex * 2 + 1] = hEyeBallContourPoints[pointIndex].getY();
                }
                hbkFace.setEyeballContourPoints38(eyeballContourPoints38);
            } else {
                hbkFace.setEyeballContourPoints38(null);
            }

            // The face rect stays in edge form as a RectF. The yaw, pitch, roll and face ID below
            // come from the same hFace106Array.
            HYRect rect = info.hFaces[i].hFace106Array.hFaceRect;
            RectF rectF = null;
            if (rect != null) {
                rectF = new RectF(rect.hLeft, rect.hTop, rect.hRight, rect.hBottom);
            }
            hbkFace.setRect(rectF);
            hbkFace.setYaw(info.hFaces[i].hFace106Array.hYaw);
            hbkFace.setPitch(info.hFaces[i].hFace106Array.hPitch);
            hbkFace.setRoll(info.hFaces[i].hFace106Array.hRoll);
            hbkFace.setFaceId(info.hFaces[i].hFace106Array.hFaceID);
        }
        wrapper.setFaces(faces);
    }

}
