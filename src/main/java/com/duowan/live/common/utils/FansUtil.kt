/*
 * Turns fan badge data into an image span shown in a TextView. setRalreTia takes the raw fields
 * and setVipBadge reads them from a VipBarItem; both hand off to setFansInner. setFansInner tries
 * a custom badge through getBadgeBeanUrl and falls back to the common badge built by
 * getFansResItem. Both builders fill placeholders in URL templates taken from
 * LiveWupManager.ralreTiaManager and store the result back there under a hash of their inputs, so
 * a repeated badge skips the string work. The shared logger is created once, when the object
 * initializes.
 */
package com.duowan.live.common.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import app.ralretia.RalreTiaManager
import app.ralretia.LiveWupManager
import app.stream.BadgeConfig
import app.stream.StreamConfig
import com.duowan.HUYA.VipBarItem
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.common.viphead.BadgeAnimatorSpan
import com.duowan.live.common.viphead.CommonBadageAnimatorSpan
import com.dallevex.mtp.utils.DensityUtil
import logging.CodecWrapper
import java.util.Objects
import display.DisplayUtil

object FansUtil {

    /**
     * Assigned in the init block at the end of the object from two BadgeConfig values, before any
     * method can use it.
     */
    @JvmStatic
    val logger: CodecWrapper
    private const val LOG_TAG = "FansUtil"

    @JvmStatic
    fun getBadgeBeanUrl(
        lSenderUid: Long,
        nameWeight: Int,
        superFansType: Int,
        level: Int,
        fansIdentity: Int
    ): BadgeConfig.BadgeLevelInfo? {
        logger.log(
            LOG_TAG,
            "getBadgeBeanUrl superFansType: $superFansType level: $level identity: $fansIdentity,uid $lSenderUid"
        )
        // The cache key covers uid, nameWeight, superFansType, level and identity. A hit returns
        // the stored info without rebuilding any URL.
        val hashCode =
            Objects.hash(lSenderUid, nameWeight, superFansType, level, fansIdentity)
        var badgeBeanUrl: BadgeConfig.BadgeLevelInfo? =
            LiveWupManager.ralreTiaManager.getCachedCustomBadge(hashCode)
        // On a miss the badge is built from the uid's custom badge templates; if the uid has none,
        // null is returned and nothing is cached, so a later call asks again.
        if (badgeBeanUrl == null) {
            val customBadgeControl =
                LiveWupManager.ralreTiaManager.getCustomBadge(lSenderUid)
                    ?: return null
            val badgeLevel = nameWeight.toString()
            val urlCustomBadge = customBadgeControl.badgeName
            val urlLevelIcon = customBadgeControl.levelUrl
            val urlSfLevelBadge = customBadgeControl.sfUrl
            val urlFloorAstrictBadge = customBadgeControl.floorAstrictUrl
            val effectSfLevel: Int
            val notEffectSfLevel: Int
            val sfType: Int
            // effectSfLevel compares level with the main level control and notEffectSfLevel with
            // the backup control, using the threshold that matches superFansType. Example for type
            // 1: level 10 with a main iSFEffectLevel of 8 gives 2, and a backup iSFEffectLevel of
            // 12 gives 1 because 10 < 12.
            when (superFansType) {
                2 -> {
                    effectSfLevel =
                        if (level >= customBadgeControl.levelControl.iYearSFEffectLevel) 2 else 1
                    notEffectSfLevel =
                        if (level < customBadgeControl.backupLevelControl.iYearSFEffectLevel) 1 else 2
                    sfType = 1
                }

                1 -> {
                    effectSfLevel =
                        if (level >= customBadgeControl.levelControl.iSFEffectLevel) 2 else 1
                    notEffectSfLevel =
                        if (level < customBadgeControl.backupLevelControl.iSFEffectLevel) 1 else 2
                    sfType = 1
                }

                0 -> {
                    effectSfLevel =
                        if (level >= customBadgeControl.levelControl.iEffectLevel) 2 else 1
                    notEffectSfLevel =
                        if (level < customBadgeControl.backupLevelControl.iEffectLevel) 1 else 2
                    sfType = 0
                }

                else -> {
                    // Any other superFansType, for example -1 or 3, gets 1 for both states, and
                    // sfType then depends only on whether a fan identity is present.
                    effectSfLevel = 1
                    notEffectSfLevel = 1
                    sfType = if (fansIdentity != 0) 1 else 0
                }
            }
            // 有粉丝身份时 <sfmark> 也置为 1
            val sfFlag = if (sfType == 0 && fansIdentity != 0) 1 else sfType
            badgeBeanUrl = BadgeConfig.BadgeLevelInfo()
            // Each placeholder is filled by plain text substitution; in this method <ua> always
            // receives the fixed value 8, and <type> receives the effect state 1 or 2.
            badgeBeanUrl.badgeName = urlCustomBadge.replace("<ua>", "8")
                .replace("<type>", effectSfLevel.toString())
            badgeBeanUrl.levelUrl = urlLevelIcon.replace("<ua>", "8")
                .replace("<level>", level.toString())
            // The super-fan URL is left empty only when both superFansType and fansIdentity are 0
            // or below. Otherwise <sfflag> takes the larger of the two, so type 1 with identity 3
            // gives 3, and <size> takes nameWeight as text.
            badgeBeanUrl.sfUrl = if (superFansType <= 0 && fansIdentity <= 0) {
                ""
            } else {
                urlSfLevelBadge.replace("<ua>", "8")
                    .replace("<sfflag>", Math.max(superFansType, fansIdentity).toString())
                    .replace("<size>", badgeLevel)
            }
            badgeBeanUrl.floorAstrictUrl = urlFloorAstrictBadge.replace("<ua>", "8")
                .replace("<size>", badgeLevel)
                .replace("<level>", level.toString())
                .replace("<sfmark>", sfFlag.toString())
                .replace("<status>", notEffectSfLevel.toString())
            LiveWupManager.ralreTiaManager.cacheCustomBadge(hashCode, badgeBeanUrl)
        }
        return badgeBeanUrl
    }

