/*
 * Adapts the live beauty API onto a VideoStreamCommander. Most methods forward one call through
 * the nullable delegate, first converting LiveBeautyKey values and filter config beans with
 * BeautyKeyConverter and BeautyConfigConverter. The only shared state is skinSegEnabled.
 * switchQuateBex sets it from the subclass's QuateBexConfig. setBeautyAlgorithm, setBeautyValueMap
 * and switchBeauty call switchQuateBex again while that flag is still false.
 */
package beauty2

import app.stream.bridge.VideoStreamCommander
import beauty.convert.BeautyConfigConverter
import beauty.convert.BeautyKeyConverter
import com.duowan.auk.util.L
import com.dallevex.live.beauty.base.api.IBeautyStream
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.mint.quatebex.api.QuateBexConfig
import com.dallevex.mint.filter.api.beatuty.bean.BeautyFilterConfigBean
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey
import java.util.HashMap

/**
 * Forwards every beauty call to delegate; when delegate is null each call does nothing. Subclasses
 * only supply getQuateBexConfig.
 */
internal abstract class SimpleBeautyStream : IBeautyStream {

    /**
     * Even when this is null, switchQuateBex still calls getQuateBexConfig and updates
     * skinSegEnabled, because only the forward is guarded.
     */
    protected val delegate: VideoStreamCommander?

    constructor(delegate: VideoStreamCommander?) {
        this.delegate = delegate
    }

    /**
     * Holds whether the last config passed to switchQuateBex had skin segmentation on. It stays
     * false until switchQuateBex runs and is never reset when beauty is closed.
     */
    private var skinSegEnabled = false

    override fun setIxnoVan(path: String?, width: Float, height: Float, isClear: Boolean, user: Int) {
        delegate?.setStickerTransform(path, width, height, isClear, user)
    }

    override fun setAiGesture(id: Int, path: String?, enable: Boolean) {
        delegate?.setStickerFlag(id, path, enable)
    }

    override fun setAiGestureNone(path: String?, isClear: Boolean) {
        delegate?.setStickerFlag(0, path, isClear)
    }

    /**
     * Converts both inputs to BeautyKey and drops any entry the converter cannot map. It sends the
     * result in one setBeautyKeys call. A null or empty values map returns before anything is
     * sent, so the keys list is never sent alone. For example, values {skin_grind → 0.4} with
     * skinSegEnabled false sends that value and then calls switchQuateBex.
     */
    override fun setBeautyAlgorithm(keys: MutableList<LiveBeautyKey>?, values: MutableMap<LiveBeautyKey, Float>?) {
        if (values.isNullOrEmpty()) return
        var isUpdateSkinSeg = false
        val vv = HashMap<BeautyKey, Float>()
        for ((k, v) in values) {
            val key: BeautyKey = BeautyKeyConverter.toBeautyKey(k) ?: continue
            vv[key] = v
            L.debug(TAG, "setBeautyAlgorithm beautyKey ${key.value()}->$v")
            // A value triggers skin segmentation when either its raw key name or its converted key
            // value matches, and only when it is positive. Setting skin smoothing to 0 never calls
            // switchQuateBex.
            if ((skinGrind == k.rawValue || "skin" == key.value()) && v > 0) {
                isUpdateSkinSeg = true
            }
        }

        val kk = mutableListOf<BeautyKey>()
        if (!keys.isNullOrEmpty()) {
            keys.forEach {
                val item = BeautyKeyConverter.toBeautyKey(it)
                if (item != null) {
                    kk.add(item)
                    L.debug(TAG, "setBeautyAlgorithm keys ${it.rawValue}")
                }
            }
        }

        delegate?.let {
            it.setBeautyKeys(kk, vv)
        }

        // This runs after the values reach the delegate. If the config keeps reporting detection
        // off, every later positive skin value calls switchQuateBex again.
        if (isUpdateSkinSeg && !skinSegEnabled) {
            switchQuateBex();
        }
    }


    override fun setBeautyLogLevel(logLevel: Int) {
        delegate?.setBeautyLogLevel(logLevel)
    }

    /**
     * 设置美妆
     *
     * @param key 美妆key
     * @param path 美妆素材路径
     * @param value 美妆值
     */
    override fun setBeautyMakeupEffect(key: String?, path: String, value: Float) {
        delegate?.setBeautyParam(key,path, value)
    }

