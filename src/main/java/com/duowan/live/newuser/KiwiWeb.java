package com.duowan.live.newuser;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util2.IoUtils;

import com.duowan.jssdk.IWebView;
import com.duowan.jssdk.JsSdkManage;
import com.duowan.live.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class KiwiWeb extends WebView implements IWebView {

    private JsSdkManage mJsSdkManage = null;
    Context mContext = null;
    JsCodeHolder mHolder =null;
    
    public KiwiWeb(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public KiwiWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public KiwiWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Every constructor sets mContext before calling this, so the holder can read resources
     * through it.
     */
    private void init() {
        mJsSdkManage = new JsSdkManage(this);
        setWebViewClient(new KiwiWebViewClient());
        setWebChromeClient(new WebChromeClient());
        mHolder = new JsCodeHolder();
    }

    
    public class JsCodeHolder{
        public static final String JS_INIT =
                "var myScript= document.createElement(\"script\");" +
                        "myScript.type = \"text/javascript\";" +
                        "myScript.src=\"_kiwi_init_sdk.js\";" +
                        "document.body.appendChild(myScript);" +
                        "void(0);";

        /**
         * Filled on the first getJsCode call and then reused; each call wraps it in a new stream
         * so every response reads from the start.
         */
        private byte[] mJsData = null;

        public InputStream getJsCode() {
            if (mJsData == null) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from reading the resource again.
                synchronized (JsCodeHolder.class) {
                    if (mJsData == null) {
                        mJsData = readJsSdk().getBytes();
                    }
                }
            }
            return new ByteArrayInputStream(mJsData);
        }

        private String readJsSdk() {
            // If anything throws, rs stays empty and that empty text is what gets cached and
            // served.
            String rs = "";
            InputStream in = null;
            try {
                in = mContext.getResources().openRawResource(R.raw.kwbridge);
                int lenght = in.available();
                byte[] buffer = new byte[lenght];
                in.read(buffer);
                rs = new String(buffer, "UTF-8");
            } catch (Exception e) {
            } finally {
                IoUtils.closeQuietly(in);
            }
            return rs;
        }

    }
    
    public class KiwiWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean rs = false;
            if (url.startsWith("kiwi://") && mJsSdkManage != null) {
                mJsSdkManage.handlerRequest(url);
                rs = true;
            } else {
                rs = super.shouldOverrideUrlLoading(view, url);
            }
            return rs;
        }

        @Override
        @TargetApi(11)
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse rs = null;
            // Serve the bundled bridge script for the SDK loader URLs
            if (url.contains("_kiwi_init_sdk.js") || url.contains("kwbridge://dallevex.com/load_KwBridge.js")) {
                rs = new WebResourceResponse("text/javascript", "UTF-8", mHolder.getJsCode());
            } else {
                // Any other URL gets the default response, so the WebView fetches it normally.
                rs = super.shouldInterceptRequest(view, url);
            }
            return rs;
        }


    }

}
