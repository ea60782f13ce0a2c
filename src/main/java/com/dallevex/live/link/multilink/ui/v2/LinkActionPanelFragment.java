/*
 * Shows a dialog panel for a multi-anchor link session, with the room owner's tile, one tile per
 * occupied seat, an optional matching tile and an add button in one row. A game area below it
 * switches between a game list and the details of one game, or holds a GalveBex info view when
 * LinkConfig.linkGalveBex is on. The host pushes state in through setLinkData,
 * setInteractGameInfo, onCurrentGameStateChange and onPrepareGameCallback, and each of these
 * redraws through updateUI or updateInteractGameUI. User actions go back out through ICallback and
 * the two container callbacks passed to setCallback. The changeGaming flag, set around the confirm
 * dialog's game action, makes game-state updates that arrive during that action be ignored.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.game.api.IGameListCallback;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.link.multilink.module.SytaToManager;
import com.dallevex.live.link.multilink.ui.interact.InteractGameInfoContainer;
import com.dallevex.live.link.multilink.ui.interact.InteractGameListContainer;
import com.dallevex.live.link.galvebex.GalveBexInfoContainer;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import anchorlink.SytaToSnapshot;

import app.link.LinkConfig;

import app.time.TimeFormatter;

import util.SafeLists;

import util.SafeMaps;

import image.ImageLoader;

import avatar.AvatarConfig;

import math.MathUtils2;

public class LinkActionPanelFragment extends CommonDialogFragment {

    /**
     * Serves as both the fragment tag returned by getFragmentTag and the log tag for general panel
     * logs; per-seat update logs use LOG_TAG instead.
     */
    private static final String TAG = "LinkActionPanelFragment";
    private static final String LOG_TAG = "anchor_link";

    private TextView mTvTitle;
    private TextView mTvLinkTips;
    private TextView mTvMaxMember;

    private LinearLayout seatFrameLayout;
    private View mViewSeat;
    private View mViewMember;

    private View mAddAvatarView;

    private ImageView mIvSetting;

    private View mOwnerContainer;
    private View mMatchContainer;

    private FrameLayout mInteractContainer;

    private InteractGameListContainer mInteractListContainer;

    private InteractGameInfoContainer mInteractInfoContainer;

    private ImageView mIvBackToList;

    /**
     * Host-supplied receiver for every click on the panel; each use checks it for null, so clicks
     * before setCallback do nothing.
     */
    private ICallback mCallback;

    /**
     * Null means no link session yet; updateUI then shows only the local user as owner, and
     * isMeOwner treats the user as owner.
     */
    private SytaToSnapshot mLinkData;

    private InteractGameListContainer.Callback mInteractListCallback;
    private InteractGameInfoContainer.Callback mInteractInfoCallback;

    private InteractGameInfo mSelectedInteractGameInfo;
    private LiveAlert mChangeGameAlert;
    private GalveBexInfoContainer mGalveBexInfoContainer;
    private String mRunningGameId;
    /**
     * Status of the selected game; onCurrentGameStateChange reacts to 1 by masking tiles and to 2
     * by unmasking the owner tile.
     */
    private int mGameStatus = 0;
    private String mRunningGameName;
    /**
     * Defaults to 5 until updateMemberSize pulls a value from the callback; updateUI uses it both
     * for the max-member text and to decide when the add button hides.
     */
    private int mMaxMemberSize = 5;

    /**
     * True only while the confirm dialog's positive action is sending its game action;
     * onCurrentGameStateChange returns at once while it is set.
     */
    private boolean changeGaming = false;

    private SytaToManager sytaToManager;
    /**
     * Refreshed by updateUI from the "enableSeatInvite" key of the link context, so it keeps its
     * last value when that context is absent.
     */
    boolean enableSeatInvite = true;

    /**
     * Orders seats so occupied ones (lUid not 0) come first, oldest iUpdateTime first, and empty
     * ones last, which lets updateUI stop at the first empty seat.
     */
    private Comparator<MVideoMicSeatStat> comparator = new Comparator<MVideoMicSeatStat>() {
        @Override
        public int compare(MVideoMicSeatStat o1, MVideoMicSeatStat o2) {
            // An empty left seat always sorts after the other one; for two empty seats this
            // returns 1, and they still end up after all occupied seats.
            if (o1.lUid == 0) {
                return 1;
            }
            if (o2.lUid == 0) {
                return -1;
            }
            // Ties in iUpdateTime return 1, never 0, so equal timestamps keep no defined order
            // between them.
            return o1.iUpdateTime < o2.iUpdateTime ? -1 : 1;
        }
    };

    /**
     * 房主确认修改玩法成功
     */
    public void ownerCheckEnvSuccess(InteractGameInfo gameInfo, String gameId, String gameName) {
        // Applies the owner's confirmed game choice by the same path as any other game change.
        confirmChangeGame(gameInfo, gameId, gameName);
    }

    /**
     * Tells the host about the change only when gameId is empty, then always stores the info with
     * status 0 and the given running id and name, which redraws the game area and member size.
     */
    private void confirmChangeGame(InteractGameInfo gameInfo, String gameId, String gameName) {
        if (mCallback != null && StringUtils2.isEmpty(gameId)) {
            mCallback.ownerChangeGame(gameInfo);
        }
        setInteractGameInfo(gameInfo, 0, gameId, gameName);
    }

    /**
     * Returns the local user's uid unless the user is seated in someone else's room, where it
     * returns that room's owner uid, or 0 when the snapshot has no sytaToStat.
     */
    private long getRoomOwnerPid() {
        long anchorRoomOwnerPid = LoginApi.getUid();
        SytaToSnapshot sytaToSnapshot = mLinkData;
        if (sytaToSnapshot != null) {
            if (sytaToSnapshot.isSelfSeated() && !sytaToSnapshot.isOwner()) {
                anchorRoomOwnerPid = sytaToSnapshot.sytaToStat != null ? sytaToSnapshot.sytaToStat.lOwnerUid : 0;
            }
        }
        return anchorRoomOwnerPid;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_action_panel;
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_action_panel_land;
    }

    @Override
    public int getContentId() {
        return R.id.ll_content;
    }

    /**
     * Binds views and listeners and then calls updateUI, so mIvSetting and every view updateUI
     * touches must be bound before that call. The game area is set up only after it, and its path
     * depends on LinkConfig.linkGalveBex.
     */
    @Override
    public void initViews() {
        mViewMember = findViewById(R.id.view_member);
        mViewSeat = findViewById(R.id.view_seat);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMaxMember = (TextView) findViewById(R.id.tv_max_member);
        seatFrameLayout = (LinearLayout) findViewById(R.id.fl_link_anchor_seat_list);

        mOwnerContainer = findViewById(R.id.layout_owner);
        mMatchContainer = findViewById(R.id.layout_match);
        mAddAvatarView = findViewById(R.id.iv_add_avatar);
        mTvLinkTips = (TextView) findViewById(R.id.tv_link_tips);
        // Passes the selected game, which may be null, so the host knows the game context of the
        // invite.
        mAddAvatarView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (null != mCallback) {
                    mCallback.onAddAvatarClick(mSelectedInteractGameInfo);
                }
            }
        });
        mIvSetting = (ImageView) findViewById(R.id.icon_setting);
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback) {
                    mCallback.onSettingClick();
                }
            }
        });
        updateUI();
        mInteractContainer = (FrameLayout) findViewById(R.id.fl_link_interact_container);
        mIvBackToList = (ImageView) findViewById(R.id.iv_back);
        // In the normal mode the back arrow and game list are wired; in GalveBex mode any match in
        // progress is quit and the GalveBex info view fills the game area instead, with no back
        // listener.
        if (!LinkConfig.linkGalveBex.get()) {
            // Clears the selection first, so ownerChangeGameBack always receives null; the add
            // button is restored only for the owner when no game is running.
            mIvBackToList.setOnClickListener(v -> {
                mSelectedInteractGameInfo = null;
                if (isMeOwner() && StringUtils2.isEmpty(mRunningGameId)) {
                    if (mCallback != null)
                        mCallback.ownerChangeGameBack(mSelectedInteractGameInfo);
                    mAddAvatarView.setVisibility(View.VISIBLE);
                }
                showInteractList();
            });
            // Draws the list or selected game now that mInteractContainer is bound; earlier calls
            // to updateInteractGameUI returned without effect.
            updateInteractGameUI();
        } else {
            if(null!=sytaToManager){
                sytaToManager.quitMatch();
            }
            mTvTitle.setText(R.string.hyzs_link_pk_melee);
            showGalveBexInfoContainer();
        }
    }

    /**
     * Redraws the top row from mLinkData, mSelectedInteractGameInfo, mRunningGameId and
     * mMaxMemberSize. It sets the setting icon, max-member text and tips text, then the owner
     * tile, seat tiles, matching tile and add button, and finally schedules a one-time margin fit
     * so the row stays within the window width.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        // setLinkData and updateMemberSize can call this while the fragment is not added, so the
        // redraw is skipped then.
        if (!isAdded()) return;
        if (LinkConfig.linkGalveBex.get()) {
            // In GalveBex mode the setting icon shows only once at least one seat has joined.
            if (mLinkData == null || mLinkData.countJoinedSeats() < 1) {
                mIvSetting.setVisibility(View.GONE);
            } else {
                mIvSetting.setVisibility(View.VISIBLE);
            }
        } else {
            mIvSetting.setVisibility(View.VISIBLE);
        }
        if (mSelectedInteractGameInfo != null) {
            mTvMaxMember.setText(getResources().getString(R.string.hyzs_link_max_member, mMaxMemberSize));
            mTvMaxMember.setVisibility(View.VISIBLE);
        } else {
            // With no game selected, GalveBex mode shows a fixed count of 4 for the owner, or when
            // there is no link data, and 5 for others; the normal mode hides the text.
            if (LinkConfig.linkGalveBex.get()) {
                String stringText;
                if (mLinkData == null || mLinkData.isOwner()) {
                    stringText = getResources().getString(R.string.hyzs_link_melee_invite_max_member, 4);
                } else {
                    stringText = getResources().getString(R.string.hyzs_link_max_member, 5);
                }
                mTvMaxMember.setText(stringText);
                mTvMaxMember.setVisibility(View.VISIBLE);
            } else
                mTvMaxMember.setVisibility(View.GONE);

        }
        // && binds tighter than ||, so the second tips text family is used when the snapshot has
        // data or when no game is selected; the first text is used only when a game is selected
        // and there is no snapshot data.
        if (mLinkData != null && mLinkData.hasData() || mSelectedInteractGameInfo == null) {
            if (LinkConfig.linkGalveBex.get()) {
                String stringText;
                if (mLinkData == null || mLinkData.isOwner()) {
                    stringText = getResources().getString(R.string.hyzs_link_action_panel_melee_owner);
                } else {
                    stringText = getResources().getString(R.string.hyzs_link_action_panel_melee_client);
                }
                mTvLinkTips.setText(stringText);
            } else {
                mTvLinkTips.setText(getResources().getString(R.string.hyzs_link_action_panel_text2));
            }
        } else {
            mTvLinkTips.setText(getResources().getString(R.string.hyzs_link_action_panel_text1));
        }
        // With no session the row shows just the local user as owner plus the add button, and the
        // rest of the method is skipped, so nothing below needs a null check on mLinkData.
        if (null == mLinkData) {
            updateOwnerForMyself(mOwnerContainer);
            seatFrameLayout.removeAllViews();
            mAddAvatarView.setVisibility(View.VISIBLE);
            mMatchContainer.setVisibility(View.GONE);
            return;
        }
        if (null != mLinkData && null != seatFrameLayout) {
            MVideoSytaToStat currentSytaToStat = mLinkData.sytaToStat;
            if (null != currentSytaToStat && null != currentSytaToStat.tContext) {
                // Any value other than the exact string "true" turns seat invites off; a missing
                // key counts as "true".
                enableSeatInvite = SafeMaps.get(currentSytaToStat.tContext, "enableSeatInvite", "true").equals("true");
            }
            // Seats are drawn only for a seated user, the owner, or a one-seat session; anyone
            // else gets the same owner-only row as with no data.
            if (mLinkData.isSelfSeated() || mLinkData.isOwner() || mLinkData.maxSeats == 1) {
                // Without an active seat a one-seat session shows the local user's tile with a
                // cancel-match button, while larger sessions fall back to the plain owner-only
                // row.
                if (!mLinkData.hasActiveSeat()) {
                    if (mLinkData.maxSeats == 1) {
                        updateOwnerInMatch(mOwnerContainer);
                    } else {
                        updateOwnerForMyself(mOwnerContainer);
                        seatFrameLayout.removeAllViews();
                        mAddAvatarView.setVisibility(View.VISIBLE);
                        mMatchContainer.setVisibility(View.GONE);
                    }
                } else {
                    // The owner tile is drawn from the session only when it names an owner uid;
                    // otherwise the tile keeps whatever it last showed.
                    if (currentSytaToStat != null && currentSytaToStat.lOwnerUid != 0) {
                        updateOwner(currentSytaToStat, mOwnerContainer);
                    }
                }
                List<MVideoMicSeatStat> seats = mLinkData.seats;
                if (null != seats) {
                    // Copies the seat list into an array before sorting so the snapshot's own list
                    // is not reordered.
                    MVideoMicSeatStat[] array = new MVideoMicSeatStat[seats.size()];
                    array = SafeLists.toArray(seats, array, new MVideoMicSeatStat[0]);
                    Arrays.sort(array, comparator);
                    int index = 0;
                    for (MVideoMicSeatStat stat : array) {
                        // Empty seats sort to the end, so the first one marks the end of the
                        // occupied seats.
                        if (stat.lUid == 0) {
                            break;
                        }
                        View view;
                        // Tile views are reused by index and only inflated when the row has fewer
                        // children, with a 16 dp left margin that the pre-draw pass may later
                        // replace.
                        if (seatFrameLayout.getChildCount() < index + 1) {
                            view = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_item_link_seat_layout, seatFrameLayout, false);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 16);
                            seatFrameLayout.addView(view, layoutParams);
                        } else {
                            view = seatFrameLayout.getChildAt(index);
                        }
                        updateSeat(stat, currentSytaToStat, view);
                        L.info(LOG_TAG, "updateSeat, pos=" + index + ", uid=" + stat.lUid + ", owner uid=" + (currentSytaToStat != null ? currentSytaToStat.lOwnerUid : 0));
                        index++;
                    }
                    // remove the surplus seat views left from a previous update
                    while (index < seatFrameLayout.getChildCount()) {
                        seatFrameLayout.removeViewAt(index);
                    }
                }
                // The matching tile shows only with no running game in a one-seat session, and
                // only for the owner or when invites are allowed; pendingCount feeds its time
                // text.
                if (StringUtils2.isEmpty(mRunningGameId) && mLinkData.maxSeats == 1 && (isMeOwner() || enableSeatInvite)) {
                    mMatchContainer.setVisibility(View.VISIBLE);
                    updateMatchSeat(mLinkData.pendingCount, mMatchContainer);
                } else {
                    mMatchContainer.setVisibility(View.GONE);
                }
            } else {
                // Users who are neither seated nor owner see only themselves as owner, like the
                // no-data case.
                updateOwnerForMyself(mOwnerContainer);
                seatFrameLayout.removeAllViews();
                mAddAvatarView.setVisibility(View.VISIBLE);
                mMatchContainer.setVisibility(View.GONE);
                return;
            }
        }
        L.info(TAG, "updateUI enableSeatInvite %s", enableSeatInvite);
        // mLinkData is non-null here because the null case returned above. A non-owner with
        // invites disabled never sees the add button.
        if (mLinkData.sytaToStat != null && mLinkData.sytaToStat.lOwnerUid != LoginApi.getUid() && !enableSeatInvite) {
            mAddAvatarView.setVisibility(View.GONE);
        } else {
            // A running game hides the add button regardless of seat count.
            if (!StringUtils2.isEmpty(mRunningGameId)) {
                mAddAvatarView.setVisibility(View.GONE);
            } else {
                int seatCount = seatFrameLayout.getChildCount();
                L.info(TAG, "updateUI ChildCount %s maxMemberSize %s", seatFrameLayout.getChildCount(), mMaxMemberSize - 1);
                // With mMaxMemberSize 5 the add button hides at 4 or more seat tiles; when
                // maxSeats is 1 it also hides at exactly 3. Otherwise the owner or any user with
                // invites enabled sees it.
                if (seatCount >= mMaxMemberSize - 1) {
                    mAddAvatarView.setVisibility(View.GONE);
                } else if ((seatCount == mMaxMemberSize - 2 && mLinkData.maxSeats == 1)) {
                    mAddAvatarView.setVisibility(View.GONE);
                } else {
                    if (isMeOwner() || enableSeatInvite) {
                        mAddAvatarView.setVisibility(View.VISIBLE);
                    } else {
                        mAddAvatarView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The fit runs once before the next draw, when every child has been measured; the listener
        // removes itself first so it does not fire again on later frames.
        getView().getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getView().getViewTreeObserver().removeOnPreDrawListener(this);
                // requiredWidth sums the bare widths of the visible tiles, while childrenWidth
                // uses the seat row's measured width, which also includes the current seat
                // margins.
                int requiredWidth = mOwnerContainer.getMeasuredWidth();
                int childrenWidth = mOwnerContainer.getMeasuredWidth();
                int childrenCount = 1;
                if (mMatchContainer.getVisibility() == View.VISIBLE) {
                    childrenWidth += mMatchContainer.getMeasuredWidth();
                    requiredWidth += mMatchContainer.getMeasuredWidth();
                    childrenCount++;
                }
                if (mAddAvatarView.getVisibility() == View.VISIBLE) {
                    childrenWidth += mAddAvatarView.getMeasuredWidth();
                    requiredWidth += mAddAvatarView.getMeasuredWidth();
                    childrenCount++;
                }
                childrenWidth += seatFrameLayout.getMeasuredWidth();
                if (seatFrameLayout.getChildCount() > 0) {
                    // Assumes every seat tile is as wide as the first. For example three 150 px
                    // tiles add 450 px and count 3 children.
                    requiredWidth += seatFrameLayout.getChildAt(0).getMeasuredWidth() * seatFrameLayout.getChildCount();
                    childrenCount += seatFrameLayout.getChildCount();
                }
                // When the row overflows, the leftover width is split evenly into a left margin
                // per tile. Example: window 750 px, required 700 px over 5 children gives 10 px
                // each; required 800 px gives -10 px, which pulls the tiles together.
                if (childrenWidth > getWindowWidth()) {
                    // MathUtils2.max guards the division even though childrenCount starts at 1 for
                    // the owner tile.
                    int margin = (getWindowWidth() - requiredWidth) / MathUtils2.max(childrenCount, 1);
                    for (int i = 0; i < seatFrameLayout.getChildCount(); i++) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) seatFrameLayout.getChildAt(i).getLayoutParams();
                        layoutParams.leftMargin = margin;
                        seatFrameLayout.getChildAt(i).setLayoutParams(layoutParams);
                    }
                    if (mMatchContainer.getVisibility() == View.VISIBLE) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mMatchContainer.getLayoutParams();
                        layoutParams.leftMargin = margin;
                        mMatchContainer.setLayoutParams(layoutParams);
                    }
                    if (mAddAvatarView.getVisibility() == View.VISIBLE) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mAddAvatarView.getLayoutParams();
                        layoutParams.leftMargin = margin;
                        mAddAvatarView.setLayoutParams(layoutParams);
                    }
                }
                // Returning false cancels the current frame, so the first frame drawn uses the new
                // margins.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Must be called before the list or info containers are first created, since they capture
     * these callbacks at creation.
     */
    public void setCallback(ICallback callback, InteractGameListContainer.Callback listCallback, InteractGameInfoContainer.Callback infoCallback) {
        mCallback = callback;
        mInteractListCallback = listCallback;
        mInteractInfoCallback = infoCallback;
    }

    /**
     * Redraws the row and then passes the new owner flag and snapshot to whichever game containers
     * exist.
     */
    public void setLinkData(SytaToSnapshot data) {
        mLinkData = data;
        updateUI();
        if (mInteractInfoContainer != null) {
            mInteractInfoContainer.setMeOwner(isMeOwner());
        }
        if (null != mGalveBexInfoContainer) {
            mGalveBexInfoContainer.setMeOwner(isMeOwner());
            mGalveBexInfoContainer.setLinkData(mLinkData);
        }
    }

    /**
     * Stores the new game state and then redraws the game area; updateMemberSize then pulls the
     * max size and redraws the top row with the new selection.
     */
    public void setInteractGameInfo(InteractGameInfo info, int gameStatus, String runningGameId, String runningGameName) {
        if (null != runningGameId) {
            L.info(TAG, "setInteractGameInfo runningG  ameId %s gameStatus %s mRunningGameName %s", runningGameId, gameStatus, runningGameName);
        }
        mRunningGameName = runningGameName;
        mRunningGameId = runningGameId;
        mSelectedInteractGameInfo = info;
        mGameStatus = gameStatus;
        updateInteractGameUI();
        updateMemberSize();
    }

    /**
     * Without a callback neither the size nor the top row is refreshed, so mMaxMemberSize stays at
     * its last value.
     */
    private void updateMemberSize() {
        if (mCallback != null) {
            mMaxMemberSize = mCallback.getMaxMemberSize();
            updateUI();
        }
    }

    /**
     * Chooses the list when no game is selected and the info view otherwise, passing the stored
     * status.
     */
    private void updateInteractGameUI() {
        // The container is bound only in initViews, so calls made earlier change nothing on
        // screen.
        if (mInteractContainer == null) return;

        if (mSelectedInteractGameInfo == null) {
            showInteractList();
        } else {
            showInteractInfo(mSelectedInteractGameInfo, mGameStatus);
        }
    }

    /**
     * Built once per panel lifetime; onDismiss clears the field so the next show builds a new one.
     * It receives the snapshot, owner pid, owner flag and manager only at creation, and later
     * changes reach it through setLinkData.
     */
    private void showGalveBexInfoContainer() {
        if (null == mGalveBexInfoContainer) {
            mGalveBexInfoContainer = new GalveBexInfoContainer(getActivity());
            mGalveBexInfoContainer.setLinkData(mLinkData);
            mGalveBexInfoContainer.setLRoomOwnerPid(getRoomOwnerPid());
            mGalveBexInfoContainer.setMeOwner(isMeOwner());
            mGalveBexInfoContainer.setSytaToManager(sytaToManager);
            mGalveBexInfoContainer.setCallback(new GalveBexInfoContainer.Callback() {
                @Override
                public void onLinkStopped() {
                    L.info(TAG, "dismissPanel: ");
                    // Closes the whole panel when the GalveBex view reports the link stopped.
                    dismiss();
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mInteractContainer.addView(mGalveBexInfoContainer, layoutParams);
        }
    }

    /**
     * Creates the list view on first use and wraps the host's list callback, then shows the list,
     * hides the info view and back arrow, and resets the title.
     */
    private void showInteractList() {
        if (mInteractListContainer == null) {
            mInteractListContainer = new InteractGameListContainer(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mInteractListContainer.setCallback(new InteractGameListContainer.Callback() {
                @Override
                public void onGameSelected(InteractGameInfo info) {
                    mSelectedInteractGameInfo = info;
                    // Selecting the game that is already running reopens its details with the
                    // current status, without asking the host.
                    if (!StringUtils2.isEmpty(mRunningGameId) && mRunningGameId.equals(info.uuid)) {
                        //退回游戏列表，再次进入当前游戏玩法展示
                        showInteractInfo(info, mGameStatus);
                    } else {
                        // Non-owners only preview other games, shown with status 0; an owner's
                        // choice goes to the host to decide.
                        if (!isMeOwner()) {
                            showInteractInfo(info, 0);
                        } else {
                            if (mInteractListCallback != null) {
                                mInteractListCallback.onGameSelected(info);
                            }
                        }
                    }
                }

                @Override
                public InteractGameInfo getCurrentGameInfo() {
                    if (mInteractListCallback != null) {
                        return mInteractListCallback.getCurrentGameInfo();
                    }
                    return null;
                }

                @Override
                public void requestGameListData(boolean refresh, IGameListCallback callback) {
                    if (mInteractListCallback != null) {
                        mInteractListCallback.requestGameListData(refresh, callback);
                    }
                }
            });
            mInteractContainer.addView(mInteractListContainer, layoutParams);
        }
        // Runs updateUI through updateMemberSize, which can make the max-member text visible, so
        // hiding that text must stay after this call.
        updateMemberSize();
        mInteractListContainer.setSelectedGameUuid(mRunningGameId);
        mInteractListContainer.setVisibility(View.VISIBLE);
        if (mInteractInfoContainer != null) mInteractInfoContainer.setVisibility(View.GONE);

        mIvBackToList.setVisibility(View.GONE);
        mViewSeat.setVisibility(View.VISIBLE);
        mViewMember.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.hyzs_multi_link_interact);


        mTvMaxMember.setVisibility(View.GONE);
    }


    /**
     * @param InteractGameInfo 需要展示的信息
     * @param gameStatus       游戏的状态，当房主当前游戏才有用
     */
    private void showInteractInfo(InteractGameInfo InteractGameInfo, int gameStatus) {
        if (mInteractInfoContainer == null) {
            mInteractInfoContainer = new InteractGameInfoContainer(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mInteractContainer.addView(mInteractInfoContainer, layoutParams);
            mInteractInfoContainer.setCallback(mInteractInfoCallback);
        }
        mIvBackToList.setVisibility(View.VISIBLE);
        mInteractInfoContainer.setVisibility(View.VISIBLE);
        // The running id, name and owner flag are set before updateGameInfo so the details are
        // drawn against the current running game.
        mInteractInfoContainer.setMRunningGameId(mRunningGameId);
        mInteractInfoContainer.setMRunningGameName(mRunningGameName);
        mInteractInfoContainer.setMeOwner(isMeOwner());
        mInteractInfoContainer.updateGameInfo(InteractGameInfo, gameStatus);

        if (mInteractListContainer != null) mInteractListContainer.setVisibility(View.GONE);


        mTvTitle.setText(InteractGameInfo.name);
        // Seat and member rows hide only for a non-owner previewing a game other than the running
        // one; they stay visible when no game is running.
        if (isMeOwner() || StringUtils2.isEmpty(mRunningGameId) || mRunningGameId.equals(InteractGameInfo.uuid)) {
            mViewSeat.setVisibility(View.VISIBLE);
            mViewMember.setVisibility(View.VISIBLE);
        } else {
            mViewSeat.setVisibility(View.GONE);
            mViewMember.setVisibility(View.GONE);
        }
    }

    /**
     * True when there is no snapshot, when the user is not seated, or when the user is the owner;
     * false only for a seated non-owner.
     */
    private boolean isMeOwner() {
        if (mLinkData == null) return true;
        if (!mLinkData.isSelfSeated() || mLinkData.isOwner()) {
            return true;
        }
        return false;
    }

    /**
     * Takes game-state updates from the host. The running id and name are always stored and
     * forwarded to the info view, but selection, status and tile masks change only when the update
     * concerns the selected game.
     */
    public void onCurrentGameStateChange(InteractGameInfo data, int status, String runningGameId, String runningGameName) {
        if (!isAdded()) return;
        // Updates arriving while the confirm dialog sends its game action are dropped entirely,
        // including the running id.
        if (changeGaming) return;
        mRunningGameId = runningGameId;
        mRunningGameName = runningGameName;
        if (null != mInteractInfoContainer) {
            mInteractInfoContainer.onGameStateChanged(data, status, runningGameId, runningGameName);
        }
        // Nothing more is done without both the new data and a selection; data must be non-null
        // for the uuid check below.
        if (null == data || mSelectedInteractGameInfo == null) return;

        if (!data.uuid.equals(mSelectedInteractGameInfo.uuid)) {
            return;
        }
        mSelectedInteractGameInfo = data;
        mGameStatus = status;
        // When the panel is showing, status 1 masks every seat tile and the owner tile with a
        // fixed text and hides seat remove buttons, and status 2 unmasks the owner tile only.
        if (isShow()) {
            updateInteractGameUI();
            updateMemberSize();
            mTvMaxMember.setVisibility(View.VISIBLE);
            mIvBackToList.setVisibility(View.VISIBLE);
            if (status == 1) {
                int childCount = seatFrameLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    android.view.View child = seatFrameLayout.getChildAt(i);
                    TextView mAvatarMask = (TextView) child.findViewById(R.id.tv_avatar_mask);
                    mAvatarMask.setVisibility(View.VISIBLE);
                    mAvatarMask.setText("准备中...");
                    child.findViewById(R.id.iv_remove_anchor).setVisibility(View.GONE);
                }
                TextView mAvatarMask = (TextView) mOwnerContainer.findViewById(R.id.tv_avatar_mask);
                mAvatarMask.setVisibility(View.VISIBLE);
                mAvatarMask.setText("准备中...");
            } else if (status == 2) {
                TextView mAvatarMask = (TextView) mOwnerContainer.findViewById(R.id.tv_avatar_mask);
                mAvatarMask.setVisibility(View.GONE);
            }
        } else {
            // While hidden the game area is still refreshed so it is current on next show, but the
            // member size and top row are not.
            updateInteractGameUI();
            mTvMaxMember.setVisibility(View.GONE);
            mIvBackToList.setVisibility(View.GONE);
        }
    }


    /**
     * Clears the per-player masks set by status 1: all of them when ready is true, otherwise only
     * those of the listed uids. The add button hides in both cases, and roleId only goes to the
     * info view.
     */
    public void onPrepareGameCallback(List<Long> uids, long roleId, boolean ready) {
        if (!isAdded()) return;
        mAddAvatarView.setVisibility(View.GONE);
        if (null != mInteractInfoContainer) {
            mInteractInfoContainer.updateLinkReadyState(uids, roleId, ready);

        }
        // Each tile's tag is the boxed uid set by updateSeat, which is compared against the uid
        // list; untagged tiles are never unmasked in the not-ready case.
        for (int i = 0; i < seatFrameLayout.getChildCount(); i++) {
            android.view.View child = seatFrameLayout.getChildAt(i);
            TextView mAvatarMask = (TextView) child.findViewById(R.id.tv_avatar_mask);
            View mDeleteIcon = child.findViewById(R.id.iv_remove_anchor);
            // Remove buttons come back only for the owner, as judged by isMeOwner.
            if (ready) {
                mAvatarMask.setVisibility(View.GONE);
                if (isMeOwner())
                    mDeleteIcon.setVisibility(View.VISIBLE);
            } else {
                if (child.getTag() != null && SafeLists.contains(uids, child.getTag())) {
                    mAvatarMask.setVisibility(View.GONE);
                    if (isMeOwner())
                        mDeleteIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // The owner tile unmasks when ready is true or the owner's uid is in the list; lOwnerUid
        // is boxed for the comparison.
        if ((mLinkData != null && mLinkData.sytaToStat != null && SafeLists.contains(uids, mLinkData.sytaToStat.lOwnerUid)) || ready) {
            TextView mAvatarMask = (TextView) mOwnerContainer.findViewById(R.id.tv_avatar_mask);
            mAvatarMask.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before initViews for the GalveBex path to quit a match there, and before the
     * GalveBex view is first built for that view to get the manager.
     */
    public void setSytaToManager(SytaToManager sytaToManager) {
        this.sytaToManager = sytaToManager;
    }

    /**
     * Shows the local user as owner, with a fixed name label and the avatar URL from AvatarConfig,
     * and no remove button; used whenever there is no usable session data.
     */
    private void updateOwnerForMyself(View view) {
        TextView tvName = view.findViewById(R.id.tv_seat_nick);
        TextView tvOwner = view.findViewById(R.id.tv_owner);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        View ivRemove = view.findViewById(R.id.iv_remove_anchor);

        tvOwner.setVisibility(View.VISIBLE);
        tvName.setText("我");

        ImageLoader.load(ivAvatar, AvatarConfig.avatarUrl.get());

        ivRemove.setVisibility(View.GONE);
    }

    /**
     * Like updateOwnerForMyself, but the remove button is shown and reports onMatchCancel; used
     * for a one-seat session that has no active seat.
     */
    private void updateOwnerInMatch(View view) {
        TextView tvName = view.findViewById(R.id.tv_seat_nick);
        TextView tvOwner = view.findViewById(R.id.tv_owner);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        View ivRemove = view.findViewById(R.id.iv_remove_anchor);
        tvOwner.setVisibility(View.VISIBLE);
        tvName.setText("我");
        ImageLoader.load(ivAvatar, AvatarConfig.avatarUrl.get());
        ivRemove.setVisibility(View.VISIBLE);
        // The same owner tile is reused across redraws, so this listener replaces any remove or
        // cancel listener set earlier.
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mCallback != null)) {
                    mCallback.onMatchCancel();
                }
            }
        });
    }

    /**
     * Draws the session owner's name and icon; the local user gets the fixed name label instead of
     * the nick.
     */
    private void updateOwner(final MVideoSytaToStat ownerData, android.view.View view) {
        TextView tvName = view.findViewById(R.id.tv_seat_nick);
        TextView tvOwner = view.findViewById(R.id.tv_owner);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        View ivRemove = view.findViewById(R.id.iv_remove_anchor);

        tvOwner.setVisibility(View.VISIBLE);
        if (ownerData.lOwnerUid == LoginApi.getUid()) {
            tvName.setText("我");
        } else {
            tvName.setText(ownerData.sOwnerNick);
        }

        ImageLoader.load(ivAvatar, ownerData.sOwnerIcon);

        // Only the owner can remove themselves here; for others the listener is cleared as well as
        // hidden, because the tile may still hold a listener from an earlier redraw.
        if (ownerData.lOwnerUid == LoginApi.getUid()) {
            ivRemove.setVisibility(View.VISIBLE);
            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((mCallback != null)) {
                        mCallback.onOwnerRemove(ownerData);
                    }
                }
            });
        } else {
            ivRemove.setVisibility(View.GONE);
            ivRemove.setOnClickListener(null);
        }

        // The click captures this redraw's ownerData, so a later redraw with new data replaces it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mCallback != null)) {
                    mCallback.onOwnerClick(ownerData);
                }
            }
        });
    }

    /**
     * Turns the matching tile into a timer: the avatar is made INVISIBLE rather than GONE so the
     * tile keeps its size, and times is formatted by TimeFormatter as the name text.
     */
    private void updateMatchSeat(int times, View view) {
        TextView tvName = view.findViewById(R.id.tv_seat_nick);
        TextView tvMask = view.findViewById(R.id.tv_avatar_mask);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        ivAvatar.setVisibility(View.INVISIBLE);
        View ivRemove = view.findViewById(R.id.iv_remove_anchor);

        tvMask.setVisibility(View.VISIBLE);
        tvMask.setText("匹配中");
        tvMask.setTextColor(getResources().getColor(R.color.hyzs_color_999999));
        tvMask.setBackgroundResource(R.drawable.hyzs_icon_inviting_matching_bg);
        // times comes from the snapshot's pendingCount in updateUI.
        tvName.setText(TimeFormatter.INSTANCE.format2(times));
        ivRemove.setVisibility(View.VISIBLE);
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mCallback != null)) {
                    mCallback.onMatchRemove();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mCallback != null)) {
                    // Passes the current game selection, which may be null.
                    mCallback.onMatchSeatClick(mSelectedInteractGameInfo);
                }
            }
        });
    }

    /**
     * Fills a reused seat tile and tags it with the uid that onPrepareGameCallback later matches
     * against.
     */
    private void updateSeat(final MVideoMicSeatStat stat, final MVideoSytaToStat ownerStat, android.view.View view) {
        view.setTag(stat.lUid);
        TextView tvName = view.findViewById(R.id.tv_seat_nick);
        TextView tvMask = view.findViewById(R.id.tv_avatar_mask);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        View ivRemove = view.findViewById(R.id.iv_remove_anchor);

        // State 3 and state 1 each show their own mask text; any other state hides the mask, which
        // also clears masks left by earlier redraws on the same view.
        if (stat.iState == 3) {
            tvMask.setVisibility(View.VISIBLE);
            tvMask.setText("匹配中");
        } else if (stat.iState == 1) {
            tvMask.setVisibility(View.VISIBLE);
            tvMask.setText("邀请中");
        } else {
            tvMask.setVisibility(View.GONE);
        }
        if (stat.lUid == LoginApi.getUid()) {
            tvName.setText("我");
        } else {
            tvName.setText(stat.sNick);
        }

        ImageLoader.load(ivAvatar, stat.sIcon);
        // && binds tighter than ||, so the remove button shows for the local user's own seat, for
        // a seat the local user invited that is still in state 1, or for every seat when the local
        // user owns the session.
        if (stat.lUid == LoginApi.getUid()
                || SafeMaps.get(stat.tContext, "server_sytato_inviter", "").equals(String.valueOf(LoginApi.getUid())) && stat.iState == 1
                || (ownerStat != null && ownerStat.lOwnerUid == LoginApi.getUid())) {
            ivRemove.setVisibility(View.VISIBLE);
            ivRemove.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if ((mCallback != null)) {
                        mCallback.onSeatRemove(stat);
                    }
                }
            });
        } else {
            ivRemove.setVisibility(android.view.View.GONE);
            // Cleared as well as hidden because reused tiles may keep a listener from a seat drawn
            // earlier at this index.
            ivRemove.setOnClickListener(null);
        }

        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if ((mCallback != null)) {
                    mCallback.onSeatClick(stat);
                }
            }
        });
    }

    /**
     * 480 dp plus the navigation bar's vertical offset.
     */
    @Override
    public int getWindowHeight() {
        return DensityUtil.dip2px(ArkValue.gContext, 480) + NavigationUtil.INSTANCE.getNavY();
    }

    /**
     * 375 dp plus the horizontal navigation offset; this is also the width the pre-draw fit in
     * updateUI tries to stay within.
     */
    @Override
    public int getWindowWidth() {
        return DensityUtil.dip2px(ArkValue.gContext, 375) + NavigationUtil.INSTANCE.getNavX();
    }

    /**
     * Lets the host suppress onCurrentGameStateChange around its own game changes, the same way
     * the confirm dialog does.
     */
    public void setChangeGaming(boolean val) {
        changeGaming = val;
    }

    /**
     * Dropping the containers makes showInteractList, showInteractInfo and
     * showGalveBexInfoContainer build new ones in the next view hierarchy instead of reusing views
     * from the old one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        mInteractListContainer = null;
        mInteractInfoContainer = null;
        mGalveBexInfoContainer = null;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public InteractGameInfo getSelectedInteractGameInfo() {
        return mSelectedInteractGameInfo;
    }

    /**
     * Restores the stored running id and name in the info view without redrawing it.
     */
    public void resetGameInfoContainerGameStatus() {
        if(null==mInteractInfoContainer) return;
        mInteractInfoContainer.setMRunningGameId(mRunningGameId);
        mInteractInfoContainer.setMRunningGameName(mRunningGameName);
    }

    /**
     * Asks the owner to confirm switching games, naming the current game from the list callback,
     * or an empty name when there is none.
     */
    public void showChangeGameConfirm(final InteractGameInfo gameInfo) {
        // At most one confirm dialog shows at a time; a second request while it is open is
        // ignored.
        if (mChangeGameAlert != null && mChangeGameAlert.isShowing()) {
            return;
        }
        InteractGameInfo currentGameInfo = null;
        String currentGameName = "";
        if (mInteractListCallback != null) {
            currentGameInfo = mInteractListCallback.getCurrentGameInfo();
            if (currentGameInfo != null) {
                currentGameName = currentGameInfo.name;
            }
        }
        // Not cancelable, so it closes only through one of its buttons; the negative button does
        // nothing else.
        mChangeGameAlert = new LiveAlert.Builder(getActivity())
                .setTitle(R.string.hyzs_confirm_change_game_title)
                .setMessage(String.format(getResources().getString(R.string.hyzs_confirm_change_game_msg), currentGameName))
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_confirm)
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The flag is set and cleared around a synchronous call, so only state
                            // updates delivered during sendGameAction itself are dropped.
                            changeGaming = true;
                            if (mInteractInfoCallback != null) {
                                mInteractInfoCallback.sendGameAction(2);
                            }
                            changeGaming = false;
                            if (mInteractListCallback != null) {
                            // The new game goes to the host's list callback only after the current
                            // game's action has been sent.
                            mInteractListCallback.onGameSelected(gameInfo);
                        }
                        }
                    }
                })
                .show();
    }

    /**
     * Implemented by the host; it receives every user action from the top row and supplies the
     * maximum member size.
     */
    public interface ICallback {
        public void onAddAvatarClick(InteractGameInfo gameInfo);

        public void onOwnerClick(MVideoSytaToStat ownerData);

        public void onSeatClick(MVideoMicSeatStat stat);

        public void onOwnerRemove(MVideoSytaToStat ownerData);

        public void onSeatRemove(MVideoMicSeatStat stat);

        public void ownerChangeGame(InteractGameInfo gameInfo);

        public void ownerChangeGameBack(InteractGameInfo gameInfo);

        public void onSettingClick();

        /**
         * Read each time updateMemberSize runs, and its result drives both the max-member text and
         * the add button limit.
         */
        int getMaxMemberSize();

        void onMatchRemove();

        void onMatchSeatClick(InteractGameInfo gameInfo);

        void onMatchCancel();
    }

}
