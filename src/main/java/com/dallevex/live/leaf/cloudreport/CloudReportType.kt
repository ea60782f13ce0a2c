/*
 * Lists the two report kinds, PK and cloud game, that reporting can be switched on for.
 */
package com.dallevex.live.leaf.cloudreport

enum class CloudReportType {
    PK,
    CLOUD_GAME,
}
