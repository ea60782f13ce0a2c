/*
 * Screen that hosts one DalvaNixLayout and passes it lifecycle and input events. Resume and pause
 * are forwarded, back presses go to exitPreview, and results for request 4098 go to the layout's
 * virtual-background part. onCreate must find the layout before onResume, onPause or these
 * handlers can use it.
 */
package com.dallevex.live.assist.activity;

import common.util.StatusBarUtils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.assist.R;
import com.duowan.live.common.widget.LiveAlert;
import com.dallevex.live.assist.view.DalvaNixLayout;
import com.dallevex.live.ui.base.BaseFragmentActivity;

/**
 * 智能助手的主界面
 */

public class DalvaNixActivity extends BaseFragmentActivity implements DalvaNixLayout.IDalvaNixLayout {

    private static final String TAG = "DalvaNixActivity";
    private DalvaNixLayout mDalvaNixLayout;
    protected LiveAlert mLiveAlert;


    /**
     * Launches this screen from any FragmentActivity with an explicit intent and no extras.
     */
    public static void start(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, DalvaNixActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_smart_assistant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the status bar mode once at creation; onWindowFocusChanged applies it again each
        // time focus returns.
        setStatusBarMode();
        initView();
    }

    private void initView() {
        mDalvaNixLayout = findViewById(R.id.layout_smart_assistant);
        mDalvaNixLayout.setIDalvaNixLayout(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDalvaNixLayout.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDalvaNixLayout.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            setStatusBarMode();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public final void setStatusBarMode() {
        StatusBarUtils.setWindowStatusBarMode(getWindow(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4098: request code of the virtual background picker
        if (requestCode == 4098) {
            mDalvaNixLayout.getSmartVirtualLayout().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        mDalvaNixLayout.exitPreview();
    }

    @Override
    public void onDestroy() {
        // Dismisses the alert if one was set and drops the reference to it.
        super.onDestroy();
        if (mLiveAlert != null) {
            mLiveAlert.dismiss();
            mLiveAlert = null;
        }
    }
}
