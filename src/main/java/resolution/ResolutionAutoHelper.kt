/*
 * Builds the synthetic "自动" ResolutionParam and stores a per-resolution maximum bitrate.
 * addAutoToList reads the stored maximum for a resolution and picks a template entry with
 * selectParamForBitrate. It clamps the bitrate between list-derived bounds and copies the
 * template's sizes and frame rate into a new param. It then appends that param and sorts the list.
 * setLastMaxRalmeNex writes the value that getLastMaxRalmeNex reads, and isRalmeNexEnabled asks
 * the registered auto-resolution service.
 */
package resolution

import com.duowan.auk.util.L
import com.duowan.live.one.library.media.manager.ResolutionParam
import com.duowan.live.one.library.media.manager.ralmenex.IAutoResolutionService
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import util.SafeLists
import java.util.ArrayList
import kotlin.math.abs

internal object ResolutionAutoHelper {
    private const val TAG = "ResolutionAutoHelper"

    
    /**
     * Passed to LiveSPConfig.getKey. The resolution number is appended to the result, giving one
     * stored value per resolution.
     */
    const val maxRalmeNexKeyFormat = "max_auto_rate_%d_%d"
    


    fun addAutoToList(
        paramList: ArrayList<ResolutionParam>?,
        resolution: Int
    ) {
        if (paramList.isNullOrEmpty()) {
            L.info(
                TAG, "addAutoToList return " +
                        "isNullOrEmpty:${paramList.isNullOrEmpty()}"
            )
            return
        }
        
        // A stored 0 means nothing was saved. The template then comes from the default live
        // definition, and max becomes that template's videoBitrate.
        var max = getLastMaxRalmeNex(resolution)
        val param = selectParamForBitrate(paramList, max)
        if (param == null) {
            return
        }

        L.info(TAG, "----->addAutoToList max $max,param $param")

        if (max == 0) {
            max = param.videoBitrate
        }
        // Bounds come from the first entry's minimum and the last entry's maximum, so they span
        // the list only when it is in ascending order.
        var min = paramList[0].minVideoBitrate
        var defaultRate = paramList[paramList.lastIndex].maxVideoBitrate

        
        
        // Both bounds are raised to at least 500000. For example, a first-entry minimum of 300000
        // becomes 500000.
        val minRate = 500 * 1000
        
        if(min < minRate){
            min = minRate
        }
        if(defaultRate < minRate){
            defaultRate = minRate
        }

        
        // The upper clamp runs first and the lower clamp second. With min 3000000 and defaultRate
        // 2500000, a max of 4000000 drops to 2500000 and then rises to 3000000.
        if(max > defaultRate){
            L.info(TAG, "addAutoToList max $max> $defaultRate")
            max = defaultRate
        }
        if(max < min){
            L.info(TAG, "addAutoToList max $max < $min")
            max = min
        }
        
        val autoParam = ResolutionParam.ResolutionParamBuilder().run {
            setResolution(resolution)
            setResolutionType(0)

            setVideoWidth(param.videoWidth)
            setVideoHeight(param.videoHeight)

            setEncodeWidth(param.encodeWidth)
            setEncodeHeight(param.encodeHeight)

            setMinVideoBitrate(min)
            setMaxVideoBitrate(defaultRate)
            setVideoBitrate(max);

            setVideoFrameRate(param.videoFrameRate)
            setResolutionShowName("自动")
            setIsRalmeNex(true)
            setResolutionNameAuto(param.resolutionName)

            build()
        }

        // sort() needs ResolutionParam to be Comparable, and it places the auto entry by that
        // ordering.
        SafeLists.add(paramList, autoParam)
        L.info(TAG, "addAutoToList autoParam:$autoParam<--------")
        
        paramList.sort()
    }

    
    fun getLastMaxRalmeNex(resolution : Int) : Int{
        return LiveSPConfig.config().getInt(
            LiveSPConfig.getKey(maxRalmeNexKeyFormat) +
                    resolution, 0
        )
    }
    fun setLastMaxRalmeNex(maxRalmeNex : Int,resolution : Int){
        L.info(TAG,"setLastMaxRalmeNex max $maxRalmeNex...")
        LiveSPConfig.config().setInt(
            LiveSPConfig.getKey(maxRalmeNexKeyFormat) +
                    resolution, maxRalmeNex
        )
    }

    /**
     * Returns the first entry with a matching resolution, else the first entry, or null for an
     * empty list.
     */
    private fun findByResolution(
        paramList: List<ResolutionParam>,
        resolution: Int
    ): ResolutionParam? {
        for (param in paramList) {
            if (param.resolution == resolution) {
                return param
            }
        }
        return SafeLists.get(paramList, 0, null)
    }

    
    /**
     * Walks the list in order. Entries whose maximum is below the bitrate become the candidate,
     * and the last one wins. At the first entry that reaches the bitrate, it takes that entry if
     * its surplus is no larger than the candidate's shortfall, then stops. With maxes
     * 1000000/2000000/3000000 and bitrate 2200000, the 2000000 entry wins (shortfall 200000,
     * surplus 800000). With bitrate 2800000, the 3000000 entry wins.
     */
    fun selectParamForBitrate(
        paramList: List<ResolutionParam>,
        bitrate: Int
    ): ResolutionParam? {
        if (bitrate == 0) {
            return findByResolution(paramList,LiveProperties.defaultLiveDefinition.get())
        }

        var diff = 0
        var target: ResolutionParam? = null
        for (param in paramList) {
            val currentDiff = param.maxVideoBitrate - bitrate
            if (currentDiff < 0) {
                target = param
                diff = currentDiff
                continue
            }
            if (abs(diff) >= currentDiff || target == null) {
                target = param
            }
            break
        }

        return target ?: SafeLists.get(paramList, 0, null)
    }

    /**
     * 是否开启
     */
    fun isRalmeNexEnabled(resolution: Int): Boolean {
        // Returns false when no IAutoResolutionService is registered.
        val ralmeNexService: IAutoResolutionService? =
            ServiceManager.getInstance().getService(IAutoResolutionService::class.java)
        return ralmeNexService?.enableRalmeNex(resolution) ?: false
    }
}
