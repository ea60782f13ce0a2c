/*
 * Displays a single message. The intent's title goes into the custom title bar, and the intent's
 * content is placed into the fixed HTML template FORMAT and rendered in an HYWebView. The back
 * button finishes the activity.
 */
package com.hy.component.im.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.live.ui.base.BaseFragmentActivity;

public class MyMessagesDetailsActivity extends BaseFragmentActivity {

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /**
     * Holds exactly one %s, filled by String.format in onCreate. The inline CSS sets line height,
     * font, size, colour and padding for the body.
     */
    final static private String FORMAT = ""
            + "<html>\n"
            + "<head>\n"
            + "<style type=\"text/css\">\n"
            + "body {line-height:28px; font-family:\"Microsoft YaHei\"; font-size: 14px; color:#333333; padding:10px 10px 0px 10px }\n"
            + "</style>\n"
            + "</head>\n"
            + "\n"
            + "<body>\n"
            + "%s\n"
            + "</body>\n"
            + "</html>";


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyzs_activity_my_messages_details);

        String title = getIntent().getStringExtra(TITLE);
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setTitle(title);
        titleBar.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                finish();
            }
        });
        //用固定模板包装消息内容
        String messageContent = getIntent().getStringExtra(CONTENT);
        String html = String.format(FORMAT, messageContent);
        HYWebView webTextContent = (HYWebView) findViewById(R.id.tv_content);
        webTextContent.getSettings().setJavaScriptEnabled(true);
        webTextContent.getSettings().setDefaultFontSize(14);
        // No base URL or history URL is given, and the data is declared as UTF-8 HTML so that
        // non-ASCII text renders as text.
        webTextContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
