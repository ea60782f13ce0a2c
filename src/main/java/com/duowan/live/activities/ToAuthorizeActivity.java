/*
 * Static screen that only shows its layout and adds no behaviour of its own.
 */
package com.duowan.live.activities;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;

public class ToAuthorizeActivity extends JUiActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_to_authorize;
    }
}
