/*
 * Writes tracker log lines through the shared logger. Because DEBUG is fixed to true, every
 * message is wrapped in a CPBEG…CPEND frame that carries the login uid and a platform tag, with
 * _test appended in debuggable builds. info and error use the plain COMLOG frame. infoWithCode
 * uses the KEYLOG frame, which adds the context and the function name and code fields.
 */
package tracker

import com.duowan.auk.ArkValue
import com.duowan.auk.util.ILogger
import com.duowan.auk.util.L
import com.dallevex.component.login.api.LoginApi

internal object TrackerLog {

    /**
     * Because this is always true, the raw-message branches in the log methods are never taken.
     */
    private val DEBUG = true

    /**
     * The logger is read once, when the object is initialised. If it is null, every log call does
     * nothing.
     */
    private var logger: ILogger? = L.getLogger()

    private fun buildMessage(context: Any?, message: String?): String {
        return "CPBEG livetracker," +
                LoginApi.getUid() +
                ",adr_zs" +
                (if (ArkValue.debuggable()) "_test" else "") +
                ",,," +
                "COMLOG:" +
                message +
                " CPEND"
    }

    @JvmStatic
    fun error(context: Any?, message: String?) {
        logger?.error(context, if (DEBUG) buildMessage(context, message) else message)
    }

    @JvmStatic
    fun info(context: Any?, message: String?) {
        logger?.info(context, if (DEBUG) buildMessage(context, message) else message)
    }

    @JvmStatic
    fun infoWithCode(context: Any?, message: String?, funName: String?, code: Int) {
        logger?.info(
            context,
            if (DEBUG) buildCodeMessage(
                context, message, funName, code
            ) else message
        )
    }

    /**
     * Null arguments are concatenated as the text null. For example, funName "start", code 3 and
     * message "ok" give the tail "KEYLOG:func=start code=3 msg=ok CPEND".
     */
    private fun buildCodeMessage(context: Any?, message: String?, funName: String?, code: Int): String {
        return "CPBEG livetracker," +
                LoginApi.getUid() +
                ",_adr_zs" +
                (if (ArkValue.debuggable()) "_test" else "") +
                "_,[" +
                context +
                "],,KEYLOG:func=" +
                funName +
                " code=" +
                code +
                " msg=" +
                message +
                " CPEND"
    }
}
