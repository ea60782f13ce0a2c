/*
 * Converts video stickers between the editor timeline and a portable form, in both directions. On
 * export, getStickersFromTimeline rebuilds StickerInfo objects from the live timeline.
 * buildVideoStickerOutInfo turns them into a VideoStickerOutInfo with times in seconds, and
 * exportStickerZip writes that object as JSON and zips it into the sticker animation folder. On
 * import, parseVideoStickerInInfo reads such JSON back, and convertToStickerInfos turns it into
 * StickerInfo objects with millisecond times relative to a clip. buildVideoMsgInfos picks one
 * timestamp per distinct sticker type for frames to be taken from the exported video.
 */
package app.util5

import android.text.TextUtils
import app.sticker.util.StickerUtil
import app.video.util.VideoCacheDirs
import app.video.util.ZipUtil
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.changehead.info.StickerOutInfo
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoMsgInfo
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoOutPathItem
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerInInfo
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerOutInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipMsgInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerAnimItem
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerPathItem
import com.dallevex.live.common.api.BaseApi
import com.dallevex.svkit.edit.SvTimeline
import com.dallevex.svkit.edit.SvVideoClip
import json.JsonUtils

object StickerExportUtil {

    // ========================= 导出链路 =========================

    /**
     * 从 Timeline 构建完整的 StickerInfo 列表（包含动画数据）
     *
     * @param stickerArray StickerInfo 列表（用于补全 imagePath 等字段）
     * @param thumbnail 当前视频
     * @param timeline 当前 Timeline
     * @param clipMsgInfo ClipMsgInfo
     */
    @JvmStatic
    fun getStickersFromTimeline(stickerArray: ArrayList<StickerInfo>,
                                thumbnail: SvVideoClip, timeline: SvTimeline, clipMsgInfo: ClipMsgInfo): ArrayList<StickerInfo> {
        val outStickers = ArrayList<StickerInfo>()
        // 计算时间偏移量
        val offset = (thumbnail.trimIn - thumbnail.inPoint) + clipMsgInfo.inPoint - clipMsgInfo.trimIn
        L.info(TAG,"svgetStickerFromTimeline:$offset,trimIn ${thumbnail.trimIn} ,inPoint ${thumbnail.inPoint},$clipMsgInfo")
        for (sticker in stickerArray) {
            // Stickers are looked up by id, and any sticker no longer on the timeline is left out
            // of the result, so the output can be shorter than the input.
            val svSticker = timeline.getStickerById(sticker.id)
            if (svSticker == null) {
                L.info(TAG,"svSticker is null by id:$sticker.animateStickerZVal")
                continue
            }
            val stickerInfo = StickerInfo()
            // 填充基础属性（从 SvSticker 中读取）
            StickerUtil.updateStickerInfo(stickerInfo, svSticker, thumbnail, offset, clipMsgInfo.inPoint, clipMsgInfo.outPoint)
            // 设置缩略图路径信息
            stickerInfo.setImagePath(sticker.imagePath)
            stickerInfo.packagePath = sticker.packagePath
            stickerInfo.setWidth(sticker.width)
            stickerInfo.setHeight(sticker.height)
            // 填充动画数据
            stickerInfo.getStickerAnimItem().changeId = sticker.getStickerAnimItem()?.changeId ?: -1
            stickerInfo.getStickerAnimItem().videoInPoint = clipMsgInfo.inPoint
            stickerInfo.getStickerAnimItem().videoTrimIn = clipMsgInfo.trimIn
            outStickers.add(stickerInfo)
        }
        return outStickers
    }

