/*
 * Shows the splash layout and, one second after each resume, opens GuideActivity on the first
 * launch or MainGroupActivity otherwise. onResume and onPause share mStartTask, so only the most
 * recently posted task may act.
 */
package com.duowan.live.activities;

import android.app.ActivityManager;
import android.os.Bundle;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.utils.JActivityUtils;
import com.duowan.live.utils.JUI;

public class FirstStartActivity extends JUiActivity {
    /**
     * A posted Runnable acts only while it is still the value held here.
     */
    private Runnable mStartTask;
    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
        if (taskInfo.numActivities > 1) {
            finish();
        }
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartTask = new Runnable() {
            @Override
            public void run() {
                // A pause clears this field and a later resume replaces it, so an earlier task
                // finds a mismatch and returns. This stops a second jump when the activity pauses
                // and resumes within the second.
                if (mStartTask != this) {
                    return;
                }
                mStartTask = null;
                if (LoginPreferences.getBoolean("firstOpenApp", true)) {
                    // The flag is written false before GuideActivity starts, so the guide appears
                    // only while the flag is still true.
                    LoginPreferences.putBoolean2("firstOpenApp", false);
                    JActivityUtils.startActivityThenFinish(FirstStartActivity.this, GuideActivity.class, true);
                } else {
                    JActivityUtils.startActivityThenFinish(FirstStartActivity.this, MainGroupActivity.class, true);
                }
            }
        };
        JUI.postDelayed(mStartTask, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStartTask = null;
    }

    @Override
    public void onBackPressed() {

    }
}
