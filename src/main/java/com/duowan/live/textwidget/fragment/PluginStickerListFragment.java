/*
 * Shows a dialog holding one of two sticker panels, text or static, picked by the tab id given to
 * show. The root is a FrameLayout built in code: in landscape it is docked right at a fixed 374dp
 * width, and in portrait it sits at the bottom. The window's layout, gravity and animation are set
 * to match in onActivityCreated and onStart. show stores the tab before the dialog is added, so
 * onViewCreated can build the matching panel and hide the other. mShown blocks repeated show or
 * hide calls and is cleared in hide, dismiss and onDismiss. A sticker click event closes the list
 * and broadcasts an add event.
 */
package com.duowan.live.textwidget.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.textwidget.R;
import com.duowan.live.textwidget.PluginStickerAddEvent;
import com.duowan.live.textwidget.PluginStickerClickEvent;
import com.duowan.live.textwidget.model.PluginStickerInfo;
import com.duowan.live.textwidget.view.PluginStickerStaticView;
import com.duowan.live.textwidget.view.PluginStickerTextView;

public class PluginStickerListFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "PluginStickerListFragment";
    /**
     * Set in show before the fragment is added. A second show that arrives before the add
     * transaction runs, while isAdded is still false, is therefore ignored.
     */
    private boolean mShown = false;
    /**
     * Read in onViewCreated. Only TAB_TEXT and TAB_STATIC pick a panel; any other value leaves the
     * root empty.
     */
    private int mCurTabId = TAB_TEXT;

    private PluginStickerTextView mPluginStickerTextContainer;
    private PluginStickerStaticView mPluginStickerStaticContainer;

    public static final int TAB_TEXT = 0;
    public static final int TAB_STATIC = 1;

    public static PluginStickerListFragment getInstance(FragmentManager fragmentManager) {
        // Reuses a fragment already registered under TAG, so repeated calls reach the same dialog.
        // Otherwise it returns a new instance that is not yet added.
        PluginStickerListFragment pluginStickerListFragment = (PluginStickerListFragment) fragmentManager.findFragmentByTag(TAG);
        if (pluginStickerListFragment == null) {
            pluginStickerListFragment = new PluginStickerListFragment();
        }
        return pluginStickerListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        int height = FrameLayout.LayoutParams.MATCH_PARENT;

        FrameLayout rootView = new FrameLayout(getActivity());
        FrameLayout.LayoutParams layoutParams;
        // Landscape uses a fixed-width panel aligned to the end edge and full height. Portrait
        // uses full width, content height and the bottom edge.
        if (isLandscape()) {
            rootView.setBackgroundColor(getResources().getColor(R.color.color_323356));
            width = DensityUtil.dip2px(getActivity(), 374.0F);
            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.END;
        } else {
            rootView.setBackground(getResources().getDrawable(R.drawable.common_shape_top_raduis_blue_bg));
            width = FrameLayout.LayoutParams.MATCH_PARENT;
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.BOTTOM;
        }

        rootView.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            // This runs after the dialog exists, so the window is available. The slide direction
            // matches the edge the panel is docked to.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            // Landscape wraps the width, so the 374dp root sets the panel width. The background is
            // transparent in both cases so the root's own color or rounded shape shows through.
            if (isLandscape()) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 equals MATCH_PARENT, so landscape panels fill the height. Portrait panels get a fixed
        // 224dp.
        int height = -1;
        if (!isLandscape()) {
            height = DensityUtil.dip2px(getActivity(), 224.0F);
        }

        switch (mCurTabId) {
            case TAB_TEXT:
                // A panel is created and added to the root only while its field is null. After
                // that, only its visibility changes.
                if (mPluginStickerTextContainer == null) {
                    mPluginStickerTextContainer = new PluginStickerTextView(getActivity());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                    ((ViewGroup) view).addView(mPluginStickerTextContainer, layoutParams);
                }
                mPluginStickerTextContainer.setVisibility(View.VISIBLE);
                if (mPluginStickerStaticContainer != null) {
                    mPluginStickerStaticContainer.setVisibility(View.GONE);
                }
                break;
            case TAB_STATIC:
                if (mPluginStickerStaticContainer == null) {
                    mPluginStickerStaticContainer = new PluginStickerStaticView(getActivity());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                    ((ViewGroup) view).addView(mPluginStickerStaticContainer, layoutParams);
                }
                mPluginStickerStaticContainer.setVisibility(View.VISIBLE);
                if (mPluginStickerTextContainer != null) {
                    mPluginStickerTextContainer.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
    }

    public void show(FragmentManager fragmentManager, int selectId) {
        // Ignored while the dialog is added or already marked shown. The tab is stored before
        // super.show because onViewCreated reads it when the view is built.
        if (!isAdded() && !mShown) {
            mShown = true;
            mCurTabId = selectId;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        // Only dismisses a dialog that is both added and marked shown. mShown is cleared first, so
        // calls made during dismissal do nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, unless the fragment is hidden, so it never
        // stays open across a pause.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps dismissal from throwing when it happens after state is saved,
        // as it can from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers dismissals that bypass dismiss(), such as the back key or a touch outside the
        // window.
        mShown = false;
    }

    @IASlot(executorID = 1)
    public void onPluginStickerClick(PluginStickerClickEvent event) {
        // The list is hidden first. first is then set to 1 on the same info object that goes to
        // the notice dialog and the add event, so both receivers see first == 1.
        PluginStickerInfo pluginStickerInfo = event.info;
        hide();
        pluginStickerInfo.first = 1;

        //通知用户可以换行
        if (pluginStickerInfo.type == 2) {
            NoticeStickerInputDialogFragment.getInstance(getFragmentManager(), pluginStickerInfo).show(getFragmentManager());
        }

        ArkUtils.send(new PluginStickerAddEvent(pluginStickerInfo));
    }
}
