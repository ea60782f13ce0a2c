package com.duowan.live.activities;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.ViewRef;

public class RegisterActivity extends JUiActivity {
    private ViewRef<WebView> mWebView = new ViewRef<WebView>(this, R.id.r_webview);

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();

        mWebView.get().getSettings().setJavaScriptEnabled(true);

        String loadUrl = getIntent().getExtras().getString("type");

        if ("1".equals(loadUrl)) {
            setTitle(getString(R.string.forget_password));
            mWebView.get().loadUrl("https://account.example/p/pwd/fgt/m/index.do");
        }
        else {
            setTitle(getString(R.string.register_title));
            mWebView.get().getSettings().setJavaScriptEnabled(true);
            mWebView.get().addJavascriptInterface(this, "external");
            mWebView.get().loadUrl("https://register.example/reg/wap/reg4Wap.do?appid=YOUR_APP_ID&mode=wap&action=3");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @JavascriptInterface
    public void sendCommand(String commandName, String json) {
        if (commandName.equals("kiwi")) {
            try {
                String[] vals = json.split(",");
                Intent i = new Intent();
                String username = vals[1].split("\"")[3];
                String pswd = vals[2].split("\"")[3];
                i.putExtra("userName", username);
                i.putExtra("password", pswd);
                setResult(RESULT_OK, i);
                finish();
            } catch (Exception e) {
            }
        }
    }
}
