/*
 * Turns motion samples and face-tracking output into string-keyed report parameters.
 * buildPresenterActions wraps each MotionData in a PresenterAction whose args hold four visibility
 * flags from putVisibilityFlags and a clickDetail JSON from touchPointJson; fillCheckInfo reads
 * those same keys back into a CheckInfo. putDetectParams picks a face source: the first face's
 * HYBlendShape when it passes the score gate, else the expression JSON. Both sources go through
 * the same eye, brow and mouth formulas. The companion adds a JPEG compression helper.
 */
package dalbedex

import android.graphics.Bitmap
import check.CaptureChecker.CheckInfo
import com.duowan.HUYA.PresenterAction
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.ai.adapt.DetectInfo.HYBlendShape
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo
import com.dallevex.live.virtual.capture.virtual2d.MathUtil
import com.dallevex.liveconfig.api.LiveProperties
import app.core.LiveConfigManager
import app.motion.MotionData
import app.stream.bridge.StatusCodes
import java.io.ByteArrayOutputStream
import org.json.JSONObject
import util.SafeArrays
import util.SafeLists
import util.SafeMaps

/**
 * 虚拟形象表情 / 动作事件上报：把 [MotionData] 组装成 [PresenterAction]，
 * 并把底层表情结构（HYBlendShape / HYFaceAnimation 的 JSON）翻译成上报参数。
 */
class PresenterFaceMapper {

    /**
     * [MotionData] -> [PresenterAction] 列表映射。附带虚拟形象可见性、游戏 ID 等上下文。
     */
    fun buildPresenterActions(motionDataList: List<MotionData>): ArrayList<PresenterAction> {
        val list: ArrayList<PresenterAction> = ArrayList()
        // The flags are worked out once before the loop, so every action built in one call carries
        // the same virtualPresenterShow, cloudGaming, presenterVisible and gameId values.
        val retryCount = LiveConfigManager.instance.getRetryCount()
        var virtualPresenterShow = false
        if (StatusCodes.isPaused(retryCount) || StatusCodes.isStarted(retryCount)) {
            virtualPresenterShow = true
        }
        val zennoRioMixStreamName = LiveProperties.zennoRioMixStreamName.get()
        // Cloud gaming counts as on only when the mix stream name is set and non-empty; null and
        // "" both give false.
        val cloudGaming = !(zennoRioMixStreamName == null || zennoRioMixStreamName.isEmpty())
        for (data_ in motionDataList) {
            val presenterAction = PresenterAction()
            presenterAction.lTimeMs = data_.time
            val actionArgs: HashMap<String, String> = HashMap()
            putVisibilityFlags(actionArgs, virtualPresenterShow, cloudGaming)
            SafeMaps.put(actionArgs, "clickDetail", touchPointJson(data_))
            presenterAction.mpActionArgs = actionArgs
            SafeLists.add(list, presenterAction)
        }
        return list
    }

    /**
     * Builds the JSON by hand with unquoted numbers: x=12.5, y=40.0, type=1 gives
     * {"fX":12.5,"fY":40.0,"type":1}.
     */
    fun touchPointJson(data_: MotionData): String {
        val sb = StringBuilder("{\"fX\":")
        sb.append(data_.x)
        sb.append(",\"fY\":")
        sb.append(data_.y)
        sb.append(",\"type\":")
        sb.append(data_.type)
        sb.append("}")
        return sb.toString()
    }

    /**
     * 从 [PresenterAction] 的参数回填 [checkInfo]。与上面的 [buildPresenterActions]
     * 键名保持一致。
     */
    fun fillCheckInfo(actionArgs: Map<String, String>, checkInfo: CheckInfo) {
        // Each key is copied only when present, so an absent key leaves the matching CheckInfo
        // field as it was; the flag values pass through as the "1"/"0" strings written by
        // putVisibilityFlags.
        if (SafeMaps.containsKey(actionArgs, "virtualPresenterShow", false)) {
            checkInfo.setVirtualPresenterShow(SafeMaps.get(actionArgs, "virtualPresenterShow", ""))
        }
        if (SafeMaps.containsKey(actionArgs, "cloudGaming", false)) {
            checkInfo.setCloudGaming(SafeMaps.get(actionArgs, "cloudGaming", ""))
        }
        if (SafeMaps.containsKey(actionArgs, "presenterVisible", false)) {
            checkInfo.setPresenterVisible(SafeMaps.get(actionArgs, "presenterVisible", ""))
        }
        if (SafeMaps.containsKey(actionArgs, "gameId", false)) {
            checkInfo.setGameId(SafeMaps.get(actionArgs, "gameId", ""))
        }
    }

