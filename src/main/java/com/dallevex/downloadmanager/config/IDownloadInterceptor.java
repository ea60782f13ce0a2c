/*
 * Lets callers inspect a download's info and return an InterceptResult.
 */
package com.dallevex.downloadmanager.config;

import com.dallevex.downloadmanager.NewDownloadInfo;

import intercept.InterceptResult;

public interface IDownloadInterceptor {
    InterceptResult intercept(NewDownloadInfo info);
}
