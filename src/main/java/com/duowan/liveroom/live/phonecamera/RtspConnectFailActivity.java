/*
 * Shown after an RTSP connection fails, and offers to scan a QR code again. The back key and the
 * retry button both open the QR scan login screen for a result; retry also turns the button into a
 * gray "connecting" state. When that screen returns OK with a non-empty URL, a new
 * PhoneCameraActivity is started with the URL and transform type. A result that is not OK, or a
 * handled scan result, closes this screen.
 */
package com.duowan.liveroom.live.phonecamera;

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
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.liveroom.R;
import com.duowan.live.qrscan.api.IQRScanService;
import com.dallevex.live.service.ServiceManager;

public class RtspConnectFailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the QR scan screen, checked in onActivityResult.
     */
    private static final int QRSCAN_LOGIN_REQUST = 10;

    private static final String TAG = "RtspConnectFailActivity";

    private ArkView<LinearLayout> mLiveFail;

    private ArkView<CustomTitleBar> mCustomTitleBar;

    private ArkView<ImageView> mStatusIv;

    private ArkView<TextView> mBeginTips;

    private ArkView<Button> mBtnQrscanAgain;

    public static void start(Activity context) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, RtspConnectFailActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rtsp_connect_fail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onClickBack() {
                // The title bar back button goes through onBackPressed, so it also starts a new
                // scan instead of leaving.
                onBackPressed();
            }
        });
        mBtnQrscanAgain.get().setText(R.string.qrscan_again);
        mBtnQrscanAgain.get().setBackgroundResource(R.drawable.selector_login_btn);
        mBtnQrscanAgain.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity; it reopens the scanner, and the activity stays until
        // a result comes back.
        startQrScan();
    }

    private void startQrScan() {
        IQRScanService qrScanService = ServiceManager.getInstance().getService(IQRScanService.class);
        // If the service is not registered nothing opens, and after a retry the button stays in
        // its "connecting" state.
        if (qrScanService != null)
            qrScanService.startQRScanLoginActivity(this, QRSCAN_LOGIN_REQUST);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_qrscan_again) {
            retryQrScan();
        }
    }

    private void retryQrScan() {
        // This state is not reset in this class, because any returned result either finishes the
        // activity or leaves it as it is.
        mBtnQrscanAgain.get().setText(R.string.connecting);
        mBtnQrscanAgain.get().setBackgroundResource(R.drawable.shape_btn_gray_round_corner);
        startQrScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled scan ends here, before data is read, since data may be null when the result
        // is not OK.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
            case QRSCAN_LOGIN_REQUST:
                String rtspUrl = data.getStringExtra("key_qr_scan_result");
                int transformType = data.getIntExtra("key_transform_type", 0);
                // A null or empty URL starts no new stream, but the activity still finishes.
                if (!TextUtils.isEmpty(rtspUrl)) {
                    PhoneCameraActivity.start(this, rtspUrl, transformType);
                }
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
