/*
 * Runs face detection on images and grades each result into one outcome, such as success, no face,
 * side face, closed eyes, occlusion or a rolled face. Two entry points feed a shared pending list:
 * detectFromPath decodes one bitmap to raw RGBA bytes and hands it straight to a lazily built
 * BitmapDetector, while detectMedia queues one FaceDetectTask per media item on the shared
 * TaskQueue with a lazily built FaceDetectEngine. Both engines report back through onDetectResult,
 * which matches the frame id against pendingFrames, grades the item with reportDetectResult,
 * forwards it to the callback and removes it from the list. Every threshold is read from a config
 * held in the companion, which createDefaultConfig or createConfigFromJson replaces.
 */
package app.facedetect

import android.content.Context
import android.os.Parcelable
import android.util.Log
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f
import com.dallevex.ai.adapt.utils.HYDetectCommonNative
import com.dallevex.gallery.base.logger.GalleryLogger
import com.dallevex.gallery.facedetect.api.QuateBexConfig
import com.dallevex.gallery.facedetect.api.DetectInputInfo
import com.dallevex.gallery.facedetect.api.FaceDetectCallback
import com.dallevex.gallery.facedetect.api.FaceDetectResult
import com.dallevex.gallery.facedetect.api.IQuateBex
import com.dallevex.gallery.facedetect.data.FaceDetectMedia
import com.dallevex.gallery.facedetect.task.FaceDetectTask
import com.dallevex.gallery.facedetect.task.TaskQueue
import detector.BitmapDetector
import detector.FaceDetectEngine
import facedetect.FaceDetectItem
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.sqrt
import org.json.JSONException
import org.json.JSONObject

class AiFaceDetectHelper : IQuateBex.Listener {

    private val tag: String = "AIFaceDetect"
    /**
     * Built on the first detectMedia call and reused by every later batch until release stops it
     * and sets this back to null.
     */
    private var imageDetector: FaceDetectEngine? = null
    /**
     * Built on the first detectFromPath call and reused by every later call.
     */
    private var bitmapDetector: BitmapDetector? = null
    /**
     * Receives every item graded in onDetectResult. While it is null, results are still graded and
     * removed but never delivered.
     */
    private var resultCallback: FaceDetectCallback? = null

    /**
     * Items sent for detection that have no answer yet, matched by index. A request whose index is
     * already here is dropped. Either entry point creates the list on first use.
     */
    private var pendingFrames: ArrayList<FaceDetectItem>? = null
    /**
     * Used only as a monitor for the synchronized blocks. Its counter value is never read or
     * changed.
     */
    private val lock = AtomicInteger(0)

    /**
     * Added to the eye width so that the eye ratio never divides by zero when both corner points
     * coincide.
     */
    private val epsilon = 0.000001f

