/*
 * Base dialog that lists resolution options, highlights the current one and lets the user run an
 * upload speed test so the list can mark recommended choices. initViews fills a ResolutionAdapter
 * from ResolutionOptions for the subclass's getDefinition(), using the speed that onCreate took
 * from the "speed" argument or from SpeedStore. Tapping the speed test view starts a test through
 * ISpeedService. Its callback converts the result to Mbps, pushes it to the adapter and
 * SpeedStore, and resets the UI. mIsTesting blocks overlapping tests and gates stopLoadingAnim.
 * Subclasses handle item clicks and can call updateResolution to apply, broadcast and report a
 * choice.
 */
package com.dallevex.live.streamsetting.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.speed.api.ISpeedService;
import com.duowan.live.speed.api.InetSpeedImpl;
import com.duowan.live.speed.api.InetSpeedStateImpl;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.StreamSettingWupHelper;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.ui.CommonDialogFragment;

import java.text.DecimalFormat;
import java.util.List;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import net.dalvetix.SpeedStore;

public abstract class BaseResolutionSetFragment extends CommonDialogFragment implements BaseRecyclerAdapter.OnItemClick<ResolutionParam>, View.OnClickListener {

    private AnimationDrawable mAnimationDrawable;
    private FrameLayout mFlParent;
    protected boolean mHasSpeed = true;
    private TextView mResolutionTipsTv;
    private TextView mSpeedTestTv;
    private ResolutionAdapter mResolutionAdapter;
    private ImageView mLoading;
    /**
     * -1 means no measured speed; changeUiForSpeedTestStatus treats any value below 0 as unknown.
     */
    private float mSpeed = -1f;
    private boolean mIsTesting;
    private InetSpeedImpl mTestSpeedImpl;

    @Override
    public int getStyleId() {
        return R.style.HyzsComnBgDialog;
    }

    @Override
    public int getWindowWidth() {
        return DisplayUtil.dpToPx(375.0F);
    }

    @Override
    public int getWindowHeight() {
        return -1;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_streamsetting_fragment_resolution_port;
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_streamsetting_fragment_resolution_land;
    }

    @Override
    public void initViews() {
        // Without a view the method returns early and every view field stays null.
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        mFlParent = rootView.findViewById(R.id.fl_parent);
        mFlParent.setOnClickListener(this);
        mResolutionTipsTv = rootView.findViewById(R.id.resolution_tips_tv);

        mResolutionTipsTv.setText(mHasSpeed ?
                R.string.hyzs_choose_resolution : R.string.hyzs_change_resolution);
        mSpeedTestTv = rootView.findViewById(R.id.speed_test_tv);
        mLoading = rootView.findViewById(R.id.speed_test_loading);
        RecyclerView mRvListView = rootView.findViewById(R.id.resolution_lists);
        mResolutionAdapter = new ResolutionAdapter(ArkValue.gContext);
        mRvListView.setLayoutManager(new LinearLayoutManager(ArkValue.gContext, LinearLayoutManager.VERTICAL, false));
        mRvListView.setAdapter(mResolutionAdapter);
        // The options list and the highlighted current resolution both come from getDefinition(),
        // so the subclass decides which options appear.
        List<ResolutionParam> filterRes = ResolutionOptions.getInstance().getResolutionSettingList(getDefinition());
        mResolutionAdapter.updateData(filterRes, getDefinition(), mSpeed);
        mResolutionAdapter.setOnItemClick(this);
        // When mHasSpeed is true, this replaces the tips text set above with one that depends on
        // whether a speed is already known.
        changeUiForSpeedTestStatus();

        mSpeedTestTv.setVisibility(mHasSpeed ? View.VISIBLE : View.GONE);
        mSpeedTestTv.setOnClickListener(this);
    }

    /**
     * Status 0 is treated as success. Any other status only shows an error toast and keeps the
     * previous mSpeed.
     */
    private InetSpeedStateImpl mInetSpeedStateCall = new InetSpeedStateImpl() {

        @Override
        public void onUploadSpeedTestStatus(int status, int speed) {
            if (status == 0) {
                mSpeed = toMbps(speed);
                if (mResolutionAdapter != null) {
                    mResolutionAdapter.setSpeed(mSpeed);
                }
                SpeedStore.setUploadSpeed(mSpeed);
            } else {
                ToastUtil.showResToastShort(R.string.hyzs_unknow_error_please_try);
            }
            // The UI is reset before mIsTesting is cleared because stopLoadingAnim hides the
            // spinner only while mIsTesting is still true.
            changeUiForSpeedTestStatus();
            mIsTesting = false;
        }

        @Override
        public void onUploadProcess(long progress, int speed) {

        }
    };

    /**
     * Shows either the measured speed in the tips or a prompt to run a test, then stops the
     * loading animation. When mHasSpeed is false, no text is touched.
     */
    private void changeUiForSpeedTestStatus() {
        if (mHasSpeed && mSpeedTestTv != null && mResolutionTipsTv != null) {
            if (mSpeed >= 0) {
                mSpeedTestTv.setVisibility(View.VISIBLE);
                mSpeedTestTv.setText(getResources().getString(R.string.hyzs_speed_test));
                mResolutionTipsTv.setText(getResources().getString(R.string.hyzs_resolution_tips2, speedFormat(mSpeed)));
            } else {
                mSpeedTestTv.setVisibility(View.VISIBLE);
                mResolutionTipsTv.setText(getResources().getString(R.string.hyzs_choose_resolution));
                mSpeedTestTv.setText(getResources().getString(R.string.hyzs_speed_test_and_recommend));
            }
        }
        stopLoadingAnim();
    }

