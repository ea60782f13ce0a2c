/*
 * Shows a retry screen whose single button relaunches the QR scanner for request code 10, and the
 * back key and title-bar back do the same. Any result other than RESULT_OK from the scanner
 * finishes the screen; an OK result for the scan request reads the result extras and then also
 * finishes. The layout comes from getLayoutId, and initView wires the title bar and button after
 * super.onCreate.
 */
package com.dallevex.live.pcplay.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.qrscan.api.IQRScanService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;

public class RtspConnectFailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "RtspConnectFailActivity";

    /**
     * The same request code is matched in onActivityResult to recognise the scanner's answer.
     */
    private static final int QRSCAN_LOGIN_REQUST = 10;


    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<Button> mBtnQrscanAgain;
    private ArkView<TextView> mBeginTips;
    private ArkView<LinearLayout> mLiveFail;
    private ArkView<ImageView> mStatusIv;

    /**
     * Launch exceptions are caught and printed, so a failed start leaves the caller where it was.
     */
    public static void start(Activity fragmentActivity) {
        try {
            Intent i = new Intent();
            i.setClass(fragmentActivity, RtspConnectFailActivity.class);
            fragmentActivity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        this.mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                // The title-bar back goes through onBackPressed, so it relaunches the scan instead
                // of closing the screen.
                RtspConnectFailActivity.this.onBackPressed();
            }
        });

        mBtnQrscanAgain.get().setText(R.string.hyzs_qrscan_again);
        mBtnQrscanAgain.get().setBackgroundResource(R.drawable.hyzs_selector_login_btn);
        mBtnQrscanAgain.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this activity directly; it starts a new scan
        // instead.
        startQrScan();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_qrscan_again) {
            retryQrScan();
        }

    }

    public final void retryQrScan() {
        // The button switches to the connecting text and gray background, and stays that way until
        // a scan result finishes the activity.
        mBtnQrscanAgain.get().setText(R.string.hyzs_pc_connecting);
        mBtnQrscanAgain.get().setBackgroundResource(R.drawable.hyzs_shape_btn_gray_round_corner);
        startQrScan();
    }


    public final void startQrScan() {
        IQRScanService scanService = ServiceManager.getInstance().getService(IQRScanService.class);
        // Without the QR scan service nothing launches, and after a retry the button stays in its
        // connecting state.
        if (scanService != null) {
            scanService.startQRScanActivity(this, QRSCAN_LOGIN_REQUST);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_rtsp_connect_fail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan closes this screen right away.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case QRSCAN_LOGIN_REQUST:
                // On RESULT_OK the data Intent is dereferenced without a check, so the scanner
                // must return one.
                String result = data.getStringExtra("key_qr_scan_result");
                int transformType = data.getIntExtra("key_transform_type", 0);
                TextUtils.isEmpty(result);
                finish();
                break;
        }
    }
}
