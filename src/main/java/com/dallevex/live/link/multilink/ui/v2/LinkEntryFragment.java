/*
 * Shows a square dialog with an entry icon, a back icon, a settings icon and an interactive game
 * list. initViews picks the entry icon image from LinkConfig.hasSytaToPrivilege. Taps on the entry
 * and settings icons go to the optional IEntryCallback, and the dialog is then dismissed.
 * setCallback can run before or after initViews: it stores both callbacks, initViews gives the
 * stored list callback to the container, and setCallback passes it straight on once the container
 * exists.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.dallevex.live.link.multilink.ui.interact.InteractGameListContainer;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.DensityUtil;

import app.link.LinkConfig;

import common.util.StatusBarUtils;

public class LinkEntryFragment extends CommonDialogFragment {
    private static final String TAG = "LinkEntryFragment";

    public interface IEntryCallback {

        void onEntryClick();

        void onSettingClick();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Height and width are both 375dp, so the dialog is square on any screen.
     */
    @Override
    public int getWindowHeight() {
        return DensityUtil.dp2px(getActivity(), 375f);
    }

    @Override
    public int getWindowWidth() {
        return DensityUtil.dp2px(getActivity(), 375f);
    }


    private InteractGameListContainer mInteractGameListContainer;

    private IEntryCallback mCallback;

    private InteractGameListContainer.Callback mInteractCallback;

    public void setLinkManager(){

    }

    @Override
    public void onStart() {
        super.onStart();
        // The status bar mode is changed only in landscape, and only when the dialog and its
        // window exist, because DialogFragment.getDialog() can return null.
        if (isLandscape() && getDialog() != null && getDialog().getWindow() != null) {
            StatusBarUtils.setWindowStatusBarMode(getDialog().getWindow(), false);
        }
    }

    /**
     * Portrait and landscape share one layout, so orientation changes only the status bar handling
     * in onStart.
     */
    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_link_entry;
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_link_entry;
    }

    @Override
    public void initViews() {
        // With the privilege flag set, the link-match selector is shown; otherwise the plain match
        // selector is shown.
        boolean hasSytaToPrivilege = LinkConfig.hasSytaToPrivilege.get();
        ImageView entryImg = (ImageView) findViewById(R.id.icon_entry);
        if(hasSytaToPrivilege){
            entryImg.setImageResource(R.drawable.hyzs_selector_linkmatch_bg);
        }else{
            entryImg.setImageResource(R.drawable.hyzs_selector_match_bg);
        }
        findViewById(R.id.icon_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional, and the dialog is dismissed whether or not one is set.
                if (mCallback != null) {
                    mCallback.onEntryClick();
                }
                dismiss();
            }
        });

        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        findViewById(R.id.icon_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onSettingClick();
                }
                dismiss();
            }
        });

        mInteractGameListContainer = (InteractGameListContainer) findViewById(R.id.container_interact_list);
        // This passes on the list callback stored by any earlier setCallback call, which ran while
        // the container was still null.
        mInteractGameListContainer.setCallback(mInteractCallback);
    }

    public void setCallback(IEntryCallback callback,InteractGameListContainer.Callback interactCallback) {
        mCallback = callback;
        mInteractCallback=interactCallback;
        // The container is null until initViews runs; in that case only the stored field is
        // updated, and initViews applies it later.
        if(mInteractGameListContainer!=null){
            mInteractGameListContainer.setCallback(interactCallback);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
