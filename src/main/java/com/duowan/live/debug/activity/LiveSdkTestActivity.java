/*
 * Debug screen whose buttons each open an in-app page through the live SDK's URL jump, using a
 * hyaction query string to name the page.
 */
package com.duowan.live.debug.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.live.R;
import com.dallevex.live.sdk.HYLiveSdkSDK;
import com.dallevex.live.ui.base.BaseFragmentActivity;

public class LiveSdkTestActivity extends BaseFragmentActivity {

    /**
     * A failed start is caught and printed, not thrown to the caller.
     */
    public static void launch(Activity cxt) {
        try {
            Intent intent = new Intent();
            intent.setClass(cxt, LiveSdkTestActivity.class);
            cxt.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four button handlers differ only in the hyaction value passed to jumpToUrl.
     */
    public void onClickBtn1(View v) {
        HYLiveSdkSDK.getInstance().jumpToUrl(this, "?hyaction=LiveQualitySettingPage");
    }
    public void onClickBtn2(View v) {
        HYLiveSdkSDK.getInstance().jumpToUrl(this, "?hyaction=LiveVerfied");
    }
    public void onClickBtn3(View v) {
        HYLiveSdkSDK.getInstance().jumpToUrl(this, "?hyaction=LiveRecruit");
    }
    public void onClickBtn4(View v) {
        HYLiveSdkSDK.getInstance().jumpToUrl(this, "?hyaction=AnchorGifts");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout directly here, not through a getLayoutId override as the sibling debug
        // screens do.
        setContentView(R.layout.hyzs_activity_live_sdk_test);
    }
}
