package com.duowan.monitor.core;

import com.duowan.monitor.jce.UserId;

/** Gives the monitor the current user, read again for each report. */
public interface UserInfoProvider {
    UserId getUserId();
}
