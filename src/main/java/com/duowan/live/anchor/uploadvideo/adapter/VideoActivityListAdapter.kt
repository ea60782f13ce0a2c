/*
 * Shows a list of ViewState rows, each bound either from a play-mode item or from an activity
 * entry, with an optional header view pinned at position 0. setDatas adds a blank placeholder at
 * the front of the list when headView is set, so that getItemViewType and createViewHolder can
 * treat position 0 as the header and every later position as a normal row. bindItem picks the
 * binding by displayMode. It loads the row image, as an animated GIF or as a still image, and
 * installs a throttled click handler that parses the row's escaped JSON data and routes to a
 * screen. Each play-mode title is logged in idCache the first time it is bound, and a show event
 * is reported then.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.video.util.ThrottledClickListener
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter.BaseViewHolder
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.sdk.videoedit.api.IWebviewApi
import com.dallevex.mtp.utils.StringUtils2
import video.material.presenter.VideoHomeMorePresenter
import image.ImageLoader
import app.feature.flags.VideoNavigator
import org.json.JSONObject
import app.permission3.PermissionCallbackAdapter
import app.permission3.PermissionRequester
import app.util5.StatsReporter
import app.util5.VeReportUtil
import util.SafeLists
import util.SafeMaps

class VideoActivityListAdapter : SimpleRecyclerAdapter<BaseViewHolder?, VideoHomeMorePresenter.ViewState>() {

    /**
     * Set this before setDatas: it is read there to decide whether a placeholder row is inserted.
     */
    var headView: View? = null
        set(headView) {
            L.debug(TAG, "setHeadView " + (headView == null))
            field = headView
        }

    /**
     * Maps a play-mode title to the id parsed from its data, or to 0 when the data is empty, has
     * no id or fails to parse. A title found here is never parsed or reported again until
     * clearIdCache runs.
     */
    private var idCache: MutableMap<String, Long> = hashMapOf()
    /**
     * Passed to ImageLoader.loadGif as the target size, and left at Int.MIN_VALUE throughout the
     * shown code.
     */
    private var imageWidth = Int.MIN_VALUE
    private var imageHeight = Int.MIN_VALUE

    override fun getItemViewType(position: Int): Int {
        // The header type needs both a header view and position 0, so position 0 is an ordinary
        // row when headView is null.
        if (headView == null || position != 0) {
            return VIEW_TYPE_ITEM
        } else {
            return VIEW_TYPE_HEADER
        }
    }

    /**
     * The third argument is used as a position for getItemViewType, so a header holder is built
     * only where it reports VIEW_TYPE_HEADER.
     */
    override fun createViewHolder(inflater: LayoutInflater?, group: ViewGroup?, position: Int): BaseViewHolder {
        var holder: BaseViewHolder? = null
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            holder = ItemViewHolder2(
                inflater?.inflate(
                    R.layout.ve_video_item_home_play_ways,
                    group,
                    false
                )
            )
        } else {
            if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                holder = HeadViewHolder(headView)
            } else {
                holder = ItemViewHolder2(
                    inflater?.inflate(
                        R.layout.ve_video_item_home_play_ways,
                        group,
                        false
                    )
                )
            }
        }
        return holder as BaseViewHolder
    }

    /**
     * Emptying the cache lets every title be parsed again, and its show event reported again, the
     * next time it is bound.
     */
    fun clearIdCache() {
        SafeMaps.clear(idCache)
    }

    override fun bindItem(holder: BaseViewHolder?, position: Int, item: VideoHomeMorePresenter.ViewState?) {
        // Rows whose displayMode is neither 1000 nor 1001, including the blank header placeholder,
        // are left unbound.
        if (item?.displayMode == 1000) {
            val playItem = item.playModeItem
            if (getItemViewType(position) == VIEW_TYPE_ITEM && playItem != null) {
                val itemHolder = holder as ItemViewHolder2
                var format = ""
                val logoUrl = Uri.parse(playItem.sLogoUrl)
                try {
                    val pathStr = logoUrl.path
                    L.info("getSuffix pathStr=$pathStr")
                    var index = -1
                    if (pathStr != null) {
                        // The suffix runs from the last '.' in the whole path. For example,
                        // "/img/logo.GIF" gives ".GIF", which matches ".gif" ignoring case and is
                        // loaded as a GIF. A path with no dot, or an exception while parsing,
                        // falls back to a still image.
                        index = pathStr.lastIndexOf('.')
                        if (index != -1) {
                            format = pathStr.substring(index)
                        }
                    }

                    if (index != -1) {
                        L.info("getSuffix fomat=$format")
                        if (".gif".equals(format, true)) {
                            ImageLoader.loadGif(
                                itemHolder.itemView.context,
                                imageWidth,
                                imageHeight,
                                itemHolder.mIvImg,
                                logoUrl
                            )
                        } else {
                            ImageLoader.loadImage(itemHolder.mIvImg, logoUrl.toString())
                        }
                    } else {
                        ImageLoader.loadImage(itemHolder.mIvImg, logoUrl.toString())
                    }
                } catch (e: Exception) {
                    ImageLoader.loadImage(itemHolder.mIvImg, logoUrl.toString())
                }

                itemHolder.titleView.text = playItem.sTitle
                // Reports a show event only the first time this title is cached.
                cacheActivityId(playItem.sData, playItem.sTitle)
                // Play-mode rows hide the flag and activity rows show it, so a recycled holder
                // never keeps the other mode's flag.
                itemHolder.flagView.visibility = View.INVISIBLE
                // The listener is replaced on every bind, so it always acts on the playItem
                // currently bound to this holder.
                itemHolder.itemView.setOnClickListener(object : ThrottledClickListener(1000) {
                    override fun onThrottledClick(view: View?) {
                        if (view != null) {
                            val type = playItem.iType
                            var id: Long = 0L
                            var max_choice: Int = 0
                            if (!StringUtils2.isEmpty(playItem.sData)) {
                                try {
                                    // sData holds HTML-escaped quotes, which are turned back into
                                    // '"' so JSONObject can parse it. For example,
                                    // {&quot;id&quot;:5} becomes {"id":5}.
                                    val data = Regex("&quot;").replace(playItem.sData, "\"")
                                    val camp = JSONObject(data)
                                    id = if (camp.has("id")) camp.getLong("id") else id
                                    max_choice =
                                        if (camp.has("max_choice")) camp.getInt("max_choice") else max_choice

                                    L.info("VideoActivityListAdapter", "onItemClick data ${playItem.sData} id =${id} iType=${playItem.iType}")

                                } catch (e: Exception) {
                                    L.error(e.message)
                                    // A data string that will not parse cancels the whole click:
                                    // nothing is opened and nothing is reported.
                                    return
                                }
                            }

                            // An iType of 1 maps to 12, and every other value maps to 8.
                            var extra_type = if ("1" == playItem.iType.toString()) 12 else 8

                            // change-face play type
                            if (type == 4) {
                                L.info("VideoActivityListAdapter", "PLAY_TYPE_CHANGE_FACE.......")
                                VideoNavigator.goChangePlay(view.context, id)
                                VeReportUtil.reportHeroTransPageShow(id, 0)
                            } else if (!StringUtils2.isEmpty(playItem.sWebURL)) {
                                VideoNavigator.goWayInfo(
                                    view.context,
                                    "",
                                    playItem.sWebURL,
                                    max_choice,
                                    id, extra_type
                                )
                            } else {
                                val activityId = id
                                if (activityId == 0L) {
                                    val context = view.context
                                    PermissionRequester.requestMediaPermission(
                                        context,
                                        object : PermissionCallbackAdapter() {
                                            override fun onGranted() {
                                                VideoNavigator.goMaterialsWithAlbum(
                                                    view.context,
                                                    8,
                                                    false,
                                                    true
                                                )
                                            }
                                        })
                                } else {
                                    VideoNavigator.goCustomMaterials(view.context, activityId, max_choice, extra_type)
                                }
                            }

                            // This runs on every click that gets past parsing, even when
                            // navigation waits on the permission request.
                            StatsReporter.mtpInitEnd(id, playItem.sTitle)
                        }
                    }
                })
            }
        } else if (item?.displayMode == 1001) {
            val activityInfo = item.activityInfo

            if (getItemViewType(position) == VIEW_TYPE_ITEM && activityInfo != null) {
                val itemHolder = holder as ItemViewHolder2
                var format = ""
                val coverUrl = Uri.parse(activityInfo.sCoverUrl)
                try {
                    val pathStr = coverUrl.path
                    L.info("getSuffix pathStr=$pathStr")
                    var index = -1
                    if (pathStr != null) {
                        index = pathStr.lastIndexOf('.')
                        if (index != -1) {
                            format = pathStr.substring(index)
                        }
                    }

                    if (index != -1) {
                        L.info("getSuffix fomat=$format")
                        if (".gif".equals(format, true)) {
                            ImageLoader.loadGif(
                                itemHolder.itemView.context,
                                imageWidth,
                                imageHeight,
                                itemHolder.mIvImg,
                                coverUrl
                            )
                        } else {
                            ImageLoader.loadImage(itemHolder.mIvImg, coverUrl.toString())
                        }
                    } else {
                        ImageLoader.loadImage(itemHolder.mIvImg, coverUrl.toString())
                    }
                } catch (e: Exception) {
                    ImageLoader.loadImage(itemHolder.mIvImg, coverUrl.toString())
                }

                // Activity rows show the flag.
                itemHolder.flagView.visibility = View.VISIBLE

                itemHolder.itemView.setOnClickListener(object : ThrottledClickListener(1000) {
                    override fun onThrottledClick(view: View?) {
                        if (view != null) {
                            //jumpUrl
                            if (!StringUtils2.isEmpty(activityInfo.sUrl)) {
                                val webviewApi = BaseApi.getApi(IWebviewApi::class.java)
                                // getApi may return null; the safe call then leaves the click with
                                // no effect.
                                webviewApi?.jumpUrl(itemHolder.itemView.context, activityInfo.sUrl)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The check is by title alone, so two play items with the same title share the first one's id
     * and report only once.
     */
    fun cacheActivityId(data: String, title: String) {
        if (SafeMaps.containsKey(idCache, title, false)) {
            return
        }
        if (!StringUtils2.isEmpty(data)) {
            try {
                val jsonData = Regex("&quot;").replace(data, "\"")
                val camp = JSONObject(jsonData)
                if ((camp.has("id"))) {
                    val id = camp.getLong("id")
                    SafeMaps.put(idCache, title, id)
                } else {
                    SafeMaps.put(idCache, title, 0L)
                }
            } catch (e: Exception) {
                SafeMaps.put(idCache, title, 0L)
                L.error(e.message)
                // A parse failure stores 0 but returns before the show event is reported.
                return
            }
        } else {
            SafeMaps.put(idCache, title, 0L)
        }

        // This check always passes here because every path above stores the title.
        if (SafeMaps.containsKey(idCache, title, false)) {
            StatsReporter.activityListShowEvent(SafeMaps.get(idCache, title, 0L), title)
        }
    }

    class HeadViewHolder(itemView: View?) : BaseViewHolder(itemView)

    class ItemViewHolder2(itemView: View?) : BaseViewHolder(itemView) {
        /**
         * Each of the three views is looked up once, when the holder is created.
         */
        val mIvImg = findView(R.id.iv_img) as ImageView
        val flagView: View = findView(R.id.iv_flag)
        val titleView = findView(R.id.tv_title) as TextView
    }

    override fun setDatas(list: List<VideoHomeMorePresenter.ViewState?>?) {
        var list: List<VideoHomeMorePresenter.ViewState?>? = list
        if (headView != null && list != null) {
            L.debug(TAG, "add mHeadView")
            // The blank ViewState fills position 0, so data rows begin at position 1 and line up
            // with their view types.
            SafeLists.addAt(list, 0, VideoHomeMorePresenter.ViewState())
        }
        super.setDatas(list)
    }

    companion object {
        private const val TAG: String = "VideoActivityListAdapter"
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_HEADER = 0
    }
}
