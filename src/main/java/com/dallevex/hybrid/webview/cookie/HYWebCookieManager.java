/*
 * Singleton that writes or clears cookies in the system WebView CookieManager, then refreshes
 * every registered web view so pages pick up the change. Views are held through weak references in
 * a copy-on-write set, so registering does not keep a view alive, and notifying can iterate while
 * views register or unregister. A refresh runs at once on the main thread and is posted to the
 * view from other threads. setCookie and setCookies are synchronized; clearCookies and getCookies
 * are not.
 */
package com.dallevex.hybrid.webview.cookie;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HYWebCookieManager {

    private static final String TAG = "HYWebCookieManager";

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile HYWebCookieManager sInstance;

    /**
     * WeakReference uses identity equality, so the set alone would not stop duplicates; register
     * checks with contains first.
     */
    private final Set<WeakReference<IHYWebView>> mWebRefs = new CopyOnWriteArraySet<>();

    private HYWebCookieManager() {
    }

    private void clearCookiesSys() {
        CookieManager cookieManager = CookieManager.getInstance();
        // All cookies are removed, then flushed so that the removal is persisted.
        cookieManager.removeAllCookie();
        cookieManager.flush();
    }

    private boolean contains(IHYWebView webView) {
        for (WeakReference<IHYWebView> weakReference : mWebRefs) {
            // Compares referents by identity; a cleared reference never matches a non-null view.
            if (weakReference != null && weakReference.get() == webView) {
                return true;
            }
        }
        return false;
    }

    public static HYWebCookieManager getInstance() {
        if (sInstance == null) {
            synchronized (HYWebCookieManager.class) {
                if (sInstance == null) {
                    sInstance = new HYWebCookieManager();
                }
            }
        }
        return sInstance;
    }

    private void notifyCookieChanged() {
        WebLog.info(TAG, "notifyCookieChanged webview refresh");
        if (!FP.isCollectionEmpty(mWebRefs)) {
            for (WeakReference<IHYWebView> ref : mWebRefs) {
                if (ref != null) {
                    final IHYWebView hyWebView = ref.get();
                    if (hyWebView != null) {
                        // Refreshing directly is done only on the main thread; from any other
                        // thread the refresh is posted to the view.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            hyWebView.refresh();
                        } else {
                            hyWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    hyWebView.refresh();
                                }
                            });
                        }

                    }
                }
            }
        }
    }

    private void setCookiesSys(String key, List<String> list) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before each write; flush afterwards persists the whole
        // list.
        cookieManager.setAcceptCookie(true);
        for (String cookie : list) {
            cookieManager.setCookie(key, cookie);
        }
        cookieManager.flush();
    }

    public void clearCookies() {
        try {
            // Any exception is logged and swallowed, and it skips the refresh notification.
            clearCookiesSys();
            notifyCookieChanged();
        } catch (Exception e) {
            WebLog.error(TAG, "e = %s", e);
        }
    }

    public String getCookies(String key) {
        CookieManager manager = CookieManager.getInstance();
        // An empty or null key returns null without asking the CookieManager.
        if (manager != null && !TextUtils.isEmpty(key)) {
            return manager.getCookie(key);
        }
        return null;
    }

    public void register(IHYWebView webView) {
        // A null view or one already registered is ignored, so each view is refreshed once per
        // change.
        if (webView != null && !contains(webView)) {
            WeakReference<IHYWebView> ref = new WeakReference<IHYWebView>(webView);
            mWebRefs.add(ref);
        }
    }

    public synchronized void setCookie(String key, String cookie) {
        // Wraps one cookie as a single-item list; the nested synchronized call re-enters the same
        // lock.
        setCookies(key, Collections.singletonList(cookie));
    }

    public synchronized void setCookies(String key, List<String> list) {
        // An empty key or an empty list does nothing, not even a refresh.
        if (!FP.isTextEmpty(key) && !FP.isCollectionEmpty(list)) {
            try {
                setCookiesSys(key, list);
                notifyCookieChanged();
            } catch (Exception e) {
                WebLog.error(TAG, "[setCookie] exception caught: %s", e);
            }
        }
    }

    public void unregister(IHYWebView webView) {
        if (webView != null) {
            for (WeakReference<IHYWebView> weakReference : mWebRefs) {
                if (weakReference != null && weakReference.get() == webView) {
                    // Only the first reference to this view is removed; then the method returns.
                    mWebRefs.remove(weakReference);
                    return;
                }
            }
        }
    }
}
