/*
 * Shows the bundled live-help HTML page from the app's assets in a WebView, keeps tapped links
 * inside it, and shows the loading indicator while a page loads. Back clears the WebView cache and
 * closes the activity instead of stepping back through page history.
 */
package com.duowan.live.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.ViewRef;

public class HelpLiveActivity extends JUiActivity {
	private ViewRef<WebView> webView = new ViewRef<WebView>(this, R.id.h_webview);
	private ViewRef<WebView> loadingBar = new ViewRef<WebView>(this, R.id.h_loading_pb);
	@Override
	public int getContentViewId() {
		return R.layout.activity_help_link;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateContentView() {
		super.onCreateContentView();
		
		webView.get().setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                
                return super.shouldOverrideKeyEvent(view, event);
            }
            // The indicator appears when each page starts and hides when it finishes, including
            // pages reached through tapped links.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	loadingBar.setVisibility2(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
              super.onPageFinished(view, url);
              loadingBar.setVisibility2(View.GONE);
            }
        });
		webView.get().loadUrl("file:///android_asset/live_help.html");
		WebSettings ws = webView.get().getSettings();  
		ws.setUseWideViewPort(true);//设置此属性，可任意比例缩放  
		ws.setLoadWithOverviewMode(true);//html宽度自适应屏幕大小
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: the cache is cleared and the activity finished, so web history is
		// never walked back; other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			webView.get().clearCache(true);
			finish();
	        return true;  
	    }  
		  
		return super.onKeyDown(keyCode, event);  
	}
}