    /**
     * Writes exactly one FaceDetectResult into faceDetectItem.result and stops at the first check
     * that fires. It is reached from onDetectResult while lock is held. The count checks run
     * first, then for each face the yaw, face height, eyes, occlusion and roll checks run in that
     * order. So a face that is both turned and rolled reports SIDE_FACE.
     */
    private fun reportDetectResult(
        faceDetectInfo: HYDetectInfo?,
        faceDetectItem: FaceDetectItem
    ) {
        if (faceDetectInfo == null) {
            GalleryLogger.d(tag, "detectFaceResult: unknown error")
            faceDetectItem.result = FaceDetectResult.FAIL
            return
        }
        // With the default maxFaceCount of 1, a count of 2 gives TOO_MUCH_FACES before any face is
        // examined.
        val faceCount = faceDetectInfo.gethFaceCount()
        if (faceCount == 0) {
            GalleryLogger.d(tag, "detectFaceResult: NO_FACE: $faceCount")
            faceDetectItem.result = FaceDetectResult.NO_FACE
            return
        } else if (faceCount > getConfig().maxFaceCount) {
            GalleryLogger.d(tag, "detectFaceResult: TOO_MUCH_FACES: $faceCount")
            faceDetectItem.result = FaceDetectResult.TOO_MUCH_FACES
            return
        }
        val hFaceInfos: Array<HYFaceInfo?>? = faceDetectInfo.hFaces
        if (hFaceInfos.isNullOrEmpty()) {
            GalleryLogger.d(tag, "detectFaceResult: unknown error")
            faceDetectItem.result = FaceDetectResult.FAIL
            return
        }
        // length starts at the array size and drops by one for each face whose score is under
        // detectThreshold. If every face is below it, the image counts as NO_FACE. Example: scores
        // 0.9 and 0.5 with threshold 0.8 leave length 1.
        var length = hFaceInfos.size
        for (info in hFaceInfos) {
            if (info?.getFace106Info()?.gethScore()!! < getConfig().detectThreshold) {
                length--
            }
        }
        if (length == 0) {
            GalleryLogger.d(tag, "detectFaceResult: NO_FACE: $faceCount")
            faceDetectItem.result = FaceDetectResult.NO_FACE
            return
        }
        for (i in 0 until length) {
            val face106Info = hFaceInfos[i]?.getFace106Info()
            val points = hFaceInfos[i]?.hFaceExtraFacePoints

            if (face106Info != null) {
                GalleryLogger.d(tag, "detectFaceResult: : face score" + face106Info.gethScore())
                // Every per-face check also requires the score to be strictly above
                // detectThreshold. Example with the default minYaw of 45: a yaw of -50 has
                // magnitude 50, so it gives SIDE_FACE when the score is 0.9.
                if (abs(face106Info.getYaw()) > getConfig().minYaw && face106Info.gethScore() > getConfig().detectThreshold) {
                    GalleryLogger.d(tag, "detectFaceResult: SIDE_FACE: yaw:" + abs(face106Info.getYaw()))
                    faceDetectItem.result = FaceDetectResult.SIDE_FACE
                    return
                }
                val rect = face106Info.getFaceRect()
                if (rect != null) {
                    // Negative edges are clamped to 0, so a box that runs past the top of the
                    // image is measured only from the image edge.
                    val top = if (rect.hTop < 0) 0f else rect.hTop
                    val bottom = if (rect.hBottom < 0) 0f else rect.hBottom
                    val height = faceDetectItem.media?.height ?: -1
                    if (height > 0) {
                        // Face height as a fraction of image height. Example: top 100, bottom 180
                        // and height 1000 give 0.08, which is under the default maxHscale of 0.2,
                        // so the result is FACE_TOO_SMALL. Media without a height falls back to -1
                        // and skips this check.
                        val hScale = Math.abs(top - bottom) / height
                        if (hScale < getConfig().maxHscale && face106Info.gethScore() > getConfig().detectThreshold) {
                            GalleryLogger.d(
                                tag,
                                "detectFaceResult: FACE_TOO_SMALL: Hscale:$hScale"
                            )
                            faceDetectItem.result = FaceDetectResult.FACE_TOO_SMALL
                            return
                        }
                    }
                }
            }
            // The eyes are tested only when the extra landmark array came back. Both eyes closed
            // is tested first, so that case reports BOTH_EYE_CLOSE rather than LEFT_EYE_CLOSE.
            if (!points.isNullOrEmpty()) {
                //注意此处，双闭的时候也需要判断分数
                val isLeftEyeClose = isLeftEyeClosed(hFaceInfos[i]!!)
                val isRightEyeClose = isRightEyeClosed(hFaceInfos[i]!!)
                if (isLeftEyeClose && isRightEyeClose && face106Info?.gethScore()!! > getConfig().detectThreshold) {
                    faceDetectItem.result = FaceDetectResult.BOTH_EYE_CLOSE
                    return
                } else if (isLeftEyeClose && face106Info?.gethScore()!! > getConfig().detectThreshold) {
                    faceDetectItem.result = FaceDetectResult.LEFT_EYE_CLOSE
                    return
                } else if (isRightEyeClose && face106Info?.gethScore()!! > getConfig().detectThreshold) {
                    faceDetectItem.result = FaceDetectResult.RIGHT_EYE_CLOSE
                    return
                }
            }
            // Occlusion is read only for the first face, and only when a segmentation image came
            // back. Other faces use 0, which cannot exceed a non-negative rate. With the default
            // rate of 0.2, an occlusionRatio of 0.3 gives SUB_FACE_OCCLUSION.
            val occRate =
                if (faceDetectInfo.hFaceSegImage != null && i == 0) hFaceInfos[0]!!.occlusionRatio else 0f
            GalleryLogger.d(tag, "detectFaceResult: occRate:$occRate")
            if (occRate > getConfig().minOcclusionPointsRate && face106Info?.gethScore()!! > getConfig().detectThreshold) {
                faceDetectItem.result = FaceDetectResult.SUB_FACE_OCCLUSION
                return
            }
            // With the default minRoll of 60, a roll of -70 has magnitude 70 and gives
            // ROLLED_FACE.
            val roll = abs(face106Info?.getRoll()!!)
            if (roll > getConfig().minRoll && face106Info.gethScore() > getConfig().detectThreshold) {
                GalleryLogger.d(tag, "detectFaceResult: face106.roll:" + face106Info.getRoll())
                faceDetectItem.result = FaceDetectResult.ROLLED_FACE
                return
            }
        }
        // Reached only when every examined face passed every check.
        GalleryLogger.d(tag, "detectFaceResult: success")
        faceDetectItem.result = FaceDetectResult.SUCCESS
    }

