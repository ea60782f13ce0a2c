/*
 * Holds badge data derived from the resource replies. This covers custom badges by id, shared base
 * text used to fill custom badges that lack a description, the common badge config, and the
 * highest badge level. updateCustomBadges replaces the id map as a whole, while
 * updateSplitResource replaces the base info and common config only when the reply carries them.
 * Two separate 20-entry LRU caches keyed by level are filled and read through the cache and
 * getCached methods.
 */
package app.ralretia

import android.util.LruCache
import androidx.lifecycle.LifecycleOwner
import app.stream.BadgeConfig
import app.stream.StreamConfig
import com.duowan.HUYA.CommonRalreTiaSplitResource
import com.duowan.HUYA.CustomRalreTiaResource

//粉丝牌相关管理
class RalreTiaManager {
    /**
     * Fallback name, description and url, copied into any custom badge whose description is null
     * or empty when it is read.
     */
    private var customBadgeComm = BadgeConfig.BadgeBaseInfo()
    private var commonBadgeInfo =
        StreamConfig()
    private var customBadgesById = HashMap<Long, BadgeConfig.BadgeLevelInfo>()
    private val badgeInfoByKey =
        HashMap<String, StreamConfig>()
    private val customBadgeCache = LruCache<Int?, BadgeConfig.BadgeLevelInfo?>(20)
    private val commonBadgeCache =
        LruCache<Int, StreamConfig>(20)


    /**
     * Clears the keyed maps and the custom level cache. The common level cache, the base info, the
     * common config and maxBadgeLevel keep their values.
     */
    fun clearAll() {
        badgeInfoByKey.clear()
        customBadgesById.clear()
        customBadgeCache.evictAll()
    }

    /**
     * The fallback is written into the stored object itself. Once a non-empty description has been
     * copied in, later changes to customBadgeComm no longer reach that badge. An unknown id
     * returns null.
     */
    fun getCustomBadge(badgeId: Long): BadgeConfig.BadgeLevelInfo? {
        val customBadge = customBadgesById[badgeId]
        if (customBadge != null && (customBadge.description == null || customBadge.description.isEmpty())) {
            customBadge.description = customBadgeComm.description
            customBadge.name = customBadgeComm.name
            customBadge.url = customBadgeComm.url
        }
        return customBadge
    }

    fun getCachedCustomBadge(level: Int): BadgeConfig.BadgeLevelInfo? {
        return customBadgeCache[level]
    }

    fun getCachedCommonBadge(level: Int): StreamConfig? {
        return commonBadgeCache[level]
    }

    fun getCommonBadge(): StreamConfig {
        return commonBadgeInfo
    }


    fun clearCustomBadgeCache() {
        customBadgeCache.evictAll()
    }

    /**
     * maxBadgeLevel is overwritten on every call with whatever the reply carries. The base info
     * and common config are rebuilt only when their parts are present, otherwise the previous
     * values stay.
     */
    fun updateSplitResource(data: CommonRalreTiaSplitResource, owner: LifecycleOwner) {
        RalreTiaManager.maxBadgeLevel = data.iMaxBadgeLevel
        val badgeBaseInfo = data.tCustomBadgeComm
        if (badgeBaseInfo != null) {
            val baseInfo = BadgeConfig.BadgeBaseInfo()
            baseInfo.name = badgeBaseInfo.sLevelUrl
            baseInfo.description = badgeBaseInfo.sSFUrl
            baseInfo.url = badgeBaseInfo.sFloorAstrict
            customBadgeComm = baseInfo
        }
        val badgeCommInfo = data.tCommonBadge
        if (badgeCommInfo != null) {
            val baseInfo = StreamConfig()
            baseInfo.name = badgeCommInfo.sFloorUrl ?: ""
            baseInfo.url =  badgeCommInfo!!.sIdentitySuffixUrl ?: ""
            commonBadgeInfo = baseInfo
        }
    }

    /**
     * Entries with a null or empty sIcon are skipped. When two entries share an lBadgeId, the
     * later one wins. The new map replaces the old one entirely instead of merging with it.
     */
    fun updateCustomBadges(data: List<CustomRalreTiaResource>, owner: LifecycleOwner) {
        val map: HashMap<Long, BadgeConfig.BadgeLevelInfo> = HashMap()
        for (info in data) {
            if (info.sIcon.isNullOrEmpty()) continue
            val levelInfo = BadgeConfig.BadgeLevelInfo()
            levelInfo.badgeName = info.sIcon
            levelInfo.levelControl = info.tControl
            levelInfo.backupLevelControl = info.tFloorControl
            map[info.lBadgeId] = levelInfo
        }
        customBadgesById = map
    }

    /**
     * The cache holds 20 levels. Storing a 21st evicts the least recently used level.
     */
    fun cacheCustomBadge(
        level: Int,
        info: BadgeConfig.BadgeLevelInfo
    ) {
        customBadgeCache.put(level, info)
    }

    fun cacheCommonBadge(
        level: Int,
        info: StreamConfig
    ) {
        commonBadgeCache.put(level, info)
    }

    companion object {
        /**
         * Stays at 50 until the first split resource arrives. Only updateSplitResource can change
         * it.
         */
        var maxBadgeLevel = 50
            private set
    }
}
