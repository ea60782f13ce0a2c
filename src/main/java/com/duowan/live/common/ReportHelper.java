/*
 * Reports the stored start UA joined with the game id as a source event, then clears both so a
 * repeated call sends nothing.
 */
package com.duowan.live.common;

import android.text.TextUtils;

import com.duowan.live.LiveApplication;
import com.duowan.live.one.module.report.Report;

public class ReportHelper {

    public static void reportSourceEvent() {
        if (!TextUtils.isEmpty(LiveApplication.mHuyaStartUA)) {
            Report.event("evocation/source","唤起/来源",LiveApplication.mHuyaStartUA+LiveApplication.mHuyaStartGameId);
            LiveApplication.mHuyaStartUA = "";
            LiveApplication.mHuyaStartGameId = "";
        }
    }

}
