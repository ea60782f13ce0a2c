/*
 * Data holder for one statistic row: an id, its title, a mutable value, an icon and flags for the
 * next-step button and display state.
 */
package app.live.decor

/**
 * 总成绩数据
 */
data class ScoreInfo(
    val id: Int,
    val title: String, // 标题
    var num: Long, // 数值
    val showNext: Boolean = false, // 是否显示“下一步”按钮
    val iconResource: Int = 0, // 图标
    var showUp: Boolean = false,
    var showAmin: Boolean = false,
) {
    /**
     * These ids are the keys ScoreInfoFactory switches on to pick title, icon and number format.
     */
    companion object {
        // 直播时长
        const val ID_TIME = 1

        // 累计观众
        const val ID_ATTENDANCE = 2

        // 新增粉丝
        const val ID_NEW_SUBSCRIBE = 3

        // 本场钻豆礼物
        const val ID_HUYA_COIN = 4

        // 本场收益
        const val ID_REWARD = 5

        //本场流水
        const val ID_SHOP_WATER = 6
    }
}
