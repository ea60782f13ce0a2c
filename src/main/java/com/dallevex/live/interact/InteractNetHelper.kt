/*
 * Requests the presenter's function entries for a class flag, game and template, filters them,
 * groups them by label and hands them to a callback, and parses JSON strings for the interaction
 * managers. The request and the grouping in flatMap run on the io scheduler, and the result
 * reaches one of the two subscribers on the main thread. The companion parsers fall back to a
 * default and log instead of throwing on missing keys or bad JSON.
 */
package com.dallevex.live.interact

import android.util.Log
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.duowan.HUYA.GetPresenterFunctionEntryReq
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.auk.util.L
import com.duowan.live.live.living.component.ExtLiveHeavyInfo
import com.duowan.live.live.living.component.FunctionEntity
import com.duowan.live.live.living.component.wup.IInteractWupApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import com.brisaria.social.share.ShareParams
import com.rxjava.rxlife.RxLife
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable as WupCall
import schedulers.RxSchedulers
import app.channel.setting.ChannelInfoProperties
import app.safe.SafeLists
import app.safe.SafeMaps
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject

/**
 * 网络交互助手
 */
class InteractNetHelper(activity: FragmentActivity?) {

    /**
     * Held weakly so a pending request does not keep the activity alive; only the wxSupport check
     * reads it, and that check is skipped when the activity is gone or finishing.
     */
    internal val activityRef: WeakReference<FragmentActivity?> = WeakReference<FragmentActivity?>(activity);

    interface IFunctionEntryCallback {

        /**
         * Called on the main thread with null after a failed request, otherwise with the label
         * groups sorted by LabelWeightComparator, which can be empty.
         */
        fun onFunctionEntryData(data: ArrayList<FunctionEntity>?)
    }

    companion object {

        /**
         * Returns the int under runningHeavy, or 0 for null or empty input, a missing key, invalid
         * JSON or a value getInt cannot convert; for example {"runningHeavy":5} gives 5.
         */
        fun getRunningHeavy(data: String?): Int {
            try {
                if (!data.isNullOrEmpty()) {
                    val dataObj = JSONObject(data)
                    if (dataObj.has("runningHeavy")) {
                        return dataObj.getInt("runningHeavy")
                    }
                }
            } catch (e: Exception) {
                L.error("InteractNetHelper", Log.getStackTraceString(e))
            }
            return 0
        }

        /**
         * True only when the JSON's specialFlag string equals specialFlag exactly; null, empty or
         * invalid input and a missing key give false, so callers can pass sExtContent unchecked.
         */
        @JvmStatic
        fun containsSpecialFlag(data: String?, specialFlag: String): Boolean {
            try {
                if (!data.isNullOrEmpty()) {
                    val dataObj = JSONObject(data)
                    if (dataObj.has("specialFlag")) {
                        return dataObj.getString("specialFlag") == specialFlag
                    }
                }
            } catch (e: Exception) {
                L.error("InteractNetHelper", Log.getStackTraceString(e))
            }
            return false
        }

        /**
         * Returns (default running heavy, entries keyed by id). The default stays 1000 unless
         * defaultRunningHeavy is present; empty input returns it with an empty array, and an
         * exception returns whatever was filled so far.
         */
        fun parseExtLiveHeavy(data: String?): Pair<Int, SparseArray<ExtLiveHeavyInfo>> {
            var defaultHeavy = 1000
            val extLiveList = SparseArray<ExtLiveHeavyInfo>()
            try {
                if (data.isNullOrEmpty()) {
                    return Pair<Int, SparseArray<ExtLiveHeavyInfo>>(defaultHeavy, extLiveList)
                }
                val dataObj = JSONObject(data)
                if (dataObj.has("extLive")) {
                    val extLiveArray = dataObj.getJSONArray("extLive");
                    val size = extLiveArray.length()
                    for (i in 0 until size) {
                        val info = ExtLiveHeavyInfo()
                        // A non-object element throws here, which ends the loop and also skips
                        // reading defaultRunningHeavy.
                        val item = extLiveArray.opt(i) as JSONObject
                        if (item.has("id")) {
                            info.extUuid = item.getString("id");
                            // The key is the hash of the id string, so repeated ids or equal
                            // hashes keep only the last item; an item without id keeps
                            // ExtLiveHeavyInfo's default id.
                            info.id = info.extUuid?.hashCode() ?: 0
                        }
                        if (item.has("heavy")) {
                            info.heavy = item.getInt("heavy");
                        }
                        if (item.has("runningHeavy")) {
                            info.runningHeavy = item.getInt("runningHeavy");
                        }
                        extLiveList.put(info.id, info)
                        L.info("InteractNetHelper", "getExitLiveHeavy tag=$item")
                    }
                }
                if (dataObj.has("defaultRunningHeavy")) {
                    defaultHeavy = dataObj.getInt("defaultRunningHeavy");
                }
            } catch (e: Exception) {
                L.error("InteractNetHelper", Log.getStackTraceString(e))
            }
            return Pair<Int, SparseArray<ExtLiveHeavyInfo>>(defaultHeavy, extLiveList)
        }
    }

