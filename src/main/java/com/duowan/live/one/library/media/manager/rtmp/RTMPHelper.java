/*
 * Resolves an RTMP push url to an ip-based url by asking an HTTP service about the current room.
 * getRtmpIp builds the request from the session's sid, sub-sid, app id and uid. On a 200 reply it
 * rewrites the host of url with the returned ip through replaceDomainToIp. Any other outcome,
 * including HTTP errors and exceptions while parsing, reports false with the url unchanged, and a
 * null ipImp is allowed.
 */
package com.duowan.live.one.library.media.manager.rtmp;

import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RTMPHelper {
    public static void getRtmpIp(final String url, final RtmpIpImp ipImp) {
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();

        String rsIp = "hls.example";
        // The path is sid_subSid_appId.rtmp with the uid as a query parameter, formatted with
        // Locale.US so the numbers stay in ASCII digits.
        String ipUrl = String.format(Locale.US, "https://%s/%d_%d_%d.rtmp?uid=%d", rsIp, liveConfigManger.getSid(), liveConfigManger.getSubSid(), liveConfigManger.getAppId(), Properties.uid.get());

        HttpClient.RequestParams params = new HttpClient.RequestParams();

        HttpClient.get(ipUrl, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                // Any status other than 200 reports failure with the original url.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        String ipInfo = new String(responseBody);
                        // Only a body with exactly one colon, such as A:B, is used, with A as the
                        // ip; any other shape still reports success but with the original url.
                        String pushAddress[] = ipInfo.split(":");
                        String address = url;
                        if (pushAddress.length == 2) {
                            address = replaceDomainToIp(url, pushAddress[0]);
                            // replaceDomainToIp returns an empty string for urls it can't rewrite,
                            // and that case falls back to the original url.
                            if (TextUtils.isEmpty(address)) {
                                address = url;
                            }
                        }
                        if (ipImp != null) {
                            ipImp.onResult(true, address);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ipImp != null) {
                            ipImp.onResult(false, url);
                        }
                    }
                } else if (ipImp != null) {
                    ipImp.onResult(false, url);
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                if (ipImp != null) {
                    ipImp.onResult(false, url);
                }
            }
        });
    }

    public interface RtmpIpImp {

        void onResult(boolean success, String url);
    }

    // Replaces the host of an "rtmp://host/app/stream" url with the given ip
    private static String replaceDomainToIp(String url, String ip) {
        if (!url.startsWith("rtmp://")) {
            return "";
        }

        int i1 = url.indexOf("/", 7);
        if (i1 < 0) {
            return "";
        }

        String doSecDomain = url.substring(i1 + 1);

        return "rtmp://" + ip + "/" + doSecDomain;
    }
}
