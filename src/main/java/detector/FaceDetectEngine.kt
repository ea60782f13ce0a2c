package detector

import android.content.Context
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo
import com.dallevex.ai.adapt.HuyaAI.facedetect.HYFaceDetector
import com.dallevex.ai.adapt.utils.HYDetectCommonNative
import com.dallevex.ai.adapt.utils.HYPresetParamType
import com.dallevex.gallery.facedetect.api.DetectInputInfo
import com.dallevex.gallery.facedetect.api.IQuateBex

/**
 * The gallery's face detector over the AI SDK's [HYFaceDetector]: models are loaded from the app's
 * assets, each frame is detected while the engine runs, and the listener hears the frame's result
 * (stage 4096) at once, on the caller's thread.
 */
open class FaceDetectEngine : IQuateBex {

    private val detector = HYFaceDetector()
    private var listener: IQuateBex.Listener? = null
    @Volatile
    private var running = false

    /** 0 runs the old 106-point face model, 1 the current one. */
    fun setFace106Model(model: Int) {
        detector.setPresetParam(HYPresetParamType.HY_PRESET_PARAM_FACE106_MODEL, model.toFloat())
    }

    /**
     * Readies the detector for still images or video; [modelPath] is the face model's asset path
     * (empty: the model comes with the extra functions).
     */
    fun init(context: Context, mode: HYDetectCommonNative.HYDetectMode, modelPath: String) {
        detector.setDetectMode(mode)
        detector.init(context)
        detector.setEnabled(HYDetectCommonNative.DetectFunction.FACE_106_DETECT, true)
        if (modelPath.isNotEmpty()) {
            detector.addSubModelFromAssets(HYDetectCommonNative.DetectFunction.FACE_106_DETECT, modelPath)
        }
    }

    /** The extra face points (eyes) that the eye checks read. */
    fun setEnableExtraFace(enable: Boolean) {
        detector.setEnabled(HYDetectCommonNative.DetectFunction.FACE_EXTRA_DETECT, enable)
    }

    /** Switches a further detection on, loading its model from the assets. */
    fun setEnableExtraDetectFunctionAssets(
        enable: Boolean,
        function: HYDetectCommonNative.DetectFunction,
        assetPath: String
    ) {
        detector.setEnabled(function, enable)
        if (enable) {
            detector.addSubModelFromAssets(function, assetPath)
        }
    }

    fun setListener(listener: IQuateBex.Listener?) {
        this.listener = listener
    }

    fun start() {
        detector.updateDetectConfig()
        running = true
    }

    fun stop() {
        running = false
    }

    fun release() {
        running = false
        detector.destroy()
    }

    /** A frame handed in while the engine is stopped is dropped. */
    override fun detect(inputInfo: DetectInputInfo) {
        if (!running) {
            return
        }
        detector.detect(
            inputInfo.data, inputInfo.width, inputInfo.height, inputInfo.bytesPerRow,
            inputInfo.orientation, inputInfo.formatType
        )
        val info = HYDetectInfo()
        detector.buildDetectResult(info)
        listener?.onDetectResult(inputInfo.frameId, 4096, inputInfo.data, inputInfo.data.size, info)
    }
}
