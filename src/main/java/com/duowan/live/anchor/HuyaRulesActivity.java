/*
 * Opens a fixed rules page in a web view, with a back button that closes the screen.
 * startRulesActivity launches it, and onCreate must set the layout before initView looks up the
 * views.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;
import com.dallevex.hybrid.webview.HYWebView;

public class HuyaRulesActivity extends FragmentActivity {
    public HYWebView rulesWebView;
    public ImageView backButton;


    private void initView() {
        rulesWebView = (HYWebView) findViewById(R.id.wv_huya_rules);
        WebSettings settings = rulesWebView.getSettings();
        // Overview mode together with a wide viewport makes the page fit the screen width, zoomed
        // out.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        rulesWebView.loadUrl("https://agreements.example/13983/mobile/index.html");
        backButton = (ImageView) findViewById(R.id.rules_back_to_anchor);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void startRulesActivity(Activity context){
        // If the launch fails, the exception is only printed, and the caller is not told.
        try{
            Intent intent = new Intent(context,HuyaRulesActivity.class);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, because findViewById returns null until the layout exists.
        setContentView(R.layout.hyzs_activity_huya_rules);
        initView();
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
    }
}
