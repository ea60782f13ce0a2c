/*
 * Callbacks the monitors use to read foreground state and activity and fragment names, and to
 * deliver finished reports.
 */
package com.dallevex.live.sm

import com.duowan.monitor.jce.Dimension

interface SmCallback {

    interface IApp {
        fun isAppForeground(): Boolean
    }

    interface IActivity {
        fun getActivityName(): String
    }

    interface IFragment {
        fun getTopFragment(): String
    }

    interface IReport {
        fun report(time: Long, dimensions: ArrayList<Dimension>)
    }

}
