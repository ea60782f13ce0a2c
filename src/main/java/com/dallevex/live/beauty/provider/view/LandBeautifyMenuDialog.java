/*
 * Landscape version of the beauty menu dialog: it slides in from the right and uses the landscape
 * layout. A fixed tag lets callers look up an existing instance in a FragmentManager.
 */
package com.dallevex.live.beauty.provider.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;

public class LandBeautifyMenuDialog extends BaseBeautifyMenuDialog {
    private static final String TAG = "LandBeautifyMenuDialog";

    /**
     * Returns null when no fragment has this tag or the tagged fragment is another type.
     */
    public static LandBeautifyMenuDialog find(FragmentManager fragmentManager) {
        Fragment result = fragmentManager.findFragmentByTag(TAG);
        if (result instanceof LandBeautifyMenuDialog) {
            return (LandBeautifyMenuDialog) result;
        }
        return null;
    }

    /**
     * Reuses the tagged fragment if present; otherwise returns a new dialog that is not yet added
     * to the manager.
     */
    public static LandBeautifyMenuDialog getInstance(FragmentManager fragmentManager) {
        Fragment result = fragmentManager.findFragmentByTag(TAG);
        if (result instanceof LandBeautifyMenuDialog) {
            return (LandBeautifyMenuDialog) result;
        }
        return new LandBeautifyMenuDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_land_beautify_menu_dialog;
    }

    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    public int animation() {
        return R.style.hyzs_anim_right_slide_inout;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

}