    /**
     * Builds the common badge URLs for a fan level and memoizes them in ralreTiaManager under a
     * hash of the four inputs; it returns null without caching when no common badge template is
     * available.
     */
    @JvmStatic
    fun getFansResItem(
        nameWeight: Int,
        fansIdentity: Int,
        fansLevel: Int,
        iExtinguished: Int
    ): StreamConfig? {
        L.debug(
            LOG_TAG, "getFansResItem " + nameWeight + "_" + fansIdentity + "_" + iExtinguished
                    + "_" + fansLevel
        )
        val hashCode =
            Objects.hash(nameWeight, fansIdentity, fansLevel, iExtinguished)
        var badgeBeanUrl: StreamConfig? =
            LiveWupManager.ralreTiaManager.getCachedCommonBadge(hashCode)
        if (badgeBeanUrl == null) {
            val res: StreamConfig =
                LiveWupManager.ralreTiaManager.getCommonBadge()
                    ?: return null
            // A nameWeight of 2 or less gives size 2, and anything heavier gives size 3. A fan
            // identity forces dark to 0; otherwise iExtinguished is passed through as text.
            val size = if (nameWeight <= 2) "2" else "3"
            val dark =
                if (fansIdentity > 0) "0" else iExtinguished.toString()
            val badgeLevel = fansLevel.toString()
            val formatUrlByLow = res.name
            val formatUrl = res.url
            val identidy = fansIdentity.toString()
            // Level 21 and above use webp and lower levels use png, so 20 gives png and 21 gives
            // webp.
            val format = if (fansLevel >= 21) "webp" else "png"
            badgeBeanUrl = StreamConfig()
            badgeBeanUrl.name = (
                formatUrlByLow.replace("<ua>", "8")
                    .replace("<size>", size)
                    .replace("<dark>", dark)
                    .replace("<level>", badgeLevel)
                    .replace("name", format)
            )
            // The second URL is built only for holders of a fan identity; without one, url is an
            // empty string.
            if (fansIdentity > 0) {
                badgeBeanUrl.url = (
                    formatUrl.replace("<ua>", "8")
                        .replace("<dark>", dark)
                        .replace("<identity>", identidy)
                        .replace("name", "png")
                )
            } else {
                badgeBeanUrl.url = ""
            }
            badgeBeanUrl.format = format
            badgeBeanUrl.quality = size
            LiveWupManager.ralreTiaManager.cacheCommonBadge(hashCode, badgeBeanUrl)
        }
        return badgeBeanUrl
    }

