package com.duowan.live.one.wup;

import android.net.Uri;

import com.duowan.auk.util.L;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The address of the WUP gateway that requests without their own url go to (WupConstants'
 * default). When the network comes back, queryWupIpAddress looks the gateway's host up again on a
 * worker thread, so the next request finds it resolved.
 */
public class WupUrl {
    private static final String TAG = "WupUrl";
    private static final WupUrl sInstance = new WupUrl();

    private volatile String mUrl = WupConstants.DEFAULT_URL;

    public static WupUrl getInstance() {
        return sInstance;
    }

    public String getUrl() {
        return mUrl;
    }

    public void queryWupIpAddress() {
        final String host = Uri.parse(mUrl).getHost();
        if (host == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(host);
                    L.info(TAG, "queryWupIpAddress %s: %d addresses", host, addresses.length);
                } catch (UnknownHostException e) {
                    L.error(TAG, "queryWupIpAddress %s failed: %s", host, e.getMessage());
                }
            }
        }, "WupUrl-dns").start();
    }
}
