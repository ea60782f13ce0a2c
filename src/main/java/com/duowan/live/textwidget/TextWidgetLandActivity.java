/*
 * Landscape variant of the text widget screen: it uses its own layout and keeps the activity
 * locked to landscape. It announces landscape entry on resume and exit on pause over the event
 * bus.
 */
package com.duowan.live.textwidget;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.auk.ArkUtils;

/**
 * 文字挂件
 */
public class TextWidgetLandActivity extends TextWidgetActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_text_widget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the first layout is already built in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArkUtils.send(new PluginEvents.LandscapeEvent(true));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ArkUtils.send(new PluginEvents.LandscapeExitEvent(true));
    }
}
