/*
 * Link span that, when tapped, fetches IWebviewApi from BaseApi and opens the stored url and title
 * in its web view activity with the application context; if the api or the context is null, the
 * tap does nothing.
 */
package ui;

import android.app.Application;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.sdk.videoedit.api.IWebviewApi;

public class UrlSpan extends ClickableSpan {
    private String url;
    private String title;

    public UrlSpan(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        IWebviewApi api = BaseApi.getApi(IWebviewApi.class);
        if (api != null) {
            Application context = ArkValue.gContext;
            if (context != null) {
                api.openWebViewActivity(context, url, title, false, false,false,false);
            }
        }
    }

    @Override public void updateDrawState(TextPaint ds) {
        // draw as usual
        super.updateDrawState(ds);
        // don't underline
        ds.setUnderlineText(false);
    }
}