    /**
     * Sums three vertical gaps between paired extra landmarks and divides them by the gap between
     * points 32 and 33. This gives an openness ratio that does not depend on face size. The cutoff
     * is 0.25 minus eyeCloseThreshold/500, so the default of 50 gives 0.15. Example: gaps 2+2+2=6
     * over a width of 30 give 0.2, which counts as open, while 1+1+1=3 over 30 gives 0.1, which
     * counts as closed. A threshold of 125 or more makes the cutoff zero or negative, so no eye
     * can count as closed.
     */
    private fun isLeftEyeClosed(hFaceInfo: HYFaceInfo): Boolean {
        val leftTop = hFaceInfo.hFaceExtraFacePoints[30]
        val leftBottom = hFaceInfo.hFaceExtraFacePoints[42]
        val currentLeftEyeDis = (distance(
            leftTop,
            leftBottom
        ) + distance(hFaceInfo.hFaceExtraFacePoints[26], hFaceInfo.hFaceExtraFacePoints[38])
                + distance(hFaceInfo.hFaceExtraFacePoints[23], hFaceInfo.hFaceExtraFacePoints[35]))
        val horizontalLeft = hFaceInfo.hFaceExtraFacePoints[32]
        val horizontalRight = hFaceInfo.hFaceExtraFacePoints[33]
        val length = distance(horizontalLeft, horizontalRight)
        val leftEyeRatio = currentLeftEyeDis / (length + epsilon)

        // The other eye's distances are computed but not used here
        distance(hFaceInfo.hFaceExtraFacePoints[1], hFaceInfo.hFaceExtraFacePoints[13])
        distance(hFaceInfo.hFaceExtraFacePoints[5], hFaceInfo.hFaceExtraFacePoints[17])
        distance(hFaceInfo.hFaceExtraFacePoints[8], hFaceInfo.hFaceExtraFacePoints[20])
        distance(hFaceInfo.hFaceExtraFacePoints[10], hFaceInfo.hFaceExtraFacePoints[11])

        val adjustFactor = getConfig().eyeCloseThreshold / 500f
        val leftThresh = 0.25f - adjustFactor
        if (leftEyeRatio < leftThresh) {
            GalleryLogger.d(
                tag,
                "detectFaceResult: LEFT_EYE_CLOSE: currentLeftEyeDis=$leftEyeRatio; leftThresh=$leftThresh"
            )
            return true
        }
        return false
    }

