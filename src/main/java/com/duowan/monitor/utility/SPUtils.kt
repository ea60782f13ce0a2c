/*
 * Wraps the private "monitor.report.sp" preferences file for reading and writing monitor report
 * values. Writes go through apply, so they return before reaching disk, but later reads from the
 * same preferences already see them. The companion is a LazyValue built from the constructor.
 */
package com.duowan.monitor.utility

import android.content.Context
import android.content.SharedPreferences
import app.lazy.LazyValue

class SPUtils(con: Context) {

    @JvmField
    val mPref: SharedPreferences = con.getSharedPreferences(
        "monitor.report.sp",
        Context.MODE_PRIVATE
    )

    fun hasKey(key: String): Boolean {
        return mPref.contains(key)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return mPref.getLong(key, defaultValue)
    }

    fun putInt(key: String, value: kotlin.Int) {
        mPref.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        mPref.edit().putLong(key, value).apply()
    }

    companion object : LazyValue<SPUtils, Context>(::SPUtils)
}
