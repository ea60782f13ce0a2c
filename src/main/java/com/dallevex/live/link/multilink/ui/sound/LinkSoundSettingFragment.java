/*
 * A dialog that shows the per-user volume list of a link session inside a
 * SytaToSoundSettingContainer, with a back button that returns to a LinkSettingFragment.
 * getInstance reuses the fragment already registered under TAG, or creates a new one. initViews
 * attaches a listener to the container. When the list is ready in portrait, the container's height
 * is set to its computed getViewHeight. When the list is empty, the dialog dismisses itself. Back
 * reopens the settings fragment only if one was passed in through setLinkSettingFragment.
 */
package com.dallevex.live.link.multilink.ui.sound;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.link.multilink.ui.LinkSettingFragment;
import com.dallevex.live.ui.CommonDialogFragment;

public class LinkSoundSettingFragment extends CommonDialogFragment implements View.OnClickListener {

    public static final String TAG = "LinkSoundSettingFragment";
    SytaToSoundSettingContainer mSytaToSoundSettingContainer;
    private LinkSettingFragment mLinkSettingFragment;

    /**
     * A newly created fragment is only constructed, not added or shown; displaying it is left to
     * the caller.
     */
    public static LinkSoundSettingFragment getInstance(FragmentManager fragmentManager) {
        LinkSoundSettingFragment fragment = (LinkSoundSettingFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LinkSoundSettingFragment();

        }
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        mSytaToSoundSettingContainer = (SytaToSoundSettingContainer) findViewById(R.id.link_mic_sound_volume_setting_container);
        mSytaToSoundSettingContainer.setListener(new SytaToSoundSettingContainer.Listener() {
            @Override
            public void onListReady() {
                // In landscape the height is left as the layout defines it.
                if (!isLandscape()) {
                    //竖屏下，音量列表高度根据列表项目数量而变化
                    int height = mSytaToSoundSettingContainer.getViewHeight();
                    ViewGroup.LayoutParams layoutParams = mSytaToSoundSettingContainer.getLayoutParams();
                    layoutParams.height = height;
                    mSytaToSoundSettingContainer.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onListEmpty() {
                dismiss();
            }
        });

    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_land_link_sound_setting_fragment;
    }

    @Override
    public void onClick(View view) {
        // The dialog is hidden first, so even with no fragment manager available the back tap
        // still closes it.
        if (view.getId() == R.id.tv_back) {
            hide();
            if (mLinkSettingFragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                if (fm == null) return;
                mLinkSettingFragment.show(fm);
            }
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_port_link_sound_setting_fragment;
    }

    /**
     * The target for the back button; while it is null, back only hides this dialog.
     */
    public void setLinkSettingFragment(LinkSettingFragment mLinkSettingFragment) {
        this.mLinkSettingFragment = mLinkSettingFragment;
    }
}
