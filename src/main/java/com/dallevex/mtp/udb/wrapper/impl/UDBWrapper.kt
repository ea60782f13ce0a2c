/*
 * Adapts the UDB login SDK to IUDBWrapper. A UDBModule bound to the main looper answers the login
 * state and token queries. init sets up LoginProxy, HyDeviceProxy and HuyaAuth only in the main
 * process. It reads the HY_APPID manifest meta-data and applies the optional trust, handler and
 * log-forbid settings from the UDB DSL object. It then adds mUDBModule to LoginProxy's handlers.
 * Ticket lookups go straight to LoginProxy, and setUid only writes Warehouse.uid.
 */
package com.dallevex.mtp.udb.wrapper.impl

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.util.Log
import com.dallevex.mtp.api.MTPApi
import com.dallevex.mtp.furion.core.FurionRuntime
import com.dallevex.mtp.furion.core.cache.Warehouse
import com.dallevex.mtp.furion.core.message.INecessaryMessage
import com.dallevex.mtp.furion.core.tools.ProcessUtils
import com.dallevex.mtp.furiondsl.UDB
import com.dallevex.mtp.udb.wrapper.api.IUDBWrapper
import com.dallevex.mtp.udb.wrapper.api.UDBInitDone
import com.dallevex.oak.componentkit.service.CallbackXService
import com.sydarel.HuyaAuth
import com.sydarel.bean.ResGetTicket
import com.sydarel.inter.IHuyaAuthLogCallback
import com.hy.HyDeviceProxy
import com.solletix.LoginProxy
import app.errors.ErrorFactory
import udb.UDBModule

internal open class UDBWrapper : CallbackXService(), IUDBWrapper {
    /**
     * Created with the main looper at construction. isLogin and both token getters delegate to it,
     * and init adds it to LoginProxy's handlers.
     */
    private val mUDBModule = UDBModule(Looper.getMainLooper())


    override fun getLoginToken(): String {
        return mUDBModule.getLoginToken()
    }

    override fun getLoginTokenType(): Int {
        return mUDBModule.getLoginTokenType()
    }

    override val initDoneMsg: INecessaryMessage
        get() = UDBInitDone()

    override fun init() {
        // In any other process this only logs, and none of the SDK setup below runs.
        if (ProcessUtils.isMainProcess(FurionRuntime.getAppContext())) {
            Log.e("UDB Wrapper", "main process")
            // The developer flag comes from Warehouse.refreshTestEnv() and is set before
            // LoginProxy.init is called.
            LoginProxy.getInstance().setDeveloper(Warehouse.refreshTestEnv())

            val appContext: Context = FurionRuntime.getAppContext()
            val applicationInfo: ApplicationInfo = appContext.getPackageManager()
                .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            // A missing meta-data bundle or key falls back to an empty id, which is still passed
            // to HyDeviceProxy.
            val udbAppId = metaData?.getString("HY_APPID") ?: ""
            Log.e("UDBWrapper", "udb HY_APPID is $udbAppId")
            HyDeviceProxy.instance().setAppInfoId(udbAppId, Warehouse.guid, Warehouse.getAndroidId())
            LoginProxy.getInstance().init(FurionRuntime.getAppContext(), "")
            // Optional hooks from the UDB DSL object are applied only when they are set.
            UDB.INSTANCE.getTrustInfoCallback()?.let {
                LoginProxy.getInstance().setRegTrustCallBack(it)
            }

            // An unset forbid-log flag defaults to true.
            LoginProxy.getInstance().setForbidLog(UDB.INSTANCE.getForbidLog() ?: true)
            UDB.INSTANCE.getHandler()?.let {
                LoginProxy.getInstance().addHandler(it)
            }

            // The module's own handler is added after any handler from the DSL.
            LoginProxy.getInstance().addHandler(mUDBModule)
            HuyaAuth.getInstance()
            UDB.INSTANCE.getLogCallback() ?: UdbLogCallback
            ErrorFactory.init()
        } else {
            Log.e("UDB Wrapper", "none main process")
        }

    }

    override fun initInMainThread(): Boolean {
        return true
    }

    /**
     * Holds a single entry, the app's package name, which on Android is also the default name of
     * the main process.
     */
    override fun initProcessCluster(): List<String> {
        return listOf(FurionRuntime.getAppContext().packageName)
    }

    override fun isLogin(): Boolean {
        return mUDBModule.isLogin()
    }

    /**
     * Returns LoginProxy's default token, which may be null.
     */
    override fun getTicket(): ResGetTicket? {
        return LoginProxy.getInstance().defaultToken
    }

    /**
     * Stores the uid in Warehouse only; nothing is passed to LoginProxy here.
     */
    override fun setUid(uid: Long) {
        Warehouse.uid = uid
    }


    /**
     * Forwards SDK log labels to the MTP logger at debug level. A null label is logged as just the
     * prefix.
     */
    private object UdbLogCallback : IHuyaAuthLogCallback {
        override fun log(logLabel: String?) {
            MTPApi.LOGGER.debug("UDBWrapper", "UDB_LOG: " + (logLabel ?: ""))
        }
    }

}
