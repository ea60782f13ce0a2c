/*
 * Abstract portrait base for the beauty settings panel. It supplies the portrait layout and builds
 * the face, filter, makeup and style sub-containers that BaseBeautySettingContainer asks for. Each
 * factory wires the new sub-container back to this object as its settings callback and calls
 * onResume before returning it. The makeup panel exists only in HD mode and the style panel only
 * when BeautyStyleHelper is enabled; otherwise the factories return null, so callers must handle
 * null.
 */
package com.duowan.live.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.face.BaseBeautyFaceOperatorContainer;
import com.duowan.live.beauty.face.PortBeautyFaceContainer;
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer;
import com.duowan.live.beauty.filter.PortBeautyFilterContainer;
import com.duowan.live.beauty.makeup.BaseBeautyMakeupOperatorContainer;
import com.duowan.live.beauty.makeup.PortBeautyMakeupContainer;
import com.duowan.live.beauty.style.BaseBeautyStyleContainer;
import com.duowan.live.beauty.style.BeautyStyleHelper;
import com.duowan.live.beauty.style.PortBeautyStyleContainer;

public abstract class CommBeautySettingContainer extends BaseBeautySettingContainer {

    /**
     * Read only inside createFaceContainer, so it must be set before the face container is built;
     * later changes do not reach an existing face container.
     */
    public boolean enableExposureCompensation = false;

    public CommBeautySettingContainer(Context context) {
        super(context);
    }

    public CommBeautySettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommBeautySettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getBeautyLayoutResId() {
        return R.layout.hyzs_comm_beauty_container;
    }

    /**
     * Does nothing here; subclasses such as PortBeautySettingContainer override it to bind their
     * own extra views.
     */
    @Override
    public void initContainers() {

    }

    @Override
    public BaseBeautyFaceOperatorContainer createFaceContainer(Context context) {
        PortBeautyFaceContainer faceContainer = new PortBeautyFaceContainer(context);
        // The exposure flag is copied before the callback and onResume, so the face panel starts
        // with the right setting.
        faceContainer.setEnableExposureCompensation(enableExposureCompensation);
        faceContainer.setFaceSettingCallback(this);
        faceContainer.onResume();
        return faceContainer;
    }

    @Override
    public BaseBeautyFilterOperatorContainer createFilterContainer(Context context) {
        BaseBeautyFilterOperatorContainer filterContainer = new PortBeautyFilterContainer(context);
        filterContainer.onResume();
        filterContainer.setSettingCallback(this);
        return filterContainer;
    }

    @Override
    public BaseBeautyMakeupOperatorContainer createMakeupContainer(Context context, View currentBeautyView, boolean isFromLiveRecord) {
        BaseBeautyMakeupOperatorContainer makeupContainer = null;
        // Without HD mode no makeup panel is created and null is returned.
        if(BeautyConfigManager.getInstance().isHDMode()) {
            makeupContainer = new PortBeautyMakeupContainer(context, currentBeautyView, isFromLiveRecord);
            makeupContainer.onResume();
            makeupContainer.setSettingCallback(this);
        }
        return makeupContainer;
    }

	@Override
	public BaseBeautyStyleContainer createStyleContainer(Context context) {
		BaseBeautyStyleContainer styleContainer = null;
        if (BeautyStyleHelper.isEnabled()) {
            styleContainer = new PortBeautyStyleContainer(context);
            // mLivePreviewMode comes from the base class and is copied once at creation; later
            // changes do not reach this style panel.
            styleContainer.setLivePreviewMode(mLivePreviewMode);
            styleContainer.onResume();
			styleContainer.setSettingCallback(this);
        }
		return styleContainer;
	}

    public void setEnableExposureCompensation(boolean enable){
        this.enableExposureCompensation = enable;
    }

    @Override
    public boolean isVerticalLayout() {
        return true;
    }
}
