/*
 * Groups two integer-backed enums for video content review: whether a publish passed review, and
 * which kind of content was flagged as a violation.
 */
package com.duowan.live.anchor.uploadvideo.config

object VideoToolSDKDefine {

    /**
     * 经视频内容审核检测，发布审核结果
     *
     */
    enum class HYLVideoPublishType(val type: Int) {
        //发布审核合法
        HYLVideoToolSDKPublishNormal(0),

        //发布审核不合法
        HYLVideoToolSDKPublishIllegal(1)
    }

    /**
     * 经视频内容审核检测，违规类型
     */
    enum class HYLVideoToolSDKViolationType (val type:Int)  {
        /**
         * Codes run from 0 to 3; 0 is the unknown kind, and the other codes follow the order
         * below.
         */
        HYLVideoToolSDKViolationTypeUnknown(0),

        // 疑似违规视频
        HYLVideoToolSDKViolationTypeVideo(1),

        // 疑似违规图片
        HYLVideoToolSDKViolationTypeImage(2),

        // 疑似违规文本
        HYLVideoToolSDKViolationTypeText(3)
    }
}
