/*
 * Hostname verifier that passes every check straight to HttpsURLConnection's default verifier,
 * keeping the standard hostname matching for JHttpsRequst.
 */
package com.duowan.live.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名校验, 使用系统默认校验
 *
 */
public class MyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