    override fun setBeautyMakeupValueMap(values: MutableMap<Int, Float>) {
        delegate?.setBeautyParams(values)
    }

    /**
     * Uses the same conversion and skin check as setBeautyAlgorithm, but sends only the value map
     * through setBeautyValues.
     */
    override fun setBeautyValueMap(values: MutableMap<LiveBeautyKey, Float>?) {
        if (values.isNullOrEmpty()) return
        var isUpdateSkinSeg = false
        val vv = HashMap<BeautyKey, Float>()
        for ((k, v) in values) {
            val key = BeautyKeyConverter.toBeautyKey(k) ?: continue
            vv[key] = v
            L.debug(TAG, "setBeautyValueMap beautyKey $key,$v")
            if ((skinGrind == k.rawValue || "skin" == key.value()) && v > 0) {
                isUpdateSkinSeg = true
            }
        }

        delegate?.let {
            it.setBeautyValues(vv)
        }
        if (isUpdateSkinSeg && !skinSegEnabled) {
            switchQuateBex();
        }
    }

    override fun setCurrentFilterValue(value: Float) {
        delegate?.setBeautyIntensity(value)
    }

    override fun setExposureCompensation(i: Int) {
        delegate?.forwardStreamFlag(i)
    }

    override fun setExtraIxnoVan(effectPath: String?, value: Int) {
        L.debug(TAG, "setExtraIxnoVan,effectPath:$effectPath")
        delegate?.setBeautyFilterOption(effectPath, value);
    }

    override fun setFacialAlgorithm(value: Int) {
        delegate?.setRenderMode(value)
    }

    /**
     * Unlike the map methods, the conversion result is passed to the delegate as is, with no
     * filtering of keys the converter cannot map.
     */
    override fun setSingleBeautyValue(live: LiveBeautyKey?, value: Float) {
        if (live == null) return
        delegate?.setBeautyKeyValue(BeautyKeyConverter.toBeautyKey(live), value)
    }

    override fun setSingleFilterValue(
        config: LiveBeautyFilterConfigBean?,
        value: Float
    ) {
        // The converted bean is forwarded without a null check, so only a null input config stops
        // the call.
        if (config == null)return
        val filterConfig: BeautyFilterConfigBean? = BeautyConfigConverter.toBeautyFilterConfig(config)
        delegate?.setBeautyFilterConfig(filterConfig, value)
    }

    override fun setTextSticker(effectPath: String?, text: String?, isCustom: Int) {
        delegate?.setBeautyResource(effectPath, text, isCustom)
    }

    /**
     * Asks the subclass for a fresh config on every call. The flag comes from that config and not
     * from anything the delegate reports.
     */
    override fun switchQuateBex() {
        val cfg = getQuateBexConfig()
        delegate?.switchQuateBex(cfg)
        // 8192: skin segmentation detect flag
        skinSegEnabled = cfg.isEnableDetect(8192)
        L.info(TAG, "switchQuateBex mSkinSeg:$skinSegEnabled")
    }

    /**
     * Opening beauty re-applies the QuateBex config while skin segmentation is off. Closing leaves
     * skinSegEnabled unchanged.
     */
    override fun switchBeauty(isOpen: Boolean) {
        delegate?.setStreamOption(isOpen)
        if (isOpen && !skinSegEnabled) {
            switchQuateBex();
        }
    }

    override fun switchBeautyVersion(isRestart: Boolean) {
        delegate?.restartStream(isRestart)
    }

    override fun switchFaceDeform(isOpen: Boolean) {
        L.debug(TAG, "switchFaceDeform:$isOpen")
        delegate?.switchFaceDeform(isOpen)
    }


    override fun switchFilter(isOpen: Boolean, isForward: Boolean) {
        delegate?.setBeautyFlags(isOpen, isForward)
    }

    abstract fun getQuateBexConfig(): QuateBexConfig

    override fun setBeautyAlgorithm(value: LiveBeautyKey?) {
        delegate?.setBeautyKey(BeautyKeyConverter.toBeautyKey(value))
    }


    /**
     * skinGrind is compared with LiveBeautyKey.rawValue, before conversion.
     */
    companion object Companion {
        private const val TAG = "SimpleBeautyStream"
        private const val skinGrind = "skin_grind"
    }
}
