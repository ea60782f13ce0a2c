/*
 * Grades frames for face-scan quality. init builds the detection engine and registers this object
 * as its listener. detectFrame records each frame in pendingFrames and queues a detection task.
 * When the engine answers, onDetectResult finds the pending item by frame id, runs
 * checkDetectResult to set a FaceDetectResult, hands the item to the callback and drops it.
 * parseConfig, setFaceRange and setActionType fill the shared params and currentAction that the
 * checks read, and parseConfig should run before init because init reads the face106 model from
 * params.config.
 */
package app.face.action

import android.content.Context
import android.graphics.Rect
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f
import com.dallevex.ai.adapt.utils.HYDetectCommonNative
import com.dallevex.gallery.base.logger.GalleryLogger
import com.dallevex.gallery.base.utils.NumberUtils
import com.dallevex.gallery.facedetect.api.QuateBexConfig
import com.dallevex.gallery.facedetect.api.DetectInputInfo
import com.dallevex.gallery.facedetect.api.FaceDetectCallback
import com.dallevex.gallery.facedetect.api.FaceDetectResult
import com.dallevex.gallery.facedetect.api.IQuateBex
import com.dallevex.gallery.facedetect.data.FaceDetectMedia
import com.dallevex.gallery.facedetect.state.ActionType
import com.dallevex.gallery.facedetect.task.OriginalFaceDetectTask
import com.dallevex.gallery.facedetect.task.TaskQueue
import app.facedetect.AiFaceDetectHelper
import detectparams.DetectParams
import detector.FaceDetectEngine
import app.faceaction.FaceActionInfo
import facedetect.FaceDetectItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Implementing IQuateBex.Listener is what lets the engine deliver onDetectResult here once init
 * has called setListener(this).
 */
class AiFaceDetector : IQuateBex.Listener {

