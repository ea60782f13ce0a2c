/*
 * Keeps process-wide SDK identity and environment values in one singleton, backed by the private
 * "Furion-WareHouse" SharedPreferences file opened from FurionRuntime's app context. Most fields
 * live only in memory, while setUid also persists the uid and pushes it to uidProperty. guid and
 * androidId load on first read, retrying while they are still empty. Building the object reads
 * applicationInfo eagerly, so the app context must be ready before Warehouse is first touched.
 */
package com.dallevex.mtp.furion.core.cache

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.mtp.furion.core.FurionRuntime
import com.dallevex.mtp.utils.bind.DependencyProperty

object Warehouse {

    /**
     * Lazy, so the preferences file is not opened until the first read or write.
     */
    private val mDB: SharedPreferences by lazy {
        FurionRuntime.getAppContext().getSharedPreferences("Furion-WareHouse", Context.MODE_PRIVATE)
    }

    fun getPreferences() = mDB

    fun putLong2(key: String, value: Long) = getPreferences().edit().putLong(key, value).apply()

    /**
     * A missing key and a stored null both come back as "", so callers cannot tell an absent value
     * from an empty one.
     */
    fun getString2(key: String): String = getPreferences().getString(key, "") ?: ""

    fun getBoolean2(key: String): Boolean = getPreferences().getBoolean(key, false)

    @Volatile
    @JvmField
    var testEnv: Boolean = false

    /**
     * A missing "testEnv" key yields false, which overwrites whatever testEnv held before.
     */
    fun refreshTestEnv(): Boolean {
        testEnv = getBoolean2("testEnv")
        return testEnv
    }

    @Volatile
    @JvmField
    var uid: Long = 0

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun setAppChannel(appChannel: String) {
        this.appChannel = appChannel
    }

    /**
     * Persists first, then updates the field, then notifies uidProperty, so observers that read
     * uid or the preferences see the new value.
     */
    fun setUid(uid: Long) {
        putLong2("furion_uid", uid)
        this.uid = uid
        uidProperty.setValue(uid)
    }

    @Volatile
    @JvmField
    var appId: String = ""

    @Volatile
    @JvmField
    var appChannel: String = ""

    val uidProperty = DependencyProperty<Long>(0)

    val guidProperty = DependencyProperty<String>("")

    @Volatile
    var androidId: String = ""
        get() {
            // An empty field means "not loaded", so the system lookup repeats on each read until
            // it returns something non-empty.
            if (field == "") {
                field = SystemInfoUtils.getString(FurionRuntime.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
            }
            return field
        }

    // Read once from preferences; a non-empty value is also published to guidProperty
    @Volatile
    var guid: String = ""
        get() {
            if (field == "") {
                field = getString2("furion_guid")
                // If nothing is stored, field stays "" and the next read hits the preferences
                // again; guidProperty is only set once a real value is found.
                if (field != "") {
                    guidProperty.setValue(field)
                }
            }
            return field
        }

    @Volatile
    var cachedToken: String = ""

    @Volatile
    var deviceId = ""

    @Volatile
    var sessionId: String = ""

    @Volatile
    var appVersion: String = ""

    @Volatile
    var appName: String = ""

    @Volatile
    var packageName: String = ""

    @Volatile
    var buildType: String = ""

    @Volatile
    var sdkVersion: String = ""

    @Volatile
    var overseas: Boolean = false

    @Volatile
    var region: String = ""

    @Volatile
    var locale: String = ""

    @Volatile
    var channelName: String = ""

    @Volatile
    var deviceModel: String = ""

    val applicationInfo: ApplicationInfo =
            with(FurionRuntime.getAppContext()) {
                // GET_META_DATA is required, or metaData below would not be filled in.
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }

    init {
        // True only when the meta-data int equals 1; a missing bundle gives null, which compares
        // false.
        overseas = applicationInfo.metaData?.getInt("furion_oversea") == 1
    }
}
