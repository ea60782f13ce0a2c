package com.duowan.live.base;

import android.app.TabActivity;
import android.os.Bundle;

import com.duowan.live.common.JReport;

/**
 * The old app's screen base for a screen of tabs (a TabHost in its layout): as JUiActivity, it sets
 * the layout of getContentViewId(), then lets the screen set up its views; resume and pause are
 * reported.
 */
public abstract class JUiTabActivity extends TabActivity {

    /** The layout this screen shows. */
    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The old app's screens run on its application state: where the process's Application is
        // another one, the first of them starts it (see JApplication.getInstance).
        JApplication.getInstance();
        setContentView(getContentViewId());
        onCreateContentView();
    }

    /** Called once the layout is set, to look up and bind its views. */
    protected void onCreateContentView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        JReport.reportActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JReport.reportActivityPause(this);
    }
}
