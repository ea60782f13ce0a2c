/*
 * Lets the user pick one of five colour filters from a radio group and stores the choice in
 * ChannelConfig as the FaceFilterType ordinal. On attach, the saved ordinal is mapped to its radio
 * button, which is checked before the change listener is set. Each selection saves the ordinal,
 * posts a SwitchOldBeauty event and reports an analytics event. The event carries the filter plus
 * whitening and dermabrasion scales derived from the saved percentages. On detach the checked
 * button is mapped back to a filter and saved again.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;

public class BeautyFiltersContainer extends BaseViewContainer implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "BeautyFiltersContainer";

    private RadioGroup mRgFilters;

    public BeautyFiltersContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.beauty_filters_container, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registered on the ArkUtils bus until onDestroy unregisters it.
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
        mRgFilters = (RadioGroup) findViewById(R.id.rg_filters);
        // Restoring runs before the listener is attached, so on first attach the initial check
        // does not save, post an event or report a click.
        readFilterType();
        mRgFilters.setOnCheckedChangeListener(this);
    }

    // Checks the radio button matching the saved filter type
    private void readFilterType() {
        if (mRgFilters != null) {
            int type = ChannelConfig.filterType();
            // The stored int is used directly as an index into FaceFilterType.values(), so it must
            // be a valid ordinal, like the ones setFilterType receives in this class.
            GPUPreprocessFilter.FaceFilterType filterType = GPUPreprocessFilter.FaceFilterType.values()[type];
            // Stays -1 for any constant outside the five handled, and RadioGroup.check(-1) then
            // clears the selection.
            int buttonId = -1;
            switch (filterType) {
                case ORIGINAL:
                    buttonId = R.id.rb_original;
                    break;
                case FRESH:
                    buttonId = R.id.rb_fresh;
                    break;
                case SWEET:
                    buttonId = R.id.rb_sweet;
                    break;
                case SOFT_LIGHT:
                    buttonId = R.id.rb_softlight;
                    break;
                case HIGH_COLD:
                    buttonId = R.id.rb_highcold;
                    break;
                default:
                    break;
            }
            mRgFilters.check(buttonId);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each case follows the same order: save, post, report. The whitening and dermabrasion
        // scales are recomputed from the saved percents on every switch, so the event carries the
        // latest values BeautyFaceContainer stored. For example, choosing rb_sweet sends SWEET
        // with Utils.beautyWhiteScale of the stored whitening percent.
        switch (checkedId) {
            case R.id.rb_original:
                ChannelConfig.setFilterType(GPUPreprocessFilter.FaceFilterType.ORIGINAL.ordinal());
                ArkUtils.send(new LiveEvent.SwitchOldBeauty(GPUPreprocessFilter.FaceFilterType.ORIGINAL,
                        Utils.beautyWhiteScale(ChannelConfig.beautyWhiteScalePercent()),
                        Utils.beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent())));
                Report.event("Click/Preview/Beautify/Filter/original_painting", "点击/预览页/美化/滤镜/原画");
                break;
            case R.id.rb_fresh:
                ChannelConfig.setFilterType(GPUPreprocessFilter.FaceFilterType.FRESH.ordinal());
                ArkUtils.send(new LiveEvent.SwitchOldBeauty(GPUPreprocessFilter.FaceFilterType.FRESH,
                        Utils.beautyWhiteScale(ChannelConfig.beautyWhiteScalePercent()),
                        Utils.beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent())));
                Report.event("Click/Preview/Beautify/Filter/fresh", "点击/预览页/美化/滤镜/清新");
                break;
            case R.id.rb_sweet:
                ChannelConfig.setFilterType(GPUPreprocessFilter.FaceFilterType.SWEET.ordinal());
                ArkUtils.send(new LiveEvent.SwitchOldBeauty(GPUPreprocessFilter.FaceFilterType.SWEET,
                        Utils.beautyWhiteScale(ChannelConfig.beautyWhiteScalePercent()),
                        Utils.beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent())));
                Report.event("Click/Preview/Beautify/Filter/Sweet", "点击/预览页/美化/滤镜/甜美");
                break;
            case R.id.rb_softlight:
                ChannelConfig.setFilterType(GPUPreprocessFilter.FaceFilterType.SOFT_LIGHT.ordinal());
                ArkUtils.send(new LiveEvent.SwitchOldBeauty(GPUPreprocessFilter.FaceFilterType.SOFT_LIGHT,
                        Utils.beautyWhiteScale(ChannelConfig.beautyWhiteScalePercent()),
                        Utils.beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent())));
                Report.event("Click/Preview/Beautify/Filter/Soft_light", "点击/预览页/美化/滤镜/柔光");
                break;
            case R.id.rb_highcold:
                ChannelConfig.setFilterType(GPUPreprocessFilter.FaceFilterType.HIGH_COLD.ordinal());
                ArkUtils.send(new LiveEvent.SwitchOldBeauty(GPUPreprocessFilter.FaceFilterType.HIGH_COLD,
                        Utils.beautyWhiteScale(ChannelConfig.beautyWhiteScalePercent()),
                        Utils.beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent())));
                Report.event("Click/Preview/Beautify/Filter/Elegant_indifference", "点击/预览页/美化/滤镜/高冷");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRgFilters != null) {
            // ORIGINAL is the fallback when no button is checked (id -1), so a cleared group saves
            // ORIGINAL's ordinal.
            GPUPreprocessFilter.FaceFilterType filterType = GPUPreprocessFilter.FaceFilterType.ORIGINAL;
            switch (mRgFilters.getCheckedRadioButtonId()) {
                case R.id.rb_original:
                    filterType = GPUPreprocessFilter.FaceFilterType.ORIGINAL;
                    break;
                case R.id.rb_fresh:
                    filterType = GPUPreprocessFilter.FaceFilterType.FRESH;
                    break;
                case R.id.rb_sweet:
                    filterType = GPUPreprocessFilter.FaceFilterType.SWEET;
                    break;
                case R.id.rb_softlight:
                    filterType = GPUPreprocessFilter.FaceFilterType.SOFT_LIGHT;
                    break;
                case R.id.rb_highcold:
                    filterType = GPUPreprocessFilter.FaceFilterType.HIGH_COLD;
                    break;
                default:
                    break;
            }
            // Saved even when nothing changed; with a button checked, this equals what
            // onCheckedChanged already stored.
            ChannelConfig.setFilterType(filterType.ordinal());
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
