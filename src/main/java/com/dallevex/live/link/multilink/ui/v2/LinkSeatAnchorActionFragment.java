/*
 * Shows a bottom action sheet for one link seat, with rows that depend on a Type chosen by the
 * caller. setType stores the type, nick and uid and rebuilds the rows, and initViews rebuilds them
 * again once the layout exists, so the type may be set before or after the dialog is shown. Each
 * row forwards a tap to the Listener and then dismisses the sheet. The uid is kept so callers can
 * ask through getShowActionUid which seat the sheet is open for.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

import app.link.LinkConfig;

public class LinkSeatAnchorActionFragment extends CommonDialogFragment {
    public static final String TAG = "InviteUserActionFragment";

    /**
     * Selects which rows updateUI builds; NULL matches no branch, so the sheet then shows only the
     * cancel button from the layout.
     */
    public enum Type {
        NULL,
        CANCEL,
        ANCHOR_INFO,
        KIC,
    }

    private LinearLayout actionLayout;

    private Type type;
    private Listener mListener;
    private String nick;
    private long uid;

    /**
     * Returns the instance already registered under TAG in the given manager, so an attached sheet
     * is reused and updated rather than stacked; otherwise a new, unattached instance is created.
     */
    public static LinkSeatAnchorActionFragment getInstance(FragmentManager fm){
        LinkSeatAnchorActionFragment fragment = (LinkSeatAnchorActionFragment)fm.findFragmentByTag(TAG);
        if (fragment == null){
            fragment = new LinkSeatAnchorActionFragment();
        }
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.id.ll_content;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public long getShowActionUid(){
        return uid;
    }
    
    @Override
    public int getStyleId() {
        return R.style.HyzsComnBgDialog;
    }

    /**
     * 375 dp converted to pixels plus NavigationUtil's horizontal navigation value; measure uses
     * it as the sheet width only in landscape.
     */
    @Override
    public int getWindowWidth() {
        return DensityUtil.dpToPx(ArkValue.gContext, 375F) + NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        actionLayout = (LinearLayout)findViewById(R.id.ll_action);
        updateUI();
    }

    /**
     * In landscape the sheet takes the fixed width from getWindowWidth at full height and sits at
     * the end and bottom edges; in portrait it fills the screen and is anchored to the bottom.
     */
    @Override
    public void measure(Window window) {
        if (isLandscape()) {
            onMeasureWindow(window, getWindowWidth(), WindowManager.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.BOTTOM, false);
        } else {
            onMeasureWindow(window, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.BOTTOM, true);
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_seat_anchor_action;
    }

    public void setListener(Listener listener){
        this.mListener = listener;
    }

    /**
     * Can be called before the view exists; updateUI then returns early, and initViews applies the
     * stored type later.
     */
    public void setType(Type type, String nick, long uid) {
        this.type = type;
        this.nick = nick;
        this.uid = uid;
        updateUI();
    }

    /**
     * Clears actionLayout first so that repeated calls replace the rows instead of appending
     * duplicates. It returns without change while the fragment is not added, or before initViews
     * has found actionLayout. Each row is the same item layout, inflated without attaching and
     * then cast to TextView, so that layout's root must be a TextView.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        if(!isAdded()) return;
        if(actionLayout == null){
            return;
        }
        actionLayout.removeAllViews();
        // CANCEL gives two rows: view profile, and cancel invitation, whose label switches to the
        // shorter text when LinkConfig.linkGalveBex is set.
        if(type.equals(Type.CANCEL)){
            //查看资料
            View itemView_viewinfo = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_item_seat_anchor_action,actionLayout,false);
            actionLayout.addView(itemView_viewinfo);
            TextView viewInfo = (TextView)itemView_viewinfo;
            viewInfo.setText("查看资料");
            itemView_viewinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the tap does nothing and the sheet stays open; every row
                    // behaves this way.
                    if(mListener != null){
                        mListener.onViewProfile();
                        dismiss();
                    }
                }
            });

            //取消邀请连麦
            View itemView_cancel = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_item_seat_anchor_action,actionLayout,false);
            actionLayout.addView(itemView_cancel);
            TextView cancelInvite = (TextView)itemView_cancel;
            cancelInvite.setText(LinkConfig.linkGalveBex.get() ? "取消邀请":"取消邀请连麦");
            itemView_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onCancelInvite();
                        dismiss();
                    }
                }
            });
        }else if(type.equals(Type.KIC)){
            // 闭麦
            View itemView_muteMic = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_item_seat_anchor_action,actionLayout,false);
            actionLayout.addView(itemView_muteMic);
            TextView muteMic = (TextView)itemView_muteMic;
            muteMic.setText("闭麦");
            itemView_muteMic.setVisibility(View.GONE);
            itemView_muteMic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onMuteMic();
                        dismiss();
                    }
                }
            });

            //查看资料
            View itemView_viewinfo = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_item_seat_anchor_action,actionLayout,false);
            actionLayout.addView(itemView_viewinfo);
            TextView viewInfo = (TextView)itemView_viewinfo;
            viewInfo.setText("查看资料");
            itemView_viewinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onViewProfile();
                        dismiss();
                    }
                }
            });

            //踢出连麦
            View itemView_cancel = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_item_seat_anchor_action,actionLayout,false);
            actionLayout.addView(itemView_cancel);
            TextView kickOut = (TextView)itemView_cancel;
            kickOut.setText(LinkConfig.linkGalveBex.get() ? "踢出乱斗":"踢出连麦");
            itemView_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onKickOut();
                        dismiss();
                    }
                }
            });
        }else if(type.equals(Type.ANCHOR_INFO)){
            //查看资料
            View itemView_viewinfo = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_item_seat_anchor_action,actionLayout,false);
            actionLayout.addView(itemView_viewinfo);
            TextView viewInfo = (TextView)itemView_viewinfo;
            viewInfo.setText("查看资料");
            itemView_viewinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onViewProfile();
                        dismiss();
                    }
                }
            });

        }
    }

    /**
     * Receives the chosen action; the fragment dismisses itself after each call, so
     * implementations need not close it.
     */
    public interface Listener {
        void onMuteMic();
        void onViewProfile();
        void onCancelInvite();
        void onKickOut();
    }
}
