/*
 * Collects stage values for React extension loading and sends them as metric reports through
 * ReactBaseReport's report. Callers record values with putCache, per activity and optionally per
 * vcId, into a shared concurrent map keyed by joined strings. Four list-stage values are held in
 * public fields instead. report then builds a Field list and a Dimension list for one metric name,
 * choosing which cached values to include from the metric and the triggering key, and hands them
 * to the base class. One lazily created instance is reached through get(), and clearAll drops the
 * session id and both caches.
 */
package com.dallevex.live.talnoto.impl

import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.Field
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_CHECK_AUTH_FAIL
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_CHECK_AUTH_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_CHECK_AUTH_SUCC
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_CREATE_BRIDGE_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_CREATE_ROOTVIEW_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_CREATE_VC_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_DOWNLOAD_BASE_END
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_DOWNLOAD_BASE_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_DOWNLOAD_BUSI_END
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_DOWNLOAD_BUSI_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_ENTRANCE_ROOM_STAR
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_EXEC_FAIL
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_EXEC_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_EXEC_SUCC
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_FETCH_LIST_FAIL
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_FETCH_LIST_STAR
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_FETCH_LIST_SUCC
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_INSTALL_FAIL
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_INSTALL_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_INSTALL_SUCC
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_LOAD_BASEBUNDLE_END
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_LOAD_BASEBUNDLE_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_LOAD_BUSIBUNDLE_END
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_LOAD_BUSIBUNDLE_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_FAIL
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_START
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_SUCC
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_RN_VIEW_APPEAR
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_SHOW_ENTRANCE_FAIL
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper.KEY_SHOW_ENTRANCE_SUCC
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import util.SafeLists
import util.SafeMaps
import util.SafeSets

class ReactExtReport : ReactBaseReport() {
    /**
     * Keys are activityId#key, or activityId#vcId#key when a vcId was given. putCache writes them,
     * getCacheValue reads them, and resetCacheValue removes them after a complete load report.
     */
    var cacheTimeMap: ConcurrentHashMap<String, Long>
    /**
     * Filled only by saveMetricDimen, which stores a copy of each list; clearAll empties it.
     */
    var cacheMetricDMap: ConcurrentHashMap<String, List<Dimension>>

    val SPLIT = "#"

    /**
     * getCacheValue returns enter and the three fetch_list_* values directly for their keys, and
     * report adds them to every report. They are therefore shared by all activities rather than
     * kept per activity in cacheTimeMap.
     */
    var enter = 0L
    var fetch_list_start = 0L
    var fetch_list_succ = 0L
    var fetch_list_fail = 0L
    var download_base_start = 0L
    var download_base_end = 0L
    var download_busi_start = 0L
    var download_busi_end = 0L
    var load_basebundle_start = 0L
    var load_basebundle_end = 0L
    var load_busibundle_start = 0L
    var load_busibundle_end = 0L
    var create_bridge_start = 0L
    var create_rootview_start = 0L
    var create_vc_start = 0L
    var rn_view_appear = 0L

    val sessionId: String
        get() = session_id

    /**
     * Called at the start of each report so that a session id exists. The id stays the same until
     * clearAll empties it, and the next report after that creates a new random UUID.
     */
    private fun initSessionId() {
        if (session_id.isEmpty()) {
            session_id = UUID.randomUUID().toString()
        }
    }

    init {
        this.cacheTimeMap = ConcurrentHashMap()
        this.cacheMetricDMap = ConcurrentHashMap()
    }

    /**
     * Leaves enter and the other Long fields untouched; only the session id and both maps are
     * reset.
     */
    fun clearAll() {
        session_id = ""
        cacheMetricDMap.clear()
        cacheTimeMap.clear()
    }

    /**
     * A null or empty activityId stores nothing. An empty vcId is treated like null, so the value
     * goes under activityId#key, which getCacheValue uses as the fallback for any vcId. Example:
     * putCache("a1", "", "k", 5) stores a1#k = 5.
     */
    fun putCache(activityId: String?, vcId: String?, key: String, value: Long) {
        if (activityId == null || activityId.isEmpty()) return
        if (vcId == null || vcId.isEmpty()) {
           SafeMaps.put(cacheTimeMap, activityId + SPLIT + key, value)
        } else {
            SafeMaps.put(cacheTimeMap, activityId + SPLIT + vcId + SPLIT + key, value)
        }
    }

    /**
     * Removes every entry whose key contains activityId#vcId# anywhere, not only as a prefix.
     * Entries stored without a vcId (activityId#key) survive. A null vcId becomes the text null in
     * the prefix.
     */
    private fun resetCacheValue(activityId: String?, vcId: String?) {
        if (activityId == null) return
        val it: MutableIterator<*> = SafeSets.iterator(cacheTimeMap.entries)
        val prefix = activityId + SPLIT + vcId + SPLIT
        while (it.hasNext()) {
            val entry = it.next() as Map.Entry<*, *>
            val key = entry.key as String
            if (key.contains(prefix)) {
                it.remove()
            }
        }
    }

