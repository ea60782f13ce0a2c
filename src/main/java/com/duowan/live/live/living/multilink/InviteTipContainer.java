/*
 * Manages a small entry icon, added to a given LinearLayout, with a red dot and a popup tip above
 * it. setData works out from LinkData whether the user has a link (mHasLink) and whether an
 * invitation is pending (mHasInvite, set by own seat state 1, cleared by 2), and shows the entry
 * if either holds. delayDealInviteMeTip shows the entry and, 100 ms later, the popup; a 3000 ms
 * runnable then hides the popup and shows the red dot. Tapping the entry dismisses both, cancels
 * the runnable, reports mHasInvite to the Listener and clears it. createView must run first.
 */
package com.duowan.live.live.living.multilink;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.one.util.SafeRunnable;

public class InviteTipContainer implements View.OnClickListener{

    /**
     * Milliseconds the popup stays before the red dot replaces it.
     */
    private static final int INVITE_ME_DELAY = 3000;

    private Context mContext;
    private View mRootView;

    private InviteTip mInviteTip;

    private View mVRedPoint;
    private ImageView mIvLinkInviteeEntry;

    /**
     * A single instance is reused, so removeRunAsync can cancel a pending run before a new one is
     * queued.
     */
    private InviteMeTipRunnable mInviteMeTipRunnable = new InviteMeTipRunnable(this);
    private Listener mListener;

    private boolean mHasInvite = false;
    private boolean mHasLink = false;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void createView(Context context, LinearLayout rootView){
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_link_invite_tip_view, null);
        mRootView = view;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        // Goes in at index 1 when the layout already has children, otherwise at 0.
        rootView.addView(view,  rootView.getChildCount() > 0 ? 1 : 0, lp);
        initViews(view);
        // The popup is built after initViews, since show anchors it to mIvLinkInviteeEntry.
        mInviteTip = new InviteTip(mContext);
    }

    private void initViews(View rootView){
        mVRedPoint = rootView.findViewById(R.id.v_red_point);
        mIvLinkInviteeEntry = (ImageView) rootView.findViewById(R.id.iv_link_invitee_entry);
        mIvLinkInviteeEntry.setOnClickListener(this);
    }

    public boolean hasInit(){
        return mRootView != null;
    }

    public void delayDealInviteMeTip() {
        if (!hasInit()){
            return;
        }
        // show the popup tip shortly after the entry becomes visible
        mRootView.setVisibility(View.VISIBLE);
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInviteTip.show(mIvLinkInviteeEntry);
                // A pending timeout is removed first, so a repeated call restarts the full 3000 ms
                // instead of ending early.
                BaseApp.removeRunAsync(mInviteMeTipRunnable);
                BaseApp.runAsyncDelayed(mInviteMeTipRunnable, INVITE_ME_DELAY);
            }
        }, 100);
    }

    private void onInviteMeTipTimeout(){
        // The runnable may fire after hide; hasInit only checks that views exist.
        if (hasInit()){
            mInviteTip.dismiss();
            mRootView.setVisibility(View.VISIBLE);
            mVRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_link_invitee_entry:
                onLinkInviteeEntry();
                break;
        }
    }

    private void onLinkInviteeEntry() {
        mInviteTip.dismiss();
        mVRedPoint.setVisibility(View.GONE);
        BaseApp.removeRunAsync(mInviteMeTipRunnable);
        if (mListener != null){
            // The listener gets mHasInvite before it is cleared below.
            mListener.onRecentInvite(mHasInvite);
        }
        mHasInvite = false;
        // After a tap, a pending invitation alone no longer keeps the entry; only an active link
        // does.
        if (!mHasLink){
            mRootView.setVisibility(View.GONE);
        }
    }

    public void hide(){
        if (hasInit()){
            mInviteTip.dismiss();
            BaseApp.removeRunAsync(mInviteMeTipRunnable);
            mVRedPoint.setVisibility(View.GONE);
            mRootView.setVisibility(View.GONE);
            mHasInvite = false;
        }
    }

    public void setData(LinkData linkData, LinkData oldLinkData) {
        // Does nothing before createView, because mIvLinkInviteeEntry is set in initViews.
        if (mIvLinkInviteeEntry != null){
            boolean hasLink;
            if (linkData == null){
                hasLink = false;
            }else {
                // As owner, any linking or inviting counts; as non-owner, having own seat data
                // counts.
                if (linkData.isMeOwner() && (linkData.hasLinking() || linkData.hasInviting())){
                    hasLink = true;
                }else if (!linkData.isMeOwner() && linkData.hasMeData()){
                    hasLink = true;
                }else {
                    hasLink = false;
                }
            }
            // Uses mHasInvite from before this call; the seat-state update below shows up only on
            // the next setData.
            mRootView.setVisibility(hasLink || mHasInvite ? View.VISIBLE : View.GONE);
            if (!hasLink){
                mVRedPoint.setVisibility(View.GONE);
                mInviteTip.dismiss();
            }
            if (linkData != null){
                MVideoMicSeatStat mySeatStat = linkData.mySeatStat();
                if (mySeatStat != null){
                    // Seat states other than 1 and 2 leave mHasInvite unchanged.
                    if (mySeatStat.iState == 1){
                        mHasInvite = true;
                    }else if (mySeatStat.iState == 2){
                        mHasInvite = false;
                    }
                }
            }
            mHasLink = hasLink;
        }
    }

    private static class InviteMeTipRunnable extends SafeRunnable<InviteTipContainer> {

        private InviteMeTipRunnable(InviteTipContainer component) {
            super(component);
        }

        @Override
        public void runImpl() {
            mWrapper.get().onInviteMeTipTimeout();
        }
    }

    public interface Listener{
        void onRecentInvite(boolean hasInvite);
    }

    private class InviteTip extends PopupWindow {

        private int mWidth;
        private int mHeight;

        public InviteTip(Context context) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.multi_link_invite_tip_popup_view, null, false);
            setContentView(contentView);
            // An UNSPECIFIED measure gives the content its natural size, which sets the popup size
            // and its placement above the anchor.
            int measSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(measSpec, measSpec);
            mWidth = contentView.getMeasuredWidth();
            mHeight = contentView.getMeasuredHeight();
            setWidth(mWidth);
            setHeight(mHeight);
            setFocusable(true);
            // Together with the transparent background, outside touches dismiss the popup.
            setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);

            update();
        }

        public void show(View anchorView){
            if (anchorView != null){
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                // Right-aligned with its bottom at the anchor's top: e.g. anchor top 800 px and
                // popup height 60 px put the popup at y = 740.
                showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, 0, location[1] - mHeight);
            }
        }
    }
}
