package com.duowan.live.anchor.uploadvideo.changehead

import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerInInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipMsgInfo

/**
 * Stores the current video/sticker context while the change-head flow executes.
 */
class ChangeHeadState {
    /**
     * Shared static state that initData reads. A clipIndex of -1 means no clip was chosen, and the
     * screen then finishes.
     */
    companion object StateAccessor {
        /** The state itself, as Java callers (VideoNavigator) reach it: ChangeHeadState.accessor. */
        @JvmField
        val accessor: StateAccessor = this
        /** 所选片段索引，用于结果回传时定位原片段 */
        var clipIndex: Int = -1
        /** 输入的单个片段信息（必填） */
        var clipInfo: ClipInfo? = null
        /** 片段消息信息 */
        var clipMsgInfo: ClipMsgInfo? = null
        /** 当前片段上已有的贴纸输入 */
        var stickerInInfo: VideoStickerInInfo? = null
    }
}
