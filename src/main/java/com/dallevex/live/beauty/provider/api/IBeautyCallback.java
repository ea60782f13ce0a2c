package com.dallevex.live.beauty.provider.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * What the beauty menu asks of the live screen that hosts it (LiveCastScreenOption): whether a panel may
 * open now (virtual model or image live running, per-feature gate), the panels it opens and the reports.
 */
public interface IBeautyCallback {

    void reportGestureMagic();

    void reportImageLive();

    boolean isImageLive();

    boolean isVirtualModelLiving();

    boolean is3DVirtualModelLiving(boolean isHint);

    boolean canOpen(String type, boolean isAutoOpen);

    void showIxnoVanDialogFragment(FragmentActivity activity);

    void startTextWidgetActivity(Activity activity, boolean isLandscape);
}