    /**
     * Broader variant that drops every entry whose key contains activityId as a substring,
     * covering both the vcId-specific form and the plain activityId#key form.
     */
    private fun resetCacheValue(activityId: String?) {
        if (activityId == null) return
        val it: MutableIterator<*> = SafeSets.iterator(cacheTimeMap.entries)
        while (it.hasNext()) {
            val entry = it.next() as Map.Entry<*, *>
            val key = entry.key as String
            if (key.contains(activityId)) {
                it.remove()
            }
        }
    }

    /**
     * The four list keys bypass the map and return their fields, even when activityId is null.
     * Other keys try the vcId-specific entry first and, when that yields 0, the entry stored
     * without a vcId. Example: after putCache("a1", null, "k", 5), getCacheValue("a1", "t", "k")
     * misses a1#t#k, gets 0, then reads a1#k and returns 5.
     */
    fun getCacheValue(activityId: String?, vcId: String?, key: String): Long {
        if (KEY_ENTRANCE_ROOM_STAR == key) {
            return this.enter
        }
        if (KEY_FETCH_LIST_STAR == key) {
            return this.fetch_list_start
        }
        if (KEY_FETCH_LIST_SUCC == key) {
            return this.fetch_list_succ
        }
        if (KEY_FETCH_LIST_FAIL == key) {
            return this.fetch_list_fail
        }
        // Without an activityId no map key can be built, so non-list keys return 0, which addField
        // then drops.
        if (activityId == null) return 0
        // A null vcId is joined as the text null, so this looks up activityId#null#key, which
        // putCache does not write for a null vcId; the fallback below then supplies the value.
        var value: Long? = SafeMaps.get(cacheTimeMap, activityId + SPLIT + vcId + SPLIT + key, 0L)
        // fall back to the entry stored without a type
        if (value != null && value == 0L) {
            value = SafeMaps.get(cacheTimeMap, activityId + SPLIT + key, 0L)
        }
        return value ?: 0
    }

    /**
     * A value of 0 adds no Field, so stages absent from the cache are left out of the report. Any
     * other value, negatives included, is sent as a Double.
     */
    fun addField(fields: ArrayList<Field>, key: String, value: Long) {
        if (value == 0L) return
        val field = Field()
        field.sName = key
        field.fValue = value.toDouble()
        SafeLists.add(fields, field)
    }

    /**
     * Null or empty values add no Dimension, so a missing activityId or vcId simply leaves out
     * ext_uuid or ext_type.
     */
    fun addDimension(dimensions: ArrayList<Dimension>, key: String, value: String?) {
        if (value.isNullOrEmpty()) return
        val dimension = Dimension()
        dimension.sName = key
        dimension.sValue = value
        SafeLists.add(dimensions, dimension)
    }

    /**
     * Works like the String overload, except that 0 is skipped and other values are sent as their
     * decimal text.
     */
    fun addDimension(ds: ArrayList<Dimension>, key: String, value: Long) {
        if (value == 0L) return
        val dimension = Dimension()
        dimension.sName = key
        dimension.sValue = value.toString()
        SafeLists.add(ds, dimension)
    }

