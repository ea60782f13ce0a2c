/*
 * Handles WebView download requests by opening the URL with an ACTION_VIEW intent, leaving the
 * download to whatever app handles it. If no app handles it, a toast says no browser was found.
 */
package com.duowan.live.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.dallevex.hybrid.webview.download.IWebDownloadHandler;

public class WebDownloadHandler implements IWebDownloadHandler {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work when ArkValue.gContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ArkValue.gContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ArkToast.show(R.string.hyzs_no_web_browser_found);
        }
    }
}