    /**
     * 仅填充可见性 / 游戏 ID 这四个基础字段（不包含表情字段）。
     */
    fun fillVisibilityParams(params: HashMap<String, String>) {
        // Uses the same retry-count and mix-stream checks as buildPresenterActions, read fresh on
        // each call.
        val retryCount = LiveConfigManager.instance.getRetryCount()
        var virtualPresenterShow = false
        if (StatusCodes.isPaused(retryCount) || StatusCodes.isStarted(retryCount)) {
            virtualPresenterShow = true
        }
        val zennoRioMixStreamName = LiveProperties.zennoRioMixStreamName.get()
        val cloudGaming = !(zennoRioMixStreamName == null || zennoRioMixStreamName.isEmpty())
        putVisibilityFlags(params, virtualPresenterShow, cloudGaming)
    }

    fun putVisibilityFlags(
        params: HashMap<String, String>,
        virtualPresenterShow: Boolean,
        cloudGaming: Boolean
    ) {
        SafeMaps.put(params, "virtualPresenterShow", (if (virtualPresenterShow) "1" else "0"))
        SafeMaps.put(params, "cloudGaming", (if (cloudGaming) "1" else "0"))
        // presenterVisible is "1" only when neither of the other two flags is set: show=true,
        // cloud=false writes 1, 0, 0, and both false writes 0, 0, 1.
        SafeMaps.put(params, "presenterVisible", (if (!virtualPresenterShow && !cloudGaming) "1" else "0"))
        SafeMaps.put(params, "gameId", ChannelInfoConfig.getLastLabelId().toString())
    }

    /**
     * 把 HYBlendShape 的权重翻译成上报参数。
     *
     * 索引含义：
     *  - 10 / 9 : 左眼 / 右眼眨眼
     *  - 3      : 眉毛内侧上扬
     *  - 25     : 嘴张开度
     *  - 1 / 2  : 右眉 / 左眉下压
     */
    fun putBlendShapeParams(params: HashMap<String, String>, bs: HYBlendShape) {
        // Weights missing from the array read as 0.0, which gives leftEye 0.9 and brows 0.0.
        val browInnerUp = SafeArrays.getFloat(bs.blendShapeWeight, 3, 0.0f)
        val eyeBlinkLeft = SafeArrays.getFloat(bs.blendShapeWeight, 10, 0.0f)
        val eyeBlinkRight = SafeArrays.getFloat(bs.blendShapeWeight, 9, 0.0f)

        // Eye openness is 0.9 minus the blink plus a tenth of the inner-brow raise, clamped to [0,
        // 1]: blink 0.2 and brow 0.5 give 0.7 + 0.05 = 0.75, while a full blink with no brow raise
        // gives -0.1, which clamps to 0.
        val left = 0.9f - eyeBlinkLeft
        val leftEye = MathUtil.clamp(left + browInnerUp * 0.1f, 0.0f, 1.0f)

        val right = 0.9f - eyeBlinkRight
        val rightEye = MathUtil.clamp(right + browInnerUp * 0.1f, 0.0f, 1.0f)
        SafeMaps.put(params, "leftEye", leftEye.toString())
        SafeMaps.put(params, "rightEye", rightEye.toString())

        val browDownLeft = SafeArrays.getFloat(bs.blendShapeWeight, 2, 0.0f)
        val browDownRight = SafeArrays.getFloat(bs.blendShapeWeight, 1, 0.0f)

        // Brow height adds the blink and the inner raise, then subtracts the same side's
        // press-down, clamped to [-1, 1]: 0.2 + 0.5 - 0.1 = 0.6.
        val leftBrow = eyeBlinkLeft + browInnerUp - browDownLeft
        val leftEyeBrow = MathUtil.clamp(leftBrow, -1.0f, 1.0f)

        val rightBrow = browInnerUp + eyeBlinkRight - browDownRight
        val rightEyeBrow = MathUtil.clamp(rightBrow, -1.0f, 1.0f)
        SafeMaps.put(params, "leftEyeBrow", leftEyeBrow.toString())
        SafeMaps.put(params, "rightEyeBrow", rightEyeBrow.toString())

        // Mouth opening is written as the raw weight, with no clamp.
        val mouthOpen = SafeArrays.getFloat(bs.blendShapeWeight, 25, 0.0f)
        SafeMaps.put(params, "mouthOpen", mouthOpen.toString())
    }