    /**
     * Keeps one decimal and at least one integer digit; for example, 2.34f gives "2.3" and 12f
     * gives "12.0".
     */
    public static String speedFormat(float speed) {
        DecimalFormat decimalFormat = new DecimalFormat("###0.0");
        return decimalFormat.format(speed);
    }

    @Override
    public abstract void onItemClick(ResolutionParam data, int position);

    public abstract int getDefinition();

    /**
     * Applies the resolution to the live config, adjusts the bitrate if needed, broadcasts a
     * ResolutionEvent2 and reports a text label for the choice.
     */
    public void updateResolution(int resolution) {
        int curDefinition = LiveConfigManager.getInstance().getDefinition2();
        // The definition comes from LiveConfigManager rather than getDefinition(), so the new
        // resolution is paired with the current live definition.
        LiveConfigManager.getInstance().applyResolution(ResolutionOptions.getInstance().resolveParam(curDefinition, resolution, false));
        StreamSettingWupHelper.changeRateIfNeeded(true);
        ArkUtils.send(new StreamSettingCallback.ResolutionEvent2().setResolution(resolution));

        // Any resolution other than 1 or 2 keeps the "super" label.
        String resoString = "super";
        switch (resolution) {
            case 1:
                resoString = "low";
                break;
            case 2:
                resoString = "high";
                break;
        }
        ReportUtils2.reportEventWithValues("Click/Live/BitRate",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u7801\u7387",
                resoString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "speed" argument takes priority over the stored value. If the bundle lacks that key,
        // getInt returns 0, which gives 0.0 Mbps rather than unknown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSpeed = toMbps(bundle.getInt("speed"));
        } else {
            mSpeed = SpeedStore.getUploadSpeed();
        }
    }

    // KB/s to Mbps, truncated to two decimals
    private float toMbps(int speed) {
        // For example, 1000 KB/s gives 1000*100/1024.0 = 97.65625; times 8 is 781.25, which is
        // cast to 781, giving 7.81 Mbps.
        int divide = (int) ((speed * 100 / 1024.0) * 8);
        return (float) (divide / 100.0);
    }

    @Override
    public void onClick(View v) {
        // Only the speed test view and the outer frame are handled; a tap on the frame closes the
        // dialog.
        if (v.getId() == R.id.speed_test_tv) {
            ReportUtils2.reportEventWithValue("SY/Click/Setting/QualityList/SpeedTest",
                    "\u624b\u6e38/\u70b9\u51fb/\u914d\u7f6e\u9875/\u7801\u7387\u83dc\u5355/\u6d4b\u901f");
            beginSpeedTest();
        } else if (v.getId() == R.id.fl_parent) {
            hide();
        }
    }

    private void beginSpeedTest() {
        if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            ToastUtil.showResToastShort(R.string.hyzs_no_network);
            return;
        }
        // Repeat taps during a running test are ignored.
        if (mIsTesting) {
            return;
        }
        // The flag is set before the service lookup so that stopLoadingAnim can hide the spinner
        // on the failure path below.
        mIsTesting = true;
        mSpeedTestTv.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        // The drawable is cached after first use. dismiss clears it, so the next test reads it
        // again from mLoading.
        if (mAnimationDrawable == null) {
            mAnimationDrawable = (AnimationDrawable) mLoading.getDrawable();
        }
        mAnimationDrawable.start();

        mResolutionTipsTv.setText(getResources().getString(R.string.hyzs_speed_test_ing));
        // The test object is created once. Later tests only rebind the callback before starting.
        if (mTestSpeedImpl == null) {
            ISpeedService speedService = ServiceManager.getInstance().getService(ISpeedService.class);
            if (speedService == null) {
                ToastUtil.showResToastShort(R.string.hyzs_unknow_error_please_try);
                changeUiForSpeedTestStatus();
                mIsTesting = false;
                return;
            }
            mTestSpeedImpl = speedService.getSpeedTestImpl(mInetSpeedStateCall);
        } else {
            mTestSpeedImpl.setSpeedStateImpl(mInetSpeedStateCall);
        }
        mTestSpeedImpl.startUploadSpeedTest();
    }

    private void stopLoadingAnim() {
        // This acts only while a test is running, so the call from initViews leaves the loading
        // view as it is.
        if (mIsTesting && mLoading != null && mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Tears down the speed test, then stops the animation while mIsTesting is still true,
        // before clearing the test state.
        if (mTestSpeedImpl != null) {
            mTestSpeedImpl.onDestroy();
        }
        stopLoadingAnim();
        mAnimationDrawable = null;
        mIsTesting = false;
        // Dismisses with state loss allowed, so it also works after state is saved, then marks the
        // dialog as not shown.
        super.dismissAllowingStateLoss();
        mShown = false;
    }
}
