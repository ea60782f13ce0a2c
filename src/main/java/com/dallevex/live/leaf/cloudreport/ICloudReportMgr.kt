/*
 * Lets reporters ask whether reporting is enabled per class name or per report type, with
 * start/release lifecycle and an elapsed-time source.
 */
package com.dallevex.live.leaf.cloudreport

interface ICloudReportMgr {
    fun isEnabled(clazzName: String): Boolean

    fun isTypeEnabled(type: CloudReportType): Boolean
    fun start()
    fun release()

    fun getElapsedTime(): Long
}
