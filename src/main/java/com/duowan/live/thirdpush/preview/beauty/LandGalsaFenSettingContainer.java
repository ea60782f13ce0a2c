/*
 * Landscape beauty-settings panel that builds its face and filter sub-panels. It shows the
 * strength seek bar only when BeautyConfigStore reports beauty is enabled. The
 * exposure-compensation and face-detect flags are copied into the face panel when
 * createFaceContainer runs, so they must be set before then. A tap on the seek-bar row while the
 * bar is hidden is passed to the empty-area listener.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.live.R;
import com.duowan.live.beauty.LandBeautySettingContainer;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer;

public class LandGalsaFenSettingContainer extends BaseGalsaFenSettingContainer {
    /**
     * Read only when the face panel is created. Changing these flags afterwards does not reach a
     * face panel that already exists.
     */
    public boolean enableExposureCompensation;
    public boolean enableFaceDetect;

    public interface ClickEmptyAreaListener {}

    public LandBeautySettingContainer.ClickEmptyAreaListener clickEmptyListener;

    public LandGalsaFenSettingContainer(Context context) {
        super(context);
    }

    public LandGalsaFenSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandGalsaFenSettingContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onEffectCancelled(int effects) {

    }

    @Override
    public void initOperators() {
        filterType.setIconResId(R.drawable.hyzs_land_beauty_origin);
        boolean hasBeauty = BeautyConfigStore.hasBeauty();
        RelativeLayout seekBarLayout = findViewById(R.id.rl_seek_bar);
        // The listener checks the seek bar's visibility at tap time, not at setup. For example,
        // when hasBeauty is false the bar is GONE, so a tap on the row calls onEmptyAreaClick.
        // With no listener set, the tap is ignored.
        seekBarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the empty seek bar area close the panel while the seek bar is hidden
                if (seekBar.getVisibility() == View.GONE && clickEmptyListener != null) {
                    clickEmptyListener.onEmptyAreaClick();
                }
            }
        });
        seekBar.setVisibility(hasBeauty ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getBeautyLayoutResId() {
        return R.layout.hyzs_thirdpush_land_beauty_container;
    }

    @Override
    public BaseGalsaFenFaceOperatorContainer createFaceContainer(Context context) {
        // The flags are applied before onResume so the new face panel starts with them.
        LandGalsaFenFaceContainer beautyFaceOperatorContainer = new LandGalsaFenFaceContainer(context);
        beautyFaceOperatorContainer.setEnableExposureCompensation(enableExposureCompensation);
        beautyFaceOperatorContainer.setEnableFaceDetect(enableFaceDetect);
        beautyFaceOperatorContainer.onResume();
        return beautyFaceOperatorContainer;
    }

    @Override
    public BaseBeautyFilterOperatorContainer createFilterContainer(Context context) {
        // Resumed before it is returned, so the filter panel has already run its resume step when
        // the caller receives it.
        BaseBeautyFilterOperatorContainer beautyFilterOperatorContainer = new LandGalsaFenFilterContainer(context);
        beautyFilterOperatorContainer.onResume();
        return beautyFilterOperatorContainer;
    }

    @Override
    public boolean isLandscape() {
        return true;
    }

    public void setClickEmptyListener(LandBeautySettingContainer.ClickEmptyAreaListener clickEmptyListener) {
        this.clickEmptyListener = clickEmptyListener;
    }

    public void setEnableExposureCompensation(boolean enableExposureCompensation) {
        this.enableExposureCompensation = enableExposureCompensation;
    }

    public void setEnableFaceDetect(boolean enableFaceDetect) {
        this.enableFaceDetect = enableFaceDetect;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