    /**
     * 把表情 JSON（HYFaceAnimation 的 hBlendShapesJson）翻译成上报参数。
     * `data` 为数组时取最后一项，否则按单个对象读取。
     */
    fun putExpressionParams(params: HashMap<String, String>, blendShapeJson: String) {
        var curItem: JSONObject? = null
        try {
            val jsonObject = JSONObject(blendShapeJson)
            val jsonArray = jsonObject.optJSONArray("data")
            // A non-empty "data" array wins and its last entry is used; otherwise "data" is read
            // as a single object.
            if (jsonArray == null || jsonArray.length() <= 0) {
                // If "data" is neither a non-empty array nor an object, optJSONObject yields null
                // and the cast throws, which the catch below turns into an early return.
                curItem = jsonObject.optJSONObject("data") as JSONObject
            } else {
                curItem = jsonArray.optJSONObject(jsonArray.length() - 1)
            }
        } catch (e: Exception) {
            // Malformed JSON or a failed cast returns without writing anything to params.
            e.printStackTrace()
            return
        }
        if (curItem == null) {
            return
        }

        // A missing key reads as 0.0, the same default as the blend-shape path.
        val browInnerUp = curItem.optDouble("browInnerUp", 0.0).toFloat()
        val eyeBlinkLeft = curItem.optDouble("eyeBlinkLeft", 0.0).toFloat()
        val eyeBlinkRight = curItem.optDouble("eyeBlinkRight", 0.0).toFloat()

        val left = 0.9f - eyeBlinkLeft
        val leftEye = MathUtil.clamp(left + browInnerUp * 0.1f, 0.0f, 1.0f)

        val right = 0.9f - eyeBlinkRight
        val rightEye = MathUtil.clamp(right + browInnerUp * 0.1f, 0.0f, 1.0f)
        SafeMaps.put(params, "leftEye", leftEye.toString())
        SafeMaps.put(params, "rightEye", rightEye.toString())

        val browDownLeft = curItem.optDouble("browDownLeft", 0.0).toFloat()
        val browDownRight = curItem.optDouble("browDownRight", 0.0).toFloat()

        val leftBrow = eyeBlinkLeft + browInnerUp - browDownLeft
        val leftEyeBrow = MathUtil.clamp(leftBrow, -1.0f, 1.0f)

        val rightBrow = browInnerUp + eyeBlinkRight - browDownRight
        val rightEyeBrow = MathUtil.clamp(rightBrow, -1.0f, 1.0f)
        SafeMaps.put(params, "leftEyeBrow", leftEyeBrow.toString())
        SafeMaps.put(params, "rightEyeBrow", rightEyeBrow.toString())

        // The expression JSON names the mouth opening jawOpen; it is stored unclamped under the
        // same mouthOpen key as the blend-shape path.
        val jawOpen = curItem.optDouble("jawOpen", 0.0).toFloat()
        SafeMaps.put(params, "mouthOpen", jawOpen.toString())
    }

    /**
     * 综合分析算法输出，尽可能从 BlendShape / 表情 JSON 中提取面部参数。
     *
     * @return true 表示成功提取到面部参数；false 表示没有可用的面部数据。
     */
    fun putDetectParams(
        params: HashMap<String, String>,
        hyDetectInfo: HYDetectInfo?
    ): Boolean {
        // No detection result means there is no face data, so nothing is written.
        if (hyDetectInfo == null) {
            return false
        }
        var isEmpty = true

        // A first face scoring under 0.2 counts as no face: a score of 0.15 skips the blend shapes
        // and goes straight to the JSON fallback, while 0.2 itself passes.
        if (hyDetectInfo.hFaces == null || hyDetectInfo.hFaces.size == 0 ||
            SafeArrays.getObject(hyDetectInfo.hFaces, 0, null)!!
                .getFace106Info().gethScore() < 0.2f
        ) {
            isEmpty = true
        } else {
            isEmpty = false
        }

        if (!isEmpty) {
            val hyFace = SafeArrays.getObject(hyDetectInfo.hFaces, 0, null)
            if (!isEmpty && hyFace != null && hyFace.hFaceAnimationBlendShape != null) {
                // Blend shapes take priority; when they are used, the expression JSON is never
                // read.
                putBlendShapeParams(params, hyFace.hFaceAnimationBlendShape)
                return true
            }
        }
        // This is the fallback when no face passes the gate or when the passing face has no blend
        // shapes.
        if (hyDetectInfo.hFaceAnimations != null) {
            val blendShapeJson = hyDetectInfo.hFaceAnimations.hBlendShapesJson
            if (blendShapeJson != null) {
                // This returns true only when parsing writes the face keys.
                val parsed: HashMap<String, String> = HashMap()
                putExpressionParams(parsed, blendShapeJson)
                // Parsing into a scratch map first means a failed parse adds nothing to params.
                if (parsed.isNotEmpty()) {
                    params.putAll(parsed)
                    return true
                }
            }
        }
        return false
    }

    companion object {
        const val captureCollectTag: String = "captureCollect"
        const val pathSeparator: String = "/"

        /** 工具：将任意 [Bitmap] 压缩为 JPEG 字节数组，失败时返回 null。 */
        fun compressToJpeg(bitmap: Bitmap, quality: Int): ByteArray? {
            try {
                val baos = ByteArrayOutputStream()
                // The quality value is passed to Bitmap.compress unchanged; any exception thrown
                // there ends in the null return below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                // The bytes are copied out before flush and close, which do not change them.
                val data = baos.toByteArray()
                baos.flush()
                baos.close()
                return data
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
