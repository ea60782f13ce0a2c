/*
 * Holds a status built from a base code and message, plus an error code, a sub code and a
 * secondary message that updateError sets. The getters combine these. buildMessage appends the
 * secondary message, and timeoutMessage adds a timeout suffix. formattedMessage adds a failure or
 * timeout suffix, advice for codes -1000 to -1003, and the code from computeCode.
 */
package app.live.begin

import android.text.TextUtils
import com.dallevex.live.tracker.constant.PridaTorConstant
import java.util.Locale

class LiveBeginState(
        var code: Int,
        var msg: String = "",
        var constant: PridaTorConstant,
        var subCode: Int = 0,
        var errorCode: Int = 0,
        var secondMsg: String = ""
) {
    fun updateError(newErrorCode: Int, newExtraMsg: String?) {
        errorCode = newErrorCode
        secondMsg = newExtraMsg ?: ""
    }

    val timeoutMessage: String
        get() {
            var result = buildMessage()
            // A zero error code also counts as a timeout here.
            if (errorCode >= 0) {
                result += "超时"
            }
            return result
        }

    val formattedMessage: String
        get() {
            var result: String
            if (errorCode < 0) {
                result = "${msg}失败"
            } else {
                result = "${msg}超时"
            }

            // Advice is added only for a non-empty msg and only for the four listed codes.
            if (errorCode <= 0) {
                if (!TextUtils.isEmpty(msg)) {
                    when (errorCode) {
                        -1000 -> {
                            result += ",请重新开播"
                        }
                        -1001 -> {
                            result += ",请重启APP"
                        }
                        -1002 -> {
                            result += ",请重启手机后再重新开播"
                        }

                        -1003 -> {
                            result += ",请查看相关权限设置"
                        }
                    }
                }

                if (TextUtils.isEmpty(result)) {
                    result = String.format(Locale.US, "%s(%d)", result, resultCode)
                }
            } else {
                // For a positive error code the combined code is appended; msg "X", errorCode 2
                // and code 1000 give "X超时(1002)".
                result = String.format(Locale.US, "%s(%d)", result, resultCode)
            }

            return result
        }

    val resultCode: Int
        get() = computeCode(true)

    // A negative sub code takes precedence over the combined code when requested
    fun computeCode(querySub: Boolean): Int {
        var result = errorCode

        if (result >= 0) {
            if (querySub && subCode < 0) {
                result = subCode
            } else {
                result += code
            }
        }

        return result
    }

    fun buildMessage(): String {
        var result = msg

        // The secondary text is appended only when there is a nonzero error code and the text is
        // non-empty.
        if (errorCode != 0 && secondMsg.length > 0) {
            result = "$result:$secondMsg"
        }

        return result
    }
}
