/*
 * Common dialog shell for the setting boards: a 320dp-wide, content-height window that uses the
 * same layout in both orientations. onCreateView inflates getLayoutId, and onViewCreated passes
 * the root to the abstract initViews(View). Dismissing the dialog broadcasts
 * SettingBoardDismissEvent. The board closes itself when live streaming ends or a close-more
 * action arrives.
 */
package com.duowan.live.settingboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.action.ActionHolder;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.ui.CommonDialogFragment;

import rankdata.SettingBoardDismissEvent;

public abstract class BaseSettingFragment extends CommonDialogFragment {
    @Override
    public int getWindowWidth() {
        // Fixed width of 320dp, converted to pixels for the current density.
        return DisplayUtil.dpToPx(320f);
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int landLayout() {
        // Landscape and portrait both use getLayoutId, so subclasses define only one layout.
        return getLayoutId();
    }

    @Override
    public int portLayout() {
        return getLayoutId();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the dialog machinery places the view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so subclasses can find their views here.
        initViews(view);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View v);

    @Override
    public void initViews() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sent after super.onDismiss, on every dismissal.
        ArkUtils.send(new SettingBoardDismissEvent());
    }

    /**
     * Handled on executor 1, this closes the board when the live session ends.
     */
    @IASlot(executorID = 1)
    public void onEndLiving(LiveRoomEvent.EndLiving endLiving) {
        hide();
    }

    /**
     * Handled on executor 1, any ActionHolder closes the board.
     */
    @IASlot(executorID = 1)
    public void onCloseMoreDialogAction(ActionHolder action) {
        hide();
    }

}
