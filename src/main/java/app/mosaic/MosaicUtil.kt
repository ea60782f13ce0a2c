/*
 * Builds the mosaic tab for the video editor and maps mosaic resource paths to strength levels.
 * buildPageTabInfo turns the loaded list into one PageTabInfo holding one PageSubInfo. It creates
 * a VideoModel for each mosaic entry (type 1000) and each blur entry (type 2000), with an icon
 * file under the internal resources directory. isMosaicModel later recognises these models by the
 * videoSourceType they were given.
 */
package app.mosaic

import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo
import util.SafeLists
import app.download4.VideoAssetUtil
import app.video.util.VideoEditResources
import java.io.File

class MosaicUtil {
    companion object {
        /**
         * Matches by substring in order, so the first file name found wins, and a path with none
         * of the four names yields 0f. For example, ".../ve_mosaic_50.png" gives 0.5f.
         */
        fun levelFromPath(imagePath: String): Float {
            return when {
                imagePath.contains("ve_mosaic_20.png") -> {
                    0.2f
                }
                imagePath.contains("ve_mosaic_50.png") -> {
                    0.5f
                }
                imagePath.contains("ve_mosaic_70.png") -> {
                    0.7f
                }
                imagePath.contains("ve_mosaic_100.png") -> {
                    1.0f
                }
                else -> {
                    0f
                }
            }
        }

        fun buildPageTabInfo(): PageTabInfo<VideoModel> {
            val list = VideoEditResources.loadMosaicList()
            L.info("MosaicUtil,mosaicList=", list.toString())

            //顶层tab
            val pageTabInfo = PageTabInfo<VideoModel>()
            val subInfo = PageSubInfo<VideoModel>()
            val models = arrayListOf<VideoModel>()
            // The tab and its sub-entry use fixed type values, and the sub-entry has an empty id
            // and title.
            pageTabInfo.type = -1000
            pageTabInfo.id = "mosaic"
            pageTabInfo.title = "马赛克"

            subInfo.type = -1001
            subInfo.id = ""
            subInfo.title = ""
            // Entries whose type is neither 1000 nor 2000 produce no model and are dropped
            // silently.
            for (item in list) {
                if (item.type == 1000) {
                    val model = VideoModel().apply {
                        videoName = "马赛克"
                        filePath = item.path
                        // Levels are compared exactly, so any level other than 0.2, 0.5 or 0.7,
                        // such as 0.3, gets the 100 icon.
                        iconUrl = when {
                            item.level == 0.2f -> {
                                VideoAssetUtil.getInternalDir() + File.separator + "video_edit_sdk/resources/mosaic" + File.separator + "ve_mosaic_20.png"
                            }
                            item.level == 0.5f -> {
                                VideoAssetUtil.getInternalDir() + File.separator + "video_edit_sdk/resources/mosaic" + File.separator + "ve_mosaic_50.png"
                            }
                            item.level == 0.7f -> {
                                VideoAssetUtil.getInternalDir() + File.separator + "video_edit_sdk/resources/mosaic" + File.separator + "ve_mosaic_70.png"
                            }
                            else -> {
                                VideoAssetUtil.getInternalDir() + File.separator + "video_edit_sdk/resources/mosaic" + File.separator + "ve_mosaic_100.png"

                            }
                        }
                        // iconPath and iconUrl point at the same local file.
                        iconPath = iconUrl
                        // The source type set here is what isMosaicModel checks.
                        videoSourceType = 1000
                    }
                    SafeLists.add(models, model)
                } else if (item.type == 2000) {
                    val model = VideoModel().apply {
                        videoName = "高斯模糊"
                        filePath = item.path
                        iconUrl = VideoAssetUtil.getInternalDir() + File.separator + "video_edit_sdk/resources/mosaic" + File.separator + "blur.png"
                        iconPath = iconUrl
                        videoSourceType = 2000
                    }
                    SafeLists.add(models, model)
                }
            }
            subInfo.list = models
            // The tab always holds exactly one sub-entry, even when models is empty.
            pageTabInfo.list = arrayListOf<PageSubInfo<VideoModel>>().apply { SafeLists.add(this, subInfo) }
            L.info("MosaicUtil,pageTabInfo=", pageTabInfo.toString())
            return pageTabInfo
        }

        /**
         * Null and any videoSourceType other than 1000 or 2000 return false.
         */
        fun isMosaicModel(model: VideoModel?): Boolean {
            if (model == null) return false
            return model.videoSourceType == 1000
                    ||
                    model.videoSourceType == 2000
        }

    }
}