    /**
     * Uses the same ratio and cutoff as isLeftEyeClosed, with landmark pairs 1/13, 5/17 and 8/20
     * for the vertical gaps and 10/11 for the width.
     */
    private fun isRightEyeClosed(hFaceInfo: HYFaceInfo): Boolean {
        // The other eye's distances are computed but not used here
        distance(hFaceInfo.hFaceExtraFacePoints[30], hFaceInfo.hFaceExtraFacePoints[42])
        distance(hFaceInfo.hFaceExtraFacePoints[26], hFaceInfo.hFaceExtraFacePoints[38])
        distance(hFaceInfo.hFaceExtraFacePoints[23], hFaceInfo.hFaceExtraFacePoints[35])
        distance(hFaceInfo.hFaceExtraFacePoints[32], hFaceInfo.hFaceExtraFacePoints[33])

        val rightTop = hFaceInfo.hFaceExtraFacePoints[1]
        val rightBottom = hFaceInfo.hFaceExtraFacePoints[13]
        val currentRightEyeDis = (distance(
            rightTop,
            rightBottom
        ) + distance(hFaceInfo.hFaceExtraFacePoints[5], hFaceInfo.hFaceExtraFacePoints[17])
                + distance(hFaceInfo.hFaceExtraFacePoints[8], hFaceInfo.hFaceExtraFacePoints[20]))
        val horizontalLeft = hFaceInfo.hFaceExtraFacePoints[10]
        val horizontalRight = hFaceInfo.hFaceExtraFacePoints[11]
        val length = distance(horizontalLeft, horizontalRight)
        val rightEyeRatio = currentRightEyeDis / (length + epsilon)

        val adjustFactor = getConfig().eyeCloseThreshold / 500f
        val rightThresh = 0.25f - adjustFactor
        if (rightEyeRatio < rightThresh) {
            GalleryLogger.d(
                tag,
                "detectFaceResult: RIGHT_EYE_CLOSE: currentRightEyeDis=$rightEyeRatio; rightThresh=$rightThresh"
            )
            return true
        }
        return false
    }


    /**
     * Reports whether any pending item has this index, and returns false when the list has not
     * been created yet. It holds lock, so the scan does not overlap onDetectResult removing items.
     */
    private fun containsFrame(id: Int): Boolean {
        synchronized(lock) {
            return pendingFrames?.any { it.index == id } ?: false
        }
    }


    /**
     * Euclidean distance, computed in double and narrowed to float. Example: (0,0) to (3,4) gives
     * 5.
     */
    private fun distance(p1: HYPoint2f, p2: HYPoint2f): Float {
        return sqrt(((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)).toDouble())
            .toFloat()
    }

    // set Callback
    fun setCallback(callback: FaceDetectCallback) {
        resultCallback = callback
    }