    /**
     * Builds one report per call by adding fields stage by stage and returning at the first point
     * that matches metricName and key. Values are looked up through getCacheValue for the
     * activityId/vcId pair. Metric names other than the four handled below, such as
     * KEY_EXT_OFFLINEFILE_INCREMENT, build the common parts but send nothing.
     */
    fun report(metricName: String, key: String?, status: Int, activityId: String?, vcId: String?) {
        initSessionId()
        val dimensions = ArrayList<Dimension>()
        val fields = ArrayList<Field>()
        // These four list values and the status dimension go into every report, whatever the
        // metric.
        addField(fields, KEY_ENTRANCE_ROOM_STAR, this.enter)
        addField(fields, KEY_FETCH_LIST_STAR, this.fetch_list_start)
        addField(fields, KEY_FETCH_LIST_SUCC, this.fetch_list_succ)
        addField(fields, KEY_FETCH_LIST_FAIL, this.fetch_list_fail)
        addDimension(dimensions, "status", status.toString())
        // List requests report only the common parts, without ext_uuid, ext_type or cached stage
        // values.
        if (KEY_EXT_LIST_REQUEST == metricName) {
            super.report(metricName, dimensions, fields)
            return
        }
        addDimension(dimensions, "ext_uuid", activityId)
        addDimension(dimensions, "ext_type", vcId)
        val KEY_SHOW_ENTRANCE_SUCC = KEY_SHOW_ENTRANCE_SUCC
        addField(fields, KEY_SHOW_ENTRANCE_SUCC, getCacheValue(activityId, vcId, KEY_SHOW_ENTRANCE_SUCC))
        val KEY_SHOW_ENTRANCE_FAIL = KEY_SHOW_ENTRANCE_FAIL
        addField(fields, KEY_SHOW_ENTRANCE_FAIL, getCacheValue(activityId, vcId, KEY_SHOW_ENTRANCE_FAIL))
        if (KEY_EXT_ENTRANCE_SHOW == metricName) {
            super.report(metricName, dimensions, fields)
            return
        }
        // Load reports grow in steps: exec fields, then auth, then install, then every rendering
        // stage. A failure key sends only the fields gathered so far. For example, a
        // KEY_CHECK_AUTH_FAIL report carries exec and auth values but no install or bundle values.
        if (KEY_EXT_LOAD == metricName) {
            // Success keys for auth, exec and install send nothing, and their values stay cached
            // for a later report on this pair.
            if (KEY_CHECK_AUTH_SUCC == key
                || KEY_EXEC_SUCC == key) {
                return
            }
            if (KEY_INSTALL_SUCC == key) {
                return
            }
            val KEY_EXEC_START = KEY_EXEC_START
            addField(fields, KEY_EXEC_START, getCacheValue(activityId, vcId, KEY_EXEC_START))
            val KEY_EXEC_SUCC = KEY_EXEC_SUCC
            addField(fields, KEY_EXEC_SUCC, getCacheValue(activityId, vcId, KEY_EXEC_SUCC))
            val KEY_EXEC_FAIL = KEY_EXEC_FAIL
            addField(fields, KEY_EXEC_FAIL, getCacheValue(activityId, vcId, KEY_EXEC_FAIL))
            if (KEY_EXEC_FAIL == key) {
                super.report(metricName, dimensions, fields)
                return
            }
            val KEY_CHECK_AUTH_START = KEY_CHECK_AUTH_START
            addField(fields, KEY_CHECK_AUTH_START, getCacheValue(activityId, vcId, KEY_CHECK_AUTH_START))
            val KEY_CHECK_AUTH_SUCC = KEY_CHECK_AUTH_SUCC
            addField(fields, KEY_CHECK_AUTH_SUCC, getCacheValue(activityId, vcId, KEY_CHECK_AUTH_SUCC))
            val KEY_CHECK_AUTH_FAIL = KEY_CHECK_AUTH_FAIL
            addField(fields, KEY_CHECK_AUTH_FAIL, getCacheValue(activityId, vcId, KEY_CHECK_AUTH_FAIL))
            if (KEY_CHECK_AUTH_FAIL == key) {
                super.report(metricName, dimensions, fields)
                return
            }
            val KEY_INSTALL_START = KEY_INSTALL_START
            addField(fields, KEY_INSTALL_START, getCacheValue(activityId, vcId, KEY_INSTALL_START))
            val KEY_INSTALL_SUCC = KEY_INSTALL_SUCC
            addField(fields, KEY_INSTALL_SUCC, getCacheValue(activityId, vcId, KEY_INSTALL_SUCC))
            val KEY_INSTALL_FAIL = KEY_INSTALL_FAIL
            addField(fields, KEY_INSTALL_FAIL, getCacheValue(activityId, vcId, KEY_INSTALL_FAIL))
            if (KEY_INSTALL_FAIL == key) {
                super.report(metricName, dimensions, fields)
                return
            }
            val KEY_CREATE_VC_START = KEY_CREATE_VC_START
            addField(fields, KEY_CREATE_VC_START, getCacheValue(activityId, vcId, KEY_CREATE_VC_START))
            val KEY_DOWNLOAD_BASE_START = KEY_DOWNLOAD_BASE_START
            addField(fields, KEY_DOWNLOAD_BASE_START, getCacheValue(activityId, vcId, KEY_DOWNLOAD_BASE_START))
            val KEY_DOWNLOAD_BASE_END = KEY_DOWNLOAD_BASE_END
            addField(fields, KEY_DOWNLOAD_BASE_END, getCacheValue(activityId, vcId, KEY_DOWNLOAD_BASE_END))
            val KEY_DOWNLOAD_BUSI_START = KEY_DOWNLOAD_BUSI_START
            addField(fields, KEY_DOWNLOAD_BUSI_START, getCacheValue(activityId, vcId, KEY_DOWNLOAD_BUSI_START))
            val KEY_DOWNLOAD_BUSI_END = KEY_DOWNLOAD_BUSI_END
            addField(fields, KEY_DOWNLOAD_BUSI_END, getCacheValue(activityId, vcId, KEY_DOWNLOAD_BUSI_END))
            val KEY_LOAD_BASEBUNDLE_START = KEY_LOAD_BASEBUNDLE_START
            addField(fields, KEY_LOAD_BASEBUNDLE_START, getCacheValue(activityId, vcId, KEY_LOAD_BASEBUNDLE_START))
            val KEY_LOAD_BASEBUNDLE_END = KEY_LOAD_BASEBUNDLE_END
            addField(fields, KEY_LOAD_BASEBUNDLE_END, getCacheValue(activityId, vcId, KEY_LOAD_BASEBUNDLE_END))
            val KEY_LOAD_BUSIBUNDLE_START = KEY_LOAD_BUSIBUNDLE_START
            addField(fields, KEY_LOAD_BUSIBUNDLE_START, getCacheValue(activityId, vcId, KEY_LOAD_BUSIBUNDLE_START))
            val KEY_LOAD_BUSIBUNDLE_END = KEY_LOAD_BUSIBUNDLE_END
            addField(fields, KEY_LOAD_BUSIBUNDLE_END, getCacheValue(activityId, vcId, KEY_LOAD_BUSIBUNDLE_END))
            val KEY_CREATE_BRIDGE_START = KEY_CREATE_BRIDGE_START
            addField(fields, KEY_CREATE_BRIDGE_START, getCacheValue(activityId, vcId, KEY_CREATE_BRIDGE_START))
            val KEY_RN_VIEW_APPEAR = KEY_RN_VIEW_APPEAR
            addField(fields, KEY_RN_VIEW_APPEAR, getCacheValue(activityId, vcId, KEY_RN_VIEW_APPEAR))
            val KEY_CREATE_ROOTVIEW_START = KEY_CREATE_ROOTVIEW_START
            addField(fields, KEY_CREATE_ROOTVIEW_START, getCacheValue(activityId, vcId, KEY_CREATE_ROOTVIEW_START))
            super.report(metricName, dimensions, fields)
            // Only this complete load report clears the pair's entries afterwards; the fail
            // branches above leave them cached.
            resetCacheValue(activityId, vcId)
            return
        }
        // Offline-file downloads add their three cached values to the common and entrance parts.
        // This branch never clears them.
        if (KEY_EXT_OFFLINEFILE_DOWNLOAD == metricName) {
            val KEY_OFFLINE_DOWNLOAD_START = KEY_OFFLINE_DOWNLOAD_START
            addField(fields, KEY_OFFLINE_DOWNLOAD_START, getCacheValue(activityId, vcId, KEY_OFFLINE_DOWNLOAD_START))
            val KEY_OFFLINE_DOWNLOAD_SUCC = KEY_OFFLINE_DOWNLOAD_SUCC
            addField(fields, KEY_OFFLINE_DOWNLOAD_SUCC, getCacheValue(activityId, vcId, KEY_OFFLINE_DOWNLOAD_SUCC))
            val KEY_OFFLINE_DOWNLOAD_FAIL = KEY_OFFLINE_DOWNLOAD_FAIL
            addField(fields, KEY_OFFLINE_DOWNLOAD_FAIL, getCacheValue(activityId, vcId, KEY_OFFLINE_DOWNLOAD_FAIL))
            super.report(metricName, dimensions, fields)
            return
        }
    }

