/*
 * Builds metric records that carry a fixed set of common dimensions and passes them to the shared
 * MetricReporter. A caller hands report() a metric name, its own dimensions and its fields.
 * report() then adds the base dimensions, stamps the current time, packs everything into a
 * MetricDetail and sends it. The session_id field is the only state, and it is read on every
 * report.
 */
package com.dallevex.live.talnoto.impl

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.Field
import com.duowan.monitor.jce.MetricDetail
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.user.api.UserApi
import metric.MetricReporter
import util.safeAdd
import util.safeAddAll

/**
 * The class is open so subclasses can reuse report() and set session_id.
 */
open class ReactBaseReport{
    private val TAG: String = "ReactBaseReport"

    /**
     * Stays empty until assigned, so reports made before that carry an empty session_id value.
     */
    var session_id:String = ""

    /**
     * Builds six new Dimension objects on every call, reading the user, channel and build values
     * at that moment.
     */
    private fun getBaseDimsList(): ArrayList<Dimension> {
        val dimList = ArrayList<Dimension>()

        val dimSessionId = Dimension()
        dimSessionId.sName = "session_id"
        dimSessionId.sValue = session_id
        dimList.safeAdd(dimSessionId)

        //当前UA
        val dimUa = Dimension()
        dimUa.sName = "ua"
        dimUa.sValue = WupHelper.getUserAgent()
        dimList.safeAdd(dimUa)

        //主播id
        val dimPid = Dimension()
        dimPid.sName = "pid"
        // Both pid and uid are set from the same UserApi lUid, so the two values always match.
        dimPid.sValue = UserApi.getUserId().lUid.toString()
        dimList.safeAdd(dimPid)

        //当前用户id
        val dimUid = Dimension()
        dimUid.sName = "uid"
        dimUid.sValue = UserApi.getUserId().lUid.toString()
        dimList.safeAdd(dimUid)

        //直播分区id
        val dimGid = Dimension()
        dimGid.sName = "gid"
        dimGid.sValue = ChannelInfoConfig.getLastLabelId().toString()
        dimList.safeAdd(dimGid)

        //判断当前环境
        val dimEnvironment = Dimension()
        dimEnvironment.sName = "environment"
        dimEnvironment.sValue = if (ArkValue.debuggable()) "test" else "prod"
        dimList.safeAdd(dimEnvironment)

        return dimList
    }

    /**
     * A dimension named gid with value 5 becomes "key=gid|value=5;", and entries are joined with
     * no other separator.
     */
    private fun getDimsListToString(dimsList:ArrayList<Dimension>): String {
        val sb = StringBuffer()
        for (dimension:Dimension in dimsList){
            val dsb = String.format("key=%s|value=%s;",
                dimension.sName, dimension.sValue)
            sb.append(dsb)
        }
        return sb.toString()
    }

    private fun getFieldsToString(fieldList:ArrayList<Field>): String {
        val sb = StringBuffer()
        for (field:Field in fieldList){
            val dsb = String.format("key=%s|value=%s;",
                field.sName, field.fValue)
            sb.append(dsb)
        }
        return sb.toString()
    }

    fun report(mMetricName: String,
               dimensions: ArrayList<Dimension>,
               fields:ArrayList<Field>){
        try {
            // The base dimensions are merged into the caller's own list, and that same list object
            // is sent.
            dimensions.safeAddAll(getBaseDimsList(), false)
            val ts = System.currentTimeMillis()
            val mMetricDetail = MetricDetail()
            mMetricDetail.iTS = ts
            mMetricDetail.sMetricName = mMetricName
            mMetricDetail.vDimension = dimensions
            mMetricDetail.vFiled = fields

            // The debug strings are only built in debuggable builds.
            if (ArkValue.debuggable()) {
                L.info(
                    TAG, "report sMetricName=%s dim=%s  fields=%s",
                    mMetricName, getDimsListToString(dimensions), getFieldsToString(fields)
                )
            }

            MetricReporter.getInstance().report(mMetricDetail )
        } catch (e: Exception) {
            L.error(TAG, "report sMetricName error", e.message)
            e.printStackTrace()
        }
    }
}
