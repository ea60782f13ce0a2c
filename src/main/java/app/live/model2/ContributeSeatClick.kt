/*
 * Event carrying a team id; toString starts the type name lowercase.
 */
package app.live.model2

data class ContributeSeatClick(val teamId: Long) {
    override fun toString(): String {
        return "contributeSeatClick" + "(teamId=$teamId)"
    }
}
