/*
 * A view container that runs an upload speed test and shows its result on a SpeedView meter. When
 * the start button is pressed, beginSpeedTest marks a test as running and resets the meter. If an
 * endpoint is already cached it starts the upload right away; otherwise it asks the presenter for
 * bandwidth data, which comes back through showBandWidth. The SpeedTester is created once and
 * reused. Its progress callback moves the meter, and its status callback ends the test and records
 * the final value. The cancel button stops the upload and asks the listener to dismiss the screen.
 */
package com.duowan.live.speed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.BandWidthMsg;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.speed.api.InetSpeedStateImpl;
import com.duowan.live.speed.presenter.ISpeedView;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.component.login.LoginProperties;

import math.MathUtils2;

import net.dalvetix.SpeedTester;

import speed.presenter.SpeedPresenter;

public class SpeedContainer extends BaseViewContainer<SpeedPresenter> implements View.OnClickListener,ISpeedView{
    public TextView speedCancel;
    public TextView speedBeginTv;
    public TextView speedInfoTv;
    public TextView speedTipsTv;
    public SpeedView speedView;
    public View speedWeight;
    public OnSpeedClickListener speedClickListener;
    public SpeedTester speedTestImpl;
    /**
     * Guards beginSpeedTest against restarting a running test. It is cleared by the status
     * callback, or by showBandWidth when no usable endpoint arrives.
     */
    public boolean speedTesting = false;
    /**
     * 0 means no result yet; updateButton uses it to choose between the begin label and the begin
     * again label.
     */
    public int lastSpeed = 0;

    public void setOnSpeedClickListener(OnSpeedClickListener speedClickListener) {
        this.speedClickListener = speedClickListener;
    }

    @Override
    public SpeedPresenter createPresenter() {
        return new SpeedPresenter(this);
    }

    @Override
    public void init() {
    }

    /**
     * Stores errCode as lastSpeed and shows it on the meter; SpeedView.setSpeed converts it and
     * updateMeter recolors. Then it refreshes the button. Nothing happens in edit mode, where
     * speedView is never looked up.
     */
    public final void updateSpeedValue(int errType, int errCode) {
        if (speedView != null) {
            lastSpeed = errCode;
            speedView.setSpeed(errCode);
            speedView.updateMeter();
            updateButton();
        }
    }

    /**
     * While a test runs the button turns gray and reads as testing; afterwards it shows begin, or
     * begin again once a nonzero result has been stored.
     */
    public final void updateButton(){
        if (speedTesting) {
            speedBeginTv.setBackgroundResource(R.drawable.hyzs_shape_btn_gray_round_corner);
            speedBeginTv.setText(R.string.hyzs_speed_testing);
        } else {
            speedBeginTv.setBackgroundResource(R.drawable.hyzs_selector_login_btn);
            speedBeginTv.setText(lastSpeed == 0 ? R.string.hyzs_speed_test_begin : R.string.hyzs_speed_test_begin_again);
        }
    }

    /**
     * Tab-separated line with the app version, the login id from LoginProperties.yy, the device
     * model and the OS release.
     */
    private String getUserInfo() {
        return String.format("Ver %s\t\t\t\t\t\tID:%s\t\t\t\t\t\t%s %s"
                , DeviceUtil.getVersionName(), String.valueOf(LoginProperties.yy.get())
                , SystemInfoUtils.getModel(), Build.VERSION.RELEASE);
    }

    public SpeedContainer(Context context) {
        super(context);
        initLayout(context,null);
    }

    public SpeedContainer(Context context, AttributeSet attrs) {
        super(context,attrs);
        initLayout(context,attrs);
    }

