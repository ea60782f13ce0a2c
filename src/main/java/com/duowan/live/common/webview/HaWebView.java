/*
 * Configures itself the same way from every constructor, through init, and can load a page either
 * as given or behind an authentication jump. init turns off caching, enables JavaScript and DOM
 * storage, cancels loads on SSL errors and exposes a JsBrdige to page scripts. With bind login,
 * loadUrl first adds ticket parameters through getBindUrl, then getBusiUrl encodes that whole
 * address into a jump URL.
 */
package com.duowan.live.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.AppCommon;
import com.duowan.live.one.module.yysdk.YY;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HaWebView extends WebView {

	private static final String TAG = "HaWebView";

    /**
     * The ticket, the id from AppCommon.getUdbVerifyAppId() and the uid fill the three slots in
     * that order.
     */
    private static final String BIND_PARAM = "?appid=YOUR_BIND_APP_ID&ticket=%s&ticketType=0&ticketAppid=%s&yyuid=%d";

	private JsBrdige mJsBrdige;

	/**
	 * JS Bridge
	 */
	final class JsBrdige {
		public JsBrdige() {
			super();
		}

		@JavascriptInterface
		public void invoke(String module, String funcname, String params, String cbName) {
		}
	}

	public HaWebView(Context context) {
		super(context);
		init();
	}

	public HaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
		L.info(TAG, "kiwi Web init !!!!");
		setBackgroundResource(android.R.color.transparent);
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				L.info(TAG, url);
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every SSL error cancels the load instead of proceeding.
				handler.cancel();
			}
		});

		try {
            // Caught as Throwable so a failure here does not end init; the remaining settings and
            // the bridge are still applied.
            getSettings().setJavaScriptEnabled(true);
		} catch (Throwable e) {
			L.error(TAG, e.toString());
		}

		getSettings().setDomStorageEnabled(true);

		String appCachePath = BaseApp.gContext.getCacheDir().getAbsolutePath();
		getSettings().setAppCachePath(appCachePath);

		mJsBrdige = new JsBrdige();
		this.addJavascriptInterface(mJsBrdige, "AndroidJSInterfaceV2");
	}

    /**
     * 加载url
     *
     * @param baseUrl 要加载的页面基础链接地址
     * @param isBindLogin 是否需要自动登录
     */
	public void loadUrl(String baseUrl, boolean isBindLogin) {
		String loadUrl = isBindLogin ? getBusiUrl("auth.example", getBindUrl(baseUrl)) : baseUrl;
		this.loadUrl(loadUrl);
	}

	private String getBusiUrl(String domain, String busiUrl) {
		String url = null;

		String ticket = YY.safeGetToken();
		// Only a warning: the URL is still built, and a null ticket is formatted as the text
		// "null".
		if (ticket == null || ticket.isEmpty()) {
			L.warn(TAG, "get token empty");
		}

		String encodeUrl = null;
		try {
			encodeUrl = URLEncoder.encode(busiUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String format = "https://%s/lgn/jump/authentication.do?ticket=%s&appid=YOUR_AUTH_APP_ID&busiId=YOUR_BUSI_ID&busiUrl=%s&yyuid=%s&reqDomainList=auth.example&action=authenticate";
		url = String.format(format, domain, ticket, encodeUrl, String.valueOf(YY.getUid()));
		L.info(TAG, String.format("getBusiUrl, domain=%s", domain));
		return url;
	}

    private String getBindUrl(String baseUrl) {
        String ticket = YY.safeGetToken();
        if (ticket == null || ticket.isEmpty()) {
            L.warn(TAG, "get token empty");
        }
        String bindParam = String.format(BIND_PARAM,
                ticket,
                AppCommon.getUdbVerifyAppId(),
                YY.getUid());
        // The separator depends on the address: "a?x=1" gives "a?x=1&appid=...", while "a" gives
        // "a?appid=...".
        return baseUrl.contains("?") ? baseUrl + "&" + bindParam.substring(1) : baseUrl + bindParam;
    }
}
