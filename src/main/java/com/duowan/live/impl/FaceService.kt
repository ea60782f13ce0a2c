/*
 * Implements the face beauty service mostly by delegating to singleton managers and config stores.
 * fetchLiveBeauty sets the HD and new-beauty flags, initialises the beauty config, and then
 * requests styles, filters and face data. updateBeauty stores the given StreamState, which
 * getBeautyStreamConfig returns afterwards. It then pushes exposure, face deform, filter, facial
 * level, makeup and algorithm settings to the IBeautyStream, and finally switches beauty on or
 * off.
 */
package com.duowan.live.impl

import androidx.fragment.app.FragmentManager
import app.beauty6.HighDefinitionHelper
import app.beauty8.BeautyKeyRegistry
import app.beauty8.StreamState
import app.device.BeautyPanelBean
import app.effect.BeautifyCode
import beauty.config.ConfigManager
import beauty.filter.FilterKeys
import com.duowan.auk.util.L
import com.duowan.live.beauty.BeautyDialogs
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.config.BeautyKeys
import com.duowan.live.beauty.config.BeautyReportParams
import com.duowan.live.beauty.face.BeautyFaceManager
import com.duowan.live.beauty.filter.BeautyFilterManager
import com.duowan.live.beauty.filter.BeautyFilterPaths
import com.duowan.live.beauty.makeup.BeautyMakeupConfigs
import com.duowan.live.beauty.makeup.MakeupStreamHelper
import com.duowan.live.beauty.style.BeautyStyleDataManager
import com.dallevex.live.beauty.api.IFaceService
import com.dallevex.live.beauty.base.api.IBeautyStream
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType

/**
 * @see {@link com.dallevex.live.beauty.api.IFaceService}
 */
@InitServiceType
class FaceService:BaseService(), IFaceService {

    /**
     * The last StreamState passed to updateBeauty; it is null until that method is first called.
     */
    private var beautyStreamConfig: StreamState? = null

    override fun canUseBeautyMakeup(): Boolean {
        return MakeupStreamHelper.canUseMakeup()
    }

    override fun canUseFliter():Boolean{
        return BeautyFilterPaths.canUseFilterWithIxnoVan()
    }

    override fun fetchLiveBeauty(beautyPanelBean: BeautyPanelBean) {
        // Both flags are set first, so initBeautyConfig runs with them already in place; it also
        // receives the panel's game id and its hdEnabled flag.
        BeautyConfigManager.getInstance().setHDMode(HighDefinitionHelper.resolveHighDefinition())
        BeautyConfigManager.getInstance().setNewBeautyEnabled(HighDefinitionHelper.initHighDefinition())
        BeautyConfigManager.getInstance().initBeautyConfig(ConfigManager.getInstance().config,beautyPanelBean.gameId, beautyPanelBean.hdEnabled)
        BeautyStyleDataManager.getInstance().refreshStyles(null)
        BeautyFilterManager.getInstance().requestBeautyFilter(null)
        BeautyFaceManager.getInstance().requestBeautyFilter(null)
    }

    override fun getBeautyStreamConfig(): StreamState? {
        return beautyStreamConfig
    }

    /**
     * The returned map depends on BeautyConfigStore.hasBeauty(); updateBeauty builds the same map
     * but can force that flag to true.
     */
    override fun getBeautyValue(): MutableMap<LiveBeautyKey, Float> {
        return BeautyDialogs.getBeautyConfigMap(BeautyConfigStore.hasBeauty())
    }

    override fun getReportMap(): Map<String, Any> {
        return BeautyReportParams.getReportParams(BeautyConfigStore.hasBeauty())
    }

    override fun isBeautifyNew(): Boolean {
        return BeautyConfigStore.isNewFlagBeautify()
    }

    /**
     * Reports the current beauty parameters under the broadcast beauty code, again keyed by
     * whether beauty is on.
     */
    override fun reportAPM() {
        BeautyReportParams.reportBeautyParams(BeautifyCode.BeautifyCodes.broadcastBeauty, BeautyConfigStore.hasBeauty())
    }

    override fun restoreBeautyMakeup() {
        MakeupStreamHelper.sendMakeupStream()
    }

    override fun setBeautifyNew(beautifyNew: Boolean) {
        BeautyConfigStore.setNewFlagBeautify(beautifyNew)
    }

    override fun setLastFilter() {
        BeautyFilterManager.getInstance().sendCurrentFilterIntensity()
    }

    override fun showLandBeautyDialog(
        manager: FragmentManager,
        showFace: Boolean,
        showMakeup: Boolean,
        showFilter: Boolean,
        showStyle: Boolean
    ) {
        BeautyDialogs.showLandBeautyDialog(manager, showFace, showMakeup, showFilter, showStyle)
    }