    public SpeedContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context,attrs);
    }

    /**
     * Reads the custom isActivity attribute, defaulting to false, to pick the activity or the
     * embedded layout, and recycles the TypedArray. Views and click listeners are wired only
     * outside edit mode.
     */
    public final void initLayout(Context context, AttributeSet attrs) {
        boolean isActivity = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.isActivity});
            if (a != null) {
                isActivity = a.hasValue(0) ? a.getBoolean(0, false) : false;
                a.recycle();
            }
        }
        LayoutInflater.from(getContext()).inflate(isActivity ? R.layout.hyzs_speed_test_activity_container : R.layout.hyzs_speed_test_container, this, true);
        if (!isInEditMode()) {
            lastSpeed = 0;
            speedView = (SpeedView) findViewById(R.id.speed_view);
            speedCancel = (TextView) findViewById(R.id.speed_cancel);
            speedBeginTv = (TextView) findViewById(R.id.speed_begin_tv);
            speedInfoTv = findViewById(R.id.speed_info_tv);
            speedWeight = findViewById(R.id.speed_weight);
            speedTipsTv = findViewById(R.id.speed_tips_tv);

            speedBeginTv.setOnClickListener(this);
            speedCancel.setOnClickListener(this);
            speedInfoTv.setText(getUserInfo());
        }
    }

    @Override
    public void showBandWidth(BandWidthMsg bandWidthMsg) {
        // A null message keeps any previously cached ip and port. The message only starts a test
        // if one was requested; without a usable endpoint it shows a toast and resets the button.
        if (bandWidthMsg != null){
            ip = bandWidthMsg.ip;
            port = bandWidthMsg.port;
        }
        if (speedTesting) {
            if (!TextUtils.isEmpty(ip) && port != 0) {
                startUploadTest();
            } else {
                ToastHelper.showResToastShort(R.string.hyzs_unknow_error_please_try);
                speedTesting = false;
                updateButton();
            }
        }
    }

    /**
     * Dismisses through the listener first, then stops any upload that is in progress.
     */
    public final void cancelSpeedTest() {
        if (speedClickListener != null) {
            speedClickListener.dismiss();
        }
        if (speedTestImpl != null) {
            speedTestImpl.stopUploadSpeedTest();
        }
    }

    @Override
    public void onDestroy() {
        if (speedTestImpl != null) {
            speedTestImpl.onDestroy();
        }
    }

    /**
     * Byte count from the last accepted progress report. 0 means no baseline yet, so the first
     * report that passes is only recorded.
     */
    public long lastUploadSize;

    /**
     * The tester is created on the first call only. Later calls reuse it and just restart the
     * upload with the current ip and port.
     */
    public final void startUploadTest() {
        if (speedTestImpl == null) {
            speedTestImpl = new SpeedTester(new InetSpeedStateImpl() {
                @Override
                public void onUploadProcess(long currBytes, int err) {
                    // ignore progress reports closer than 200 to the previous one
                    if (currBytes == 0 ||  (currBytes - lastUploadSize) < 200) {
                        return;
                    }

                    if (lastUploadSize == 0) {
                        lastUploadSize = currBytes;
                        return;
                    }

                    lastUploadSize = currBytes;
                    // For example, err 2048 with a divisor of 500 gives megabyte 2.0 and speed
                    // (2.0 / 500) * 1000 = 4. The meter gets only setSpeed here, so its color and
                    // image change when the status callback calls updateMeter.
                    double megabyte = err / (1024.0);
                    int speed = (int) ((megabyte / MathUtils2.atLeast(currBytes, 1)) * 1000);
                    if (speedView != null) {
                        speedView.setSpeed(speed);
                    }
                }

                @Override
                public void onUploadSpeedTestStatus(int errType, int errCode) {
                    // Clears the running flag and the progress baseline, so the next run starts
                    // from a fresh first report.
                    speedTesting = false;
                    lastUploadSize =0;
                    updateSpeedValue(errType, errCode);
                }
            });
        }
        speedTestImpl.startUploadSpeedTest(ip,port);
    }

    public final void beginSpeedTest() {
        if(!speedTesting) {
            speedTesting = true;
            speedView.resetSpeed();
            updateButton();
            if (!TextUtils.isEmpty(ip) && port !=0) {
                startUploadTest();
            } else{
                // The endpoint comes back asynchronously through showBandWidth, which then starts
                // the upload.
                mBasePresenter.fetchBandWidth();
            }
        }
    }

    /**
     * Endpoint cached from the last bandwidth message and reused by later tests without fetching
     * again.
     */
    public String ip;
    public int port;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speed_cancel) {
            cancelSpeedTest();

        } else if (id == R.id.speed_begin_tv) {
            beginSpeedTest();
        }
    }

    public interface OnSpeedClickListener {
        void dismiss();
    }
}
