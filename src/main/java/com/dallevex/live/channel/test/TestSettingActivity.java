/*
 * Debug screen for viewing and overriding the video width, height, bitrate and frame rate of a
 * resolution preset, and for toggling two ResolutionOptions flags. initView reads the flags into
 * the checkboxes and mIsCustomize, hooks up the listeners, then calls initData. initData fills the
 * fields from the ResolutionParam that getResolutionParam picks for the current mIsCustomize and
 * mIsForPc pair. Toggling either checkbox updates its flag and refills the fields. OK runs
 * saveSettings, which validates the four numbers, writes them into the HD or UHD game preset and
 * stores both flags.
 */
package com.dallevex.live.channel.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import parse.NumberParser;

public class TestSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    ArkView<View> mReturnBtn;
    ArkView<CheckBox> mCustomize;
    ArkView<CheckBox> mForPc;
    ArkView<EditText> mResolutionX;
    ArkView<EditText> mResolutionY;
    ArkView<EditText> mBitRateEt;
    ArkView<EditText> mFrameRateEt;
    ArkView<CheckBox> mTestMode;
    ArkView<View> mTvOk;
    ArkView<TextView> mDeviceType;
    ArkView<CheckBox> mLocalMix;
    ArkView<CheckBox> mNewVelnoFen;
    ArkView<CheckBox> mRemoveLinkStream;

    ArkView<View> mTvH5Test;


    private boolean mIsCustomize;
    /**
     * Starts false and is not read back from ResolutionOptions, so the screen opens on the non-PC
     * preset.
     */
    private boolean mIsForPc = false;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_test_setting;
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.return_btn) {
            finish();
        } else if (id == R.id.tv_ok) {
            saveSettings();
        }else if (id == R.id.tv_h5_test) {
            // The web view service may be absent from ServiceManager; the button then does
            // nothing.
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (null != webViewService){
                webViewService.openWebViewActivity(this, "https://hd.example/h5/js-sdk-api-test/index.html", "JSSDK测试页面", false);
            }
        }
    }

    private void saveSettings() {
        try {
            // Each field is parsed with 0 as the second argument, and the check below rejects any
            // value that comes out as 0.
            int x = NumberParser.parseInt(mResolutionX.get().getText().toString().trim(), 0);
            int y = NumberParser.parseInt(mResolutionY.get().getText().toString().trim(), 0);
            // The bitrate field is in thousands: typing 2500 stores 2500000, which matches
            // initData dividing by 1000 for display.
            int b = NumberParser.parseInt(mBitRateEt.get().getText().toString().trim(), 0) * 1000;
            int f = NumberParser.parseInt(mFrameRateEt.get().getText().toString().trim(), 0);

            if (x == 0 || y == 0 || b == 0 || f == 0) {
                ToastUtil.showToastShort("参数不能为0");
                // Returning here skips finish(), so the screen stays open for correction; a thrown
                // exception instead shows a toast and still reaches finish().
                return;
            }

            ResolutionParam param;
            // Only mIsForPc picks the target here, so the edited values go into the game HD or UHD
            // preset even while a getLiveResolution entry was shown.
            if (mIsForPc) {
                param = ResolutionOptions.getInstance().getGameUhdParam();
            } else {
                param = ResolutionOptions.getInstance().getGameHdParam();
            }

            param.setVideoWidth(x);
            param.setVideoHeight(y);
            param.setVideoFrameRate(f);
            param.setVideoBitrate(b);

            // The customize checkbox state is stored as the use-default-resolution flag, which
            // initView reads back into mIsCustomize.
            ResolutionOptions.getInstance().setUseDefaultResolution(mCustomize.get().isChecked());
            ResolutionOptions.getInstance().setEnableSavedDefinition(mTestMode.get().isChecked());
        } catch (Exception e) {
            L.error(TestSettingActivity.class.getSimpleName(), e + "");
            ToastUtil.showToastShort("输入有误");
        }

        finish();
    }

    private void initData() {
        ResolutionParam param = getResolutionParam();
        if (null != param) {
            mResolutionX.get().setText(String.valueOf(param.getVideoWidth()));
            mResolutionY.get().setText(String.valueOf(param.getVideoHeight()));
            mFrameRateEt.get().setText(String.valueOf(param.getVideoFrameRate()));
            // Shown in thousands, the inverse of the multiplication in saveSettings.
            mBitRateEt.get().setText(String.valueOf(param.getVideoBitrate() / 1000));
        }
        // setChecked notifies the listener only when the state changes, so calling this from the
        // mForPc listener does not re-enter it.
        mForPc.get().setChecked(mIsForPc);
    }

    private void initView() {
        mReturnBtn.setOnClickListener(this);
        mTvOk.setOnClickListener(this);

        mDeviceType.get().setText(SystemInfoUtils.getModel());
        mIsCustomize = ResolutionOptions.getInstance().isUseDefaultResolution();
        mCustomize.get().setChecked(mIsCustomize);
        mTestMode.get().setChecked(ResolutionOptions.getInstance().isEnableSavedDefinition());

        mCustomize.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsCustomize = isChecked;

                initData();
            }
        });

        mForPc.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsForPc = isChecked;
                initData();
            }
        });

        initData();

        mTvH5Test.setOnClickListener(this);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, TestSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * mIsForPc picks UHD versus HD, and mIsCustomize picks the game preset versus the live
     * resolution at index 7 or 0; initData null-checks the result.
     */
    public final ResolutionParam getResolutionParam() {
        if (mIsForPc) {
            return mIsCustomize ? ResolutionOptions.getInstance().getGameUhdParam() : ResolutionOptions.getInstance().getLiveResolution(7);
        } else {
            return mIsCustomize ? ResolutionOptions.getInstance().getGameHdParam() : ResolutionOptions.getInstance().getLiveResolution(0);
        }
    }
}
