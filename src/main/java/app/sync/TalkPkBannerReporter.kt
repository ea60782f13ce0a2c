package app.sync

import com.dallevex.ciku.apm.function.Func

/**
 * Reports a link match the anchor could not start, with the reason shown to the anchor.
 */
object TalkPkBannerReporter {

    @JvmStatic
    fun reportCannotTalkPkBanner(reason: String) {
        val map = mutableMapOf<String, Any?>()
        map["reason"] = reason
        Func.report(SytaToReportEvent(-1000, "link match blocked"), map)
    }
}