    /**
     * 构建导出用的视频贴纸元数据
     *
     * @param thumbnail 视频片段
     * @param dataList 贴纸列表
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     * @param userId 用户ID
     * @return 构建完成的贴纸信息对象
     */
    @JvmStatic
    fun buildVideoStickerOutInfo(thumbnail: SvVideoClip,
                                 dataList: ArrayList<StickerInfo>, videoWidth: Float, videoHeight: Float, userId: Long): VideoStickerOutInfo {
        val videoStickerInfo = VideoStickerOutInfo()
        // The clip's inPoint is passed as both reference times to shiftTime for every sticker and
        // path point below.
        val startTime: Long = thumbnail.inPoint
        videoStickerInfo.vid = userId
        // Clip times are divided by 1000.0, turning milliseconds into seconds; the import side
        // converts back with toMillis.
        videoStickerInfo.inPoint = thumbnail.inPoint / 1000.0
        videoStickerInfo.outPoint = thumbnail.outPoint / 1000.0
        videoStickerInfo.trimIn = thumbnail.trimIn / 1000.0
        videoStickerInfo.trimOut = thumbnail.trimOut / 1000.0
        videoStickerInfo.width = videoWidth
        videoStickerInfo.height = videoHeight
        videoStickerInfo.fromHuYaUA = BaseApi.getUserId().sHuYaUA ?: ""
        val stickerOutInfos = ArrayList<StickerOutInfo>()
        for (info in dataList) {
            // Stickers without animation data are left out of the export entirely.
            if (!info.hasStickerAnim()) {
                continue
            }
            val stickerOutInfo = StickerOutInfo()
            // The type id is the hash of the image path, so stickers sharing an image share a
            // type; a missing path gives 0.
            stickerOutInfo.typeId = if (info.imagePath != null) info.imagePath!!.hashCode() else 0
            stickerOutInfo.scaleFactor = info.scaleFactor
            stickerOutInfo.rotation = info.rotation
            stickerOutInfo.translation = info.translation
            stickerOutInfo.flipHorizontal = info.isFlipHorizontal
            stickerOutInfo.flipVertical = info.isFlipVertical
            stickerOutInfo.width = info.width
            stickerOutInfo.height = info.height
            stickerOutInfo.inPoint = StickerUtil.shiftTime(info.inPoint, startTime, startTime) / 1000.0
            stickerOutInfo.outPoint = StickerUtil.shiftTime(info.outPoint, startTime, startTime) / 1000.0
            val outPathItems = ArrayList<VideoOutPathItem>()
            for (item in info.pathItems) {
                val pathItem = VideoOutPathItem()
                pathItem.rotateZ = item.rotateZ
                pathItem.scale = item.scale
                pathItem.translation = item.translation
                pathItem.flipHorizontal = item.isFlipHorizontal
                pathItem.flipVertical = item.isFlipVertical
                pathItem.time = StickerUtil.shiftTime(item.time, startTime, startTime) / 1000.0
                outPathItems.add(pathItem)
            }
            stickerOutInfo.pathItems = outPathItems
            stickerOutInfos.add(stickerOutInfo)
        }
        videoStickerInfo.stickerList = stickerOutInfos
        return videoStickerInfo
    }

    @JvmStatic
    fun buildVideoMsgInfos(stickerArray: List<StickerInfo>?, exportFilePath: String?): ArrayList<VideoMsgInfo> {
        val videoMsgInfos = ArrayList<VideoMsgInfo>()
        if (stickerArray == null || exportFilePath == null || exportFilePath.isEmpty()) {
            return videoMsgInfos
        }
        val seenTypeIds = HashSet<Int>()
        val usedTimestamps = HashSet<Long>()
        // index counts every sticker, including skipped ones, so each entry's index is the
        // sticker's position in stickerArray.
        var index = 0
        for (info in stickerArray) {
            val animItem = info.getStickerAnimItem()
            if (animItem == null || animItem.pathItems == null) {
                index++
                continue
            }
            if (seenTypeIds.contains(animItem.typeId)) {
                index++
                continue
            }
            seenTypeIds.add(animItem.typeId)
            // 选第一个在 [inPoint, outPoint] 范围内的路径点
            var pathTime: Long? = null
            // Path points are scanned in list order; with inPoint 1000, outPoint 3000 and points
            // at 500, 1200, 2000 the chosen time is 1200.
            for (pathItem in animItem.pathItems) {
                if (pathItem.time >= info.inPoint && pathItem.time <= info.outPoint) {
                    pathTime = pathItem.time
                    break
                }
            }
            if (pathTime == null) {
                pathTime = info.inPoint
            }
            // A second type whose chosen time equals one already used is dropped rather than moved
            // to another time.
            if (usedTimestamps.contains(pathTime)) {
                index++
                continue
            }
            usedTimestamps.add(pathTime)
            val videoMsgInfo = VideoMsgInfo()
            videoMsgInfo.index = index
            videoMsgInfo.videoPath = exportFilePath
            videoMsgInfo.timestamp = pathTime
            videoMsgInfos.add(videoMsgInfo)
            index++
        }
        return videoMsgInfos
    }

    @JvmStatic
    fun buildStickerZipPath(userId: Long): String? {
        val dir = VideoCacheDirs.getStickerAnimDir() ?: return null
        // Produces dir/app_sticker_<userId>_<current millis>.zip, so repeated exports by one user
        // get different names unless they happen within the same millisecond.
        return dir + "/" + STICKER_ZIP_PREFIX + userId + "_" + System.currentTimeMillis() + ".zip"
    }

    // ========================= 导入链路 =========================