    @JvmStatic
    fun setRalreTia(
        textView: TextView?,
        badgeId: Long, superFansType: Int, fansIdentity: Int, fansLevel: Int,
        isCustomBadgeFlag: Int, iExtinguished: Int, fansName: String?
    ) {
        // A null view, a level of 0 or below, or a missing or empty fan name hides the view and
        // draws nothing. When this path does draw, it does not itself make the view visible.
        if (textView == null || fansLevel <= 0 || fansName == null || fansName.length == 0) {
            if (textView != null) {
                textView.visibility = View.GONE
            }
            return
        }
        setFansInner(
            textView,
            badgeId,
            superFansType,
            fansIdentity,
            fansLevel,
            isCustomBadgeFlag,
            iExtinguished,
            fansName
        )
    }

    /**
     * Shows the badge only when the item has the fan flag and a fan info object; in that case the
     * view is made visible and the badge fields come from tFansInfo, otherwise the view is hidden.
     */
    @JvmStatic
    fun setVipBadge(textView: TextView?, info: VipBarItem?, badgeName: String, isUseMySelfInfo : Boolean) {
        if (textView != null) {
            if (hasFansInfo(info)) {
                textView.visibility = View.VISIBLE
                var iFansIdentity = 0
                val fansInfo = info?.tFansInfo ?: return
                val ext = fansInfo.tExternal
                // When isUseMySelfInfo is set and the external info carries a positive identity,
                // that identity is used directly; otherwise the identity is derived below.
                if (isUseMySelfInfo && ext != null && ext.iFansIdentity > 0) {
                    iFansIdentity = if (ext == null) {
                        0
                    } else {
                        ext.iFansIdentity
                    }
                } else {
                    // 由 iSFFlag 与 iSFVariety 组合得出粉丝身份
                    iFansIdentity = if ((fansInfo.iSFFlag == 1
                                && fansInfo.iSFVariety == 0)
                    ) {
                        1
                    } else if ((fansInfo.iSFFlag == 1
                                && fansInfo.iSFVariety == 1)
                    ) {
                        3
                    } else if ((fansInfo.iSFFlag == 2
                                && fansInfo.iSFVariety == 0)
                    ) {
                        2
                    } else if ((fansInfo.iSFFlag == 2
                                && fansInfo.iSFVariety == 1)
                    ) {
                        4
                    } else {
                        0
                    }
                }
                // iSFFlag is passed as superFansType and iBadgeLevel as the fan level, and the
                // given badgeName is used as the fan name.
                setFansInner(
                    textView, fansInfo.lBadgeId, fansInfo.iSFFlag,
                    iFansIdentity, fansInfo.iBadgeLevel, fansInfo.iCustomBadgeFlag,
                    fansInfo.iExtinguished, badgeName
                )
                return
            }
        }
        if (textView != null) {
            textView.visibility = View.GONE
        }
    }

    /**
     * Tries the custom badge only when isCustomBadgeFlag is 1. If the flag has any other value, or
     * setFansSpan returns false, the common badge path runs instead, so each call ends in one of
     * the two paths.
     */
    private fun setFansInner(
        textView: TextView, badgeId: Long, superFansType: Int,
        fansIdentity: Int, fansLevel: Int, isCustomBadgeFlag: Int, iExtinguished: Int,
        fansName: String
    ) {
        logger.log(
            "Fans", "setFansInner badgeId: " + badgeId + " superFansType " + superFansType + " fansLevel: " + fansLevel
                    + " fansIdentity " + fansIdentity + " iExtinguished: " + iExtinguished
                    + " fansName " + fansName + " isCustomBadgeFlag: " + isCustomBadgeFlag
        )
        if (isCustomBadgeFlag == 1 && setFansSpan(
                textView,
                badgeId,
                superFansType,
                fansIdentity,
                fansLevel,
                fansName
            )
        ) {
            return
        }
        setRalreTiaInner(
            textView,
            superFansType,
            fansIdentity,
            fansLevel,
            iExtinguished,
            fansName
        )
    }

