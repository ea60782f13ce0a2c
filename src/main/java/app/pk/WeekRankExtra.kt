/*
 * Carries a bottom level, an optional bottom URL, a score and two display flags, with value
 * equality and hashing over all five fields.
 */
package app.pk

/**
 * 周星pk下方展示数据
 */
class WeekRankExtra(var bottomLevel: Int = 0, var bottomUrl: String? = null, var score: Long = 0, var showIcon: Boolean = false, var showScore: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeekRankExtra) return false
        if (bottomLevel != other.bottomLevel) return false
        // Comparing String? with != treats two null URLs as equal.
        if (bottomUrl != other.bottomUrl) return false
        if (score != other.score) return false
        if (showIcon != other.showIcon) return false
        if (showScore != other.showScore) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bottomLevel.hashCode()
        // A null URL adds 0, so two null URLs hash alike, matching equals.
        result = 31 * result + (bottomUrl?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits of score into an Int.
        result = 31 * result + score.hashCode()
        result = 31 * result + (if (showIcon) 1 else 0)
        result = 31 * result + (if (showScore) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "WeekRankExtra(iBottomLevel=$bottomLevel, sBottomUrl=$bottomUrl, lScore=$score, bShowIcon=$showIcon, bShowScore=$showScore)"
    }

}
