package com.duowan.liveroom.live.living.cameralive;

import com.duowan.live.R;

/**
 * Landscape camera live screen: the same views and managers as the portrait one, laid out for a
 * landscape window.
 */
public class LandCameraLiveFragment<P extends ICameraLivePresenter> extends PortCameraLiveFragment<P> {

    public static final String FRAG_TAG = "LandCameraLiveFragment";

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_land_camera_live;
    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }
}
