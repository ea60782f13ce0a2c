/*
 * Hosts a web page for either password recovery or account registration, chosen by the launching
 * intent's "type" extra. For registration it also exposes itself to page scripts as "external". A
 * "kiwi" command from the page ends the activity with the new credentials as its result.
 */
package com.duowan.live.activities;

import android.content.Intent;
import android.util.JsonReader;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.ViewRef;

import java.io.StringReader;

public class RegisterActivity extends JUiActivity {
    private ViewRef<WebView> mWebView = new ViewRef<WebView>(this, R.id.r_webview);

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();

        mWebView.get().getSettings().setJavaScriptEnabled(true);

        // The intent must carry an extras bundle. "1" selects password recovery; any other value,
        // including null, selects registration.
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
        // Any other command name is ignored.
        if (commandName.equals("kiwi")) {
            try {
                // Fields are read by position, not by name: the first is skipped, the second is
                // the user name and the third is the password. For example,
                // {"a":1,"u":"bob","p":"x"} yields bob and x.
                JsonReader reader = new JsonReader(new StringReader(json));
                reader.beginObject();
                reader.nextName();
                reader.skipValue();
                Intent i = new Intent();
                reader.nextName();
                String username = reader.nextString();
                reader.nextName();
                String pswd = reader.nextString();
                reader.close();
                i.putExtra("userName", username);
                i.putExtra("password", pswd);
                setResult(RESULT_OK, i);
                finish();
            } catch (Exception e) {
            }
        }
    }
}
