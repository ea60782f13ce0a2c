/*
 * Shows one message in full: reads a title and an HTML body from the launching Intent's extras,
 * puts the title in the custom title bar, whose back action closes the activity, and renders the
 * body inside a styled HTML page in a WebView.
 */
package com.duowan.live.anchor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;

public class MyMessagesDetailsActivity extends Activity {

    /**
     * Intent extra keys; callers must put the title and body under these names before starting
     * this activity.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages_details);

        String title = getIntent().getStringExtra(TITLE);
        CustomTitleBar custom_title_bar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        custom_title_bar.setTitle(title);
        custom_title_bar.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                // Runs the base handling first, then finish() closes this screen.
                super.onClickBack();
                finish();
            }
        });

        String content = getIntent().getStringExtra(CONTENT);

        WebView tv_content = (WebView) findViewById(R.id.tv_content);
        tv_content.getSettings().setJavaScriptEnabled(true);
        tv_content.getSettings().setDefaultFontSize(14);
        // The body is inserted unescaped as markup, and percent signs in it are safe because it is
        // the argument; a missing extra prints as "null".
        content = String.format(
                "<html>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "body {line-height:28px; font-family:\"Microsoft YaHei\"; font-size: 14px; color:#333333; padding:10px 10px 0px 10px }\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "\n" +
                        "<body>\n" +
                        "%s\n" +
                        "</body>\n" +
                        "</html>", content);
        // A null base URL makes relative links resolve against about:blank.
        tv_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
