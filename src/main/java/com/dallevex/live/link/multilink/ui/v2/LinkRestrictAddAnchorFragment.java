/*
 * Right-sliding dialog for randomly matching other anchors and for starting an interactive game
 * with the users in seats. initViews adds a LinkRandomMatchingLayout whose ILinkMatch hooks call
 * into the SytaToManager, and a bottom bar that shows the avatars of seated users. setMicManager
 * must be called before the views are built, because initViews reads the manager's match state.
 * setLinkData stores the snapshot, passes seat changes to the match layout and redraws the seat
 * bar. The start button sends game action 4 through the Callback.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.link.multilink.module.SytaToManager;
import com.dallevex.live.link.multilink.module.MatchHeartbeatLoop;
import com.dallevex.live.link.multilink.module.match.ILinkMatch;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.DensityUtil;

import java.util.ArrayList;

import anchorlink.SytaToSnapshot;

import util.SafeMaps;

import image.ImageLoader;

import common.util.StatusBarUtils;

public class LinkRestrictAddAnchorFragment extends CommonDialogFragment {

    public static final String TAG = "LinkRestrictAddAnchorFragment";

    public void setLinkData(SytaToSnapshot data) {
        // The previous snapshot is kept so that its maxSeats can be compared with the new one.
        SytaToSnapshot oldLinkData = mLinkData;
        mLinkData = data;

        if (isAdded()) {
            if (linkRandomMatchingLayout != null) {
                if (oldLinkData != null && data != null) {
                    // The match state is read again from the manager only when maxSeats changes to
                    // 0. For example, 4 to 0 refreshes it, while 0 to 0 or 4 to 6 does not.
                    if (oldLinkData.maxSeats != data.maxSeats && data.maxSeats == 0) {
                        MatchHeartbeatLoop matchHeartbeatLoop = micManager.getMatchState();
                        linkRandomMatchingLayout.setMatchState(matchHeartbeatLoop);
                    }
                    // Seat updates reach the match layout only when both the old and the new
                    // snapshot are non-null, so the first snapshot set is not forwarded.
                    linkRandomMatchingLayout.onSeatsUpdated(data);
                }
            }
        }

        // This runs even when the fragment is not added, because notifyLinkSeat checks isAdded
        // itself.
        notifyLinkSeat();
    }

    public void setSelectGameInfo(InteractGameInfo interactGameInfo) {
        mSelectGameInfo = interactGameInfo;
    }

    public void setMicManager(SytaToManager micManager) {
        this.micManager = micManager;
    }

    public void updateMatchReject(long uid) {
        if (linkRandomMatchingLayout != null) {
            // Before initViews the layout is null, so a rejection that arrives then is dropped.
            linkRandomMatchingLayout.onMatchUserLeft(uid);
        }
    }

    public void onCurrentGameStateChange(int gameStatus) {
        // A status change that arrives while the fragment is not added is dropped, and mGameStatus
        // keeps its previous value, which starts at 0.
        if (!isAdded()) {
            return;
        }
        this.mGameStatus = gameStatus;
    }

    public void cancelMatch() {
        if (linkRandomMatchingLayout != null) {
            linkRandomMatchingLayout.cancelMatch();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getWindowHeight() {
        // Height is 480dp plus the navigation bar's Y offset; width is 375dp plus its X offset.
        return DensityUtil.dp2px(ArkValue.gContext, 480f) + NavigationUtil.INSTANCE.getNavY();
    }

    @Override
    public int getWindowWidth() {
        return DensityUtil.dp2px(ArkValue.gContext, 375f) + NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isLandscape() && getDialog() != null && getDialog().getWindow() != null) {
            StatusBarUtils.setWindowStatusBarMode(getDialog().getWindow(), false);
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_link_restrict_add_anchor;
    }

    @Override
    public int animation() {
        return R.style.hyzs_anim_right_slide_inout;
    }

    private TextView mTvStartGame;

    private View mViewLinkSeat;

    private LinearLayout mLinkUserView;

    private TextView mTvStartTip;

    private LinkRandomMatchingLayout linkRandomMatchingLayout;

    private SytaToSnapshot mLinkData;

    private InteractGameInfo mSelectGameInfo;

    private SytaToManager micManager;

    /**
     * Only the value 0 lets the start button send a game action; any other status blocks it.
     */
    private int mGameStatus=0;

    @Override
    public void initViews() {
        ViewGroup flMatch = (FrameLayout) findViewById(R.id.fl_match);
        mViewLinkSeat = findViewById(R.id.view_bottom);
        mLinkUserView = (LinearLayout) findViewById(R.id.seat_view);
        mTvStartTip = (TextView) findViewById(R.id.tv_start_tip);

        mTvStartGame = (TextView) findViewById(R.id.tv_start_game);
        mTvStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinkData != null) {
                    // The tap acts only with a non-null snapshot that has data and a game status
                    // of 0. It then sends action code 4 to the callback, if one is set.
                    if (mLinkData.hasData() && mGameStatus == 0) {
                        if (callback != null) {
                            callback.sendGameAction(4);
                        }
                    }
                }
            }
        });

        linkRandomMatchingLayout = new LinkRandomMatchingLayout(getActivity(), new ILinkMatch() {
            @Override
            public void startMatch() {

            }

            @Override
            public void cancelMatch() {

            }

            @Override
            public void onMatched(long matchUid) {
                // A successful match cancels the pending invite for the matched uid.
                micManager.onCancelInvite(matchUid);
            }

            @Override
            public boolean isMatching() {
                // With no snapshot yet, the match is allowed.
                if (mLinkData == null) {
                    return true;
                }

                // a guest may only match when the room owner allows seat invites
                if (mLinkData.sytaToStat != null && mLinkData.sytaToStat.lOwnerUid != LoginApi.getUid()
                        && !SafeMaps.get(mLinkData.sytaToStat.tContext, "enableSeatInvite", "true").equals("true")) {
                    // A missing enableSeatInvite key is read as "true", and the room owner skips
                    // this check entirely.
                    if (null != getActivity()) {
                        ArkToast.show(getActivity().getResources().getString(R.string.hyzs_link_not_allow_match_hint));
                    }
                    return false;
                }

                // Four or more occupied seats block matching; for example, 4 occupied returns
                // false and shows the over-limit toast.
                if (mLinkData.countOccupiedSeats() >= 4) {
                    if (null != getActivity()) {
                        ArkToast.show(getActivity().getResources().getString(R.string.hyzs_link_match_over_than));
                    }
                    return false;
                }

                return true;
            }

            @Override
            public void stopHeartbeat() {

            }

            @Override
            public void resetMatch() {
                // resetMatch stops the manager's current link, and startHeartbeat resets its match
                // state; the other hooks are empty.
                micManager.stopSytaTo();
            }

            @Override
            public void startHeartbeat() {
                micManager.resetMatchState();
            }
        });
        // This reads micManager, so setMicManager must have been called before the views are
        // created.
        MatchHeartbeatLoop matchHeartbeatLoop = micManager.getMatchState();
        linkRandomMatchingLayout.setMatchState(matchHeartbeatLoop);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The match layout is added in code and fills the fl_match frame.
        flMatch.addView(linkRandomMatchingLayout, layoutParams);

        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is told about the back request before the dialog closes.
                onBack();
                dismiss();
            }
        });

        notifyLinkSeat();
    }

    private void notifyLinkSeat() {
        if (!isAdded()) {
            return;
        }

        // With no game selected, the seat bar is hidden and nothing else is updated.
        if (mSelectGameInfo == null) {
            mViewLinkSeat.setVisibility(View.GONE);
            return;
        }

        mViewLinkSeat.setVisibility(View.VISIBLE);
        if (mLinkData != null) {
            ArrayList<MVideoMicSeatStat> seats = mLinkData.seats;

            int width = DensityUtil.dp2px(ArkValue.gContext, 30f);
            int marginLeft = DensityUtil.dp2px(ArkValue.gContext, 8f);

            // The start button shows for the owner or when no seat is active; otherwise it is
            // INVISIBLE, so it still takes up its space.
            if (mLinkData.isOwner() || !mLinkData.hasActiveSeat()) {
                mTvStartGame.setVisibility(View.VISIBLE);
            } else {
                mTvStartGame.setVisibility(View.INVISIBLE);
            }

            if (mLinkData.hasData() && seats != null) {

                mTvStartTip.setVisibility(View.GONE);
                // Old avatars are removed before rebuilding, so repeated calls do not add
                // duplicates.
                mLinkUserView.removeAllViews();
                mLinkUserView.setVisibility(View.VISIBLE);
                L.info(TAG, "notifyLinkSeat seatStatsSize %s", seats.size());
                for (MVideoMicSeatStat seatStat : seats) {
                    // Only seats whose iState is 2 get an avatar: a 30dp square with an 8dp left
                    // margin.
                    if (seatStat.iState == 2) {
                        ImageView view = new ImageView(mLinkUserView.getContext());
                        ImageLoader.displayImage(view, seatStat.sIcon);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        params.width = width;
                        params.height = width;
                        params.leftMargin = marginLeft;

                        view.setLayoutParams(params);
                        mLinkUserView.addView(view);
                    }
                }

                // At least one avatar enables the start button. With none, the tip shows instead,
                // and the button's enabled state is left unchanged.
                if (mLinkUserView.getChildCount() > 0) {
                    mTvStartGame.setEnabled(true);
                    mTvStartTip.setVisibility(View.GONE);
                    mLinkUserView.setVisibility(View.VISIBLE);
                } else {
                    mTvStartTip.setVisibility(View.VISIBLE);
                    mLinkUserView.setVisibility(View.GONE);
                }

            } else {
                // A snapshot without data, or without a seat list, disables the start button and
                // shows the tip.
                mTvStartTip.setVisibility(View.VISIBLE);
                mTvStartGame.setEnabled(false);
            }
        } else {
            mTvStartTip.setVisibility(View.VISIBLE);
            mTvStartGame.setEnabled(false);
        }

    }

    public void onBack(){
        if(callback!=null){
            callback.onBackRequested();
        }
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Set through setCallback; a null callback makes the start tap and back do nothing beyond
     * dismissing.
     */
    public interface Callback {

        void sendGameAction(int actCode);

        void onBackRequested();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
