/*
 * Lets the user tune face beautification with 0–100 sliders for exposure compensation, whitening,
 * skin smoothing, eye size and face thinning. On attach each slider is loaded from ChannelConfig.
 * Whitening and smoothing are stored per new face filter type, found by indexing
 * GPUPreprocessFilter.NewFaceFilterType.values() with ChannelConfig.newFilterType(). Every
 * progress change saves the value and sends a LiveEvent with the value converted by a Utils scale
 * function, except exposure, which is sent as the raw percent. Values are saved again on detach,
 * and a SwitchNewBeauty event received through ArkUtils moves the whitening and smoothing sliders.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;

public class NewBeautyFaceContainer extends BaseViewContainer implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "NewBeautyFaceContainer";
    private SeekBar mSbExposureCompensation;
    private SeekBar mSbBeautyWhite;
    private SeekBar mSbBeautyDermabrasion;
    private SeekBar mSbBigEye;
    private SeekBar mSbThinFace;

    /**
     * Each flag lets its report event fire at most once per instance. Whitening and smoothing
     * share mReportBeautyIntensity.
     */
    private boolean mReportBigEye;
    private boolean mReportFaceLift;
    private boolean mReportBeautyIntensity;

    public NewBeautyFaceContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_beauty_face_container, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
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
        // The exposure row is shown only when the property enables it, but its slider is loaded
        // and listened to either way.
        findViewById(R.id.ll_exposure_compensation).setVisibility(
                Properties.enableExposureCompensation.get()
                ? VISIBLE : GONE);
        mSbExposureCompensation = (SeekBar) findViewById(R.id.sb_exposure_compensation);
        mSbExposureCompensation.setMax(100);
        // Progress is set before the listener, so on the first attach loading a saved value does
        // not trigger a save or an event.
        mSbExposureCompensation.setProgress(ChannelConfig.exposureCompensationPercent());
        mSbExposureCompensation.setOnSeekBarChangeListener(this);

        GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
        // This stored integer indexes values(), so it must lie between zero and the number of
        // filter types minus one, or the lookup throws.
        int type = ChannelConfig.newFilterType();
        mSbBeautyWhite = (SeekBar) findViewById(R.id.sb_beauty_white);
        mSbBeautyWhite.setMax(100);
        mSbBeautyWhite.setProgress(ChannelConfig.newBeautyWhiteScalePercent(newFaceFilterTypes[type]));
        mSbBeautyWhite.setOnSeekBarChangeListener(this);
        mSbBeautyDermabrasion = (SeekBar) findViewById(R.id.sb_beauty_dermabrasion);
        mSbBeautyDermabrasion.setMax(100);
        mSbBeautyDermabrasion.setProgress(ChannelConfig.newBeautyDermabrasionScalePercent(newFaceFilterTypes[type]));
        mSbBeautyDermabrasion.setOnSeekBarChangeListener(this);

        mSbBigEye = (SeekBar) findViewById(R.id.sb_big_eye);
        mSbBigEye.setMax(100);
        mSbThinFace = (SeekBar) findViewById(R.id.sb_thin_face);
        mSbThinFace.setMax(100);
        final View ll_face_detect = findViewById(R.id.ll_face_detect);
        // Without face detection the eye and face sliders get no saved values and no listener, so
        // they neither save nor send anything.
        if (Properties.enableFaceDetect.get()) {
            ll_face_detect.setVisibility(VISIBLE);
            mSbBigEye.setProgress(ChannelConfig.eyeSizeScalePercent());
            mSbThinFace.setProgress(ChannelConfig.thinFaceScalePercent());
            mSbBigEye.setOnSeekBarChangeListener(this);
            mSbThinFace.setOnSeekBarChangeListener(this);
        } else {
            ll_face_detect.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // These fields are null until the first attach. Eye and face values are saved only when
        // the face-detect section was shown, since only then were saved values loaded into them.
        boolean faceDetectShown = findViewById(R.id.ll_face_detect).getVisibility() == VISIBLE;
        if (mSbBigEye != null && faceDetectShown) {
            ChannelConfig.setEyeSizeScalePercent(mSbBigEye.getProgress());
        }
        if (mSbThinFace != null && faceDetectShown) {
            ChannelConfig.setThinFaceScalePercent(mSbThinFace.getProgress());
        }
        if (mSbBeautyWhite != null) {
            GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
            int type = ChannelConfig.newFilterType();
            ChannelConfig.setNewBeautyWhiteScalePercent(newFaceFilterTypes[type], mSbBeautyWhite.getProgress());
        }
        if (mSbBeautyDermabrasion != null) {
            GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
            int type = ChannelConfig.newFilterType();
            ChannelConfig.setNewBeautyDermabrasionScalePercent(newFaceFilterTypes[type], mSbBeautyDermabrasion.getProgress());
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress calls, such as those in
        // onSwitchNewBeauty, also save values and send events. For example, moving the big-eye
        // slider to 40 saves 40 and sends Utils.eyeSizeScale(40).
        if (seekBar == mSbBigEye) {
            if (!mReportBigEye) {
                mReportBigEye = true;
                Report.event("Click/Preview/Beautify/Beauty/BigEyes", "点击/预览页/美化/调节大眼");
            }
            ChannelConfig.setEyeSizeScalePercent(progress);
            ArkUtils.send(new LiveEvent.UpdateBigEye(Utils.eyeSizeScale(progress)));
        } else if (seekBar == mSbThinFace) {
            if (!mReportFaceLift) {
                mReportFaceLift = true;
                Report.event("Click/Preview/Beautify/Beauty/FaceLift", "点击/预览页/美化/调节瘦脸");
            }
            ChannelConfig.setThinFaceScalePercent(progress);
            ArkUtils.send(new LiveEvent.UpdateThinFace(Utils.thinFaceScale(progress)));
        } else if (seekBar == mSbBeautyWhite) {
            if (!mReportBeautyIntensity) {
                mReportBeautyIntensity = true;
                Report.event("Click/Preview/Beautify/Beauty/Skin_whitening", "点击/预览页/美化/调节美白");
            }
            // The value is stored under the currently configured filter type, so each filter type
            // keeps its own whitening level.
            GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
            int type = ChannelConfig.newFilterType();
            ChannelConfig.setNewBeautyWhiteScalePercent(newFaceFilterTypes[type], mSbBeautyWhite.getProgress());
            ArkUtils.send(new LiveEvent.SetNewBeautyWhite(Utils.newBeautyWhiteScale(progress)));
        } else if (seekBar == mSbBeautyDermabrasion) {
            // This reuses the whitening report flag and event, so only the first whitening or
            // smoothing change produces a report.
            if (!mReportBeautyIntensity) {
                mReportBeautyIntensity = true;
                Report.event("Click/Preview/Beautify/Beauty/Skin_whitening", "点击/预览页/美化/调节美白");
            }
            GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
            int type = ChannelConfig.newFilterType();
            ChannelConfig.setNewBeautyDermabrasionScalePercent(newFaceFilterTypes[type], mSbBeautyDermabrasion.getProgress());
            ArkUtils.send(new LiveEvent.SetNewBeautyDermabrasion(Utils.newBeautyDermabrasionScale(progress)));
        } else if (seekBar == mSbExposureCompensation) {
            // Exposure is stored and sent as the percent itself, with no scale conversion.
            ChannelConfig.setExposureCompensationPercent(progress);
            ArkUtils.send(new LiveEvent.SetExposureCompensation(progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Delivered through the ArkUtils registration made in onCreate. The event's white and
     * dermabrasion values are turned into slider positions by the Utils percent functions. The
     * null checks cover events that arrive before the first attach, and a null event.
     */
    @IASlot(executorID = 1)
    public void onSwitchNewBeauty(LiveEvent.SwitchNewBeauty event) {
        if (mSbBeautyWhite != null && event != null) {
            mSbBeautyWhite.setProgress(Utils.newBeautyWhitePercent(event.white));
        }
        if (mSbBeautyDermabrasion != null && event != null) {
            mSbBeautyDermabrasion.setProgress(Utils.newBeautyDermabrasionPercent(event.dermabrasion));
        }
    }
}
