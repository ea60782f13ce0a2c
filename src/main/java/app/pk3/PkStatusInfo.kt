/*
 * Immutable PK state: mode, matching, inviting and ready flags, status, room id and report UUID.
 */
package app.pk3

data class PkStatusInfo(
    val pkMode: Int,
    val isMatching: Boolean,
    val isInviting: Boolean,
    val pkStatus: Int,
    val isReady: Boolean,
    val pkRoomId: Int,
    val linkReportUUID: String?
)