    /**
     * 解析 path 指向的 JSON 为 VideoStickerInInfo 对象
     */
    @JvmStatic
    fun parseVideoStickerInInfo(path: String): VideoStickerInInfo? {
        // An unreadable or empty file yields null, and so does JSON that fails to parse, since
        // that exception is logged and swallowed.
        val json = UrlUtil.readFileAsString(path, "UTF-8")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        var info: VideoStickerInInfo? = null
        try {
            info = JsonUtils.fromJson(json, VideoStickerInInfo::class.java)
        } catch (e: Exception) {
            L.error(TAG, e)
        }
        return info
    }

    /**
     * 将贴纸信息写入 json 文件并压缩为 zip
     * @return 压缩包路径，失败时为空字符串
     */
    @JvmStatic
    fun exportStickerZip(info: VideoStickerOutInfo, userId: Long): String {
        val jsonStr = JsonUtils.toJson(info)
        // The JSON is written before the zip path is built, so a zip path failure still leaves the
        // JSON file on disk.
        val saveJsonPath = VideoCacheDirs.getConfigJsonPath()
        if (saveJsonPath == null) {
            return ""
        }
        UrlUtil.writeFile(saveJsonPath, jsonStr, false)
        val zipFilePath = buildStickerZipPath(userId)
        if (zipFilePath == null) {
            return ""
        }
        // Only the JSON config file is packed into the zip.
        ZipUtil.zipPaths(saveJsonPath, zipFilePath)
        UrlUtil.refreshDir(VideoCacheDirs.getStickerAnimDir())
        return zipFilePath
    }

    /**
     * 将 VideoStickerInInfo 转换为 ArrayList<StickerInfo>
     *
     * @param inputInfo         导入的贴纸数据
     * @param videoInPoint      视频片段入点（毫秒）
     * @param videoTrimIn       视频片段截取起点（毫秒）
     * @return StickerInfo 列表
     */
    fun convertToStickerInfos(inputInfo: VideoStickerInInfo, videoInPoint: Long, videoTrimIn: Long): java.util.ArrayList<StickerInfo> {
        val result = java.util.ArrayList<StickerInfo>()
        // With no sticker list the result is empty.
        val sourceList = inputInfo.stickerList ?: return result
        // typeId 映射表
        val typeIdCounter = HashMap<Int, Int?>()
        for ((index, sticker) in sourceList.withIndex()) {
            val pathItems = sticker.pathItems
            // 如果没有pathItems，则暂不处理
            if (pathItems == null) {
                // Stickers without path points are skipped, which leaves gaps in changeId because
                // it uses the source position.
                continue
            }
            val info = StickerInfo()
            val item = sticker
            info.scaleFactor = item.scaleFactor
            info.rotation = item.rotation
            info.translation = item.translation
            info.isFlipHorizontal = item.flipHorizontal
            info.isFlipVertical = item.flipVertical
            info.setWidth(item.width)
            info.setHeight(item.height)
            // VideoStickerInInfo 中的 inPoint/outPoint 单位是秒，StickerInfo 需要毫秒
            info.setInPoint(StickerUtil.adjustTime(toMillis(item.inPoint), videoInPoint, videoTrimIn))
            info.setOutPoint(StickerUtil.adjustTime(toMillis(item.outPoint), videoInPoint, videoTrimIn))
            val animItem = StickerAnimItem()
            animItem.videoInPoint = videoInPoint
            animItem.videoTrimIn = videoTrimIn
            val pathItems2 = ArrayList<StickerPathItem>()
            for (pathItem in pathItems) {
                val item2 = StickerPathItem()
                item2.rotateZ = pathItem.rotateZ
                item2.scale = pathItem.scale
                item2.translation = pathItem.translation
                item2.isFlipHorizontal = pathItem.flipHorizontal
                item2.isFlipVertical = pathItem.flipVertical
                item2.time = StickerUtil.adjustTime(toMillis(pathItem.time), videoInPoint, videoTrimIn)
                pathItems2.add(item2)
            }
            animItem.pathItems = pathItems2
            info.setStickerAnimItem(animItem)
            // 分配连续的 typeId（1, 2, 3...）
            var typeId = typeIdCounter.get(sticker.typeId)
            if (typeId == null) {
                typeId = typeIdCounter.size + 1
                typeIdCounter.put(sticker.typeId, typeId)
            }
            animItem.typeId = typeId
            // changeId 使用数组索引
            animItem.changeId = index
            result.add(info)
        }
        return result
    }

    // ========================= 工具方法 =========================

    fun toMillis(seconds: Double): Long {
        // Adding half a millisecond before truncating rounds to the nearest millisecond: 2.9996 s
        // gives 3000 instead of 2999.
        return ((seconds + 0.0005) * 1000L).toLong()
    }

    private const val TAG: String = "StickerExportUtil"
    const val STICKER_ZIP_PREFIX: String = "app_sticker_"
}
