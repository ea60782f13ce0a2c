/*
 * Dialog fragment that shows the atmosphere menu. It uses separate portrait and landscape layouts
 * and a width of 375dp plus the navigation offset. Once the view exists, it hands the view to an
 * `AtmosphereMenuViewManager`, whose dismiss request hides the dialog. The callback stored by
 * `setCallback` is read only in `onViewCreated`, so it must be set before the view is created.
 */
package com.duowan.live.music.atmosphere.menu;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.music.atmosphere.AtmosphereCallback;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.DensityUtil;

public class AtmosphereMenuFragment extends CommonDialogFragment {
    private static final String TAG = "AtmosphereMenuFragment";
    private AtmosphereCallback mCallback;

    /**
     * Reuses a fragment already registered under the tag, so repeated opening does not create a
     * second instance.
     */
    public static AtmosphereMenuFragment getInstance(FragmentManager fm) {
        AtmosphereMenuFragment atmosphereMenuFragment = (AtmosphereMenuFragment) fm.findFragmentByTag(TAG);
        return atmosphereMenuFragment == null ? new AtmosphereMenuFragment() : atmosphereMenuFragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_atmosphere;
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_land_fragment_atmosphere;
    }

    @Override
    public int getWindowWidth() {
        // Example: at a density of 2, 375dp becomes 750px, and `getNavX()` is added on top of
        // that.
        return DensityUtil.dip2px(ArkValue.gContext, 375.0F) + NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AtmosphereMenuViewManager manager = new AtmosphereMenuViewManager();
        manager.setDismissListener(new AtmosphereMenuViewManager.AtmosphereDismissListener() {
            @Override
            public void onDismiss() {
                hide();
            }
        });
        // `mCallback` is read at this point, so a callback set after this call does not reach the
        // pager.
        manager.bindView(view,false, mCallback);
    }

    @Override
    public void initViews() {
        findViewById(R.id.ll_content).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on the content panel are deliberately ignored, so tapping inside the panel keeps
        // the dialog open. Any other view that routes its click here closes the dialog.
        if (id == R.id.ll_content) {
        } else {
            hide();
        }
    }


    /**
     * 设置动效回调
     */
    public void setCallback(final AtmosphereCallback callback) {
        this.mCallback = callback;
    }
}
