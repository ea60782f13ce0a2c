/*
 * Holds one floating function entry built from a PresenterFunctionEntry. The base fields are
 * copied directly, and the JSON in sExtContent supplies two state icons, a deletable flag, a
 * default-show flag and a switch key. compareTo orders entries for sorting, and equals and
 * hashCode identify them by mId alone. getCurrentIconUrl picks a state icon by asking isSwitchOn
 * about live settings, and toComponentInfo copies the base fields into a ComponentInfo.
 */
package app.floating.data

import com.duowan.HUYA.PresenterFunctionEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.liveconfig.api.LiveProperties
import util.SafeMaps

class DynamicFloatingData : Comparable<DynamicFloatingData?> {
    var mId = 0
    var mWeight = 0
    var mIconUrl: String? = null
    var mTitle: String? = null

    // 跳转地址
    var mActionUrl = ""

    // 开关关闭时的图片
    var mIconUrlState0: String? = null

    // 开关打开时的图片
    var mIconUrlState1: String? = null

    // 是否能被关闭
    private var mAllowDel = true

    // 是否默认出现
    private var mDefaultShow = false

    //开关key
    var mStateKey: String? = null

    /**
     * The no-arg constructor leaves mAllowDel true and mDefaultShow false. All strings stay null
     * except mActionUrl, which is "".
     */
    constructor()
    constructor(entry: PresenterFunctionEntry) {
        mId = entry.iId
        mWeight = entry.iWeight
        mIconUrl = entry.sIconUrl
        mTitle = entry.sTitle
        // A null action URL is stored as "" to keep the non-null type of mActionUrl.
        mActionUrl = entry.sActionUrl?:""
        if (!entry.sExtContent.isNullOrEmpty()) {
            // The JSON is read as an object of string values. Each key is then read with a
            // fallback passed to SafeMaps.get.
            val map = Gson().fromJson<Map<String, String>>(
                entry.sExtContent,
                object : TypeToken<Map<String?, String?>?>() {}.type
            )
            mIconUrlState0 = SafeMaps.get(map, "icon", "")
            mIconUrlState1 = SafeMaps.get(map, "icon1", "")
            // Only the exact string "1" enables a flag. With fallback "1" a missing allowDel means
            // deletable, and with fallback "0" a missing defaultShow means hidden; a value such as
            // "true" counts as off.
            mAllowDel = "1" == (SafeMaps.get(map, "allowDel", "1"))
            mDefaultShow = "1" == SafeMaps.get(map, "defaultShow", "0")
            mStateKey = SafeMaps.get(map, "stateKey", "")
        }
    }

    /**
     * Non-deletable entries sort before deletable ones, then by ascending weight, and a null
     * argument sorts after this entry. Example: A(allowDel=false, weight 50) comes before
     * B(allowDel=true, weight 1). Two deletable entries with weights 3 and 8 give 3 - 8 = -5, so
     * weight 3 comes first.
     */
    override fun compareTo(o: DynamicFloatingData?): Int {
        if (o == null) return -1
        if (mAllowDel && !o.mAllowDel) return 1
        return if (!mAllowDel && o.mAllowDel) -1 else mWeight - o.mWeight
    }

    /***
     * 是否能被关闭
     */
    fun isAllowDel(): Boolean {
        return mAllowDel
    }

    /***
     * 是否默认出现
     */
    fun isDefaultShow(): Boolean {
        return mDefaultShow
    }
    /**
     * Equality ignores every field except mId, so a HashSet keeps one entry per id. compareTo can
     * return 0 for entries that are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DynamicFloatingData) return false
        return mId == other.mId
    }

    override fun hashCode(): Int {
        return mId
    }

    fun getCurrentIconUrl():String {
        // Without a stateKey, or with an unrecognized one, isSwitchOn is false and the off-state
        // icon is used. mIconUrl is never consulted here.
        val iconUrl = if (isSwitchOn(mStateKey)) mIconUrlState1 else mIconUrlState0
        return iconUrl?:""
    }

    /**
     * Only the base fields are copied; the state icons, both flags and the stateKey are dropped.
     */
    fun  toComponentInfo():ComponentInfo {
        val componentInfo = ComponentInfo()
        componentInfo.iComID = mId
        componentInfo.heavy = mWeight
        componentInfo.sUrl = mActionUrl
        componentInfo.sTitle = mTitle
        componentInfo.sIconUrl = mIconUrl
        return componentInfo
    }

    override fun toString(): String {
        return "DynamicFloatingData(mId=$mId, mWeight=$mWeight, mIconUrl=$mIconUrl, mTitle=$mTitle, mActionUrl='$mActionUrl', mIconUrlState0=$mIconUrlState0, mIconUrlState1=$mIconUrlState1, mAllowDel=${isAllowDel()}, mDefaultShow=${isDefaultShow()}, mStateKey=$mStateKey)"
    }

    companion object {
        /**
         * Three keys are recognized. MicOpen is on whenever changeAudio differs from 0, CallRecord
         * is the inverse of enableAudioFocus, and any other key, including null, is off.
         */
        fun isSwitchOn(id: String?): Boolean {
            return when (id) {
                "MicOpen" -> {
                    LiveProperties.changeAudio.get()!=0f
                }
                "CallRecord" -> {
                    !LiveProperties.enableAudioFocus.get()
                }
                "PrivacyMode" -> {
                    LiveProperties.openPrivacy.get()
                }
                else -> {
                    false
                }
            }
        }
    }
}
