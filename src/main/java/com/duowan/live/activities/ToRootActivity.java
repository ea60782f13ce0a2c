/*
 * Shows its layout with a button that opens a fixed download link for an installer package.
 */
package com.duowan.live.activities;

import android.view.View;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.utils.JActivityUtils;

public class ToRootActivity extends JUiActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_to_root;
    }

    /**
     * Hands the fixed URL to JActivityUtils.startActivityByUrl and tracks nothing afterwards.
     */
    public void onDownloadTool(View v) {
        JActivityUtils.startActivityByUrl(this, "http://res.kingroot.net/msoft/webapp_kingroot/image/KingRootAndroid3.0.0.104_105001.apk");
    }
}
