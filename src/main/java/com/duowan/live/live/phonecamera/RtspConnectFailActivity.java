/*
 * Lets the user rescan a QR code: both the rescan button and the back key open the QR scan
 * activity with request code 10. When the scan returns OK with a non-empty URL, it starts the
 * phone camera activity with that URL and the returned transform type. Any result that reaches
 * onActivityResult, OK or not, finishes this screen, so it never stays behind a relaunched camera
 * session.
 */
package com.duowan.live.live.phonecamera;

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
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;

@IAActivity(R.layout.activity_rtsp_connect_fail)
public class RtspConnectFailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RtspConnectFailActivity";

    private ArkView<LinearLayout> mLiveFail;
    private ArkView<Button> mBtnQrscanAgain;
    private ArkView<TextView> mBeginTips;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<ImageView> mStatusIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mCustomTitleBar.get()
                .setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp() {
                    @Override
                    public void onClickBack() {
                        onBackPressed();
                    }
                });
        mBtnQrscanAgain.get().setText(R.string.qrscan_again);
        mBtnQrscanAgain.get().setBackgroundResource(R.drawable.selector_login_btn);
        // The listener is set on the ArkView wrapper; onClick dispatches by view id and only
        // btn_qrscan_again has an action.
        mBtnQrscanAgain.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen; it reopens the scanner with request code 10, so its
        // result comes back through onActivityResult.
        StartActivity.startQRScanLoginActivity(this,10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qrscan_again:
                onBtnQrScanAgain();
                break;
            default:
                break;
        }
    }

    private void onBtnQrScanAgain() {
        // The button switches to a connecting label and a gray background while the scanner is
        // open; the screen finishes when any result returns, so this state is never reset.
        mBtnQrscanAgain.get().setText(R.string.connecting);
        mBtnQrscanAgain.get().setBackgroundResource(R.drawable.shape_btn_gray_round_corner);
        StartActivity.startQRScanLoginActivity(this,10);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, such as a cancelled scan, closes this screen without starting the
        // camera.
        if (resultCode != Activity.RESULT_OK) {
            this.finish();
            return;
        }

        switch (requestCode) {
            case 10:
                // The scanned URL comes from the extra key_qr_scan_result and the transform type
                // from key_transform_type, defaulting to 0. An empty or missing URL skips the
                // launch, but the screen still finishes.
                String url = data.getStringExtra("key_qr_scan_result");
                int transformType = data.getIntExtra("key_transform_type", 0);
                if (!TextUtils.isEmpty(url)) {
                    StartActivity.phoneCameraActivity(this, url, transformType);
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
