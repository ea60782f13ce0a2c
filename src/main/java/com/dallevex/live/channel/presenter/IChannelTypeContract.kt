/*
 * Fetches the mobile live game catalogue over WUP and rebuilds the caller's six channel-type lists
 * from it. ChannelTypePresenter builds the request from the logged-in identity. It converts the
 * response on the io scheduler into copies of those lists, held in a map keyed 1 to 6, then writes
 * the map back into the caller's lists on the main thread. Conversion runs in a fixed order:
 * adjust the multi-person video entry, walk groups and subgroups, merge the flat game list, then
 * drop types the live-game-type policy disallows. The view learns the outcome only through
 * showLoadResult.
 */
package com.dallevex.live.channel.presenter

import app.channel.ChannelTypeInfo as ChannelGroupTypeInfo
import app.channel.setting.ChannelInfoProperties
import com.dallevex.component.user.api.UserApi
import channel.ChannelTypeHelper
import com.duowan.HUYA.GetMobileLivingGameInfoReq
import com.duowan.HUYA.GetMobileLivingGameInfoRsp
import com.duowan.HUYA.MobileLivingGameInfo
import com.duowan.HUYA.UserId
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.entities.ChannelType
import com.duowan.live.common.framework.BasePresenter
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.login.LoginProperties
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.login.api.TokenInfo
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.common.base.feature.FeatureSwitch
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import org.json.JSONObject
import util.SafeLists
import util.SafeMaps
import java.lang.ref.WeakReference

class IChannelTypeContract {
    companion object {
        /**
         * Log tag shared by every log call in the presenter.
         */
        private val TAG = "IChannelTypeContract"
    }

    interface IPresenter {
    }

    /**
     * Callback surface the presenter reports to; it has no other methods.
     */
    interface IView {
        /**
         * 频道分类加载结果
         */
        fun showLoadResult(success: Boolean)
    }

    /**
     * Presenter that loads channel types; it holds the view only weakly, so a released view simply
     * receives no result.
     */
    class ChannelTypePresenter(view: IView) : BasePresenter(), IPresenter {

        /**
         * Weak so that a pending request does not keep the view alive; every callback goes through
         * get() and is skipped once the view is gone.
         */
        private var viewRef = WeakReference<IView>(view)

