/*
 * Turns grouped function entries into one flat list of BaseComponentInfo. buildComponentList is
 * the public entry point and passes non-empty input to fillComponentList. fillComponentList orders
 * the groups by label weight, then adds a title component for each labelled group followed by that
 * group's entries as converted by toComponentInfos. Conversion drops entries by anchor status and
 * icon URL, copies extra fields from each entry's JSON extension and sorts the group. Nothing is
 * cached, and each call builds a new list.
 */
package interact

import android.net.Uri
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.auk.util.L
import com.duowan.live.live.living.component.FunctionEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.live.interact.InteractNetHelper
import com.dallevex.live.interact.LabelWeightComparator
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.game.api.bean.TitleComponentInfo
import com.dallevex.live.utils.UriUtils
import com.dallevex.mtp.utils.StringUtils2
import app.ixteren.TaskState
import app.router.RouterHelper
import parse.NumberParser
import util.SafeLists
import util.SafeMaps

class InteractComponentBuilder {

    companion object ComponentConverter {
        private fun toComponentInfos(entries: ArrayList<PresenterFunctionEntry>?): ArrayList<BaseComponentInfo>? {
            // Null or empty input gives null rather than an empty list; fillComponentList treats
            // null and empty the same way and adds no entries for that group.
            if (entries.isNullOrEmpty()) {
                return null
            }
            val result = ArrayList<BaseComponentInfo>()

            for (entry in entries) {
                val info = ComponentInfo(100, entry)

                // An entry with the EXT_ANCHOR_TASK flag is kept only when the anchor status is 1.
                // For a MiniApp route, its component id becomes the hash of the extuuid query
                // parameter, or 0 when that parameter comes back null.
                if (InteractNetHelper.containsSpecialFlag(info.sExtContent, "EXT_ANCHOR_TASK")) {
                    // 非伴侣状态时跳过该道具
                    if (TaskState.requireInstance().getAnchorStatus() != 1) {
                        continue
                    }
                    if (RouterHelper.getRouteType(info.sUrl) == "MiniApp") {
                        var extUuid = UriUtils.getQueryParameter(Uri.parse(info.sUrl), "extuuid", "")
                        // 取 extuuid 的 hash 值为组件ID
                        info.iComID = extUuid?.hashCode() ?: 0
                    }
                }


                if (!entry.sExtContent.isNullOrEmpty()) {
                    // The extension is parsed as a flat string-to-string JSON object, and each
                    // field below is read with the default shown beside it. Malformed JSON makes
                    // Gson throw out of this method.
                    val gsonMap = Gson().fromJson<Map<String, String>>(entry.sExtContent, object : TypeToken<Map<String, String>>() {}.type)

                    info.mClickIconUrl = SafeMaps.get(gsonMap, "clickIconUrl", "")
                    info.mClickTitle = SafeMaps.get(gsonMap, "clickTitle", "")
                    info.mSpecialFlag = SafeMaps.get(gsonMap, "specialFlag", "")
                    info.sExtUuid = SafeMaps.get(gsonMap, "extUuid", "")
                    // parseBoolean returns true only for the text "true", in any letter case, so
                    // any other value sets hide to false.
                    info.hide = java.lang.Boolean.parseBoolean(SafeMaps.get(gsonMap, "hide", "false"))

                    info.disablePortrait = NumberParser.parseInt(SafeMaps.get(gsonMap, "disablePortrait", "0"), 0);
                    info.disableLandscape = NumberParser.parseInt(SafeMaps.get(gsonMap, "disableLandscape", "0"), 0);
                }

                // The parsing above runs first, but the entry is kept only if StringUtils2 reports
                // a non-empty icon URL. If every entry in a group fails this check, an empty list
                // is returned.
                if (!StringUtils2.isEmpty(entry.sIconUrl)) {
                    SafeLists.add(result, info)
                }
            }
            // Sorting uses the natural ordering of BaseComponentInfo and applies within this one
            // group only.
            result.sort()
            return result
        }


        private fun fillComponentList(componentList: ArrayList<BaseComponentInfo>, dataList: ArrayList<FunctionEntity>) {
            // This sorts the caller's list in place, so the list passed to buildComponentList is
            // itself reordered by label weight.
            dataList.sortWith(LabelWeightComparator())

            for (item in dataList) {
                if (item.entries == null) {
                    L.info("InteractManager", "initComponentList,item.vEntry is null：")
                    continue
                }

                // The title is added before the entry check below, so a labelled group whose
                // entries are all filtered out still adds its title.
                item.label?.apply {
                    val titleComponent = TitleComponentInfo()
                    titleComponent.sLabelName = sLabelName
                    titleComponent.iLabelId = iLabelId
                    titleComponent.iLabelWeight = iLabelWeight

                    SafeLists.add(componentList, titleComponent)
                }
                val list = toComponentInfos(item.entries)
                if (list.isNullOrEmpty()) {
                    continue
                }
                SafeLists.addAll(componentList, list, false)
            }
        }

        /**
         * Always returns a new, non-null list, which is empty for null or empty input.
         */
        fun buildComponentList(dataList: ArrayList<FunctionEntity>?): ArrayList<BaseComponentInfo> {
            val list = arrayListOf<BaseComponentInfo>()
            if (dataList.isNullOrEmpty()) {
                L.info("InteractManager", "onActivityCenterData list.size is 0:")
            } else {
                fillComponentList(list, dataList)
                L.info("InteractManager", "onFunctionEntryData dataList.size:" + list.size)
            }
            return list
        }
    }
}
