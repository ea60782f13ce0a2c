/*
 * Holds a match season, rank level, rank icon string and entrance flag as mutable values that
 * compare field by field.
 */
package app.pk

class PkRankInfo(var matchSeason: Int = 0, var rankLevel: Int = 0, var rankIcon: String = "", var showEntrance: Boolean = false) {

    /**
     * Equal only when all four fields match; as the fields are mutable, changing one after using
     * the object as a hash key changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PkRankInfo) return false

        if (matchSeason != other.matchSeason) return false
        if (rankLevel != other.rankLevel) return false
        if (rankIcon != other.rankIcon) return false
        if (showEntrance != other.showEntrance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = matchSeason.hashCode()
        result = 31 * result + rankLevel.hashCode()
        result = 31 * result + rankIcon.hashCode()
        // The Boolean adds 1 or 0, keeping the hash in step with equals.
        result = 31 * result + (if (showEntrance) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "iPkMatchSeason:$matchSeason iPkRankLevel$rankLevel sPkRankIcon$rankIcon showEntrance$showEntrance"
    }
}
