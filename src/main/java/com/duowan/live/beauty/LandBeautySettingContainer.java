/*
 * Landscape version of the beauty settings panel. It supplies its own layout and builds landscape
 * face, filter, makeup and style sub-containers, each wired back to itself as the settings
 * callback. initContainers sets up the tap area around the seek bar and either hides or wires the
 * beauty version switch. Taps are reported outward through ClickEmptyAreaListener:
 * onEmptyAreaClick for taps on that area while the seek bar is hidden, and restart from the
 * version switch. The face-detect and exposure flags must be set before the face container is
 * built, because they are copied once at creation.
 */
package com.duowan.live.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.face.BaseBeautyFaceOperatorContainer;
import com.duowan.live.beauty.face.LandBeautyFaceContainer;
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer;
import com.duowan.live.beauty.filter.LandBeautyFilterContainer;
import com.duowan.live.beauty.makeup.BaseBeautyMakeupOperatorContainer;
import com.duowan.live.beauty.makeup.LandBeautyMakeupContainer;
import com.duowan.live.beauty.style.BaseBeautyStyleContainer;
import com.duowan.live.beauty.style.BeautyStyleHelper;
import com.duowan.live.beauty.style.LandBeautyStyleContainer;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.utils.DensityUtil;

import app.device.AppConfig;

public class LandBeautySettingContainer extends BaseBeautySettingContainer {
    /**
     * Set by the hosting dialog and may be null; in that case empty-area taps and restart requests
     * are ignored.
     */
    public ClickEmptyAreaListener clickEmptyListener;

    /**
     * Copied into the face container only when createFaceContainer runs.
     */
    public boolean enableFaceDetect = false;

    public boolean enableExposureCompensation = false;

    public LandBeautySettingContainer(Context context) {
        super(context);
    }

    public LandBeautySettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandBeautySettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getBeautyLayoutResId() {
        return R.layout.hyzs_land_beauty_container;
    }

    @Override
    public void hideAdjustMakeUpExtra() {
        // Zeroes only the top padding and keeps the left, right and bottom padding.
        mValueSeekBar.setPadding(mValueSeekBar.getPaddingLeft(), 0, mValueSeekBar.getPaddingRight(), mValueSeekBar.getPaddingBottom());
    }

    @Override
    public void showAdjustTwoSeekbarExtra() {
        // Sets the top padding to 30dp converted to pixels for the current screen density; the
        // other sides are unchanged.
        mValueSeekBar.setPadding(mValueSeekBar.getPaddingLeft(), DensityUtil.dp2px(getContext(), 30.0f), mValueSeekBar.getPaddingRight(), mValueSeekBar.getPaddingBottom());
    }

    @Override
    public void initContainers() {
        boolean hasBeauty = BeautyConfigStore.hasBeauty();
        RelativeLayout emptyLayout = findViewById(R.id.rl_seek_bar);
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts as an empty-area click only while the seek bar is GONE, which
                // happens below when BeautyConfigStore reports no beauty; otherwise the tap does
                // nothing.
                if (mValueSeekBar.getVisibility() == View.GONE && clickEmptyListener != null) {
                    clickEmptyListener.onEmptyAreaClick();
                }
            }
        });

        mValueSeekBar.setVisibility(hasBeauty ? View.VISIBLE : View.GONE);
        // When the new beauty UI is visible, the switch row is hidden instead of wired.
        if (BeautyConfigManager.getInstance().isNewBeautyVisible()) {
            hideSwitchVersionView();
        } else {
            initSwitchVersionButton();
        }

    }

	@Override
	public BaseBeautyFaceOperatorContainer createFaceContainer(Context context) {
		LandBeautyFaceContainer faceContainer = new LandBeautyFaceContainer(context);
        faceContainer.setEnableExposureCompensation(enableExposureCompensation);
        faceContainer.setEnableFaceDetect(enableFaceDetect);
		faceContainer.setFaceSettingCallback(this);
                faceContainer.onResume();
		return faceContainer;
	}

	@Override
	public BaseBeautyFilterOperatorContainer createFilterContainer(Context context) {
		BaseBeautyFilterOperatorContainer filterContainer = new LandBeautyFilterContainer(context);
                filterContainer.onResume();
		filterContainer.setSettingCallback(this);
        return filterContainer;
	}

    @Override
    public BaseBeautyMakeupOperatorContainer createMakeupContainer(Context context, View currentBeautyView, boolean fromLiveRecord) {
        BaseBeautyMakeupOperatorContainer makeupContainer = null;
        if(BeautyConfigManager.getInstance().isHDMode()) {
            makeupContainer = new LandBeautyMakeupContainer(context, currentBeautyView, fromLiveRecord);
            makeupContainer.onResume();
            makeupContainer.setSettingCallback(this);
        }
        return makeupContainer;
    }

	@Override
	public BaseBeautyStyleContainer createStyleContainer(Context context) {
		BaseBeautyStyleContainer styleContainer = null;
        if (BeautyStyleHelper.isEnabled()) {
            styleContainer = new LandBeautyStyleContainer(context);
            styleContainer.setLivePreviewMode(mLivePreviewMode);
            styleContainer.onResume();
            styleContainer.setSettingCallback(this);
        }
        return styleContainer;
	}

    public void setClickEmptyListener(ClickEmptyAreaListener clickEmptyListener) {
        this.clickEmptyListener = clickEmptyListener;
    }

    public void setEnableExposureCompensation(boolean enable){
        this.enableExposureCompensation = enable;
    }

    public void setEnableFaceDetect(boolean enable){
        this.enableFaceDetect = enable;
    }

    @Override
    public boolean isVerticalLayout() {
        return false;
    }

    private void hideSwitchVersionView() {
        final RelativeLayout switchLayout = findViewById(R.id.rl_switch_version);
        // The null check lets this run on layouts that lack the switch row.
        if (switchLayout != null) {
            switchLayout.setVisibility(GONE);
        }
    }

    private void initSwitchVersionButton() {
        TextView switchVersionView = findViewById(R.id.tv_switch_version);
        if (switchVersionView != null) {
            // The label offers the other version: the old one while in HD mode, the new one
            // otherwise.
            if(BeautyConfigManager.getInstance().isHDMode()) {
                switchVersionView.setText(R.string.hyzs_beauty_change_to_old_short);
            } else {
                switchVersionView.setText(R.string.hyzs_beauty_change_to_new_short);
            }
            switchVersionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching is refused while living or recording, and a toast is shown
                    // instead.
                    if(!AppConfig.getInstance().isLiving() && !AppConfig.getInstance().isRecording()) {
                        // Beauty is synced through the presenter only when leaving HD mode, before
                        // the host's restart handler toggles the mode.
                        if(BeautyConfigManager.getInstance().isHDMode()){
                            if (mBasePresenter != null) {
                                mBasePresenter.syncBeauty();
                            }
                        }
                        if (clickEmptyListener != null) {
                            clickEmptyListener.restart();
                        }
                    } else {
                        ToastHelper.showResToastShort(R.string.hyzs_living_can_not_change_beauty);
                    }
                }
            });
        }
    }

    /**
     * Callback from this container to its host. onEmptyAreaClick reports taps on the seek-bar area
     * while the seek bar is hidden. restart reports a permitted request to switch beauty version.
     */
    public interface ClickEmptyAreaListener {
        void onEmptyAreaClick();

        void restart();
    }
}
