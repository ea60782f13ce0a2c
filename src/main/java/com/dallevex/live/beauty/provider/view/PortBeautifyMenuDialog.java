/*
 * Portrait version of the beauty menu dialog, with a bottom slide animation and the portrait
 * layout. It uses the same tag-based lookup as the landscape dialog.
 */
package com.dallevex.live.beauty.provider.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;

import app.device.AppConfig;
import app.device.BeautyPanelBean;

public class PortBeautifyMenuDialog extends BaseBeautifyMenuDialog {

    private static final String TAG = "PortBeautifyMenuDialog";

    /**
     * Returns null when nothing is registered under the tag or the tagged fragment is another
     * type.
     */
    public static PortBeautifyMenuDialog find(FragmentManager fragmentManager) {
        Fragment result = fragmentManager.findFragmentByTag(TAG);
        if (result instanceof PortBeautifyMenuDialog) {
            return (PortBeautifyMenuDialog) result;
        }
        return null;
    }

    /**
     * Returns the tagged instance when present, else a new dialog that is not yet attached to any
     * manager.
     */
    public static PortBeautifyMenuDialog getInstance(FragmentManager fragmentManager) {
        Fragment result = fragmentManager.findFragmentByTag(TAG);
        if (result instanceof PortBeautifyMenuDialog) {
            return (PortBeautifyMenuDialog) result;
        }
        return new PortBeautifyMenuDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_port_beautify_menu_dialog;
    }

    @Override
    public boolean isLandscape() {
        // Tells the base dialog this is the portrait variant.
        return false;
    }

    @Override
    public int animation() {
        return R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void setBeautyPanelBean(BeautyPanelBean beautyPanelBean) {
        AppConfig.getInstance().setBeautyPanelBean(beautyPanelBean);
    }
}