    /**
     * Sends one image file to the engine. The graded result arrives later in onDetectResult under
     * frameIndex. The item gets a fresh FaceDetectMedia whose width and height are filled from the
     * decoded bitmap, so the face height check has a real image height. The method returns without
     * detecting when the context is null, the frameIndex is still pending or the file cannot be
     * decoded.
     */
    fun detectFromPath(context: Context?, imagePath: String, frameIndex: Int) {
        if (context == null) {
            GalleryLogger.d(tag, "startAIFaceDetect context is null")
            return
        }

        // The first call builds, configures and starts the engine and caches it in bitmapDetector.
        // Later calls reuse it, so the face106 model is read from the config only once.
        val imageDetector = bitmapDetector ?: BitmapDetector().apply {
            this.setFace106Model(getConfig().getFace106Model())
            this.init(context, HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_IMAGE, "")
            this.setEnableExtraFace(true)
            this.setListener(this@AiFaceDetectHelper)
            this.setEnableExtraDetectFunctionAssets(
                true,
                HYDetectCommonNative.DetectFunction.FACE_SEGMENT_DETECT,
                "model/faceSegmentDetect"
            )
            this.start()
            bitmapDetector = this
        }

        if (pendingFrames == null) {
            pendingFrames = arrayListOf()
        }

        val faceDetectItem = FaceDetectItem().apply {
            media = FaceDetectMedia()
            timestamp = System.currentTimeMillis()
            index = frameIndex
        }

        if (containsFrame(faceDetectItem.index)) {
            return
        }

        val inputInfo = DetectInputInfo().apply {
            frameId = faceDetectItem.index
        }

        val bitmap = BitmapLoader.loadBitmap(context, imagePath)

        // A failed load never adds the item to pendingFrames, so no callback follows for this
        // frame.
        if (bitmap == null) {
            GalleryLogger.d(tag, "startFaceDetect frameId = ${faceDetectItem.index}; is detecting")
            faceDetectItem.result = FaceDetectResult.FAIL
            return
        }

        // The buffer is sized from the bitmap's own byte count, so copyPixelsToBuffer has room for
        // every pixel.
        val size = bitmap.byteCount
        // A heap buffer: only Android backs a direct buffer with an array, and array() is read below.
        val byteBuffer = ByteBuffer.allocate(size)
        bitmap.copyPixelsToBuffer(byteBuffer)
        val byteArray = byteBuffer.array()
        // clear only resets the position and limit. The array taken above keeps the pixel bytes.
        byteBuffer.clear()

        inputInfo.apply {
            data = byteArray
            formatType = HYDetectCommonNative.DataFormatType.FORMAT_RGBA8888
            orientation = 0
            width = bitmap.width
            height = bitmap.height
            // Four bytes per pixel, to match FORMAT_RGBA8888. Example: a width of 100 gives 400.
            bytesPerRow = bitmap.width * 4
        }

        faceDetectItem.media?.width = inputInfo.width

        faceDetectItem.media?.height = inputInfo.height

        // The pixels now live in byteArray, so the bitmap can be recycled before detection runs.
        bitmap.recycle()

        // The item is added before detect is called, so a result delivered during detect can find
        // it.
        pendingFrames?.add(faceDetectItem)

        GalleryLogger.d(
            tag, "startFaceDetect frameId = ${faceDetectItem.index};" +
                    " size = ${inputInfo.data.size}; width = ${inputInfo.width};" +
                    " height = ${inputInfo.height}"
        )

        imageDetector.detect(inputInfo)
    }

    // 检测媒体文件的人脸结果
    fun detectMedia(
        context: Context?,
        mediaList: ArrayList<FaceDetectMedia>,
        parcelable: Parcelable?
    ) {
        // A null context stops the whole batch before any engine is built or any item is queued.
        if (context == null) {
            GalleryLogger.d(tag, "startAIFaceDetect context is null")
            return
        }

        // Built, started and cached once. Every task in this batch and in later ones shares it
        // until release clears it.
        val imageDetector = imageDetector ?: FaceDetectEngine().apply {
            this.setFace106Model(getConfig().getFace106Model())
            this.init(context, HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_IMAGE, "")
            this.setEnableExtraFace(true)
            this.setListener(this@AiFaceDetectHelper)
            this.setEnableExtraDetectFunctionAssets(
                true,
                HYDetectCommonNative.DetectFunction.FACE_SEGMENT_DETECT,
                "model/faceSegmentDetect"
            )
            this.start()
            imageDetector = this
        }

        if (pendingFrames == null) {
            pendingFrames = arrayListOf()
        }


        mediaList.forEach { media ->
            val faceDetectItem = FaceDetectItem().apply {
                this.media = media
                // The media id, narrowed to Int, becomes the frame id that the engine reports back
                // with. Ids that differ only above 32 bits end up with the same index.
                index = media.id.toInt()
                // The same parcelable object is attached to every item in the batch.
                this.parcelable = parcelable
                timestamp = System.currentTimeMillis()
            }

            // Skips media whose id is already pending, including duplicates within this same list.
            if (containsFrame(faceDetectItem.index)) {
                return@forEach
            }

            // The item is added under lock before the task is sent, so an answer from the engine
            // can find it.
            synchronized(lock) {
                pendingFrames?.add(faceDetectItem)
            }

            val queue = TaskQueue.instance

            val task =
                FaceDetectTask(
                    1000L, false,
                    context, media,
                    imageDetector, faceDetectItem
                )

            queue.sendTask(task)
        }
    }

