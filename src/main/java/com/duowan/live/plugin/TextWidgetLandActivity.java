/*
 * Landscape variant of TextWidgetActivity. It requests landscape orientation before the superclass
 * onCreate runs, and again on every resume and pause. Each resume posts StartTextWidget(true), and
 * each pause posts a matching StopTextWidget(true).
 */
package com.duowan.live.plugin;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;

@IAActivity(R.layout.activity_text_widget)
public class TextWidgetLandActivity extends TextWidgetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        ArkUtils.send(new PluginEvent.StartTextWidget(true));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ArkUtils.send(new PluginEvent.StopTextWidget(true));
    }
}
