/*
 * Asks the server for a diff package between historyVersion and a source package, and reports the
 * outcome to a RequestPatchFileCallback. getDiffRsp copies its five arguments into a
 * GetDiffUrlReq, hands it to NetService.getDiffUrl, and translates that service's error or
 * response callback. A null callback makes both outcomes silent.
 */
package com.dallevex.hybrid.react.utils;

import com.duowan.MidExtDiff.GetDiffUrlReq;
import com.duowan.MidExtDiff.GetDiffUrlRsp;
import com.dallevex.hybrid.react.net.NetService;
import com.dallevex.hybrid.react.net.RequestCallback;
import com.velvator.android.comet.downloader.DownloadException;

public class PatchFileUtil {
    public static void getDiffRsp(String source, String sourceVersion, String sourcePackageUrl, String sourcePackageUrlMd5, String historyVersion, final PatchFileCallback.RequestPatchFileCallback callback) {
        GetDiffUrlReq req = new GetDiffUrlReq();
        req.source = source;
        req.sourceVersion = sourceVersion;
        req.sourcePackageUrl = sourcePackageUrl;
        req.sourcePackageUrlMd5 = sourcePackageUrlMd5;
        req.historyVersion = historyVersion;
        NetService.getDiffUrl(req, new RequestCallback<GetDiffUrlReq, GetDiffUrlRsp>() {
            @Override
            public void onError(GetDiffUrlReq request, Exception error) {
                if (callback != null){
                    // Any request error becomes the cause of a DownloadException with an empty
                    // message, so the callback sees a single failure type.
                    callback.onFailed(new DownloadException("", error));
                }
            }

            @Override
            public void onResponse(GetDiffUrlReq request, GetDiffUrlRsp response) {
                if (null != callback) {
                    // Only the response's diffUrl and diffUrlMd5 reach the callback.
                    callback.onSuccess(response.diffUrl, response.diffUrlMd5);
                }
            }
        });
    }
}
