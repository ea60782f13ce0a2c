/*
 * Backs the portrait beauty panel, where one shared adjustment seek bar drives either a face
 * setting (codes 101 to 110) or a colour filter (codes below 100, used as NewFaceFilterType
 * ordinals). switchPage picks the active code into the inherited mCurrentBeautyType, and
 * showBeautyTypePercent loads that code's stored percent from ChannelConfig into the inherited
 * mSbAdjustValue. Each bar change then passes through saveBeautyTypePercent to persist the value
 * and sendBeautyTypePercent to broadcast it as a LiveEvent via ArkUtils. Choosing a filter goes
 * through switchFilter, which stores the ordinal and sends one event carrying whitening,
 * dermabrasion and filter strength together.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.widget.TextSeekBar;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.present.common.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;

import java.util.ArrayList;

/**
 * Works entirely on two inherited fields: mCurrentBeautyType decides which setting the bar edits,
 * and mSbAdjustValue is the bar itself, which may be null, so every method that touches it checks
 * first.
 */
public class PortBeautySettingContainer extends BaseBeautySettingContainer {
    public PortBeautySettingContainer(Context context) {
        super(context);
    }

    public PortBeautySettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautySettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getBeautyLayoutResId() {
        return R.layout.port_beauty_container;
    }

    @Override
    protected void afterInit() {
        // The stored filter type is used directly as an index into values(), so it must be a valid
        // ordinal of NewFaceFilterType or this line throws. Re-applying it at start makes the
        // render pipeline match the saved filter, and it also writes the same ordinal back.
        GPUPreprocessFilter.NewFaceFilterType type = GPUPreprocessFilter.NewFaceFilterType.values()[ChannelConfig.newFilterType()];
        switchFilter(type);
    }