    /**
     * Stops the media engine, removes its listener, releases it and closes the shared TaskQueue.
     * It then clears imageDetector, so the next detectMedia call builds a fresh engine.
     * pendingFrames and the config are kept as they are.
     */
    fun release() {
        val detector = imageDetector
        detector?.stop()
        detector?.setListener(null)
        detector?.release()


        TaskQueue.instance.close()
        imageDetector = null
    }

    /**
     * Both engines call this. Only stage 4096 is handled and every other stage is ignored. Under
     * lock it finds the first pending item with this frameId, grades it, hands it to the callback
     * and removes it. An unknown frameId changes nothing. Because the callback runs inside the
     * lock, containsFrame and detectMedia wait until it returns.
     */
    override fun onDetectResult(
        frameId: Int,
        stage: Int,
        resultdata: ByteArray?,
        datalen: Int,
        info: HYDetectInfo?
    ) {
        if (stage == 4096) {
            pendingFrames?.let { frames ->
                synchronized(lock) {
                    var remove: FaceDetectItem? = null
                    for (item in
                    frames) {
                        if (frameId == item.index) {
                            remove = item
                            GalleryLogger.d(tag, "onDetectResult frameId:$frameId")
                            reportDetectResult(info, item)
                            resultCallback?.onCallback(item)
                            break
                        }
                    }
                    // The item is removed after the loop rather than inside it, so the list is not
                    // changed while it is being iterated.
                    if (remove != null) {
                        pendingFrames?.remove(remove)
                    }
                }
            }
        }
    }

