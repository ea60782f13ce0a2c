/*
 * Asks an HTTP endpoint which address to use in an RTMP URL and reports the result through
 * RtmpIpImp. The request URL carries sid, subSid, presenter uid and the logged-in uid. If the
 * reply is 200 and its body splits on ':' into exactly two parts, the first part replaces the
 * default URL's host. Every failure path (non-200 status, an exception, or a network failure)
 * reports false with the default URL. A null callback is allowed on every path.
 */
package com.dallevex.live.pridator.task;

import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.dallevex.component.login.api.LoginApi;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RTMPHelper {

    public interface RtmpIpImp {
        void onResult(boolean success, String realRtmpUrl);
    }

    public static void fetchRtmpUrl(long sid, long subSid, long presenterUid, final String
            defaultRtmpUrl, final RtmpIpImp originCallback) {

        // Locale.US keeps the %d values in ASCII digits on any device locale. For example, sid 1,
        // subSid 2 and presenter uid 3 give the path /1_2_3.rtmp.
        String url = String.format(Locale.US, "https://%s/%d_%d_%d.rtmp?uid=%d", "hls.live.example", sid, subSid,
                presenterUid, LoginApi.getUid());
        HttpClient.get(url, new HttpClient.RequestParams(),
                new HttpClient.HttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, List<String>> headers,
                                          byte[] responseBody) {

                        // A non-200 status reports failure with the default URL.
                        if (statusCode != 200) {
                            if (originCallback != null) {
                                originCallback.onResult(false, defaultRtmpUrl);
                            }
                            return;
                        }

                        try {
                            String body = new String(responseBody);
                            // With no colon, or with several colons, the split gives a count other
                            // than two, so the default URL is kept but success is still reported.
                            String[] kvs = body.split(":");
                            String realRtmpUrl = defaultRtmpUrl;
                            if (kvs.length == 2) {
                                String builtRtmpUrl = buildRtmpUrl(defaultRtmpUrl, kvs[0]);
                                // An empty string means the default URL could not be rewritten, so
                                // the default stays.
                                if (!TextUtils.isEmpty(builtRtmpUrl)) {
                                    realRtmpUrl = builtRtmpUrl;
                                }
                            }

                            if (originCallback != null) {
                                originCallback.onResult(true, realRtmpUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (originCallback != null) {
                                originCallback.onResult(false, defaultRtmpUrl);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Map<String, List<String>> headers,
                                          byte[] body, Exception error) {
                        if (originCallback != null) {
                            originCallback.onResult(false, defaultRtmpUrl);
                        }
                    }
                });
    }

    // 用服务端返回的地址替换 rtmp 地址中的主机部分，失败时返回空串
    private static String buildRtmpUrl(String oldRtmpUrl, String newIp) {
        if (!oldRtmpUrl.startsWith("rtmp://")) {
            return "";
        }

        int ipEndIndex = oldRtmpUrl.indexOf("/", 7);
        if (ipEndIndex < 0) {
            // A URL with no slash after the host gives an empty string.
            return "";
        }

        return "rtmp://" + newIp + "/" + oldRtmpUrl.substring(ipEndIndex + 1);
    }
}
