/*
 * Parcelable record of monitor report counters: overall totals, successes and failures, a request
 * count, disk counters and an average time. writeToParcel and the Parcel constructor move the nine
 * fields in one fixed order, so the two must change together. equals and hashCode cover all nine
 * fields, while hasNegativeCount and hasPositiveCount check only the eight Int counters and leave
 * avgTime out.
 */
package com.duowan.monitor.mode

import android.os.Parcel
import android.os.Parcelable

class MonitorReportResult (
    var totalCount: Int,//总单位
    var successCount: Int,// 总成功
    var failCount: Int,//总失败
    var requestCount: Int,
    var diskTotal: Int,//存储卡总
    var diskFailCount: Int,//存储卡失败
    var diskSuccessCount: Int,//存储卡成功
    var diskStartCount: Int,
    var avgTime: Long//平均耗时

):Parcelable{

    /**
     * The reads must follow the same order as writeToParcel: eight ints, then the long avgTime.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<MonitorReportResult> {
        override fun createFromParcel(parcel: Parcel): MonitorReportResult {
            return MonitorReportResult(parcel)
        }

        override fun newArray(size: Int): Array<MonitorReportResult?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MonitorReportResult) {
            return totalCount == other.totalCount && successCount == other.successCount && failCount == other.failCount && requestCount == other.requestCount &&
                    diskTotal == other.diskTotal && diskFailCount == other.diskFailCount && diskSuccessCount == other.diskSuccessCount && diskStartCount == other.diskStartCount && avgTime == other.avgTime
        }
        return false
    }

    override fun hashCode(): Int {
        // A 31-based hash over the fields in order; for example, only diskStartCount = 2 gives 2 ×
        // 31 = 62, and only avgTime = 5 gives 5.
        var result = totalCount
        result = 31 * result + successCount
        result = 31 * result + failCount
        result = 31 * result + requestCount
        result = 31 * result + diskTotal
        result = 31 * result + diskFailCount
        result = 31 * result + diskSuccessCount
        result = 31 * result + diskStartCount
        result = 31 * result + avgTime.hashCode()
        return result;
    }

    override fun toString(): String {
        return ("{totalCount = " + totalCount + ", successCount = " + successCount
                + ", failCount = " + failCount +", requestCount="+requestCount + ", diskTotal = " + diskTotal
                + ", diskFailCount = " + diskFailCount + ", diskSuccessCount = "
                + diskSuccessCount + ", avgTime = " + avgTime+ ", diskStartCount = " + diskStartCount)
    }

    /**
     * 有任何负数的字段
     */

    fun hasNegativeCount(): Boolean {
        // avgTime is not checked, so a negative average alone returns false.
        return totalCount < 0 || successCount < 0 || failCount < 0
                || requestCount < 0 || diskTotal < 0 || diskSuccessCount < 0
                || diskFailCount < 0 || diskStartCount < 0
    }
    /**
     * 有任何正数的字段
     */
    fun hasPositiveCount(): Boolean {
        // A record whose counters are all zero returns false even if avgTime is nonzero.
        return (totalCount > 0 || successCount > 0 || failCount > 0
                || requestCount > 0 || diskTotal > 0 || diskSuccessCount > 0
                || diskFailCount > 0 || diskStartCount > 0)
    }

    /**
     * The order of these writes is the contract that the Parcel constructor reads back.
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

}
