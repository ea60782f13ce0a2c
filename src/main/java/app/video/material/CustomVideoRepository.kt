package app.video.material

import call.WupCall
import com.duowan.HUYAVIDEO.CustomVideoListRsp
import com.duowan.live.anchor.uploadvideo.mvvm.data.api.ApiMaterialHelper

/**
 * Source of the custom material lists of the view model: one server page per query.
 */
class CustomVideoRepository(private val apiMaterialHelper: ApiMaterialHelper) {

    fun queryCustomVideos(type: Long, keyword: String, pageIndex: Int, pageSize: Int): WupCall<CustomVideoListRsp?> {
        return apiMaterialHelper.getCustomVideoList(type, keyword, pageIndex, pageSize)
    }
}
