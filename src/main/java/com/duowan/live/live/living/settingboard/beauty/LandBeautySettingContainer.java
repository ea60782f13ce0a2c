/*
 * Landscape beauty settings: hosts the face and filter panels as pages, with one 0–100 seek bar
 * that adjusts whichever item is current. mCurrentBeautyType picks the target: 101, 102 and 103 go
 * to exposure compensation, whitening and skin smoothing; values below 100 are filter ordinals;
 * 104 and 105 do nothing. Each seek change is saved to ChannelConfig and broadcast as a LiveEvent.
 * A page switch loads the saved operator or filter type and puts its percent on the bar. The bar's
 * visibility follows hasLandBeauty and the current page, and a tap on empty space around a hidden
 * bar goes to an optional listener.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.widget.TextSeekBar;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;

import java.util.ArrayList;

/**
 * 横屏美颜,美型,滤镜
 */
public class LandBeautySettingContainer extends BaseBeautySettingContainer {

    /**
     * Optional; while it is null, empty-area taps are ignored.
     */
    private ClickEmptyAreaListener mClickEmptyListener;

    public interface ClickEmptyAreaListener {
        void onClickEmptyArea();
    }

    public LandBeautySettingContainer(Context context) {
        super(context);
    }

    public LandBeautySettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandBeautySettingContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int getBeautyLayoutResId() {
        return R.layout.land_beauty_container;
    }

    /**
     * Wrapper around the seek bar; a tap on it counts as an empty-area tap only when the bar
     * itself is hidden.
     */
    private RelativeLayout mRlSeekbar;