    @Override
    protected void onSeekBarProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser) {
        // Saving comes before sending; saveBeautyTypePercent reads the bar's own progress rather
        // than this argument. fromUser is not checked, so every call here both persists and
        // broadcasts.
        saveBeautyTypePercent();
        sendBeautyTypePercent(progress);
    }

    @Override
    protected ArrayList<View> getBeautyViewList(Context mContext) {
        ArrayList<View> viewList = new ArrayList<>();
        // List position sets the order of the views: the face container first, the filter
        // container second.
        viewList.add(new PortBeautyFaceContainer(mContext));
        viewList.add(new PortBeautyFilterContainer(mContext));
        return viewList;
    }

    // Beauty types are 101..110; values below 100 are filter types
    private void sendBeautyTypePercent(int progress) {
        // Each face code maps to its own event, and its own Utils scale converts the raw percent
        // first, e.g. type 104 with progress 50 sends UpdateBigEye(Utils.eyeSizeScale(50)).
        // Exposure (101) is the only one sent as the raw progress. Codes of 100 or above that are
        // outside 101..110 send nothing.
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
                ArkUtils.send(new LiveEvent.UpdateBigEye(Utils.eyeSizeScale(progress)));
                break;
            case 105:
                ArkUtils.send(new LiveEvent.UpdateThinFace(Utils.thinFaceScale(progress)));
                break;
            case 106:
                ArkUtils.send(new LiveEvent.UpdateFaceChin(Utils.faceChinScale(progress)));
                break;
            case 107:
                ArkUtils.send(new LiveEvent.UpdateSmallFace(Utils.smallFaceScale(progress)));
                break;
            case 108:
                ArkUtils.send(new LiveEvent.UpdateShavedFace(Utils.shavedFaceScale(progress)));
                break;
            case 109:
                ArkUtils.send(new LiveEvent.UpdateThinNose(Utils.thinNoseScale(progress)));
                break;
            case 110:
                ArkUtils.send(new LiveEvent.UpdateBrightEyes(Utils.brightEyesScale(progress)));
                break;
            default:
                if (mCurrentBeautyType < 100) {
                    // Filter strength goes through the same conversion as dermabrasion, matching
                    // how switchFilter converts the stored filter percent.
                    ArkUtils.send(new LiveEvent.UpdateFilterScale(Utils.newBeautyDermabrasionScale(progress)));
                }
                break;
        }
    }

    @Override
    protected void setProgressRange(int beautyType) {
        // Without a bound bar there is nothing to configure, so the range is left unset.
        if (mSbAdjustValue != null) {
            mSbAdjustValue.setMax(100);
            // Chin (106) is the only two-way setting, spanning -100..100; every other code spans
            // 0..100, so a stored chin value can be negative.
            if (beautyType == 106) {
                mSbAdjustValue.setMin(-100);
            } else {
                mSbAdjustValue.setMin(0);
            }
        }
    }

    @Override
    protected void saveBeautyTypePercent() {
        if (mSbAdjustValue != null) {
            // The value comes from the bar, not from the progress passed to
            // onSeekBarProgressChanged, so it reflects whatever the bar currently holds.
            int progress = mSbAdjustValue.getProgress();
            switch (mCurrentBeautyType) {
                case 101:
                    ChannelConfig.setExposureCompensationPercent(progress);
                    break;
                case 102:
                    ChannelConfig.setNewBeautyWhiteScalePercent(progress);
                    break;
                case 103:
                    ChannelConfig.setNewBeautyDermabrasionScalePercent(progress);
                    break;
                case 104:
                    ChannelConfig.setEyeSizeScalePercent(progress);
                    break;
                case 105:
                    ChannelConfig.setThinFaceScalePercent(progress);
                    break;
                case 106:
                    ChannelConfig.setFaceChinScalePercent(progress);
                    break;
                case 107:
                    ChannelConfig.setSmallFaceScalePercent(progress);
                    break;
                case 108:
                    ChannelConfig.setShavedFaceScalePercent(progress);
                    break;
                case 109:
                    ChannelConfig.setThinNoseScalePercent(progress);
                    break;
                case 110:
                    ChannelConfig.setBrightEyesScalePercent(progress);
                    break;
                default:
                    if (mCurrentBeautyType < 100) {
                        // Filter strength is keyed by filter type, so each filter keeps its own
                        // percent instead of sharing one value.
                        ChannelConfig.setFilterScalePercent(mCurrentBeautyType, progress);
                    }
                    break;
            }
        }
    }

    @Override
    protected void showBeautyTypePercent(int BeautyType) {
        // Starts at 0, so a code of 100 or above outside 101..110 resets the bar to 0.
        int progress = 0;
        switch (BeautyType) {
            case 101:
                progress = ChannelConfig.exposureCompensationPercent();
                break;
            case 102:
                // Analytics are logged every time a setting is shown, under a preview-page path or
                // a live-room path depending on isLivePreviewMode; the same choice repeats for
                // each face code below.
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/Skin whitening", "点击/预览页/美化/调节美白");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/Skin whitening", "点击/直播间/更多/美化设置/调节美白");
                }
                progress = ChannelConfig.newBeautyWhiteScalePercent();
                break;
            case 103:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/Dermabrasion", "点击/预览页/美化/调节磨皮");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/Dermabrasion", "点击/直播间/更多/美化设置/调节磨皮");
                }
                progress = ChannelConfig.newBeautyDermabrasionScalePercent();
                break;
            case 104:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/BigEyes", "点击/预览页/美化/调节大眼");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/BigEyes", "点击/直播间/更多/美化设置/调节大眼");
                }
                progress = ChannelConfig.eyeSizeScalePercent();
                break;
            case 105:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/FaceLift", "点击/预览页/美化/调节瘦脸");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/FaceLift", "点击/直播间/更多/美化设置/调节瘦脸");
                }
                progress = ChannelConfig.thinFaceScalePercent();
                break;
            case 106:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/Chin", "点击/预览页/美化/调节下巴");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/Chin", "点击/直播间/更多/美化设置/调节下巴");
                }
                progress = ChannelConfig.faceChinScalePercent();
                break;
            case 107:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/Smallface", "点击/预览页/美化/调节小脸");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/Smallface", "点击/直播间/更多/美化设置/调节小脸");
                }
                progress = ChannelConfig.smallFaceScalePercent();
                break;
            case 108:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/Shavedface", "点击/预览页/美化/调节削脸");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/Shavedface", "点击/直播间/更多/美化设置/调节削脸");
                }
                progress = ChannelConfig.shavedFaceScalePercent();
                break;
            case 109:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/Smallnose", "点击/预览页/美化/调节瘦鼻");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/Smallnose", "点击/直播间/更多/美化设置/调节瘦鼻");
                }
                progress = ChannelConfig.thinNoseScalePercent();
                break;
            case 110:
                if (Properties.isLivePreviewMode.get()) { //判断一下直播预览
                    Report.event("Click/Preview/Beautify/Beauty/Lighteyes", "点击/预览页/美化/调节亮眼");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty/Lighteyes", "点击/直播间/更多/美化设置/调节亮眼");
                }
                progress = ChannelConfig.brightEyesScalePercent();
                break;
            default:
                if (BeautyType < 100) {
                    // Showing a filter code also applies and persists it through switchFilter
                    // before its strength is read, so selecting a filter changes the live image
                    // and not just the bar.
                    switchFilter(GPUPreprocessFilter.NewFaceFilterType.values()[BeautyType]);
                    progress = ChannelConfig.filterScalePercent(BeautyType);
                    reportFilterEvent(BeautyType);
                }
                break;
        }

        // The bar is updated last, after the analytics event and any filter switch, with the value
        // read for this code.
        if (mSbAdjustValue != null) {
            mSbAdjustValue.setProgress(progress);
        }
    }

    private void reportFilterEvent(int filterType) {
        // Turns the ordinal back into the enum; any constant not listed below logs no event.
        GPUPreprocessFilter.NewFaceFilterType type = GPUPreprocessFilter.NewFaceFilterType.values()[filterType];
        switch (type) {
            case NONE:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/original painting", "点击/预览页/美化/滤镜/原画");
                } else {
                    // Live-room filter events use the Live3 path, while the face slider events
                    // above use Live2.
                    Report.event("Status/Live3/More/Beautify/Filter/Original", "点击/直播间/更多/美化设置/滤镜/原画");
                }
                break;
            case NATURAL:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/Natural", "点击/预览页/美化/滤镜/自然");
                } else {
                    Report.event("Status/Live3/More/Beautify/Filter/Natural", "点击/直播间/更多/美化设置/滤镜/自然");
                }
                break;
            case SUMMER:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/Summer", "点击/预览页/美化/滤镜/初夏");
                } else {
                    Report.event("Status/Live3/More/Beautify/Filter/Summer", "点击/直播间/更多/美化设置/滤镜/初夏");
                }
                break;
            case SWEETNESS:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/Sweet", "点击/预览页/美化/滤镜/甜美");
                } else {
                    Report.event("Status/Live3/More/Beautify/Filter/Sweet", "点击/直播间/更多/美化设置/滤镜/甜美");
                }
                break;
            case FRESH:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/fresh", "点击/预览页/美化/滤镜/清新");
                } else {
                    Report.event("Status/Live3/More/Beautify/Filter/Fresh", "点击/直播间/更多/美化设置/滤镜/清新");
                }
                break;
            case DAWN:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/MorningLight", "点击/预览页/美化/滤镜/晨光");
                } else {
                    Report.event("Status/Live3/More/Beautify/Filter/Dawn", "点击/直播间/更多/美化设置/滤镜/晨光");
                }
                break;
            case GLAMOROUS:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/Indifference", "点击/预览页/美化/滤镜/冷艳");
                } else {
                    Report.event("Status/Live3/More/Beautify/Filter/Blonde", "点击/直播间/更多/美化设置/滤镜/白瞳");
                }
                break;
            case WARMSUN:
                if (Properties.isLivePreviewMode.get()) {//判断一下直播预览
                    Report.event("Click/Preview/Beautify/Filter/WarmLight", "点击/预览页/美化/滤镜/暖阳");
                } else {
                    Report.event("Status/Live3/More/Beautify/Filter/Warmsun", "点击/直播间/更多/美化设置/滤镜/暖阳");
                }
                break;
        }
    }

    private void switchFilter(GPUPreprocessFilter.NewFaceFilterType filterType) {
        // The ordinal is stored first so later reads of newFilterType, such as in switchPage, see
        // the new filter.
        ChannelConfig.setNewFilterType(filterType.ordinal());
        // Whitening and dermabrasion are re-read from their stored percents and sent along with
        // the filter, so each filter switch also re-sends the current skin settings.
        float white = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent());
        float dermabrasion = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent());
        int filterPercent = ChannelConfig.filterScalePercent(filterType.ordinal());
        // For example, with a stored percent of 40 for this filter, the event's filterScale is
        // Utils.newBeautyDermabrasionScale(40).
        float filterScale = Utils.newBeautyDermabrasionScale(filterPercent);

        ArkUtils.send(new LiveEvent.SwitchNewBeauty(filterType, white, dermabrasion, filterScale));
    }

    @Override
    protected void switchPage(int id) {
        // The base switch runs first, then the active code is set before showing, so later bar
        // changes save to and broadcast for the right code.
        super.switchPage(id);
        if (id == 0) {
            // Page 0 restores the last face setting the user had selected.
            mCurrentBeautyType = ChannelConfig.BeautyOperatorType();
            showBeautyTypePercent(mCurrentBeautyType);
        } else {
            // Any other page treats the current filter ordinal as the active code, so the bar
            // edits that filter's strength; showing it also re-applies the filter through
            // switchFilter.
            mCurrentBeautyType = ChannelConfig.newFilterType();
            showBeautyTypePercent(mCurrentBeautyType);
        }
    }
}
