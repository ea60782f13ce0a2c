package com.duowan.live.base;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.live.common.JReport;

/**
 * Base of the old app's screens: shows the layout the screen names, then lets it set up its
 * views; each resume and pause is reported.
 */
public abstract class JUiActivity extends Activity {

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

    /** Whether this screen is the first of its task (the screens that open the app say so). */
    public boolean isRootActivity() {
        return false;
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
