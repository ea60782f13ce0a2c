/*
 * Fixed option tables for the assistant's gift and viewer-entry filters, where each threshold list
 * lines up by index with its label list.
 */
package assist

object AssistConstants {
    @JvmStatic
    val allGiftThreshold = 0
    @JvmStatic
    val allGiftLabel = "全部礼物"

    @JvmStatic
    val giftThresholdValues = arrayListOf(
        allGiftThreshold,
        1,
        100,
        600,
        6600
    )

    @JvmStatic
    val giftLabels = arrayListOf(
        "全部礼物",
        "全部付费礼物",
        "1元及以上",
        "6元及以上",
        "66元及以上"
    )

    @JvmStatic
    val noThreshold = -1

    @JvmStatic
    val welcomeAllText = "欢迎全部观众"

    /**
     * The leading -1 equals noThreshold, the enterThreshold default, and the eight values pair
     * with the eight enterLabels.
     */
    @JvmStatic
    val enterThresholdValues = arrayListOf(
        -1,
        1,
        2,
        3,
        4,
        5,
        6,
        7
    )

    @JvmStatic
    val enterLabels = arrayListOf(
        "欢迎全部观众",
        "欢迎剑士及以上观众",
        "欢迎骑士及以上观众",
        "欢迎领主及以上观众",
        "欢迎公爵及以上观众",
        "欢迎君王及以上观众",
        "欢迎帝皇及以上观众",
        "欢迎超神及以上观众"
    )

    @JvmStatic
    val placeholderFirst = "XXX"

    @JvmStatic
    val placeholderSecond = "YYY"
}
