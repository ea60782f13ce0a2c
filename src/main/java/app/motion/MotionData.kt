package app.motion

/**
 * 运动数据类：类型、坐标与时间
 */
data class MotionData(
    val type: Int,
    val fX: Float,
    val fY: Float,
    val time: Long
)