    /**
     * Returns false and leaves the view untouched when the uid has no custom badge or the built
     * info reports itself invalid; returns true once the text is replaced.
     */
    private fun setFansSpan(
        textView: TextView, badgeId: Long, superFansType: Int,
        fansIdentity: Int, fansLevel: Int,
        fansName: String
    ): Boolean {
        val badgeBeanUrl: BadgeConfig.BadgeLevelInfo =
            FansUtil.getBadgeBeanUrl(
                badgeId, WebpFansUtil.getNameWeight(fansName),
                superFansType, fansLevel, fansIdentity
            )
                ?: return false
        if (badgeBeanUrl.isInvalid()) {
            return false
        }
        val size = DensityUtil.dp2px(ArkValue.gContext, 20.0f)
        val imageSpan: BadgeAnimatorSpan = WebpFansUtil.createBadgeSpan(
            textView,
            badgeBeanUrl,
            Math.max(fansIdentity, superFansType),
            fansLevel,
            fansName, size, size, false
        )
        val spannableStringBuilderFans = SpannableStringBuilder()
        // The span covers every character of placeholder text such as [fans12], so the image is
        // drawn in place of that text.
        val spanStringFans = SpannableString("[fans" + fansLevel + "]")
        spanStringFans.setSpan(imageSpan, 0, spanStringFans.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilderFans.append(spanStringFans)
        textView.text = spannableStringBuilderFans
        return true
    }

    /**
     * Tests the bit with value 4 in iTypes; for example, iTypes 6 has it set and iTypes 3 does
     * not.
     */
    fun hasFansFlag(msg: VipBarItem): Boolean {
        // iTypes 中的粉丝信息标志位
        return (msg.iTypes and 4) != 0
    }

    fun hasFansInfo(msg: VipBarItem?): Boolean {
        return msg != null && hasFansFlag(msg) && msg.tFansInfo != null
    }

    private fun setRalreTiaInner(
        textView: TextView,
        superFansType: Int,
        fansIdentity: Int,
        fansLevel: Int,
        iExtinguished: Int,
        fansName: String
    ) {
        // A negative level draws nothing and leaves visibility unchanged; zero and above proceed.
        val level: Int? = if (fansLevel < 0) null else fansLevel
        if (level != null) {
            // The level is capped at RalreTiaManager.maxBadgeLevel for the URL and the placeholder
            // text, while the span still receives the raw fansLevel.
            val calcLevel: Int = DisplayUtil.clampToMax(level, RalreTiaManager.maxBadgeLevel)
            // The larger of fansIdentity and superFansType serves as the identity, so a positive
            // value in either one counts.
            val fansSpecialFlag = Math.max(fansIdentity, superFansType)
            val res: StreamConfig = getFansResItem(
                WebpFansUtil.getNameWeight(fansName),
                fansSpecialFlag,
                calcLevel,
                iExtinguished
            )
                ?: run {
                    textView.visibility = View.GONE
                    return
                }
            val iw: Int = DensityUtil.dp2px(ArkValue.gContext, 20.0f)
            val imageSpan: CommonBadageAnimatorSpan = WebpFansUtil.createCommonBadgeSpan(
                textView,
                res, fansSpecialFlag,
                fansLevel, fansName, iw
            )
            val spannableStringBuilderFans = SpannableStringBuilder()
            val spanStringFans = SpannableString("[fans" + calcLevel + "]")
            spanStringFans.setSpan(imageSpan, 0, spanStringFans.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilderFans.append(spanStringFans)
            textView.text = spannableStringBuilderFans
        }
    }

    init {
        val period =
            BadgeConfig.logQueueCapacity.get()
        val size = BadgeConfig.logMilliTimes.get()
        logger = CodecWrapper(period, size)
    }
}