        /**
         * The six lists are both input and output: their current contents seed the copies built in
         * map, and on success the subscriber replaces their contents with the rebuilt data. Map
         * keys used throughout: 1 live, 2 game, 3 all game, 4 all groups, 5 game groups, 6 all
         * types.
         */
        fun getChannelTypeList(
            mChannelLiveTypes: ArrayList<ChannelType>,
            mChannelGameTypes: ArrayList<ChannelType>,
            mChannelGameAllTypes: ArrayList<ChannelType>,
            mChannelAllTypes: ArrayList<ChannelType>,
            mChannelAllGroupTypes: ArrayList<ChannelGroupTypeInfo>,
            mChannelGameGroupTypes: ArrayList<ChannelGroupTypeInfo>
        ) {
            val tId = UserId()
            tId.lUid = LoginProperties.uid.get().toLong()
            tId.sGuid = UserApi.getGUID()
            tId.sHuYaUA = WupHelper.getHuYaUA()
            // Without a default token the request still goes out, with an empty token string and
            // token type 0.
            val tokenInfo: TokenInfo? = LoginApi.getDefaultToken()
            if (tokenInfo == null) {
                L.error(TAG, "getUserId ResGetTicket == null...")
                tId.sToken = ""
                tId.iTokenType = 0
            } else {
                tId.sToken = tokenInfo.token
                tId.iTokenType = tokenInfo.tokenType
            }

            val getChannelListReq = GetMobileLivingGameInfoReq()
            getChannelListReq.tId = tId
            // No cached digest is sent, so the request asks for the full data set.
            getChannelListReq.sDataMd5 = null

            NS.get(IChannelInfoWup::class.java).getMobileLivingGameInfo(getChannelListReq)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(
                    { getChannelListRsp: GetMobileLivingGameInfoRsp ->
                        val dataMap = HashMap<Int, ArrayList<*>>()
                        // A missing or empty game list yields an empty map, which the subscriber
                        // reports as a failed load.
                        if (getChannelListRsp.vGameData == null || getChannelListRsp.vGameData.size == 0) {
                            L.error(TAG, "getChannelTypeList data is empty");
                            return@map dataMap
                        }

                        // Work happens on copies so the caller's lists are only touched later on
                        // the main thread; ArrayList.clone is shallow, so element objects are
                        // still shared with the caller's lists.
                        val channelLiveTypes =
                            mChannelLiveTypes.clone() as ArrayList<ChannelType>
                        val channelGameTypes =
                            mChannelGameTypes.clone() as ArrayList<ChannelType>
                        val channelGameAllTypes =
                            mChannelGameAllTypes.clone() as ArrayList<ChannelType>
                        val channelAllTypes =
                            mChannelAllTypes.clone() as ArrayList<ChannelType>
                        val channelAllGroupTypes =
                            mChannelAllGroupTypes.clone() as ArrayList<ChannelGroupTypeInfo>
                        val channelGameGroupTypes =
                            mChannelGameGroupTypes.clone() as ArrayList<ChannelGroupTypeInfo>
                        // The copies are registered before they are filled, so every later
                        // in-place change to them is what the subscriber receives.
                        SafeMaps.put(dataMap, 1, channelLiveTypes)
                        SafeMaps.put(dataMap, 2, channelGameTypes)
                        SafeMaps.put(dataMap, 3, channelGameAllTypes)
                        SafeMaps.put(dataMap, 4, channelAllGroupTypes)
                        SafeMaps.put(dataMap, 5, channelGameGroupTypes)
                        SafeMaps.put(dataMap, 6, channelAllTypes)
                        // The all-types and all-game-types copies are rebuilt from scratch; the
                        // other copies keep the caller's entries until cleared further down.
                        SafeLists.clear(channelAllTypes)
                        SafeLists.clear(channelGameAllTypes)
                        val vGameData2 = getChannelListRsp.vGameData
                        // 多人视频条目：功能开启时移除，否则按娱乐类处理
                        var AItem: MobileLivingGameInfo? = null
                        // Removing through the iterator edits the response list itself, so later
                        // passes over vGameData never see the removed entries.
                        val iterator = vGameData2.iterator()
                        while (iterator.hasNext()) {
                            val mobileLivingGameInfo = iterator.next()
                            if (ChannelTypeHelper.isLChannel(mobileLivingGameInfo.iGameId.toLong())) {
                                // With the audience SDK enabled the L-channel entry is dropped;
                                // otherwise it is recast as a plain entertainment item with action
                                // type 0.
                                if (FeatureSwitch.isAudienceSdkEnabled()) {
                                    iterator.remove()
                                } else {
                                    L.info(TAG, "channel_多人视频 modify item:$mobileLivingGameInfo")
                                    mobileLivingGameInfo.iActionType = 0
                                    mobileLivingGameInfo.iIsGame = 0
                                    mobileLivingGameInfo.iIsEntertainment = 1
                                    // Only the last matching entry is remembered; it is re-added
                                    // to entertainment subgroups that lack one.
                                    AItem = mobileLivingGameInfo
                                }
                            }
                        }

                        // Cleared before convertTypes repopulates it with ids of items that are
                        // both game and entertainment.
                        ChannelTypeHelper.typeCache.clear()


                        val vGameGroup = getChannelListRsp.vGameGroup
                        // With no groups the map is still non-empty, so the load reports success.
                        // Keys 3 and 6 hold cleared copies that addToList skips, leaving those
                        // caller lists unchanged; keys 1, 2, 4 and 5 copy back the caller's own
                        // entries.
                        if (vGameGroup == null || vGameGroup.isEmpty()) {
                            L.error(TAG, "getChannelTypeList MobileLivingGameGroup is empty")
                            return@map dataMap
                        }
                        // Live types and game group types come only from the groups below, so
                        // their seeded entries are discarded here.
                        SafeLists.clear(channelGameGroupTypes)
                        SafeLists.clear(channelLiveTypes)
                        for (k in 0 until vGameGroup.size) {
                            // A null element here makes !! throw, which ends in the error callback
                            // and showLoadResult(false).
                            val group = SafeLists.get(vGameGroup, k, null)!!
                            val vSubGroup = group.vSubGroup
                            // Groups without subgroups, and subgroups without game data, add
                            // nothing.
                            if (vSubGroup != null && vSubGroup.isNotEmpty()) {
                                for (j in vSubGroup.indices) {
                                    val mobileLivingGameSubGroup = SafeLists.get(vSubGroup, j, null)!!
                                    val vGameData =
                                        mobileLivingGameSubGroup.vGameData as ArrayList<MobileLivingGameInfo>?
                                    if (vGameData == null || vGameData.isEmpty()) {
                                        continue
                                    }
                                    // Entertainment groups feed the live list and the second entry
                                    // of the group list; any other group becomes its own named
                                    // group.
                                    if (group.iIsEntertainment == 1) {
                                        // In game-only mode entertainment subgroups are skipped
                                        // entirely.
                                        if (LiveProperties.onlyGame.get()!!) {
                                            continue
                                        }

                                        var has = false
                                        for (i in 0 until vGameData.size) {
                                            val info = SafeLists.get(vGameData, i, null)
                                            if (info != null && ChannelTypeHelper.isLChannel(info.iGameId.toLong())) {
                                                has = true
                                                break
                                            }
                                        }
                                        // Adds the recast L-channel item to this subgroup's list,
                                        // which belongs to the response, when the subgroup has no
                                        // L-channel entry of its own.
                                        if (AItem != null && !has) {
                                            L.info(TAG, "channel_多人视频 add item:$AItem")
                                            SafeLists.add(vGameData, AItem)
                                        }
                                        val chanelTypes: ArrayList<ChannelType> =
                                            convertTypes(
                                                channelGameAllTypes,
                                                channelAllTypes,
                                                vGameData,
                                                false
                                            )
                                        // Each entertainment subgroup overwrites the channelTypes
                                        // of the element at index 1, so the last one processed
                                        // wins. A null result makes !! throw and the load fail.
                                        // Because the copy is shallow, this element is also the
                                        // caller's object.
                                        SafeLists.get(channelAllGroupTypes, 1, null)!!
                                            .channelTypes =
                                            chanelTypes as List<ChannelType>
                                        // Appended without deduplication, so a type appearing in
                                        // several entertainment subgroups appears several times.
                                        SafeLists.addAll(
                                            channelLiveTypes,
                                            chanelTypes,
                                            false
                                        )
                                        SafeLists.addAll(channelAllTypes, chanelTypes, false)
                                    } else {
                                        val channelTypeInfo = ChannelGroupTypeInfo()
                                        channelTypeInfo.channelName = mobileLivingGameSubGroup.sName
                                        val chanelTypes: ArrayList<ChannelType> =
                                            convertTypes(
                                                channelGameAllTypes,
                                                channelAllTypes,
                                                vGameData,
                                                false
                                            )
                                        channelTypeInfo.channelTypes = chanelTypes
                                        // The game list restarts at each group's first subgroup,
                                        // provided that subgroup has data; an empty first subgroup
                                        // is skipped by the continue above and causes no reset.
                                        if (j == 0) {
                                            SafeLists.clear(channelGameTypes)
                                        }
                                        // Passes the subgroup index so the first subgroup may
                                        // contribute up to ten types without deduplication.
                                        addUniqueTypes(channelGameTypes, chanelTypes, j);
                                        SafeLists.add(channelGameGroupTypes, channelTypeInfo)
                                        SafeLists.addAll(channelAllTypes, chanelTypes, false)
                                        SafeLists.addAll(channelGameAllTypes, chanelTypes, false)
                                        L.info(
                                            TAG,
                                            mobileLivingGameSubGroup.sName + " size = " + chanelTypes?.size
                                        )
                                    }
                                    L.info(
                                        TAG,
                                        mobileLivingGameSubGroup.sName + " size = " + vGameData.size.toString()
                                    )
                                }
                            }
                        }
                        // Second pass over the whole game list with filter on: game types (-2) not
                        // yet present join the all-game list, and only types absent from the
                        // all-types list are returned.
                        val allChanelTypes: ArrayList<ChannelType> =
                            convertTypes(
                                channelGameAllTypes,
                                channelAllTypes,
                                getChannelListRsp.vGameData,
                                true
                            )
                        // With this the all-types list holds every grouped type plus any leftovers
                        // from the flat list.
                        SafeLists.addAll(channelAllTypes, allChanelTypes, false)
                        // Policy pruning runs last, after every list and group is complete.
                        removeUnavailable(channelGameAllTypes)
                        removeUnavailable(channelGameTypes)
                        removeUnavailable(channelAllTypes)
                        removeUnavailableInGroups(channelAllGroupTypes)
                        removeUnavailableInGroups(channelGameGroupTypes)
                        L.info(TAG, "removeLiveGameType mChannelGameTypes1=" + channelGameTypes.size)
                        return@map dataMap
                    }) // 在这里得到数据之后转换为ChannelType对象。
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(this))
                .subscribe({ dataMap ->
                    L.info(TAG, "getChannelTypeList success")

                    // An empty map means the response had no game data; a non-empty map is copied
                    // into the caller's lists even when nothing was rebuilt.
                    if (dataMap.isNotEmpty()) {
                        addToList(mChannelLiveTypes, null, 1, dataMap)
                        addToList(mChannelGameTypes, null, 2, dataMap)
                        addToList(mChannelGameAllTypes, null, 3, dataMap)
                        addToList(mChannelAllTypes, null, 6, dataMap)
                        // Group lists are matched by element type, so they are passed in the
                        // second argument.
                        addToList(null, mChannelAllGroupTypes, 4, dataMap)
                        addToList(null, mChannelGameGroupTypes, 5, dataMap)
                        // The copies have already been drained by addToList; this empties the map
                        // itself.
                        SafeMaps.clear(dataMap)
                        viewRef.get()?.showLoadResult(true)
                    } else {
                        viewRef.get()?.showLoadResult(false)
                    }
                }, { e ->
                    L.error(TAG, "getChannelTypeList failed: " + e.message)
                    // Any exception thrown in map, including the !! failures above, arrives here.
                    viewRef.get()?.showLoadResult(false)
                })
        }

