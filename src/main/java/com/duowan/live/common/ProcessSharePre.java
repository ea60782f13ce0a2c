/*
 * Writes a boolean under key shareVar into the process.share.file preferences, opened with
 * MODE_MULTI_PROCESS so other processes reading that file can see it; commit makes the write
 * synchronous.
 */
package com.duowan.live.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.live.base.JApplication;

public class ProcessSharePre {

    /**
     * 写入跨进程共享的开关值
     */
    public void setShareVar(boolean isOpen) {
        String sharedPrefFile = "process.share.file";
        SharedPreferences mPrefs = JApplication.getInstance().getSharedPreferences(sharedPrefFile,  Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("shareVar", isOpen).commit();
    }

}