    /**
     * Gates both detectFrame and onDetectResult: init and start set it true, and stop and release
     * set it false.
     */
    var running = false
    /**
     * Receives every graded item; while it is null, results are still graded and removed from
     * pendingFrames but reach no one.
     */
    private var callback: FaceDetectCallback? = null
    /**
     * Built once by init while null, then stopped, released and nulled by release; detectFrame
     * drops frames while it is null.
     */
    var detector: FaceDetectEngine? = null
    /**
     * Chosen by setActionType; while null, checkDetectResult skips the yaw, pitch and smile limits
     * entirely.
     */
    var currentAction: FaceActionInfo? = null
    /**
     * Shared state: parseConfig replaces its config, actions and scan limits, and setFaceRange
     * sets the frame rectangle plus the scale and offset used to map engine coordinates onto it.
     */
    private val params = DetectParams()
    /**
     * Frames sent to the engine whose result has not come back yet; every access locks the list
     * itself. It stays null until init, and in that case detectFrame still queues the task, but
     * onDetectResult finds no matching item and nothing is reported.
     */
    var pendingFrames: ArrayList<FaceDetectItem>? = null
    private val TAG = "AIFaceDetect"
    /**
     * Runs a fixed cascade of checks; the first one that fails writes its result and returns, so
     * the order decides which problem gets reported. Only if every check passes does the item end
     * as SUCCESS.
     */
    private fun checkDetectResult(detectInfo: HYDetectInfo?, faceDetectItem: FaceDetectItem) {
        // 错误
        if (detectInfo == null) {
            GalleryLogger.info2(TAG, "detectFaceResult: unknown error")
            // A missing engine result counts as a failure, not as no face.
            faceDetectItem.result = FaceDetectResult.FAIL
            return
        }
        // 无人脸
        if (detectInfo.gethFaceCount() == 0) {
            GalleryLogger.info2(TAG, "detectFaceResult: NO_FACE: " + detectInfo.gethFaceCount())
            faceDetectItem.result = FaceDetectResult.NO_FACE
            return
        }
        // 人脸数太多
        if (detectInfo.gethFaceCount() > params.config.maxFaceCount) {
            // This uses the engine's raw face count before low scores are filtered out. With
            // maxFaceCount 1, two reported faces give TOO_MUCH_FACES even if one of them scores
            // 0.3.
            GalleryLogger.info2(TAG, "detectFaceResult: TOO_MUCH_FACES: " + detectInfo.gethFaceCount())
            faceDetectItem.result = FaceDetectResult.TOO_MUCH_FACES
            return
        }

        // 有人脸信息
        val faceInfo = detectInfo.hFaces
        // The engine reported faces but supplied no face list, so the result is FAIL.
        if (faceInfo == null || faceInfo.size == 0) {
            GalleryLogger.info2(TAG, "detectFaceResult: unknown error")
            faceDetectItem.result = FaceDetectResult.FAIL
            return
        }
        // 分数低于阈值的人脸不计入人脸数量
        var faceCount = faceInfo.size
        // Counts the faces that reach detectThreshold. With scores 0.9 and 0.5 and a threshold of
        // 0.8, faceCount ends at 1; if every score is below the threshold, the frame is treated as
        // NO_FACE.
        faceInfo.forEach { face106Info ->
            val score = face106Info.face106Info.gethScore()
            if (score < params.config.detectThreshold) {
                faceCount -= 1
            }
        }
        if (faceCount == 0) {
            GalleryLogger.info2(TAG, "detectFaceResult: NO_FACE: " + detectInfo.gethFaceCount())
            faceDetectItem.result = FaceDetectResult.NO_FACE
            return
        }
        // Every entry of faceInfo is checked in engine order; faces scoring below the threshold
        // are skipped.
        for (i in faceInfo.indices) {
            val lFace = faceInfo[i]
            val face106 = lFace.face106Info
            val extraFacePoints = faceInfo[i].hFaceExtraFacePoints
            // The later checks require the score to be strictly above the threshold, while entry
            // here needs only >=. A face scoring exactly 0.8 against a threshold of 0.8 is
            // therefore tested only for frame position.
            if (face106 != null && face106.gethScore() >= params.config.detectThreshold) {
                val errMessage = ""
                GalleryLogger.info2(TAG, "detectFaceResult: " + errMessage + ": face score" + face106.gethScore())
                val faceRect = face106.faceRect

                // 拍摄框内矩形
                val inFrameRect = params.faceRange
                val l: Float
                val r: Float
                val t: Float
                val b: Float
                // Maps engine coordinates into the space of faceRange. For example, hLeft 100 with
                // scaleX 2 and offsetX 30 gives l = 230. With no faceRect, all four edges are 0
                // and are compared as such.
                l = if (faceRect != null) faceRect.hLeft * params.scaleX + params.offsetX else 0F
                r = if (faceRect != null) faceRect.hRight * params.scaleX + params.offsetX else 0F
                t = if (faceRect != null) faceRect.hTop * params.scaleY + params.offsetY else 0F
                b = if (faceRect != null) faceRect.hBottom * params.scaleY + params.offsetY else 0F
                // Any edge past the rectangle fails, but an edge lying exactly on the boundary
                // passes.
                if (l < inFrameRect.left || r > inFrameRect.right || t < inFrameRect.top || b > inFrameRect.bottom) {
                    GalleryLogger.info2(TAG, "detectFaceResult: FACE_OUT_OF_RANGE: faceRect=$faceRect; faceRange=$inFrameRect")
                    faceDetectItem.result = FaceDetectResult.SCAN_NOT_IN_THE_FRAME
                    return
                }

                // 太侧脸
                if (abs(face106.yaw) > params.config.minYaw && face106.gethScore() > params.config.detectThreshold) {
                    // Reached when |yaw| exceeds minYaw (45 by parseConfig's default); for
                    // example, yaw -50 gives 50 > 45.
                    GalleryLogger.info2(TAG, "detectFaceResult: SIDE_FACE: yaw:" + abs(face106.yaw))
                    faceDetectItem.result = FaceDetectResult.SIDE_FACE
                    return
                }
                // 人脸太小
                val rect = face106.faceRect
                if (rect != null) {
                    // Height is taken from the unscaled engine rectangle, with top and bottom
                    // clamped at 0, and is measured against the media's own pixel height.
                    var top = rect.hTop
                    if (top < 0) top = 0f
                    var bottom = rect.hBottom
                    if (bottom < 0) bottom = 0f
                    val height = abs(bottom - top)
                    val originalImage = faceDetectItem.media
                    val imgHeight = originalImage?.height ?: -1
                    // 人脸高度与图高比
                    if (imgHeight > 0) {
                        // For example, top 100, bottom 300 and image height 1000 give 0.2, which
                        // is not below the default maxHscale of 0.2 and so passes, while a height
                        // of 190 gives 0.19 and fails. An unknown media height (-1) skips this
                        // check.
                        val hScale = height / imgHeight.toFloat()
                        if (hScale < params.config.maxHscale && face106.gethScore() > params.config.detectThreshold) {
                            GalleryLogger.info2(TAG, "detectFaceResult: FACE_TOO_SMALL: Hscale:$hScale")
                            faceDetectItem.result = FaceDetectResult.FACE_TOO_SMALL
                            return
                        }
                    }
                }

                // 计算眼睛是否闭上
                if (extraFacePoints != null && extraFacePoints.size != 0) {
                    // Eye checks run only when extra landmark points are present. Both eyes closed
                    // takes priority over a single closed eye.
                    val leftEyeClosed = isLeftEyeClosed(faceInfo[i])
                    val rightEyeClosed = isRightEyeClosed(faceInfo[i])
                    if (leftEyeClosed && rightEyeClosed && face106.gethScore() > params.config.detectThreshold) {
                        faceDetectItem.result = FaceDetectResult.BOTH_EYE_CLOSE
                        return
                    } else if (leftEyeClosed && face106.gethScore() > params.config.detectThreshold) {
                        faceDetectItem.result = FaceDetectResult.LEFT_EYE_CLOSE
                        return
                    } else if (rightEyeClosed && face106.gethScore() > params.config.detectThreshold) {
                        faceDetectItem.result = FaceDetectResult.RIGHT_EYE_CLOSE
                        return
                    }
                }

                // 计算这张脸脸部分割信息
                var occlusionRate = 0.0f
                // An occlusion ratio is read only for the first face and only when a segmentation
                // image exists; every other face keeps 0 and cannot fail here.
                if (detectInfo.hFaceSegImage != null && i == 0) {
                    occlusionRate = faceInfo[0].occlusionRatio
                }
                GalleryLogger.info2(TAG, "detectFaceResult: occRate:$occlusionRate")
                // The ratio must exceed minOcclusionPointsRate, which defaults to 0.2 in
                // parseConfig.
                if (occlusionRate > params.config.minOcclusionPointsRate && face106.gethScore() > params.config.detectThreshold
                ) {
                    faceDetectItem.result = FaceDetectResult.SUB_FACE_OCCLUSION
                    return
                }

                // roll角度过大，认为是明显侧脸 Roll
                val roll = abs(face106.roll)
                if (roll > AiFaceDetectHelper.getConfig().minRoll && face106.gethScore() > AiFaceDetectHelper.getConfig().detectThreshold) {
                    GalleryLogger.info2(TAG, "detectFaceResult: face106.roll:" + face106.roll)
                    faceDetectItem.result = FaceDetectResult.ROLLED_FACE
                    return
                }


                // check yaw and pitch.
                val action = currentAction
                if (action != null) {
                    if (face106.yaw < action.count && face106.gethScore() > AiFaceDetectHelper.getConfig().detectThreshold) {
                        GalleryLogger.info2(TAG, "detectFaceResult: scanFail face106.yaw < action.getMinYaw():" + face106.yaw)
                        if (action.actionType === ActionType.BASE_FACE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL
                        } else if (action.actionType === ActionType.SMILE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL
                        } else if (action.actionType === ActionType.TURN_LEFT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_TURN_LEFT_TOO_SMALL

                        } else if (action.actionType === ActionType.TURN_RIGHT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_TURN_RIGHT_TOO_LARGE

                        } else if (action.actionType === ActionType.HEAD_UP) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL

                        } else if (action.actionType === ActionType.HEAD_DOWN) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL

                        }
                        // The method returns here even if actionType matches none of the listed
                        // types, and in that case the result is left unassigned.
                        return
                    } else if (face106.yaw > action.width && face106.gethScore() > AiFaceDetectHelper.getConfig().detectThreshold) {
                        GalleryLogger.info2(TAG, "detectFaceResult: scanFail by face106.yaw > action.getMaxYaw():" + face106.yaw)
                        if (action.actionType === ActionType.BASE_FACE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL
                        } else if (action.actionType === ActionType.SMILE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL
                        } else if (action.actionType === ActionType.TURN_LEFT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_TURN_LEFT_TOO_LARGE

                        } else if (action.actionType === ActionType.TURN_RIGHT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_TURN_RIGHT_TOO_SMALL

                        } else if (action.actionType === ActionType.HEAD_UP) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL

                        } else if (action.actionType === ActionType.HEAD_DOWN) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_HORIZONTAL

                        }
                        return
                    } else if (face106.pitch < action.height && face106.gethScore() > AiFaceDetectHelper.getConfig().detectThreshold) {
                        GalleryLogger.info2(TAG, "detectFaceResult: scanFail by face106.pitch < action.getMinPitch():" + face106.pitch)
                        if (action.actionType === ActionType.BASE_FACE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.SMILE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.TURN_LEFT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.TURN_RIGHT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.HEAD_UP) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_HEAD_UP_TOO_LARGE

                        } else if (action.actionType === ActionType.HEAD_DOWN) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_HEAD_DOWN_TOO_SMALL

                        }
                        return
                    } else if (face106.pitch > action.delay && face106.gethScore() > AiFaceDetectHelper.getConfig().detectThreshold) {
                        GalleryLogger.info2(TAG, "detectFaceResult: scanFail by face106.pitch > action.getMaxPitch()" + face106.pitch)
                        if (action.actionType === ActionType.BASE_FACE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.SMILE) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.TURN_LEFT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.TURN_RIGHT) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_BASE_FACE_VERTICAL
                        } else if (action.actionType === ActionType.HEAD_UP) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_HEAD_UP_TOO_SMALL

                        } else if (action.actionType === ActionType.HEAD_DOWN) {
                            faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_HEAD_DOWN_TOO_LARGE

                        }
                        return
                    } else if (action.actionType.type == 5 &&
                        faceInfo[i].smileLevel < action.threshold &&
                        face106.gethScore() > AiFaceDetectHelper.getConfig().detectThreshold
                    ) {
                        // Reached only for actions whose type code is 5, when smileLevel falls
                        // below action.threshold.
                        GalleryLogger.info2(TAG, "detectFaceResult: scanFail by smileLevel faceInfo[" + i + "].smileLevel:" + faceInfo[i].smileLevel)
                        faceDetectItem.result = FaceDetectResult.SCAN_UNHOLD_SMILE
                        return
                    }

                }
            }
        }
        // Reached once every face has either scored below the threshold or passed every check.
        GalleryLogger.info2(TAG, "detectFaceResult: success")
        faceDetectItem.result = FaceDetectResult.SUCCESS
    }

    /**
     * Keeps the eye ratio finite when both corner points coincide: with a denominator of 0, the
     * sum is divided by 1e-6 instead of 0.
     */
    private val EPSILON = 1e-6f
    /**
     * The openness ratio is the sum of three point-pair distances divided by the distance between
     * points 32 and 33, so the landmark array must hold at least 43 points. With eyeCloseThreshold
     * 50, exVal = 0.25 - 0.1 = 0.15; distances 2, 2 and 2 over 50 give 0.12, so the eye counts as
     * closed.
     */
    private fun isLeftEyeClosed(info: HYFaceInfo): Boolean {
        //左眼
        val A1 = distance(info.hFaceExtraFacePoints[30], info.hFaceExtraFacePoints[42])
        val B1 = distance(info.hFaceExtraFacePoints[26], info.hFaceExtraFacePoints[38])
        val C1 = distance(info.hFaceExtraFacePoints[23], info.hFaceExtraFacePoints[35])
        val D1 = distance(info.hFaceExtraFacePoints[32], info.hFaceExtraFacePoints[33])
        val currentLeftEyeDis = (A1 + B1 + C1) / (D1 + EPSILON)
        val A12 = distance(info.hFaceExtraFacePoints[1], info.hFaceExtraFacePoints[13])
        val B12 = distance(info.hFaceExtraFacePoints[5], info.hFaceExtraFacePoints[17])
        val C12 = distance(info.hFaceExtraFacePoints[8], info.hFaceExtraFacePoints[20])
        val D12 = distance(info.hFaceExtraFacePoints[10], info.hFaceExtraFacePoints[11])
        val exVal = 0.25f - params.config.eyeCloseThreshold / 500.0f
        if (currentLeftEyeDis < exVal) {
            GalleryLogger.info2(TAG, "detectFaceResult: LEFT_EYE_CLOSE: currentLeftEyeDis=$currentLeftEyeDis; leftThresh=$exVal")
            return true
        }
        return false
    }

    /**
     * Same test as the left eye, but on pairs 1/13, 5/17 and 8/20 over the pair 10/11, against the
     * same exVal.
     */
    private fun isRightEyeClosed(info: HYFaceInfo): Boolean {
        //右眼
        val A2 = distance(info.hFaceExtraFacePoints[30], info.hFaceExtraFacePoints[42])
        val B2 = distance(info.hFaceExtraFacePoints[26], info.hFaceExtraFacePoints[38])
        val C2 = distance(info.hFaceExtraFacePoints[23], info.hFaceExtraFacePoints[35])
        val D2 = distance(info.hFaceExtraFacePoints[32], info.hFaceExtraFacePoints[33])
        val A22 = distance(info.hFaceExtraFacePoints[1], info.hFaceExtraFacePoints[13])
        val B22 = distance(info.hFaceExtraFacePoints[5], info.hFaceExtraFacePoints[17])
        val C22 = distance(info.hFaceExtraFacePoints[8], info.hFaceExtraFacePoints[20])
        val D22 = distance(info.hFaceExtraFacePoints[10], info.hFaceExtraFacePoints[11])
        val currentRightEyeDis = (A22 + B22 + C22) / (D22 + EPSILON)
        val exVal = 0.25f - params.config.eyeCloseThreshold / 500.0f
        if (currentRightEyeDis < exVal) {
            GalleryLogger.info2(TAG, "detectFaceResult: RIGHT_EYE_CLOSE: currentRightEyeDis=$currentRightEyeDis; rightThresh=$exVal")
            return true
        }
        return false
    }

    /**
     * Plain Euclidean distance, computed in double precision; for example, (0,0) to (3,4) gives 5.
     */
    private fun distance(point1: HYPoint2f, point2: HYPoint2f): Float {
        return sqrt(((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y)).toDouble()).toFloat()
    }

    /**
     * A null config leaves params untouched and returns it. Otherwise a fresh config is built from
     * defaults, so invalid JSON or missing sections reset every value to its default and leave the
     * action list empty.
     */
    fun parseConfig(config: String?): DetectParams? {
        if (config == null) {
            return params
        }
        val aiConfig = QuateBexConfig()
        var maxFaceCountTmp = 1
        var minYawTmp = 45
        var minOcclusionPointsCountTmp = 10
        var maxHscaleTmp = 0.2
        var eyeCloseThresholdTmp = 50
        var minOcclusionPointsRateTmp = 0.2f
        var minRollTmp = 60
        var detectThresholdTmp = 0.8f
        var maxResolution: Long = 36000000L
        var maxFileSizeTmp = 6
        var maxScanTimeTmp = 10 * 1000
        var maxValidFrameCountTmp = 10
        val actionList = mutableListOf<FaceActionInfo>()
        var jsonParams: JSONObject? = null
        val jObject = try {
            JSONObject(config)
        } catch (e: JSONException) {
            GalleryLogger.error2(TAG, "createAiConfig: JSON error $e")
            null
        }
        if (jObject != null) {
            // Keys are copied only when present. A present but non-numeric value becomes 0 through
            // optInt, or NaN through optDouble, and a NaN threshold makes every comparison against
            // it false.
            if (jObject.has("AIPhotoFaceDetectParam")) {
                jsonParams = jObject.optJSONObject("AIPhotoFaceDetectParam")
            }
            if (jsonParams != null) {
                if (jsonParams.has("maxFaceCount")) {
                    maxFaceCountTmp = jsonParams.optInt("maxFaceCount")
                } else {
                    maxFaceCountTmp = 1
                }
                if (jsonParams.has("minYaw")) {
                    minYawTmp = jsonParams.optInt("minYaw")
                }
                if (jsonParams.has("minOcclusionPointsCount")) {
                    minOcclusionPointsCountTmp = jsonParams.optInt("minOcclusionPointsCount")
                } else {
                    minOcclusionPointsCountTmp = 10
                }
                if (jsonParams.has("maxHScale")) {
                    maxHscaleTmp = jsonParams.optDouble("maxHScale")
                }
                if (jsonParams.has("eyeCloseThreshold")) {
                    eyeCloseThresholdTmp = jsonParams.optInt("eyeCloseThreshold")
                }
                if (jsonParams.has("minOcclusionPointsRate")) {
                    minOcclusionPointsRateTmp = jsonParams.optDouble("minOcclusionPointsRate").toFloat()
                }
                if (jsonParams.has("minRoll")) {
                    minRollTmp = jsonParams.optInt("minRoll")
                }
                if (jsonParams.has("detectThreshold")) {
                    detectThresholdTmp = jsonParams.optDouble("detectThreshold").toFloat()
                }
                if (jsonParams.has("maxResolution")) {
                    maxResolution = jsonParams.optLong("maxResolution")
                }
                if (jsonParams.has("maxFileSize")) {
                    maxFileSizeTmp = jsonParams.optInt("maxFileSize")
                }
            }
            var actionJsonParams: JSONObject? = null
            var scanActionJson: JSONArray? = null
            // Builds one FaceActionInfo per object in scanActions; a missing field defaults to 0,
            // and an entry that is not an object is skipped.
            run {
                if (jObject.has("AlPhotoFaceScanParam")) {
                    actionJsonParams = jObject.optJSONObject("AlPhotoFaceScanParam")
                }
                if (actionJsonParams != null) {
                    scanActionJson = if (actionJsonParams!!.has("scanActions")) {
                        actionJsonParams!!.optJSONArray("scanActions")
                    } else {
                        null
                    }
                }
                if (actionJsonParams != null && scanActionJson != null) {
                    var i = 0
                    while (i < scanActionJson!!.length()) {
                        val info = scanActionJson!!.optJSONObject(i)
                        if (info == null) {
                            i++
                            continue
                        }
                        // The type code is kept as given and also resolved through
                        // ActionType.fromType, which supplies the default tip text.
                        val actionType = if (info.has("actionType")) {
                            info.optInt("actionType")
                        } else {
                            0
                        }
                        val curMinYaw = if (info.has("minYaw")) {
                            info.optInt("minYaw")
                        } else {
                            0
                        }
                        val curMaxYaw = if (info.has("maxYaw")) {
                            info.optInt("maxYaw")
                        } else {
                            0
                        }
                        val curMinPitch = if (info.has("minPitch")) {
                            info.optInt("minPitch")
                        } else {
                            0
                        }
                        val curMaxPitch = if (info.has("maxPitch")) {
                            info.optInt("maxPitch")
                        } else {
                            0
                        }
                        val minSmileLevel = if (info.has("minSmileLevel")) {
                            info.optDouble("minSmileLevel")
                        } else {
                            0.0
                        }
                        val type = ActionType.fromType(actionType)
                        var tips = type.desc
                        // The step number is the raw array position plus 1, so if the first entry
                        // is skipped, the next action is labelled step 2.
                        if (info.has("tips")) {
                            tips = String.format(
                                    "第%s步：%s",
                                    NumberUtils.format((i + 1).toLong()),
                                    info.optString("tips")
                            )
                        }
                        actionList.add(FaceActionInfo(actionType, tips, curMinYaw, curMaxYaw,
                                curMinPitch, curMaxPitch, minSmileLevel))
                        i++
                    }
                }
                // The scan time limit (default 10000) and the valid-frame count (default 10) are
                // read only from the scan section.
                if (actionJsonParams != null && actionJsonParams!!.has("maxScanTime")) {
                    maxScanTimeTmp = actionJsonParams!!.optInt("maxScanTime")
                }
                if (actionJsonParams != null && actionJsonParams!!.has("maxValidFrameCount")) {
                    maxValidFrameCountTmp = actionJsonParams!!.optInt("maxValidFrameCount")
                }
            }
        }

        // All values, defaults included, overwrite params, so parsing again discards earlier
        // settings.
        aiConfig.maxFaceCount = maxFaceCountTmp
        aiConfig.minYaw = minYawTmp
        aiConfig.minOcclusionPointsCount = minOcclusionPointsCountTmp
        aiConfig.maxHscale = maxHscaleTmp
        aiConfig.eyeCloseThreshold = eyeCloseThresholdTmp
        aiConfig.detectThreshold = detectThresholdTmp
        aiConfig.minOcclusionPointsRate = minOcclusionPointsRateTmp
        aiConfig.minRoll = minRollTmp
        aiConfig.maxResolution = maxResolution
        aiConfig.maxFileSize = maxFileSizeTmp
        this.params.config = aiConfig
        this.params.actions = actionList
        this.params.maxScanTime = maxScanTimeTmp
        this.params.maxValidFrameCount = maxValidFrameCountTmp
        return this.params
    }

    /**
     * Clearing pendingFrames means results still in flight find no item and are dropped. The
     * engine is only stopped, not released, so start can resume it.
     */
    fun stop() {
        running = false
        val detector = detector
        detector?.stop()
        callback = null
        if (pendingFrames != null) {
            synchronized(pendingFrames!!) { pendingFrames!!.clear() }
        }
    }

    /**
     * Restarts an existing engine; if init has not created one, this only stores the callback and
     * sets running.
     */
    fun start(callback: FaceDetectCallback) {
        val detector = detector
        detector?.start()
        this.callback = callback
        running = true
    }

    /**
     * The frame id is image.id cut to Int; onDetectResult matches on that value, and if two
     * pending frames share an id, the earlier one is taken.
     */
    fun detectFrame(image: FaceDetectMedia, data: ByteArray) {
        if (!running) {
            GalleryLogger.info2(TAG, "startAIFaceDetect is start false")
        } else {
            val detector = detector
            if (detector == null) {
                GalleryLogger.info2(TAG, "startAIFaceDetect faceDetect is null")
            } else {
                val item = FaceDetectItem()
                item.media = image
                item.index = image.id.toInt()
                item.parcelable = null
                item.timestamp = System.currentTimeMillis()

                val input = DetectInputInfo()
                input.frameId = item.index
                input.data = data
                input.formatType = HYDetectCommonNative.DataFormatType.FORMAT_RGBA8888
                input.orientation = image.orientation
                input.width = image.width
                input.height = image.height
                // Pixel data must be RGBA8888 at 4 bytes per pixel, so a 720-wide frame gives 2880
                // bytes per row.
                input.bytesPerRow = image.width * 4
                GalleryLogger.info2(TAG, "do task FrameId:" + input.frameId)
                if (pendingFrames != null) {
                    // The item is recorded before the task is queued, so an answer that arrives
                    // quickly can still find it.
                    synchronized(pendingFrames!!) { pendingFrames!!.add(item) }
                }
                val task = OriginalFaceDetectTask(1L, false, detector, input)
                TaskQueue.instance.sendTask(task)
            }
        }
    }

    fun setCallback(callBack: FaceDetectCallback) {
        callback = callBack
    }

    /**
     * An index of -1 clears the action. Otherwise every action is scanned and the last one with a
     * matching type wins; if none match, the previous currentAction stays.
     */
    fun setActionType(index: Int) {
        if (index == -1) {
            currentAction = null
            return
        }
        if (params.actions != null) {
            for (action in params.actions!!) {
                if (action.actionType.type == index) {
                    currentAction = action
                }
            }
        }
    }

    /**
     * Returns the same shared params object, not a copy made by this method.
     */
    fun setFaceRange(faceRect: Rect, offsetX: Int, offsetY: Int, scaleX: Float, scaleY: Float): DetectParams? {
        params.faceRange = faceRect
        params.offsetX = offsetX
        params.offsetY = offsetY
        params.scaleX = scaleX
        params.scaleY = scaleY
        return params
    }

    /**
     * With a null context this returns early and running stays false. The engine is created only
     * once and reused by later calls; pendingFrames is also kept across calls.
     */
    fun init(context: Context?) {
        if (context == null) {
            GalleryLogger.info2(TAG, "startAIFaceDetect context is null")
            return
        }
        if (detector == null) {
            val faceDetect = FaceDetectEngine()
            faceDetect.setFace106Model(params.config.getFace106Model())
            // Image mode, with segmentation assets loaded from the model/faceSegmentDetect path.
            faceDetect.init(context, HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_IMAGE, "")
            faceDetect.setEnableExtraFace(true)
            faceDetect.setListener(this)
            faceDetect.setEnableExtraDetectFunctionAssets(true, HYDetectCommonNative.DetectFunction.FACE_SEGMENT_DETECT, "model/faceSegmentDetect")
            faceDetect.start()
            detector = faceDetect
        }
        if (pendingFrames == null) {
            pendingFrames = ArrayList()
        }
        running = true
    }

    /**
     * Detaches the listener before releasing the engine and closes TaskQueue.instance, the queue
     * detectFrame sends to; afterwards detectFrame drops frames until init builds a new engine.
     */
    fun release() {
        running = false
        val faceDetect = detector
        if (faceDetect != null) {
            faceDetect.stop()
            faceDetect.setListener(null)
            faceDetect.release()
        }
        TaskQueue.instance.close()
        detector = null
    }

    /**
     * Only callbacks whose detectFunc equals 4096 are handled; all others are ignored. Frames
     * whose result never arrives stay pending until stop.
     */
    override fun onDetectResult(frameId: Int, detectFunc: Int, data: ByteArray?, width: Int, detectInfo: HYDetectInfo?) {
        if (!running) {
            return
        }
        if (detectFunc == 4096) {
            if (pendingFrames != null) {
                synchronized(pendingFrames!!) {
                    val iterator: Iterator<FaceDetectItem> = pendingFrames!!.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (frameId == item.index) {
                            GalleryLogger.info2(TAG, "onDetectResult frameId:$frameId")

                            // 检测算法结果和具体参数结合，得出是否人脸是否合格的结果
                            checkDetectResult(detectInfo, item)

                            // 回调上层
                            callback?.onCallback(item)
                            // 该帧处理后，移出本地队列
                            pendingFrames!!.remove(item)
                            // Breaking right after removing the item through the list keeps the
                            // iterator from being advanced, which would throw
                            // ConcurrentModificationException.
                            break
                        }
                    }
                }
            }
        }
    }
}