    /**
     * Holds the one config shared by every helper instance. Both factory methods build a config
     * and also install it. Because each check calls getConfig, a new config changes the thresholds
     * for the next result that is graded.
     */
    companion object ConfigFactory {
        private val helperTag =  "AIFaceDetectHelper"
        /**
         * Starts as a plain QuateBexConfig until a factory method or setConfig replaces it.
         */
        private var config = QuateBexConfig()

        /**
         * Builds the default thresholds and also installs them as the current config.
         */
        fun createDefaultConfig(): QuateBexConfig {
            val config = QuateBexConfig().apply {
                setDetectEnable(1, true)
                maxFaceCount = 1
                enableExtraFace = true
                setDetectType(1, 0)
                minYaw = 45
                minOcclusionPointsCount = 10
                maxHscale = 0.2
                eyeCloseThreshold = 50
                setFace106Model(1)
                maxFrameCacheSize = 2
                detectThreshold = 0.80f
                minOcclusionPointsRate = 0.2f
                minRoll = 60
            }
            setConfig(config)
            return config
        }

        /**
         * Starts from the defaults and overrides only the keys present in the JSON. A null json
         * gives the defaults. If the text is not valid JSON, nothing is read and every field keeps
         * its default. Example: {"minYaw":30} gives minYaw 30 and leaves every other field at its
         * default.
         */
        fun createConfigFromJson(json: String?): QuateBexConfig {
            if (json == null) {
                return createDefaultConfig()
            }
            val defaultConfig = createDefaultConfig()
            var maxFaceCount = 1
            var minYaw = 45
            var minOcclusionPointsCount = 10
            var maxHScale = 0.2
            var eyeCloseThreshold = 50
            var detectThreshold = 0.8f
            var minOcclusionPointsRate = 0.2f
            var minRoll = 60
            // createDefaultConfig does not set maxResolution or maxFileSize, so these two get
            // values only on this path.
            var maxResolution = 36000000L
            var maxFileSize = 6
            try {
                val jsonObject = JSONObject(json)
                maxFaceCount =
                    if (jsonObject.has("maxFaceCount")) jsonObject.optInt("maxFaceCount") else 1
                // has followed by optInt means a present key whose value is not numeric gives 0,
                // not the default. Example: "minYaw":"x" sets minYaw to 0.
                minYaw = if (jsonObject.has("minYaw")) jsonObject.optInt("minYaw") else 45
                minOcclusionPointsCount =
                    if (jsonObject.has("minOcclusionPointsCount")) jsonObject.optInt("minOcclusionPointsCount") else 10
                maxHScale =
                    if (jsonObject.has("maxHScale")) jsonObject.optDouble("maxHScale") else 0.2
                eyeCloseThreshold =
                    if (jsonObject.has("eyeCloseThreshold")) jsonObject.optInt("eyeCloseThreshold") else 50
                minOcclusionPointsRate =
                    if (jsonObject.has("minOcclusionPointsRate")) jsonObject.optDouble("minOcclusionPointsRate")
                        .toFloat() else 0.2f
                minRoll = if (jsonObject.has("minRoll")) jsonObject.optInt("minRoll") else 60
                detectThreshold =
                    if (jsonObject.has("detectThreshold")) jsonObject.optDouble("detectThreshold")
                        .toFloat() else 0.8f
                maxResolution =
                    if (jsonObject.has("maxResolution")) jsonObject.optLong("maxResolution") else 36000000L
                maxFileSize =
                    if (jsonObject.has("maxFileSize")) jsonObject.optInt("maxFileSize") else 6
            } catch (e: JSONException) {
                Log.e(getTag(), "createAiConfig: JSON error", e)
            }
            // The values are copied after the try block, so parsed values and fallback values both
            // end up in the config.
            defaultConfig.maxFaceCount = maxFaceCount
            defaultConfig.minYaw = minYaw
            defaultConfig.minOcclusionPointsCount = minOcclusionPointsCount
            defaultConfig.maxHscale = maxHScale
            defaultConfig.eyeCloseThreshold = eyeCloseThreshold
            defaultConfig.detectThreshold = detectThreshold
            defaultConfig.minOcclusionPointsRate = minOcclusionPointsRate
            defaultConfig.minRoll = minRoll
            defaultConfig.maxResolution = maxResolution
            defaultConfig.maxFileSize = maxFileSize
            GalleryLogger.d(
                getTag(),
                "createAiConfig:maxFaceCount: " + defaultConfig.maxFaceCount + ""
                        + ",minYaw: " + defaultConfig.minYaw + ""
                        + ",minOcclusionPointsCount: " + defaultConfig.minOcclusionPointsCount
                        + ",maxHscale: " + defaultConfig.maxHscale + ""
                        + ",eyeCloseThreshold: " + defaultConfig.eyeCloseThreshold + ""
                        + ",detectThreshold: " + defaultConfig.detectThreshold + ""
                        + ",minOcclusionPointsRate: " + defaultConfig.minOcclusionPointsRate
                        + ",minRoll: " + defaultConfig.minRoll + ""
                        + ",maxResolution: " + defaultConfig.maxResolution
                        + ",maxFileSize: " + defaultConfig.maxFileSize
            )
            setConfig(defaultConfig)
            return defaultConfig
        }


        fun getTag(): String {
            return helperTag
        }

        /**
         * Every threshold check calls this, so a config installed through setConfig applies from
         * the next graded result onward.
         */
        fun getConfig(): QuateBexConfig {
            return config
        }

        fun setConfig(config: QuateBexConfig) {
            this.config = config
        }

    }


}
