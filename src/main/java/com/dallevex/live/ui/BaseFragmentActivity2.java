/*
 * Base activity that pins the font scale to the default, takes its content layout from an
 * IAActivity annotation or from getLayoutId, and logs each lifecycle callback through UILog.
 * Creation stops with finish() when the shared ArkValue.gContext has not been set, so subclasses
 * can rely on it after onCreate returns. Pause and resume are also reported to ArkReport, and the
 * home action closes the activity.
 */
package com.dallevex.live.ui;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.ArkReport;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.annotation.IAHelper;
import com.duowan.auk.ui.utils.UILog;
import com.duowan.auk.ui.widget.IGetLayoutId;
import com.duowan.auk.util.L;

public class BaseFragmentActivity2 extends FragmentActivity implements IGetLayoutId,
        LifecycleOwner {
    private static final String BASE_CLASS_NAME = "com.dallevex.live.ui.a";

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An exception from the framework onCreate is logged and swallowed so that the checks
        // below still run.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            L.error("BaseFragmentActivity", e);
        }

        // Without the shared application context the activity closes itself before any layout is
        // set.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }

        UILog.lifecycle("onCreate", this);
        boolean stackBottom = false;
        // The annotation takes precedence over getLayoutId, and only the annotation can set
        // stackBottom, which keeps the up arrow out of the action bar.
        IAActivity layoutSpecification = getClass().getAnnotation(IAActivity.class);
        if (layoutSpecification != null) {
            setContentView(layoutSpecification.value());
            stackBottom = layoutSpecification.stackBottom();
            IAHelper.init(this, BASE_CLASS_NAME);
        } else {
            int id = getLayoutId();
            // A layout id of 0, the default returned below, means the subclass sets its own
            // content, and IAHelper.init is then skipped.
            if (id != 0) {
                setContentView(id);
                IAHelper.init(this, BASE_CLASS_NAME);
            }
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null && !stackBottom) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UILog.lifecycle("onDestroy", this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) button closes the activity, and the event is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArkReport.pause(this);
        UILog.lifecycle("onPause", this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        UILog.lifecycle("onRestart", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkReport.resume(this);
        UILog.lifecycle("onResume", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UILog.lifecycle("onStart", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        UILog.lifecycle("onStop", this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
