/*
 * Delegates every X509TrustManager call to the platform's default trust manager, which the
 * constructor looks up once from a TrustManagerFactory for the default algorithm. If no X509
 * manager is found, or the lookup throws, construction fails with IllegalStateException, so an
 * instance always has a delegate.
 */
package com.duowan.live.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书校验, 使用系统默认校验 (as MyHostnameVerifier does for the host name).
 */
public class MyTrustManager implements X509TrustManager {
    private final X509TrustManager mDefault;

    public MyTrustManager() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // The factory may return several managers, and the first X509 one is used.
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            // Wraps the checked lookup exceptions so the constructor need not declare them.
            throw new IllegalStateException("no default trust manager", e);
        }
        if (found == null) {
            throw new IllegalStateException("no default trust manager");
        }
        mDefault = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefault.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefault.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mDefault.getAcceptedIssuers();
    }
}