        /**
         * Null-tolerant wrapper around SafeLists.clear.
         */
        private fun clearList(list: List<*>?) {
            list?.let {
                SafeLists.clear(it)
            }
        }

        /**
         * Turns response items into ChannelType objects and derives an action type for each. With
         * filter on, new game types are also added to channelGameAllTypes, and types already in
         * channelAllTypes are left out of the result.
         */
        private fun convertTypes(
            channelGameAllTypes: ArrayList<ChannelType>,
            channelAllTypes: ArrayList<ChannelType>,
            infos: ArrayList<MobileLivingGameInfo>,
            filter: Boolean
        ): ArrayList<ChannelType> {
            val channels: ArrayList<ChannelType> =
                ArrayList()
            for (i in 0 until infos.size) {
                val item: MobileLivingGameInfo? =
                    SafeLists.get(infos, i, null)
                item?.let {
                    var actionType = item.iActionType
                    // Only items with action type 0 are reclassified. For example, iIsGame 1 with
                    // iIsEntertainment 0 becomes -2, both flags set becomes -1, and iIsGame 0
                    // keeps 0.
                    if (actionType == 0) {
                        if (item.iIsGame == 1 && item.iIsEntertainment == 1) {
                            // Records ids that are both game and entertainment, for lookup
                            // elsewhere through ChannelTypeHelper.
                            ChannelTypeHelper.typeCache.put(item.iGameId, 1)
                            actionType = -1
                        } else if (item.iIsGame == 1) {
                            actionType = -2
                        }
                    }
                    val channelType: ChannelType =
                        ChannelType.channelTypeConvert(item, actionType)
                    if (!isFilteredOut(channelType)) {
                        // Game types (-2) receive no screen-type change; with filter off they
                        // still reach the result without touching channelGameAllTypes.
                        if (actionType == -2) {
                            if (filter) {
                                val has = containsType(channelGameAllTypes, channelType)
                                if (!has) {
                                    SafeLists.add(channelGameAllTypes, channelType)
                                }
                            }
                        } else {
                            // Audio-live and friend channels are given screen type 1.
                            if (com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(channelType.getiGameId().toLong())) {
                                channelType.setiScreenType(1)
                            }
                            if (ChannelTypeHelper.isFriendChannel(channelType.getiGameId().toLong())) {
                                channelType.setiScreenType(1)
                            }
                        }
                        // Without filter every converted type is returned. With filter, a
                        // duplicate of an entry already in channelAllTypes is skipped.
                        if (!filter || !containsType(channelAllTypes, channelType)) {
                            SafeLists.add(channels, channelType)
                        }
                    }
                }
            }
            return channels
        }

