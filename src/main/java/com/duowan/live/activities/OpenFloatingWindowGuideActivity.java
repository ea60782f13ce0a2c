/*
 * Guide screen that shows an HTML-formatted hint and a button leading to this app's page in the
 * system settings.
 */
package com.duowan.live.activities;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.ViewRef;
import com.duowan.live.utils.JActivityUtils;

public class OpenFloatingWindowGuideActivity extends JUiActivity {
    ViewRef<TextView> hintText = new ViewRef<TextView>(this, R.id.ofwg_hint_text);

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();

        // The string resource holds HTML markup, which is rendered as styled text rather than
        // shown literally.
        hintText.get().setText(Html.fromHtml(getString(R.string.ofwg_hint_text)));
    }

    @Override
    public boolean isRootActivity() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_open_floating_window_guide;
    }

    public void onToAppSetting(View v) {
        JActivityUtils.openAppSettings(this, this.getPackageName());
        // Finishing here means Back from the settings page does not return to this guide.
        finish();
    }
}
