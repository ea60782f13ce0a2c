package com.dallevex.live.exclude

/**
 * 插件扩展区黑名单参数
 */
enum class ExcludeType {
    //PK
    PK,

    //直播/连麦
    LINK,

    //粉丝连麦
    FANS_LINK
}