    @Override
    protected void afterInit() {
        //美颜打开,seekbar显示
        boolean isBeautyOn = ChannelConfig.hasLandBeauty();
        mRlSeekbar = (RelativeLayout) findViewById(R.id.rl_seek_bar);
        mRlSeekbar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is for GONE only, not INVISIBLE: switchPage hides the bar with
                // INVISIBLE on the filter page, so taps there do not reach the listener.
                if (mSbAdjustValue.getVisibility() == GONE && mClickEmptyListener != null) {
                    mClickEmptyListener.onClickEmptyArea();
                }
            }
        });
        mSbAdjustValue.setVisibility(isBeautyOn ? VISIBLE : GONE);
        if (isBeautyOn) {//设置默认初始
            GPUPreprocessFilter.NewFaceFilterType[] values = GPUPreprocessFilter.NewFaceFilterType.values();
            // Applying the saved filter at init sends it together with the saved whitening,
            // smoothing and filter strengths, so the stream matches config without any user input.
            GPUPreprocessFilter.NewFaceFilterType filterType = values[ChannelConfig.landFilterType()];
            switchFilterType(filterType);
        } else {
            // With beauty off, the NONE filter with zero strengths is sent, the same event the
            // face panel sends when beauty is switched off.
            ArkUtils.send(new LiveEvent.SwitchNewBeauty(GPUPreprocessFilter.NewFaceFilterType.NONE, 0, 0));
        }
    }

    /**
     * 监听SeekBar百分比变化
     *
     * @param seekBar  此次拖动的SeekBar控件
     * @param progress 拖动的百分比
     * @param fromUser 用户拖动
     */
    @Override
    protected void onSeekBarProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser) {
        // Fires on every progress change without checking fromUser. saveBeautyTypePercent reads
        // the value back from mSbAdjustValue, and both calls act on the same mCurrentBeautyType.
        saveBeautyTypePercent();
        sendBeautyTypePercent(progress);
    }

    /**
     * 发送广播给Camera对某个图片进行美颜设置
     *
     * @param progress 进度
     */
    private void sendBeautyTypePercent(int progress) {
        // Example: with mCurrentBeautyType 102 and progress 40, newBeautyWhiteScale(40) is sent as
        // the whitening; with a filter ordinal such as 3, UpdateFilterScale receives
        // newBeautyDermabrasionScale(40).
        switch (mCurrentBeautyType) {
            case 101:
                ArkUtils.send(new LiveEvent.SetExposureCompensation(progress));
                break;
            case 102:
                ArkUtils.send(new LiveEvent.SetNewBeautyWhite(Utils.newBeautyWhiteScale(progress)));
                break;
            case 103:
                ArkUtils.send(new LiveEvent.SetNewBeautyDermabrasion(Utils.newBeautyDermabrasionScale(progress)));
                break;
            case 104:
                break;
            case 105:
                break;
            default:
                // Types of 100 or more that match no case are ignored; below 100 the value is
                // treated as a filter ordinal.
                if (mCurrentBeautyType < 100) {
                    ArkUtils.send(new LiveEvent.UpdateFilterScale(Utils.newBeautyDermabrasionScale(progress)));
                }
                break;
        }
    }

    /**
     * 当TabItem切换时,在进度条显示相应美颜百分比
     *
     * @param beautyType 美颜类型(可以是美颜美型和滤镜)
     */
    @Override
    protected void showBeautyTypePercent(int beautyType) {
        // Types 104 and 105, and unmatched types of 100 or more, leave the bar at 0.
        int beautyTypePercent = 0;
        switch (beautyType) {
            case 101:
                beautyTypePercent = ChannelConfig.landExposureCompensationPercent();
                break;
            case 102:
                beautyTypePercent = ChannelConfig.landBeautyWhiteScalePercent();
                break;
            case 103:
                beautyTypePercent = ChannelConfig.landBeautyDermabrasionScalePercent();
                break;
            case 104:
                break;
            case 105:
                break;
            default:
                // Showing a filter also applies it: switchFilterType saves it as landFilterType
                // and resends all strengths, so each switch to the filter page re-applies the
                // saved filter.
                if (beautyType < 100) {
                    GPUPreprocessFilter.NewFaceFilterType[] values = GPUPreprocessFilter.NewFaceFilterType.values();
                    switchFilterType(values[beautyType]);//滤镜改变
                    beautyTypePercent = ChannelConfig.landFilterScalePercent(beautyType);
                    reportFilterEvent(beautyType);//滤镜相应type进行打点
                }
                break;
        }
        // The null check lets this method run even when the bar view is absent.
        if (mSbAdjustValue != null) {
            mSbAdjustValue.setProgress(beautyTypePercent);
        }
    }

    /**
     * The enum index still throws for an out-of-range ordinal before the switch is reached.
     */
    private void reportFilterEvent(int filterType) {
        GPUPreprocessFilter.NewFaceFilterType[] values = GPUPreprocessFilter.NewFaceFilterType.values();
        GPUPreprocessFilter.NewFaceFilterType newFaceFilterType = values[filterType];
        // The reported filters (holiday, flower sea, soft light, warm air) are not in the current
        // NewFaceFilterType, so no filter is reported here.
        switch (newFaceFilterType) {
            default:
                break;
        }
    }

    /**
     * 进度条范围固定为0-100
     *
     * @param beautyType 美颜类型(可以是美颜美型和滤镜)
     */
    @Override
    protected void setProgressRange(int beautyType) {
        // The range ignores beautyType, so every item is edited on the same 0–100 percent scale
        // that ChannelConfig stores.
        if (mSbAdjustValue != null) {
            mSbAdjustValue.setMin(0);
            mSbAdjustValue.setMax(100);
        }

    }

    @Override
    protected void saveBeautyTypePercent() {
        if (mSbAdjustValue != null) {
            // Example: on the filter page with landFilterType 2 and the bar at 70,
            // setLandFilterScalePercent(2, 70) runs, so each filter keeps its own strength.
            int progress = mSbAdjustValue.getProgress();
            switch (mCurrentBeautyType) {
                case 101:
                    ChannelConfig.setLandExposureCompensationPercent(progress);
                    break;
                case 102:
                    ChannelConfig.setLandBeautyWhiteScalePercent(progress);
                    break;
                case 103:
                    ChannelConfig.setLandBeautyDermabrasionScalePercent(progress);
                    break;
                case 104:
                    break;
                case 105:
                    break;
                default:
                    if (mCurrentBeautyType < 100) {
                        ChannelConfig.setLandFilterScalePercent(mCurrentBeautyType, progress);
                    }
                    break;
            }
        }
    }

    @Override
    protected ArrayList<View> getBeautyViewList(Context mContext) {
        // Order sets the page ids: the face panel is page 0 and the filter panel is page 1,
        // matching the id checks in switchPage and onSwitchNewBeauty and the tab ids the panels
        // listen for.
        ArrayList<View> list = new ArrayList<>();
        list.add(new LandBeautyFaceContainer(mContext));//直播间   美颜
        list.add(new LandBeautyFilterContainer(mContext));//直播间   滤镜
        return list;
    }

    /**
     * Same steps as the face panel's copy: save the ordinal, send the filter with whitening and
     * smoothing, then send the filter strength.
     */
    private void switchFilterType(GPUPreprocessFilter.NewFaceFilterType filterType) {
        ChannelConfig.setLandFilterType(filterType.ordinal());
        float white = Utils.newBeautyWhiteScale(ChannelConfig.landBeautyWhiteScalePercent());
        float dermabrasion = Utils.newBeautyDermabrasionScale(ChannelConfig.landBeautyDermabrasionScalePercent());
        float filterScale = Utils.newBeautyDermabrasionScale(ChannelConfig.landFilterScalePercent(filterType.ordinal()));
        ArkUtils.send(new LiveEvent.SwitchNewBeauty(filterType, white, dermabrasion));
        ArkUtils.send(new LiveEvent.UpdateFilterScale(filterScale));
    }

    /**
     * Every SwitchNewBeauty event, including those sent by this class and the face panel,
     * re-evaluates visibility: the bar shows only when beauty is on and page 0 is current.
     */
    @IASlot(executorID = 1)
    public void onSwitchNewBeauty(LiveEvent.SwitchNewBeauty switchNewBeauty) {
        if (switchNewBeauty != null) {
            mSbAdjustValue.setVisibility(ChannelConfig.hasLandBeauty()
                    && mCurrentItemId == 0 ? VISIBLE : GONE);
        }
    }

    @Override
    protected void switchPage(int id) {
        // The base switch runs first. mCurrentBeautyType must be set before showBeautyTypePercent,
        // because the saves and sends use it.
        super.switchPage(id);
        if (id == 0) {//美颜
            mCurrentBeautyType = ChannelConfig.LandBeautyOperatorType();
            showBeautyTypePercent(mCurrentBeautyType);
            mSbAdjustValue.setVisibility(ChannelConfig.hasLandBeauty() ? View.VISIBLE : View.GONE);
        } else {
            mCurrentBeautyType = ChannelConfig.landFilterType();
            showBeautyTypePercent(mCurrentBeautyType);
            // INVISIBLE hides the bar but keeps its space on the filter page, and it keeps the
            // empty-area tap check from firing.
            mSbAdjustValue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passing null stops empty-area taps from being forwarded.
     */
    public void setClickEmptyListener(ClickEmptyAreaListener clickEmptyListener) {
        mClickEmptyListener = clickEmptyListener;
    }
}