    /**
     * 获取功能卡片列表
     * @param classFlag 服务器与客户端约定的组件分类标识，不可传null
     * @param gid 游戏id
     */
    fun fetchFunctionEntries(classFlag: String, gid: Int, templateId: Int, lifecycle: LifecycleOwner?, callback: IFunctionEntryCallback) {
        L.info("InteractNetHelper", "getFunctionEntryList classFlag:" + classFlag + ",gameId:" + gid + ",templateId:" + templateId);

        val pid = UserApi.getUserId()
        var req = GetPresenterFunctionEntryReq()
        req.apply {
            tId = pid
            sClassFlag = classFlag
            iGameId = gid
            iTemplateId = templateId
        }
        val call = NS.get(IInteractWupApi::class.java)
            .getPresenterFunctionEntry(req)
            .subscribeOn(RxSchedulers.io())
            .flatMap { rsp ->
                val noNameFirst = HashMap<Int, ArrayList<PresenterFunctionEntry>>()//<nameId, entries>
                val pendingList: ArrayList<FunctionEntity> = ArrayList()
                // Each entry passes a chain of filters, and survivors are grouped in noNameFirst
                // by their first label id.
                rsp.vEntry?.let {
                    for (i in it) {
                        val nameIdList = i.vLabelId
                        // Entries without a label id can't be grouped and are dropped.
                        if (nameIdList == null || nameIdList.isEmpty()) {
                            continue
                        }
                        val blackList = i.vBlackGid
                        if (blackList != null && blackList.isNotEmpty() && SafeLists.safeContains(blackList, gid)) {
                            continue
                        }
                        val whiteList = i.vWhiteGid
                        // The whitelist applies only when iGameType is 1 and the list is
                        // non-empty, and then gid must be in it; other game types ignore
                        // vWhiteGid.
                        if (whiteList != null && i.iGameType.toInt() == 1 && whiteList.isNotEmpty() && !SafeLists.safeContains(whiteList, gid)) {
                            continue
                        }
                        val sExtContent = i.sExtContent
                        // Blank sExtContent skips these checks; an exception inside them, such as
                        // unparsable JSON, is logged and the entry is kept.
                        if (!sExtContent.isNullOrBlank()) {
                            try {
                                val ext = JSONObject(sExtContent)

                                // A non-blank showKey keeps the entry only when
                                // ConfigFlags.isFlagSet accepts it; an absent key yields an empty
                                // string and no check.
                                if (ext.optString("showKey").let { it.isNotBlank() && !ConfigFlags.isFlagSet(it) }) {
                                    L.info("InteractNetHelper", "InteractShowManager return: $sExtContent")
                                    continue;
                                }

                                //审核时隐藏
                                if (ChannelInfoProperties.appCheck.get()) {
                                    if (ext.optString("hideInReview") == "1") {
                                        continue;
                                    }
                                }

                                //未安装微信时隐藏微信入口
                                if (ext.optString("wxSupport") == "1") {
                                    val activity = activityRef.get();
                                    if (activity != null && !activity.isFinishing) {
                                        val shareApi = BaseApi.getShareApi()
                                        // A missing share API counts as installed, so the entry is
                                        // dropped only when WeiXin is reported as not installed.
                                        val installed = shareApi?.isAppInstalled(activity, ShareParams.Type.WeiXin) ?: true
                                        if (!installed) {
                                            continue;
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                L.error("InteractNetHelper", "JSON error:${sExtContent}")
                                L.error("InteractNetHelper", e)
                            }
                        }

                        // Only the first label id counts: vLabelId [7, 3] files the entry under
                        // label 7 alone.
                        val firstNameId = nameIdList[0]
                        val existList = noNameFirst.getOrPut(firstNameId) {
                            ArrayList()
                        }
                        SafeMaps.safePut(noNameFirst, firstNameId, existList.apply {
                            SafeLists.safeAdd(this, i)
                        })
                    }
                }
                // If every entry was filtered out, an empty list is emitted, not null.
                if (noNameFirst.isNotEmpty()) {
                    rsp.vLabel?.let {
                        for (i in it) {
                            // Only labels in vLabel with entries become FunctionEntity groups;
                            // entries filed under a label id absent from vLabel are dropped, and a
                            // label listed twice adds the same list twice.
                            if (SafeMaps.safeContainsKey(noNameFirst, i.iLabelId, false)) {
                                val nameEntryList = SafeMaps.safeGetWithDefault(noNameFirst, i.iLabelId, null) ?: continue
                                // Entries inside a group are sorted by EntryWeightComparator, and
                                // the groups later by LabelWeightComparator.
                                nameEntryList.sortWith(EntryWeightComparator())
                                val functionEntry = FunctionEntity()
                                functionEntry.label = i
                                functionEntry.entries = nameEntryList
                                SafeLists.safeAdd(pendingList, functionEntry)
                            }
                        }
                    }
                    if (pendingList.isNotEmpty()) {
                        pendingList.sortWith(LabelWeightComparator())
                    }
                }
                // WupCall is Observable; just wraps the finished list as the single emitted item.
                WupCall.just(pendingList)
            }
            .observeOn(AndroidSchedulers.mainThread())
        // With an owner, the call is converted through RxLife.as(lifecycle). Without one it subscribes
        // directly, and the error log also prints the exception text.
        if (lifecycle != null) {
            call.`as`(RxLife.`as`(lifecycle)).subscribe(FunctionEntrySubscriber(callback, classFlag))
        } else {
            call.subscribe(LoggingFunctionEntrySubscriber(callback, classFlag))
        }
    }
}
