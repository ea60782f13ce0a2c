/*
 * Lets the user adjust four face beautification levels (big eye, thin face, whitening and
 * dermabrasion) with 0–100 seek bars. On attach, the bars are loaded from ChannelConfig when face
 * detection is enabled; otherwise the whole section is hidden and no listeners are set. Each
 * change saves the percent, converts it with the matching Utils scale function and posts a
 * LiveEvent on the ArkUtils bus. An analytics event is reported only the first time each bar
 * moves. On detach the current positions are saved again.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.utils.Utils;

public class BeautyFaceContainer extends BaseViewContainer implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "BeautyFaceContainer";

    private SeekBar mSbBigEye;
    private SeekBar mSbThinFace;
    private SeekBar mSbBeautyWhite;
    private SeekBar mSbBeautyDermabrasion;

    /**
     * One flag per bar. Each is set after its first report and never reset here, so each event is
     * reported at most once per container instance.
     */
    private boolean mReportBigEye;
    private boolean mReportFaceLift;
    private boolean mReportBeautyWhite;
    private boolean mReportDermabrasion;

    public BeautyFaceContainer(Context context) {
        super(context);
    }


    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.beauty_face_container, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registered on the ArkUtils bus in onCreate and unregistered in onDestroy.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mSbBigEye = (SeekBar) findViewById(R.id.sb_big_eye);
        // All four bars share the same 0–100 range, matching the stored percentages.
        mSbBigEye.setMax(100);
        mSbThinFace = (SeekBar) findViewById(R.id.sb_thin_face);
        mSbThinFace.setMax(100);
        mSbBeautyWhite = (SeekBar) findViewById(R.id.sb_beauty_white);
        mSbBeautyWhite.setMax(100);
        mSbBeautyDermabrasion = (SeekBar) findViewById(R.id.sb_beauty_dermabrasion);
        mSbBeautyDermabrasion.setMax(100);
        View ll_face_detect = findViewById(R.id.ll_face_detect);
        if (Properties.enableFaceDetect.get()) {
            ll_face_detect.setVisibility(View.VISIBLE);
            // Saved values are set before the listeners are attached, so loading them does not
            // save again, post events or report.
            mSbBigEye.setProgress(ChannelConfig.eyeSizeScalePercent());
            mSbThinFace.setProgress(ChannelConfig.thinFaceScalePercent());
            mSbBeautyWhite.setProgress(ChannelConfig.beautyWhiteScalePercent());
            mSbBeautyDermabrasion.setProgress(ChannelConfig.beautyDermabrasionScalePercent());

            mSbBigEye.setOnSeekBarChangeListener(this);
            mSbThinFace.setOnSeekBarChangeListener(this);
            mSbBeautyWhite.setOnSeekBarChangeListener(this);
            mSbBeautyDermabrasion.setOnSeekBarChangeListener(this);
        } else {
            ll_face_detect.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Current positions are saved on detach only when the face-detect section was shown, since
        // saved values are loaded into the bars only then.
        if (findViewById(R.id.ll_face_detect).getVisibility() != View.VISIBLE) {
            return;
        }
        if (mSbBigEye != null) {
            ChannelConfig.setEyeSizeScalePercent(mSbBigEye.getProgress());
        }
        if (mSbThinFace != null) {
            ChannelConfig.setThinFaceScalePercent(mSbThinFace.getProgress());
        }
        if (mSbBeautyWhite != null) {
            ChannelConfig.setBeautyWhiteScalePercent(mSbBeautyWhite.getProgress());
        }
        if (mSbThinFace != null) {
            ChannelConfig.setBeautyDermabrasionScalePercent(mSbBeautyDermabrasion.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar is identified by reference. Changes made by code are handled the same as those
        // from the user, since fromUser is not checked. Example: dragging big eye to 60 saves 60
        // and posts UpdateBigEye with Utils.eyeSizeScale(60).
        if (seekBar == mSbBigEye) {
            if (!mReportBigEye) {
                mReportBigEye = true;
                Report.event("Click/Preview/Beautify/Beauty/BigEyes", "点击/预览页/美化/调节大眼");
            }
            ChannelConfig.setEyeSizeScalePercent(progress);
            ArkUtils.send(new LiveEvent.UpdateBigEye(Utils.eyeSizeScale(progress)));
            return;
        }
        if (seekBar == mSbThinFace) {
            if (!mReportFaceLift) {
                mReportFaceLift = true;
                Report.event("Click/Preview/Beautify/Beauty/FaceLift", "点击/预览页/美化/调节瘦脸");
            }
            ChannelConfig.setThinFaceScalePercent(progress);
            ArkUtils.send(new LiveEvent.UpdateThinFace(Utils.thinFaceScale(progress)));
            return;
        }
        if (seekBar == mSbBeautyWhite) {
            if (!mReportBeautyWhite) {
                mReportBeautyWhite = true;
                Report.event("Click/Preview/Beautify/Beauty/Skin_whitening", "点击/预览页/美化/调节美白");
            }
            ChannelConfig.setBeautyWhiteScalePercent(progress);
            ArkUtils.send(new LiveEvent.UpdateBeautyWhite(Utils.beautyWhiteScale(progress)));
            return;
        }
        if (seekBar == mSbBeautyDermabrasion) {
            if (!mReportDermabrasion) {
                mReportDermabrasion = true;
                Report.event("Click/Preview/Beautify/Beauty/Dermabrasion", "点击/预览页/美化/调节磨皮");
            }
            ChannelConfig.setBeautyDermabrasionScalePercent(progress);
            ArkUtils.send(new LiveEvent.UpdateBeautyDermabrasion(Utils.beautyDermabrasionScale(progress)));
            return;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