    /**
     * Stores a new list holding the same Dimension objects, so later adds or removes on the
     * caller's list do not change the cached one. Any existing entry under the same key is
     * replaced.
     */
    fun saveMetricDimen(key: String, dimens: ArrayList<Dimension>) {
        val dims: MutableList<Dimension> = ArrayList()
        dims.addAll(dimens)
        cacheMetricDMap[key] = dims
    }

    companion object {
        /**
         * Created on first access under the getter's lock, so concurrent first calls share one
         * instance. The field is never reset to null.
         */
        private var instance: ReactExtReport? = null
            @Synchronized get() {
                if (field == null) {
                    field = ReactExtReport()
                }
                return field
            }

        /**
         * The getter above always fills the field before returning, so the !! cannot fail.
         */
        @JvmStatic
        fun get(): ReactExtReport {
            return instance!!
        }

        /**
         * Metric names that report matches to choose which dimensions and fields to send.
         */
        @JvmField
        val KEY_EXT_LIST_REQUEST = "talnoto.endpoint.ext.list.request"
        @JvmField
        val KEY_EXT_ENTRANCE_SHOW = "talnoto.endpoint.ext.entrance.show"
        @JvmField
        val KEY_EXT_LOAD = "talnoto.endpoint.ext.load"
        @JvmField
        val KEY_EXT_OFFLINEFILE_DOWNLOAD = "talnoto.endpoint.ext.offlinefile.download"
        @JvmField
        val KEY_EXT_OFFLINEFILE_INCREMENT = "talnoto.endpoint.ext.offlinefile.increment"
    }
}