    override fun showPortBeautyDialog(
        manager: FragmentManager,
        showFace: Boolean,
        showMakeup: Boolean,
        showFilter: Boolean
    ) {
        BeautyDialogs.showPortBeautyDialog(manager, showFace, showMakeup, showFilter)
    }

    override fun updateBeauty(
        beautyStreamConfig:  StreamState,
        iBeautyStream: IBeautyStream,
        forceBeauty: Boolean,
        faceDeform: Boolean
    ) {
        this.beautyStreamConfig = beautyStreamConfig
        // While recording, exposure comes from the stored percentage; otherwise it comes from the
        // config manager's integer value for the same name.
        if (beautyStreamConfig.isRecording) {
            iBeautyStream.setExposureCompensation(BeautyConfigStore.getBeautyPercent("exposure_compensation"))
        } else {
            iBeautyStream.setExposureCompensation(BeautyConfigManager.getInstance().getIntValueByName("exposure_compensation"))
        }
        iBeautyStream.switchFaceDeform(faceDeform)
        // forceBeauty builds the map as if beauty were on even when the store says it is off; the
        // final switchBeauty call still follows the store alone.
        val beautyConfigMap = BeautyDialogs.getBeautyConfigMap(forceBeauty || BeautyConfigStore.hasBeauty())
        val filterBean = BeautyConfigStore.getLastFilter()
        // The last filter is reused only if one is stored and the filter manager still allows its
        // id. Its stored percent, for example 60, goes through percentToRatio before it is sent.
        if (filterBean != null && BeautyFilterManager.getInstance().isCanUseLastFilter(filterBean.id)) {
            val last: Int = BeautyConfigStore.getFilterPercent(filterBean.id)
            iBeautyStream.setSingleFilterValue(
                filterBean,
                BeautyConfigManager.getInstance().percentToRatio(last)
            )
            L.info("BeautyFilter/BeautyFilterManager", "new camera use last filter")
        } else {
            // The fallback sends a filter_none bean at intensity 0, so this method sends exactly
            // one filter value on either path.
            val noFliterBean = LiveBeautyFilterConfigBean()
            noFliterBean.id = "filter_none"
            noFliterBean.filePath = FilterKeys.mapFilterKey("filter_none")
            iBeautyStream.setSingleFilterValue(noFliterBean, 0f)
        }
        iBeautyStream.setFacialAlgorithm(BeautyConfigManager.getInstance().defaultLevel)
        if (MakeupStreamHelper.canUseMakeup()) {
            // 设置化妆参数
            val makeupId = BeautyConfigStore.getNoneMakeupId()
            val makeUpResourcePath = BeautyMakeupConfigs.getResourcePath(makeupId)
            val makeUpValue = BeautyConfigStore.getPercentOrDefault(makeupId) / 100f
            // HD mode passes the resource path as the second argument with an empty first one;
            // otherwise the two are swapped.
            if (BeautyConfigManager.getInstance().isHDMode) {
                iBeautyStream.setBeautyMakeupEffect("", makeUpResourcePath, makeUpValue)
            } else {
                iBeautyStream.setBeautyMakeupEffect(makeUpResourcePath, "", makeUpValue)
            }
        }

        //美颜算法设置
        val keys: ArrayList<LiveBeautyKey> = ArrayList()
        // HD mode looks keys up by parent value, while non-HD mode uses the registry with
        // thin_face_normal. Missing keys are skipped, so the list holds zero to three entries, in
        // the order thin face, skin, skin grind.
        if (HighDefinitionHelper.resolveHighDefinition()) {
            val thinFaceKey = BeautyKeys.getBeautyKeyByFatherValue("thin_face")
            val skinKey = BeautyKeys.getBeautyKeyByFatherValue("skin")
            val skinGrindKey = BeautyKeys.getBeautyKeyByFatherValue("skin_grind")
            if (thinFaceKey != null) keys.add(thinFaceKey)
            if (skinKey != null) keys.add(skinKey)
            if (skinGrindKey != null) keys.add(skinGrindKey)
        } else {
            val thinFaceKey = BeautyKeyRegistry.getKey("thin_face_normal")
            val skinKey = BeautyKeyRegistry.getKey("skin")
            val skinGrindKey = BeautyKeyRegistry.getKey("skin_grind")
            if (thinFaceKey != null) keys.add(thinFaceKey)
            if (skinKey != null) keys.add(skinKey)
            if (skinGrindKey != null) keys.add(skinGrindKey)
        }
        iBeautyStream.setBeautyAlgorithm(
            keys,
            beautyConfigMap
        )

        L.info(
            "FaceService",
            "switchBeauty hasBeauty：" + BeautyConfigStore.hasBeauty() + ",isHDMode:" + BeautyConfigManager.getInstance().isHDMode
        )
        // Called last, after every parameter is set; the on/off state comes only from the store
        // and ignores forceBeauty.
        iBeautyStream.switchBeauty(BeautyConfigStore.hasBeauty())
    }
}