        /**
         * Two types match when game id, action type and Chinese name are all equal; a null element
         * in the list makes !! throw.
         */
        fun containsType(
            typeArrayList: ArrayList<ChannelType>,
            type: ChannelType
        ): Boolean {
            for (i in 0 until typeArrayList.size) {
                val richType = SafeLists.get(typeArrayList, i, null)
                if (type.getiGameId() == richType!!.getiGameId() && type.getIActionType() == richType.getIActionType() && type.getsChineseName() == richType.getsChineseName()) {
                    return true
                }
            }
            return false
        }

        /**
         * Types for which isChannelK holds are dropped whenever the live feature is disabled.
         */
        private fun isFilteredOut(channelType: ChannelType): Boolean {
            return !AppFeature.isLiveEnabled && ChannelTypeHelper.isChannelK(channelType.getiGameId());
        }

        /**
         * Removes in place the types that the JSON policy in liveGameTypePolicy rules out. Removal
         * happens only when the channel switch is enabled and game-only mode is off.
         */
        private fun removeUnavailable(types: List<ChannelType>?) {
            try {
                // Bad policy JSON throws here and is only logged, so the list is left untouched.
                val policy = JSONObject(LiveProperties.liveGameTypePolicy.get())
                val `it` = SafeLists.iterator(types)
                while (`it`.hasNext()) {
                    val type = `it`.next()
                    // 策略值为 -1 时移除游戏类型(-2)，否则移除娱乐类型(-1)
                    val value =
                        if (policy.has(type.getiGameId().toString()) && policy.getInt(type.getiGameId().toString()) == -1) -2 else -1
                    // Example with policy {"5": -1}: a type with id 5 and action -2 is removed. A
                    // type with id 7 is not in the policy, so it is removed only if its action is
                    // -1.
                    if (type.getIActionType() == value) {
                        if (ChannelInfoProperties.enableChannelSwitch.get() &&
                            !LiveProperties.onlyGame.get()!!
                        ) {
                            `it`.remove()
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception partway through keeps the removals already made and leaves the
                // rest.
                L.error(TAG, e.message)
            }

        }

        /**
         * Applies the same policy to each group's own type list; groups with no list are skipped.
         */
        private fun removeUnavailableInGroups(types: ArrayList<ChannelGroupTypeInfo>) {
            for (info in types) {
                val channelTypes = info.channelTypes
                if (channelTypes != null) {
                    removeUnavailable(channelTypes)
                }
            }
        }

        /**
         * Copies one map entry into whichever target matches its element type, decided by the
         * first element, then empties the map's copy.
         */
        private fun addToList(
            listType: ArrayList<ChannelType>?,
            groupTypes: ArrayList<ChannelGroupTypeInfo>?,
            type: Int,
            map: Map<Int, ArrayList<*>>
        ) {
            val list = SafeMaps.get(map, type, null)
            if (list != null) {
                val holder = list as Collection<*>
                // An empty entry leaves the target list exactly as it was; it is not cleared.
                if (holder.size > 0) {
                    // A target is replaced only when it is supplied and the first element's type
                    // matches it.
                    if (list.get(0) is ChannelType && listType != null) {
                        SafeLists.clear(listType)
                        SafeLists.addAll(listType, list, false)
                    }
                    if (list.get(0) is ChannelGroupTypeInfo && groupTypes != null) {
                        SafeLists.clear(groupTypes)
                        SafeLists.addAll(groupTypes, list, false)
                    }
                }
                // Runs even for empty entries, so every copy handed over ends up empty.
                clearList(list)
            }
        }

        /**
         * Appends a subgroup's types to the game list, treating the first subgroup specially.
         */
        private fun addUniqueTypes(
            channelGameTypes: List<ChannelType>,
            chanelTypes: List<ChannelType>?,
            i: Int
        ) {
            if (chanelTypes == null) return

            val limit = 10

            // 如果是第一个 group 且数量足够，则只添加前 10 个
            if (i == 0 && chanelTypes.size >= limit) {
                // Example: a first subgroup with 14 types contributes exactly its first 10, with
                // no duplicate check; one with 9 falls through to the deduplicating loop.
                for (idx in 0 until limit) {
                    SafeLists.add(channelGameTypes, SafeLists.get(chanelTypes, idx, null))
                }
                return
            }

            // 否则，去重后添加
            for (type in chanelTypes) {
                // Deduplication uses SafeLists.contains rather than containsType, so matching
                // follows ChannelType's own equality.
                if (!SafeLists.contains(channelGameTypes, type)) {
                    SafeLists.add(channelGameTypes, type)
                }
            }
        }

    }
}
