/*
 * Shows a radio group of face filters, restores the saved filter when the view attaches, and on
 * each user pick sends a LiveEvent.SwitchNewBeauty carrying that filter's whitening and
 * skin-smoothing scales. Filters are kept in ChannelConfig as NewFaceFilterType ordinals.
 * readFilterType turns the stored ordinal into a button id, onCheckedChanged turns a button id
 * back into a type and stores its ordinal, and onDetachedFromWindow stores whichever button is
 * checked last. The check-change listener is attached only after the initial check, so restoring
 * the saved choice sends no event and logs no report.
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
import com.yy.hymedia.present.GPUPreprocessFilter.NewFaceFilterType;
import com.yy.hymedia.utils.Utils;

/**
 * Lifecycle hooks come from BaseViewContainer; the container has no presenter and acts directly on
 * ChannelConfig, ArkUtils and Report.
 */
public class NewBeautyFiltersContainer extends BaseViewContainer implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "NewBeautyFiltersContainer";
    /**
     * Looked up in onAttachedToWindow and null before the first attach, which is why
     * readFilterType and onDetachedFromWindow check it.
     */
    private RadioGroup mRgFilters;

    public NewBeautyFiltersContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Inflates the filter layout straight into this container (attachToRoot true), so
        // findViewById on this view finds rg_filters.
        LayoutInflater.from(getContext()).inflate(R.layout.new_beauty_filters_container, this, true);

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Registers this container with ArkUtils for its lifetime; onDestroy undoes it.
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

        // Must run before the listener is set on the next line: RadioGroup.check notifies any
        // current listener, so reversing the order would resend SwitchNewBeauty, rewrite
        // ChannelConfig and log a report on every attach.
        readFilterType();

        mRgFilters.setOnCheckedChangeListener(this);
    }

    private void readFilterType() {
        if (mRgFilters != null) {
            // The stored value is an enum ordinal, and one outside NewFaceFilterType.values()
            // throws ArrayIndexOutOfBoundsException on the next line. For example, a stored
            // SUMMER.ordinal() indexes back to SUMMER and checks rb_summer.
            int type = ChannelConfig.newFilterType();
            NewFaceFilterType newFaceFilterType = NewFaceFilterType.values()[type];
            // Stays -1 for any type without a matching button, and RadioGroup.check(-1) clears the
            // selection instead of checking a button.
            int id = -1;

            switch (newFaceFilterType) {
                case NONE:
                    id = R.id.rb_original;
                    break;
                case NATURAL:
                    id = R.id.rb_natural;
                    break;
                case SUMMER:
                    id = R.id.rb_summer;
                    break;
                case SWEETNESS:
                    id = R.id.rb_sweetness;
                    break;
                case FACE2:
                    id = R.id.rb_face2;
                    break;
                case FACE6:
                    id = R.id.rb_face6;
                    break;
                case FACE11:
                    id = R.id.rb_face11;
                    break;
                case FACE16:
                    id = R.id.rb_face16;
                    break;
                default:
                    break;
            }

            mRgFilters.check(id);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each filter branch reads that filter's own saved whitening and smoothing percentages,
        // converts them with Utils into scales, stores the filter's ordinal in ChannelConfig, then
        // sends SwitchNewBeauty so the change takes effect, and finally logs a click report.
        switch (checkedId) {
            case R.id.rb_original:
                // The original picture is sent with both scales at 0 and no percentages read; the
                // stored type for this choice is written when onDetachedFromWindow saves the
                // checked button.
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.NONE, 0, 0));
                Report.event("Click/Preview/Beautify/Filter/original_painting", "点击/预览页/美化/滤镜/原画");
                break;
            case R.id.rb_natural: {
                float whiteScale = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(NewFaceFilterType.NATURAL));
                float dermabrasionScale = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(NewFaceFilterType.NATURAL));

                ChannelConfig.setNewFilterType(NewFaceFilterType.NATURAL.ordinal());
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.NATURAL, whiteScale, dermabrasionScale));
                Report.event("Click/Preview/Beautify/Filter/original_painting", "点击/预览页/美化/滤镜/原画");
                break;
            }
            case R.id.rb_summer: {
                float whiteScale = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(NewFaceFilterType.SUMMER));
                float dermabrasionScale = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(NewFaceFilterType.SUMMER));

                ChannelConfig.setNewFilterType(NewFaceFilterType.SUMMER.ordinal());
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.SUMMER, whiteScale, dermabrasionScale));
                Report.event("Click/Preview/Beautify/Filter/fresh", "点击/预览页/美化/滤镜/清新");
                break;
            }
            case R.id.rb_sweetness: {
                float whiteScale = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(NewFaceFilterType.SWEETNESS));
                float dermabrasionScale = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(NewFaceFilterType.SWEETNESS));

                ChannelConfig.setNewFilterType(NewFaceFilterType.SWEETNESS.ordinal());
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.SWEETNESS, whiteScale, dermabrasionScale));
                Report.event("Click/Preview/Beautify/Filter/Elegant_indifference", "点击/预览页/美化/滤镜/高冷");

                break;
            }
            case R.id.rb_face2: {
                float whiteScale = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(NewFaceFilterType.FACE2));
                float dermabrasionScale = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(NewFaceFilterType.FACE2));

                ChannelConfig.setNewFilterType(NewFaceFilterType.FACE2.ordinal());
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.FACE2, whiteScale, dermabrasionScale));
                Report.event("Click/Preview/Beautify/Filter/Elegant_indifference", "点击/预览页/美化/滤镜/高冷");

                break;
            }
            case R.id.rb_face6: {
                float whiteScale = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(NewFaceFilterType.FACE6));
                float dermabrasionScale = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(NewFaceFilterType.FACE6));

                ChannelConfig.setNewFilterType(NewFaceFilterType.FACE6.ordinal());
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.FACE6, whiteScale, dermabrasionScale));
                Report.event("Click/Preview/Beautify/Filter/Elegant_indifference", "点击/预览页/美化/滤镜/高冷");

                break;
            }
            case R.id.rb_face11: {
                float whiteScale = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(NewFaceFilterType.FACE11));
                float dermabrasionScale = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(NewFaceFilterType.FACE11));

                ChannelConfig.setNewFilterType(NewFaceFilterType.FACE11.ordinal());
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.FACE11, whiteScale, dermabrasionScale));
                Report.event("Click/Preview/Beautify/Filter/Elegant_indifference", "点击/预览页/美化/滤镜/高冷");

                break;
            }
            case R.id.rb_face16: {
                float whiteScale = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(NewFaceFilterType.FACE16));
                float dermabrasionScale = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(NewFaceFilterType.FACE16));

                ChannelConfig.setNewFilterType(NewFaceFilterType.FACE16.ordinal());
                ArkUtils.send(new LiveEvent.SwitchNewBeauty(NewFaceFilterType.FACE16, whiteScale, dermabrasionScale));
                Report.event("Click/Preview/Beautify/Filter/Elegant_indifference", "点击/预览页/美化/滤镜/高冷");

                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 保存用户最后一次的滤镜
        if (mRgFilters != null) {
            // Fallback used when no button is checked (getCheckedRadioButtonId returns -1) or the
            // id matches no case, so detaching with an empty group saves NATURAL.
            NewFaceFilterType type = NewFaceFilterType.NATURAL;

            switch (mRgFilters.getCheckedRadioButtonId()) {
                case R.id.rb_original:
                    type = NewFaceFilterType.NONE;
                    break;
                case R.id.rb_natural:
                    type = NewFaceFilterType.NATURAL;
                    break;
                case R.id.rb_summer:
                    type = NewFaceFilterType.SUMMER;
                    break;
                case R.id.rb_sweetness:
                    type = NewFaceFilterType.SWEETNESS;
                    break;
                case R.id.rb_face2:
                    type = NewFaceFilterType.FACE2;
                    break;
                case R.id.rb_face6:
                    type = NewFaceFilterType.FACE6;
                    break;
                case R.id.rb_face11:
                    type = NewFaceFilterType.FACE11;
                    break;
                case R.id.rb_face16:
                    type = NewFaceFilterType.FACE16;
                    break;
                default:
                    break;
            }
            // Writes the ordinal that readFilterType will index on the next attach, which also
            // covers rb_original, whose click branch stores nothing.
            ChannelConfig.setNewFilterType(type.ordinal());
        }
    }


    @Override
    public BasePresenter createPresenter() {
        // Returns null because this container works without a presenter.
        return null;
    }
}
