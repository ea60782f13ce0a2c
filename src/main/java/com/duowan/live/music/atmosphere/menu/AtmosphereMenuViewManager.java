/*
 * Controls the menu header and swaps the body of one FrameLayout between the tabbed pager and the
 * shortcut editor. `bindView` must run before any other method, because they all use the views it
 * stores. The edit button toggles: the first tap opens the editor, and the second saves, returns
 * to the pager and dismisses. Cancel returns to the pager without saving. A tap on the mask
 * dismisses without saving or switching views.
 */
package com.duowan.live.music.atmosphere.menu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.music.atmosphere.AtmosphereCallback;
import com.duowan.live.music.atmosphere.edit.AtmosphereEditContainer;
import com.duowan.live.music.atmosphere.list.AtmospherePagerContainer;

import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;

public class AtmosphereMenuViewManager implements View.OnClickListener {
    public FrameLayout containerLayout;
    public AtmosphereDismissListener dismissListener;
    public AtmosphereEditContainer editContainer;
    public AtmospherePagerContainer pagerContainer;
    public boolean editing;
    public TextView cancelButton;
    public TextView editButton;
    public TextView titleView;
    public Context context;
    /**
     * Applied only when the editor is created, so it must be set before `showEditor` runs.
     */
    public boolean dark;

    public void setDark(boolean b) {
        this.dark = b;
    }

    public static interface AtmosphereDismissListener {
        void onDismiss();
    }

    public void setDismissListener(AtmosphereDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Binds the views without an atmosphere callback.
     */
    public void attach(View rootLayout, boolean landscape) {
        bindView(rootLayout, landscape, (AtmosphereCallback)null);
    }

    public void bindView(View rootLayout, boolean landscape,AtmosphereCallback callback) {
        FrameLayout maskView = (FrameLayout) rootLayout.findViewById(R.id.fl_parent);
        context = rootLayout.getContext();
        titleView = (TextView)rootLayout.findViewById(R.id.tv_title);
        editButton = (TextView)rootLayout.findViewById(R.id.tv_edit);
        cancelButton = (TextView)rootLayout.findViewById(R.id.tv_cancel);
        maskView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        containerLayout = (FrameLayout)rootLayout.findViewById(R.id.fl_container);
        pagerContainer = new AtmospherePagerContainer(context);
        // The pager's first flag is true unless the current sequence number marks a friend
        // channel.
        pagerContainer.updateTabs(!ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo()), landscape,callback);
        containerLayout.addView(pagerContainer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            showPager();
        } else if (id == R.id.tv_edit) {
            if (editing) {
                dismissAll();
            } else {
                showEditor();
            }
        } else if (id == R.id.fl_parent) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * The editor is built and added only once. `editing` is set together with it, and the two are
     * cleared together in `showPager`. The pager is hidden rather than removed, so it keeps its
     * state while the editor is shown.
     */
    public final void showEditor() {
        if (editContainer == null) {
            editContainer = new AtmosphereEditContainer(context);
            editContainer.setDark(dark);
            containerLayout.addView(editContainer);
            editing = true;
        }
        pagerContainer.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        editButton.setText(R.string.hyzs_music_atmosphere_finish);
        titleView.setText(R.string.hyzs_music_shortcut_setting);
    }

    /**
     * The editor is removed and dropped, so the next `showEditor` builds a new one and any unsaved
     * edits are lost.
     */
    public final void showPager() {
        if (editContainer != null) {
            containerLayout.removeView(editContainer);
            editContainer = null;
            editing = false;
        }
        pagerContainer.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        editButton.setText(R.string.hyzs_music_atmosphere_add_shortcut);
        titleView.setText(R.string.hyzs_music_atmosphere);
    }

    /**
     * Saving has to come before `showPager`, because `showPager` discards the editor.
     */
    public final void dismissAll() {
        if (editContainer != null) {
            editContainer.saveAtmospheres();
        }
        showPager();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
