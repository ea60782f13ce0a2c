/*
 * Runs the upload speed test screen. The start button runs a test against a server address that is
 * fetched once and then cached, and the cancel button dismisses the host and stops any running
 * test. When no address is cached, onTestClick posts GetIpAreaWidth, and the presenter later feeds
 * the reply into onSpeedCallback, which starts the test if one is pending. A lazily created
 * SpeedTestUtil reports progress and a final result through its callback, which updates SpeedView
 * and the button. mTesting is the shared flag that blocks double starts and decides how the button
 * looks.
 */
package com.duowan.live.speed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.BandWidthMsg;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.speed.speedtest.SpeedStateCallback;
import com.duowan.live.speed.speedtest.SpeedTestUtil;
import com.duowan.live.speed.speedtest.provider.SpeedInterface;

/**
 * 测速逻辑
 */
public class SpeedContainer extends BaseViewContainer<SpeedPresenter> implements View.OnClickListener {
    private static final String TAG = "SpeedTestUtil";
    private static final String FORMAT_ARG1 = "\t";
    private static final String FORMAT_ARG2 = ".";
    /**
     * Builds the info line as version, ID, device model and OS release, with six tab characters
     * after the version and after the ID.
     */
    private static final String INFO_FORMAT = "Ver %s" + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + "ID:%s" + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + FORMAT_ARG1 + "%s %s";
    private static final String FORMAT_STR = "正在测速%s%s%s";

    public interface OnSpeedClickListener {
        public void dismiss();
    }

    /**
     * True from a start click until a final status arrives or the address lookup comes back empty.
     */
    private boolean mTesting = false;
    /**
     * Raw value of the last final speed; zero means no test has finished yet, which selects the
     * first-time button label.
     */
    private int mSpeed = 0;
    private TextView mSpeedBeginTv;
    private TextView mSpeedCancel;
    private TextView mSpeedInfoTv;
    private TextView mSpeedTipsTv;
    private View mSpeedWeight;
    private SpeedTestUtil mTestSpeed;

    private String mIp;
    private int mPort;
    private SpeedView mSpeedView;
    private OnSpeedClickListener mSpeedClickListener;
    /**
     * Time of the last progress value drawn, used to throttle redraws; zero means none has been
     * recorded yet.
     */
    private long lastUpdateTime;

    public SpeedContainer(Context context) {
        super(context);
        initSpeedContainer(context, null);
    }

