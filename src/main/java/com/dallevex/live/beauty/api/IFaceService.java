package com.dallevex.live.beauty.api;

import androidx.fragment.app.FragmentManager;

import java.util.Map;

import app.beauty8.StreamState;
import app.device.BeautyPanelBean;
import com.dallevex.live.beauty.base.api.IBeautyStream;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

/**
 * The face beauty service (FaceService): the beauty config of a channel and its stream, the beauty dialogs, the
 * last filter and makeup, and the APM report of the beauty values.
 */
public interface IFaceService {

    boolean canUseBeautyMakeup();

    boolean canUseFliter();

    void fetchLiveBeauty(BeautyPanelBean beautyPanelBean);

    StreamState getBeautyStreamConfig();

    Map<LiveBeautyKey, Float> getBeautyValue();

    Map<String, Object> getReportMap();

    boolean isBeautifyNew();

    void reportAPM();

    void restoreBeautyMakeup();

    void setBeautifyNew(boolean beautifyNew);

    void setLastFilter();

    void showLandBeautyDialog(FragmentManager manager, boolean showFace, boolean showMakeup, boolean showFilter, boolean showStyle);

    void showPortBeautyDialog(FragmentManager manager, boolean showFace, boolean showMakeup, boolean showFilter);

    void updateBeauty(StreamState beautyStreamConfig, IBeautyStream iBeautyStream, boolean forceBeauty, boolean faceDeform);
}
