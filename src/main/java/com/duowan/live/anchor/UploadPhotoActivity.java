/*
 * Hosts a web page for uploading a photo and bridges it to the native photo picker. The page calls
 * `invoke` on the object registered as "AndroidJSInterfaceV2" with funcname "mobile.selPic";
 * `invoke` records the page's callback name and shows a `PhotoSelector` dialog. The picked image
 * comes back through `onActivityResult` with request code 6. `dealExtrasData` turns it into a
 * Base64 JPEG and hands it to `selPicResult`, which calls the recorded JavaScript callback.
 * Because the callback name is shared state, a page call to `invoke` must come before a result can
 * reach the page.
 */
package com.duowan.live.anchor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.live.channelsetting.PhotoSelector;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class UploadPhotoActivity extends Activity {
    private CustomTitleBar mCustomTitleBar;
    private WebView mWvPhotoUpload;
    /**
     * Log tag; this is the fully qualified class name.
     */
    private static String TAG = UploadPhotoActivity.class.getName();

    private class HtmlObject {
        /**
         * Name of the page's JavaScript callback from the most recent `invoke`. It is null until
         * the first call and is overwritten by every call, whatever the funcname.
         */
        private String cbName;

        @JavascriptInterface
        public void invoke(String module, String funcname, String params, String cbName) {
            this.cbName = cbName;
            // Only "mobile.selPic" opens the picker; any other funcname just updates `cbName`.
            if (funcname.equals("mobile.selPic")) {
                new PhotoSelector().show(getFragmentManager(),PhotoSelector.TAG);
            }
        }

        public void selPicResult(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With `cbName` "onPic" and data "QUJD" this builds
                    // "javascript:onPic('QUJD')". Base64 text contains no quote, so it stays
                    // inside the single-quoted literal.
                    String dataStr = String.format("javascript:%s('%s')", cbName, data);
                     // `loadUrl` is wrapped in `runOnUiThread` because the WebView must be touched
                     // on the UI thread. When the caller is already on that thread, the runnable
                     // runs at once.
                     mWvPhotoUpload.loadUrl(dataStr);
                }
            });
        }
    }

    /**
     * `dealExtrasData` reaches the bridge through this reference. It stays null if setup failed
     * before the bridge was created.
     */
    private WeakReference<HtmlObject> mHtmlObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                finish();
            }
        });
        initPhotoUploadWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initPhotoUploadWebView(){
       try {
           mWvPhotoUpload = (WebView)findViewById(R.id.wv_photo_upload);
           mWvPhotoUpload.requestFocus();
           mWvPhotoUpload.setWebChromeClient(new WebChromeClient() {

               @Override
               public void onProgressChanged(WebView view, int progress) {
                   super.onProgressChanged(view, progress);
                   // The title shows "Loading..." on every progress update and switches once
                   // progress reaches 80. For example, 50 gives "Loading..." and 85 gives "photo
                   // upload".
                   UploadPhotoActivity.this.setTitle("Loading...");
                   UploadPhotoActivity.this.setProgress(progress);
                   if (progress >= 80) {
                       UploadPhotoActivity.this.setTitle("photo upload");
                   }
               }
           });
           mWvPhotoUpload.setOnKeyListener(new View.OnKeyListener() {
               @Override
               public boolean onKey(View v, int keyCode, KeyEvent event) {
                   boolean flag = false;
                   // Back key presses step back through the page history, and only the key-down is
                   // handled so one press moves back once. When there is no history the listener
                   // returns false, and the activity handles back.
                   if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                           && mWvPhotoUpload.canGoBack()) {
                       mWvPhotoUpload.goBack();
                       flag = true;
                   }
                   return flag;
               }
           });

           WebSettings localWebSettings = mWvPhotoUpload.getSettings();
           // JavaScript must be enabled for the page to call the bridge at all.
           localWebSettings.setJavaScriptEnabled(true);
           localWebSettings.setDefaultTextEncodingName("utf-8");
           HtmlObject htmlObject = new HtmlObject();
           mHtmlObject = new WeakReference<HtmlObject>(htmlObject);
           mWvPhotoUpload.addJavascriptInterface(htmlObject, "AndroidJSInterfaceV2");
           mWvPhotoUpload.loadUrl("https://photo-auth.example/auth_h5/index.html");
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only request code 6 with RESULT_OK is processed; canceled results and other codes
            // are ignored.
            case 6:
                if(resultCode == RESULT_OK){
                    dealExtrasData(data);
                }
                break;
            default:
                break;
        }
    }

    private void dealExtrasData(Intent data){
        Bundle bundle = data.getExtras();
        if(bundle == null){
            Log.e(TAG,"dealExtrasData, extras is null");
            return;
        }
        // The picked image is expected as a Bitmap under the "data" extra. A missing bundle or
        // bitmap is logged and dropped.
        Bitmap photo = (Bitmap) bundle.getParcelable("data");
        if(photo == null){
            Log.e(TAG,"dealExtrasData, photo is null");
           return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] rawImage = baos.toByteArray();
        // NO_WRAP keeps the encoding on one line so it can be embedded in the JavaScript call.
        String strData = Base64.encodeToString(rawImage,Base64.NO_WRAP);
        // The result is skipped when the bridge was never created or its reference has been
        // cleared.
        if(mHtmlObject != null && mHtmlObject.get() != null){
            mHtmlObject.get().selPicResult(strData);
        }
    }

}
