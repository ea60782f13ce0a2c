/*
 * Holds the counters for one statistics reporting run: totals sent, succeeded, failed and reported
 * by url, the matching counts for records kept on disk, and an average time. It can be sent
 * through a Parcel. equals and hashCode use all nine fields. The two count checks look only at the
 * eight Int counters. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel is read back by position.
 */
package com.dallevex.statistics.cache

import android.os.Parcel
import android.os.Parcelable

class StatisticsReportResult constructor(
        // 发送总数
        var totalCount: Int,
        // 成功数量
        var successCount: Int,
        // 失败数量
        var failCount: Int,
        // url上报数量
        var requestCount: Int,
        var diskTotal: Int, // sd卡存储内总数
        var diskFailCount: Int, // sd卡失败数量
        var diskSuccessCount: Int, // sd卡成功上报的数量
        var diskStartCount: Int, // 开始上报的数量
        var avgTime: Long,

        ) : Parcelable {

    /**
     * True if any of the eight Int counters is below zero. avgTime is not checked, so counters
     * that are all zero with avgTime = -5 give false.
     */
    fun hasNegativeCount(): Boolean {
        return (totalCount < 0 || successCount < 0
                || failCount < 0 || requestCount < 0
                || diskTotal < 0 || diskSuccessCount < 0
                || diskFailCount < 0 || diskStartCount < 0
                )
    }

    /**
     * True if at least one counter is above zero. When every counter is zero the result is false,
     * whatever avgTime holds.
     */
    fun hasPositiveCount(): Boolean {
        return (totalCount > 0 || successCount > 0
                || failCount > 0 || requestCount > 0
                || diskTotal > 0 || diskSuccessCount > 0
                || diskFailCount > 0 || diskStartCount > 0
                )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatisticsReportResult) return false
        return (totalCount == other.totalCount && successCount == other.successCount
                && failCount == other.failCount && requestCount==other.requestCount
                && diskTotal == other.diskTotal && diskFailCount == other.diskFailCount
                && diskSuccessCount == other.diskSuccessCount && diskStartCount == other.diskStartCount
                && avgTime == other.avgTime)
    }

    /**
     * Folds the same nine fields as equals with the usual 31 multiplier, so equal results get
     * equal hashes. avgTime passes through Long.hashCode, which XORs its high and low 32 bits.
     */
    override fun hashCode(): Int {
        var result = totalCount
        result = 31 * result + successCount
        result = 31 * result + failCount
        result = 31 * result + requestCount
        result = 31 * result + diskTotal
        result = 31 * result + diskFailCount
        result = 31 * result + diskSuccessCount
        result = 31 * result + diskStartCount
        result = 31 * result + avgTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "{totalCount = ${totalCount}, successCount = ${successCount}" +
                ", failCount = ${failCount}, requestCount=${requestCount}" +
                ", diskTotal = ${diskTotal}, diskFailCount = ${diskFailCount}" +
                ", diskSuccessCount = ${diskSuccessCount}, avgTime = $avgTime" +
                ", diskStartCount = $diskStartCount"
    }


    /**
     * Writes eight Ints in declaration order, then one Long. Moving any write here without moving
     * the matching read in the Parcel constructor would load values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
        parcel.writeInt(successCount)
        parcel.writeInt(failCount)
        parcel.writeInt(requestCount)
        parcel.writeInt(diskTotal)
        parcel.writeInt(diskFailCount)
        parcel.writeInt(diskSuccessCount)
        parcel.writeInt(diskStartCount)
        parcel.writeLong(avgTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR, so Kotlin makes a static field with that name, which
     * is the field the Parcelable framework looks for.
     */
    companion object CREATOR : Parcelable.Creator<StatisticsReportResult> {
        override fun createFromParcel(parcel: Parcel): StatisticsReportResult {
            return StatisticsReportResult(parcel)
        }

        override fun newArray(size: Int): Array<StatisticsReportResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them: eight readInt calls, then
     * readLong for avgTime.
     */
    constructor(parcel: Parcel): this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
    )

}
