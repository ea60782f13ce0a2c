/*
 * Holds an optional screen-cast collector registered with MetricReporter under a fixed key. report
 * forwards results with the login uid and does nothing before register or after unregister.
 */
package app.screencast2

import metric.MetricReporter
import com.dallevex.component.login.api.LoginApi

object ScreenCastManager {

    private var collector: ScreenCastCollector? = null

    fun register() {
        collector = ScreenCastCollector().apply { MetricReporter.getInstance().register("screenCastCollector", this) }
    }

    fun unregister(){
        MetricReporter.getInstance().unregister("screenCastCollector")
        collector = null
    }

    fun report(code: Int, errCode: Int, errMsg: String?){
        collector?.collect( code, errCode, errMsg, LoginApi.getUid())
    }
}
