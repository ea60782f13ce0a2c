/*
 * Builds and reports login telemetry events. Each event is a LoginCode whose func is "LOGIN". The
 * Code object's public functions build an insertion-ordered map of fields, turning numeric login
 * and network types into readable labels through the private helpers. Each then passes the map to
 * Func.report together with the matching event constant. Only loginFailed reads shared state: the
 * last login uid from LoginApi and the channel name from ArkValue, which loginSuccess also reads.
 */
package com.dallevex.component.login.apm

import android.annotation.SuppressLint
import com.duowan.auk.ArkValue
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.sydarel.util.HuyaCommonUtil
import apm.BaseCodeMessage

@SuppressLint("LiveAvoidJavaCollection")
class LoginCode constructor(code: Int, msg: String) : BaseCodeMessage(
    code,
    msg,
    3
) {

    /**
     * Returns the fixed group name under which every event of this class is reported.
     */
    override fun func(): String {
        return "LOGIN"
    }

    object Code {
        var LOGIN_SUCCESS = LoginCode(1000, "登录成功")
        val LOGIN_FAILED = LoginCode(-1000, "登录失败")
        var LOGOUT = LoginCode(2000, "退出登录")


        /**
         * Maps network codes 1 to 13 to display labels. Any other code is reported as its decimal
         * text, so 99 becomes "99".
         */
        @JvmStatic
        private fun getNetType(i: Int): String {
            val type: String
            type = when (i) {
                1 -> "无网络"
                2 -> "未知"
                3 -> "有线网络"
                4 -> "WIFI"
                5 -> "联通2G"
                6 -> "联通3G"
                7 -> "联通4G"
                8 -> "移动2G"
                9 -> "移动3G"
                10 -> "移动4G"
                11 -> "电信2G"
                12 -> "电信3G"
                13 -> "电信4G"
                else -> i.toString()
            }
            return type
        }

        /**
         * Third-party logins take their label from HuyaCommonUtil.getThirdType. Otherwise codes 0
         * to 5 map to names, and any other code, such as 7, becomes "7".
         */
        @JvmStatic
        private fun getType(type: Int, isThirdParty: Boolean): String {
            val loginType: String
            if (isThirdParty) {
                loginType = HuyaCommonUtil.getThirdType(type)
            } else {
                loginType = when (type) {
                    0 -> "passport"
                    1 -> "h5"
                    2 -> "credit"
                    3 -> "sms"
                    4 -> "one key"
                    5 -> "one token"
                    else -> type.toString()
                }
            }
            return loginType
        }

        /**
         * Reports a LOGIN_FAILED event. The map's key order fixes the order of fields in the
         * report.
         */
        @JvmStatic
        fun loginFailed(
            type: Int,
            netType: Int,
            reason: Int,
            errCode: Int,
            cause: String,
            isThirdParty: Boolean,
            uid: String?,
            guid: String?
        ) {
            val map = LinkedHashMap<String, Any?>()
            map["type"] = getType(type, isThirdParty)
            map["netType"] = getNetType(netType)
            map["reason"] = reason
            map["errCode"] = errCode
            map["cause"] = cause
            // A null uid or guid is reported as 0 rather than null.
            map["uid"] = uid ?: 0
            // The last uid comes from LoginApi, not from a parameter.
            map["lastuid"] = LoginApi.getLastLoginUid()
            map["guid"] = guid ?: 0
            val channel: String = ArkValue.channelName()
            map["channel"] = channel
            Func.report(
                LOGIN_FAILED,
                map
            )
        }

        /**
         * Unlike loginFailed, this takes the previous uid as an argument and reports no reason or
         * error fields.
         */
        @JvmStatic
        fun loginSuccess(uid: Long, lastUid: Long, type: Int, netType: Int, isThirdParty: Boolean) {
            val map = LinkedHashMap<String, Any?>()
            map["uid"] = uid
            map["lastuid"] = lastUid
            map["type"] = getType(type, isThirdParty)
            map["netType"] = getNetType(netType)

            val channel: String = ArkValue.channelName()
            map["channel"] = channel
            Func.report(
                LOGIN_SUCCESS,
                map
            )
        }

        /**
         * The type is reported as given without label mapping, and no network type or channel is
         * added.
         */
        @JvmStatic
        fun logout(uid: Long, type: String, code: Int, err: String) {
            val map = LinkedHashMap<String, Any?>()
            map["uid"] = uid
            map["type"] = type
            map["code"] = code
            map["err"] = err
            Func.report(
                LOGOUT,
                map
            )
        }
    }
}