    public SpeedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpeedContainer(context, attrs);
    }

    public SpeedContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSpeedContainer(context, attrs);
    }

    public void setOnSpeedClickListener(OnSpeedClickListener listener) {
        this.mSpeedClickListener = listener;
    }


    private void initSpeedContainer(Context context, AttributeSet attrs) {
        boolean useActivityLayout = false;
        // Only instances inflated from XML can choose the activity layout; the attribute array is
        // recycled after it is read.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpeedContainer);
            if (array != null && array.hasValue(R.styleable.SpeedContainer_useActivityLayout)) {
                useActivityLayout = array.getBoolean(R.styleable.SpeedContainer_useActivityLayout, false);
            }
            if (array != null) {
                array.recycle();
            }
        }
        int layoutId = useActivityLayout ? R.layout.speed_test_activity_container : R.layout.speed_test_container;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        // Returns before looking up child views and reading user properties, so the layout editor
        // preview can still render.
        if (isInEditMode()) {
            return;
        }

        mSpeed = 0;

        mSpeedView = (SpeedView) findViewById(R.id.speed_view);
        mSpeedCancel = (TextView) findViewById(R.id.speed_cancel);
        mSpeedBeginTv = (TextView) findViewById(R.id.speed_begin_tv);
        mSpeedInfoTv = (TextView) findViewById(R.id.speed_info_tv);
        mSpeedWeight = findViewById(R.id.speed_weight);
        mSpeedTipsTv = (TextView) findViewById(R.id.speed_tips_tv);

        mSpeedBeginTv.setOnClickListener(this);
        mSpeedCancel.setOnClickListener(this);
        mSpeedInfoTv.setText(getUserInfo());
    }

    @Override
    protected void init() {

    }

    @Override
    public SpeedPresenter createPresenter() {
        return new SpeedPresenter(this);
    }

    @Override
    protected void onDestroy() {
        if (mTestSpeed != null)
            mTestSpeed.onDestory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speed_cancel: {
                onTestCancel();
                break;
            }
            case R.id.speed_begin_tv: {
                onTestClick();
                break;
            }
        }
    }

    public void onSpeedCallback(BandWidthMsg msg) {

        // The address is cached even when no test is waiting, so a later click can start the test
        // at once.
        if (msg != null) {
            mIp = msg.ip;
            mPort = msg.port;
        }

        if (mTesting) {
            // An empty reply leaves nothing to test against, so the pending test is abandoned and
            // the button is reset.
            if (TextUtils.isEmpty(mIp) || mPort == 0) {
                ToastUtil.showToast(R.string.unknow_error_please_try);
                mTesting = false;
                initSpeedTv();
            } else {
                beginSpeedTest();
            }
        }
    }

    /**
     * 开始测速
     */
    private void onTestClick() {
        // Ignores repeated clicks while a test or the address lookup is in progress.
        if (mTesting)
            return;

        mTesting = true;
        // Resets the meter to zero before the button switches to its testing look.
        mSpeedView.initDate();
        initSpeedTv();
        // Without a cached address, this asks for one and lets onSpeedCallback start the test when
        // the reply arrives.
        if (TextUtils.isEmpty(mIp) || mPort == 0) {
            ArkUtils.send(new SpeedInterface.GetIpAreaWidth());
        } else {
            beginSpeedTest();
        }
    }

    private void initSpeedTv() {
        if (mTesting) {
            mSpeedBeginTv.setBackgroundResource(R.drawable.shape_btn_gray_round_corner);
            mSpeedBeginTv.setText(R.string.speed_testing);
        } else {
            mSpeedBeginTv.setBackgroundResource(R.drawable.selector_login_btn);
            mSpeedBeginTv.setText(mSpeed == 0 ? R.string.speed_test_begin : R.string.speed_test_begin_again);
        }
    }


    /**
     * 取消测速
     */
    private void onTestCancel() {
        // Cancel always closes the host through the listener, and stops a test only if the helper
        // was ever created.
        if (mSpeedClickListener != null)
            mSpeedClickListener.dismiss();
        if (mTestSpeed != null)
            mTestSpeed.stopUploadSpeedTest();
    }

    private String getUserInfo() {
        String version = AppStatusReportUtil.getVersion();
        return String.format(INFO_FORMAT, version, String.valueOf(Properties.yy.get()), Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * Handles the final result: it stores the raw speed so the button label changes, then colours
     * the meter by speed band.
     */
    private void onSpeedStatus(int type, int speed) {
        if (mSpeedView != null) {
            mSpeed = speed;
            mSpeedView.setSpeed(speed);
            mSpeedView.initSpeedMeter();
            initSpeedTv();
        }
    }

    private void beginSpeedTest() {
        // The helper and its callback are created once and reused for later tests.
        if (mTestSpeed == null) {
            mTestSpeed = new SpeedTestUtil(new SpeedStateCallback() {
                @Override
                public void onUploadSpeedTestStatus(int type, int speed) {
                    // A final status ends the test and clears the throttle so the next test starts
                    // fresh.
                    mTesting = false;
                    lastUpdateTime = 0;
                    onSpeedStatus(type, speed);
                }

                @Override
                public void onUploadProcess(long timeStamp, int sentBytes) {
                    // Throttles redraws to timeStamps at least 200 apart. With lastUpdateTime at
                    // zero, values below 200 are skipped, and the first passing call only records
                    // its time, so the first drawn value comes from the second passing call.
                    if (timeStamp == 0 || (timeStamp - lastUpdateTime) < 200)
                        return;

                    if (lastUpdateTime == 0) {
                        lastUpdateTime = timeStamp;
                    } else {
                        lastUpdateTime = timeStamp;
                        // Converts bytes to KB, divides by timeStamp and scales by 1000. For
                        // example, 512000 bytes at 2000 gives 500 / 2000 * 1000 = 250, which
                        // SpeedView shows as 1.95.
                        double temp = sentBytes / 1024.0;
                        int speed = (int) (temp / timeStamp * 1000);

                        if (mSpeedView != null) {
                            mSpeedView.setSpeed(speed);
                        }
                    }
                }
            });
        }

        mTestSpeed.startUploadSpeedTest(mIp, mPort);
    }
}
