/*
 * Shows a floating team-voice panel: show attaches it to a parent layout and registers it with
 * SignalCenter so the @IASlot methods receive server callbacks, and hide detaches it and
 * unregisters it. Team state lives in teamList, four fixed slots whose entries are overwritten in
 * place by updateTeam or patched by per-slot status callbacks, then pushed to the adapter and the
 * collapsed avatar strip. User actions (avatar taps, lock, stop, kick) are only sent as events
 * through ArkUtils.send; local state changes when the matching callback arrives with its flag set.
 * ExpandLayout reports back through onHeightChanged and onExpandedChanged, which resize the
 * content and animate the arrow.
 */
package com.dallevex.live.sytavex;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.MGGUChannelReq;
import com.duowan.HUYA.MGGUUserInfo;
import com.duowan.HUYA.MicOperationType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.live.link.LinkContext;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.sytavex.adapter.SytaVexViewAdapter;
import com.dallevex.live.sytavex.event.ServiceCallback;
import com.dallevex.live.sytavex.event.SytaVexEvent;
import com.dallevex.live.sytavex.widget.ExpandLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import prefs.PresenterPrefs;

import app.mgg.data.FlagOnly;
import app.mgg.data.Duration;
import app.mgg.data.GangUpBeginEvent;
import app.mgg.data.GangUpEndEvent;
import app.mgg.data.IndexedStamp;
import app.mgg.data.IntFlag;
import app.mgg.data.LabelFlag;
import app.mgg.data.MotifyStatusCallback;
import app.mgg.data.RetInfoCount;
import app.mgg.data.StringFlags;
import app.mgg.data.SytaVexInfo;
import app.mgg.data.TextFlag;
import app.mgg.data.TimedText;
import app.mgg.data.Timestamp;
import app.mgg.data.UserList;
import app.mgg.data.UserListHolder;

import util.SafeLists;

import app.report4.ReportUtils2;

import image.ImageLoader;

import androidx.core.content.ContextCompat;

/**
 * Acts as its own click listener for the header controls and as the ExpandLayout event sink, so
 * every view reference it needs is held in fields set up by init.
 */
public class SytaVexView extends RelativeLayout implements View.OnClickListener, ExpandLayout.ExpandLayoutEvent {

    private static final String TAG = "SytaVexView";
    /**
     * Log tag used only for the hides caused by a stop-link event or a failed recruit-begin
     * callback.
     */
    private static final String LINK_MIC_STOP = "SytaToTag_Stop";

    public RelativeLayout parentLayout;
    public RelativeLayout downArrowLayout;
    public ImageView downArrow;
    public ImageView downArrow2;
    public RelativeLayout mainContentLayout;
    public ExpandLayout expandLayout;
    public RelativeLayout headLayout;
    public TextView lockText;
    public TextView stopText;
    public RelativeLayout reqJoinLayout;
    public TextView reqJoinListText;
    public TextView reqJoinNumText;
    public RecyclerView teamRecycler;

    /**
     * Held weakly so this view does not keep the listener alive; each use checks get() for null
     * and silently skips the action when it has been collected.
     */
    public WeakReference<OnSytaVexListener> listenerRef;
    public RelativeLayout.LayoutParams contentLayoutParams;
    public ObjectAnimator rotationAnimator;

    /**
     * Always exactly four slots; the list object is never replaced, only its entries' contents,
     * and the adapter holds this same list.
     */
    public final List<SytaVexInfo> teamList = getEmptyTeamList();
    /**
     * While pendingUpdate is true, incoming team lists are parked here instead of applied; hide
     * clears it so a parked list never outlives the panel.
     */
    public List<SytaVexInfo> pendingTeamList = null;
    public SytaVexViewAdapter teamAdapter;
    public LiveAlert alertDialog;

    /**
     * Mirrors the server lock state: only setLock and the lock, close and recruit callbacks change
     * it, and the lock button reads it to choose which event to send.
     */
    public boolean locked;
    public boolean shown = false;
    public boolean pendingUpdate = false;
    /**
     * Full content height, measured once after the first layout pass; onHeightChanged subtracts
     * the top margin from it.
     */
    public int contentHeight;
    /**
     * Header height, used as the collapsed height of the ExpandLayout.
     */
    public float minHeight;
    public boolean expanded = true;
    public boolean registered = false;
    public long cruitTime;
    /**
     * Reset on every show; the close report measures elapsed seconds from here.
     */
    public long startTime;
    /**
     * Starts from the per-user preference and is replaced, and written back to the preference, by
     * the presenter-ext callbacks.
     */
    public boolean presenter = PresenterPrefs.isNeedToApply(LoginApi.getUid());

    public int reqJoinCount = 0;
    public int memberCount = 0;
    public List<MGGUUserInfo> reqJoinUsers;

    public List<AsyncImageView> avatarViews;

    public SytaVexView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds four blank slots with 1-based indexes 1 to 4; the status callbacks use the same
     * 1-based positions and subtract one to reach a list entry.
     */
    private List<SytaVexInfo> getEmptyTeamList() {
        List<SytaVexInfo> minis = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SytaVexInfo info = new SytaVexInfo();
            info.index = i + 1;
            info.uid = 0L;
            info.avatar = "";
            info.nick = "";
            info.loseConnet = false;

            SafeLists.add(minis, info);
        }
        return minis;
    }

    /**
     * Called from the constructor; every other method relies on the view fields it assigns.
     */
    public final void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.hyzs_team_audio_view, this, true);

        downArrowLayout = (RelativeLayout) view.findViewById(R.id.rl_down_arrow);
        downArrow = (ImageView) view.findViewById(R.id.iv_down_arrow);
        downArrow2 = (ImageView) view.findViewById(R.id.iv_down_arrow2);
        mainContentLayout = (RelativeLayout) view.findViewById(R.id.main_content_layout);
        expandLayout = (ExpandLayout) view.findViewById(R.id.main_content);
        headLayout = (RelativeLayout) view.findViewById(R.id.head);
        lockText = (TextView) view.findViewById(R.id.tv_lock);
        stopText = (TextView) view.findViewById(R.id.tv_stop);
        reqJoinLayout = (RelativeLayout) view.findViewById(R.id.rl_req_join_list);
        reqJoinListText = (TextView) view.findViewById(R.id.tv_req_join_list);
        reqJoinNumText = (TextView) view.findViewById(R.id.tv_req_join_num);
        // The request-join entry is hidden outright when presenterVersion is below 2, though its
        // count is still tracked.
        if (LinkContext.presenterVersion.get() < 2L) {
            reqJoinLayout.setVisibility(GONE);
        }
        //init rotation
        L.info(TAG, "mDownArrow initRotation" + downArrow.getRotation());
        // Rotation 0 is the expanded orientation, matching expanded starting as true.
        downArrow.setRotation(0F);

        expandLayout.setEvent(this);

        downArrowLayout.setOnClickListener(this);
        lockText.setOnClickListener(this);
        stopText.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        reqJoinLayout.setOnClickListener(this);

        // Posted so the heights are read after layout; before then getHeight returns 0. The header
        // is hidden only after its height has been captured as the collapsed minimum.
        mainContentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentHeight = mainContentLayout.getHeight();
                minHeight = headLayout.getHeight();
                expandLayout.setMinHeight(minHeight);
                headLayout.setVisibility(GONE);
            }
        });

        // Kept so onHeightChanged can mutate the same params object and reapply it.
        contentLayoutParams = (RelativeLayout.LayoutParams) mainContentLayout.getLayoutParams();

        teamAdapter = new SytaVexViewAdapter();
        teamRecycler = (RecyclerView) view.findViewById(R.id.team_audio_lists);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ArkValue.gContext, RecyclerView.VERTICAL, false);
        teamRecycler.setLayoutManager(layoutManager);
        teamRecycler.setAdapter(teamAdapter);
        // The adapter receives teamList itself; later updates mutate it and call setDatas again to
        // refresh.
        teamAdapter.setDatas(teamList);
        teamAdapter.setListener(itemClickListener);

        avatarViews = new ArrayList<>();
        // The four avatar views are matched by position to teamList entries 0 to 3 in
        // refreshAvatars.
        SafeLists.add(avatarViews, (AsyncImageView) view.findViewById(R.id.head1));
        SafeLists.add(avatarViews, (AsyncImageView) view.findViewById(R.id.head2));
        SafeLists.add(avatarViews, (AsyncImageView) view.findViewById(R.id.head3));
        SafeLists.add(avatarViews, (AsyncImageView) view.findViewById(R.id.head4));
        refreshAvatars();
    }

    /**
     * scene is only logged (4 close-all, 5 stop-link, 6 failed recruit). The team and lock label
     * are reset even if the view was never shown; detaching and unregistering each run only when
     * their own flag is set, so repeated calls are harmless.
     */
    public void hide(int scene) {
        L.info(TAG, "hide %d,mShown %s,mRegister %s...", scene, shown, registered);
        pendingTeamList = null;
        // Cleared before the reset so a parked list cannot be applied after hiding.
        updateTeam(getEmptyTeamList());
        lockText.setText(getResources().getString(R.string.hyzs_team_audio_start_lock));
        if (null != parentLayout && shown) {
            shown = false;
            setDownArrowRotationVisible(shown);
            cancelRotation();
            parentLayout.removeView(SytaVexView.this);
            parentLayout = null;
        }
        if (registered) {
            registered = false;
            // After unregistering, none of the @IASlot methods below are delivered to this view.
            SignalCenter.unregister(SytaVexView.this);
        }
    }

    /**
     * Safe to call while already shown: it then skips re-adding but still replaces parentLayout,
     * re-expands, restarts startTime and resends the two uid events.
     */
    public void show(RelativeLayout parent) {
        L.info(TAG, "show...");
        parentLayout = parent;
        if (null != parentLayout && !shown) {
            shown = true;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchored to the parent's bottom-end corner, 60dp in from the right.
            layoutParams.addRule(ALIGN_PARENT_END);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.rightMargin = DisplayUtil.dpToPx(60.0F);
            parent.addView(SytaVexView.this, layoutParams);
        }

        // Guarantees the panel opens expanded even if it was collapsed when last hidden.
        if (!expanded) {
            expandLayout.expand();
        }

        // false hides the rotating arrow and shows the static second arrow.
        setDownArrowRotationVisible(false);
        if (!registered) {
            registered = true;
            SignalCenter.register(SytaVexView.this);
        }
        startTime = System.currentTimeMillis();

        ArkUtils.send(new Timestamp(LoginApi.getUid()));
        ArkUtils.send(new Duration(LoginApi.getUid()));
    }

    /**
     * Updates only local state and the label; no event is sent to the server.
     */
    public void setLock(boolean teamLocked) {
        locked = teamLocked;
        lockText.setText(getResources().getString(teamLocked ? R.string.hyzs_team_audio_end_lock : R.string.hyzs_team_audio_start_lock));
    }

    public void setOnSytaVexListener(OnSytaVexListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Avatar taps map slot state to a mic operation: an occupied slot toggles shut-up, an empty
     * non-driver slot toggles forbid, and an empty driver slot is ignored. For example slot 2 with
     * a nonzero uid and shutUp false sends SHUT_UP for index 2. Nothing changes locally until
     * onMgguMotifyStatusCallback confirms it.
     */
    public SytaVexViewAdapter.OnItemClickListener itemClickListener = new SytaVexViewAdapter.OnItemClickListener() {
        @Override
        public void onAvatarClick(final SytaVexInfo info) {
            if (info == null) {
                return;
            }

            IndexedStamp userMicState = new IndexedStamp(info.index, info.uid);
            if (info.driving) {//是驾驶员
                if (info.uid == 0L) {
                    L.info(TAG, "mDriving,uid is null...");
                    return;
                }
                if (info.shutUp) {
                    userMicState.type = MicOperationType.STOP_SHUT_UP;
                } else {
                    userMicState.type = MicOperationType.SHUT_UP;
                }
            } else {//不是驾驶员
                if (info.uid == 0L) {//空麦位
                    if (info.forbidden) {
                        userMicState.type = MicOperationType.RELIEVE_FORBID;
                    } else {
                        userMicState.type = MicOperationType.FORBID;
                    }
                } else {//麦位上有人
                    if (info.shutUp) {
                        userMicState.type = MicOperationType.STOP_SHUT_UP;
                    } else {
                        userMicState.type = MicOperationType.SHUT_UP;
                    }
                }
            }
            ArkUtils.send(userMicState);
        }

        @Override
        public void onDeleteClick(SytaVexInfo info) {
            if (info != null) {
                showMemberKickDialog(info);
            }
        }

        @Override
        public void showUserInfo(long uid, String avatar, String nick, int index) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().showUserInfo(uid, avatar, nick, index);
            }
        }
    };

    /**
     * Hides with scene 5 only when currently shown, so a stop event for a hidden panel does
     * nothing.
     */
    @IASlot(executorID = 1)
    public void stopLink(SytaVexEvent.StopLinkEvent stopLinkEvent) {
        if (shown) {
            hide(5);
            L.info(LINK_MIC_STOP, "hide ui...");
        }
    }

    /**
     * The lock button never flips locked itself; it sends begin or end according to the current
     * value and waits for the callback. The lock report carries memberCount from the last
     * updateTeam.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_down_arrow || id == R.id.head) {
            headLayout.setVisibility(View.GONE);
            // The header is hidden before toggling; when collapsing, the rotation listener shows
            // it again near the end of the animation.
            expandLayout.toggle();
        } else if (id == R.id.tv_lock) {
            L.info("isLock状态", " tv_lock：" + locked);
            if (locked) {
                ArkUtils.send(new GangUpEndEvent());
                ReportUtils2.reportEventWithValue("SY/Click/Live/sytavex/unlock",
                        "手游/点击/直播间/开黑/解锁队伍");
            } else {
                ArkUtils.send(new GangUpBeginEvent());
                ReportUtils2.reportEventWithValues("SY/Click/Live/sytavex/lock",
                        "手游/点击/直播间/开黑/锁定队伍",  "member：" + memberCount);
            }
        } else if (id == R.id.tv_stop) {
            showCloseDialog();
        } else if (id == R.id.rl_req_join_list) {
            // Without a live listener the tap does nothing at all, report included. A presenter's
            // report carries the pending request count.
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().showReqJoinList(reqJoinUsers, presenter);
                if (presenter) {
                    ReportUtils2.reportEventWithValues("sy/click/live/sytavex/reqlist",
                            "手游/点击/直播间/开黑/申请列表",  "number：" + reqJoinCount);
                } else {
                    ReportUtils2.reportEventWithValue("sy/click/live/sytavex/autolist",
                            "手游/点击/直播间/开黑/自动组队中");
                }
            }
        }
    }

    /**
     * number 1 means presenter; the result is persisted for the current uid and the request entry
     * relabelled. A false flag leaves everything unchanged.
     */
    @IASlot(executorID = 1)
    public void onMgguGetPresenterExtCallBack(IntFlag data) {
        if (data.flag) {
            presenter = data.number == 1;
            PresenterPrefs.setNeedToApply(LoginApi.getUid(), presenter);
            refreshReqJoinView();
        }
    }

    /**
     * Same handling as the get callback, but the presenter value comes from count.
     */
    @IASlot(executorID = 1)
    public void onMgguSetPresenterExtCallBack(RetInfoCount data) {
        if (data.flag) {
            presenter = data.count == 1;
            PresenterPrefs.setNeedToApply(LoginApi.getUid(), presenter);
            refreshReqJoinView();
        }
    }

    @IASlot(executorID = 1)
    public void onMgguGetRequestJoinListCallBack(UserListHolder data) {
        if (data.flag) {
            setReqJoinUsers(data.users);
        }
    }

    /**
     * A null user list is ignored; otherwise it is applied at once or parked in pendingTeamList
     * while pendingUpdate is set.
     */
    @IASlot(executorID = 1)
    public void onUpdateSytaVex(UserList event) {
        ArrayList<SytaVexInfo> teamAudios = event.users;
        if (teamAudios != null) {
            if (pendingUpdate) {
                pendingTeamList = teamAudios;
            } else {
                updateTeam(teamAudios);
            }
        }
    }

    /**
     * On success the panel becomes locked with the unlock label and a tip; on failure nothing
     * happens.
     */
    @IASlot(executorID = 1)
    public void onMgguGangUpBeginCallback(TextFlag data) {
        if (data.flag) {
            locked = true;
            lockText.setText(getResources().getString(R.string.hyzs_team_audio_end_lock));
            ArkToast.show(R.string.hyzs_team_audio_lock_tip);
        }
    }

    /**
     * On failure the server's label is shown, or a generic retry message when it is empty.
     */
    @IASlot(executorID = 1)
    public void onMgguGangUpEndCallback(LabelFlag data) {
        if (data.flag) {
            locked = false;
            lockText.setText(getResources().getString(R.string.hyzs_team_audio_start_lock));
            ArkToast.show(R.string.hyzs_team_audio_unlock_tip);
        } else {
            showError(data.label);
        }
    }

    /**
     * 关闭麦序
     */
    @IASlot(executorID = 1)
    public void onMgguCloseAllCallback(StringFlags closeAll) {
        if (closeAll.enabled) {
            locked = false;
            L.debug(TAG, "onMgguCloseAllCallback:hide...");
            // The close is reported only for this user's own close (muted echoes that flag). The value is whole seconds since
            // show(); for example, 95,400 ms gives "95".
            if(closeAll.muted){
                ReportUtils2.reportEventWithValues("SY/Click/Live/sytavex/close",
                        "手游/点击/直播间/开黑/结束组队", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
            }
            // Scene 4 marks a hide caused by closing the whole team.
            hide(4);
        } else {
            String text = closeAll.text;
            ArkToast.show(TextUtils.isEmpty(text) ? ArkValue.gContext.getString(R.string.hyzs_network_error_retry) : text);
        }
    }

    /**
     * Success clears the lock and records the server timestamp; failure hides the panel with scene
     * 6 if it is shown.
     */
    @IASlot(executorID = 1)
    public void onMgguCruitBeginCallback(TimedText data) {
        if (data.flag) {
            locked = false;
            cruitTime = data.timestamp;
        } else {
            if (shown) {
                hide(6);
                L.info(LINK_MIC_STOP, "onMgguCruitBeginCallback :hide ui...");
            }
        }
    }

    /**
     * Request-list pushes replace the stored users and count just like the fetch callback.
     */
    @IASlot(executorID = 1)
    public void onMGGUSUpRequestListNotice(ServiceCallback.UpRequestListEvent notice) {
        L.debug(TAG, "onMGGUSUpRequestListNotice :" + notice);
        setReqJoinUsers(notice.users);
    }

    /**
     * position is 1-based: 0 is logged as an error, negatives and positions beyond four are
     * dropped, and the change applies only if the slot still holds data.uid, so a callback for a
     * slot whose occupant has changed is ignored. For example position 3 patches teamList entry 2.
     */
    @IASlot(executorID = 1)
    public void onMgguMotifyStatusCallback(MotifyStatusCallback data) {
        if (data.position == 0) {
            L.error(TAG, "position can not o...");
            return;
        }
        if (data.flag && teamList.size() >= data.position) {
            // Negative positions pass the size check above, so they are rejected here.
            if (data.position < 0) {
                return;
            }
            SytaVexInfo sytaVexInfo = SafeLists.get(teamList, data.position - 1, null);
            if (sytaVexInfo != null && sytaVexInfo.uid == data.uid) {
                MicOperationType operationType = data.type;
                if (operationType == MicOperationType.STOP_SHUT_UP) {
                    sytaVexInfo.shutUp = false;
                    if (!TextUtils.isEmpty(data.text)) {
                        ArkToast.show(data.text);
                    }
                } else if (operationType == MicOperationType.SHUT_UP) {
                    ReportUtils2.reportEventWithValues("SY/Click/Live/sytavex/mute",
                            "手游/点击/直播间/开黑/禁麦", "" + data.position);
                    sytaVexInfo.shutUp = true;
                } else if (operationType == MicOperationType.RELIEVE_FORBID) {
                    sytaVexInfo.forbidden = false;
                } else if (operationType == MicOperationType.FORBID) {
                    ReportUtils2.reportEventWithValues("SY/Click/Live/sytavex/block",
                            "手游/点击/直播间/开黑/封麦", "" + data.position);
                    sytaVexInfo.forbidden = true;
                } else if (operationType == MicOperationType.TAKE_OFF) {
                    // TAKE_OFF empties the slot through reset, which is how a confirmed kick
                    // clears it.
                    sytaVexInfo.reset();
                }
                // The adapter is refreshed after every matched callback, even for a type none of
                // the branches handle.
                teamAdapter.setDatas(teamList);
            }
        }
    }

    /**
     * Refreshes a single row, and only when no bulk update is pending, iPos (1-based) falls within
     * the four slots, the slot's uid matches the notice, iType is 1, and the member is neither
     * shut up nor has the mic closed.
     */
    @IASlot(executorID = 1)
    public void onMGGUSChannelNotice(ServiceCallback.ChannelNoticeEvent event) {
        if (pendingUpdate) {
            return;
        }
        MGGUChannelReq channelReq = event.channelReq;
        if (channelReq == null) return;
        int index = channelReq.iPos - 1;
        if (teamList == null || teamList.size() <= index || index < 0) return;
        SytaVexInfo align = SafeLists.get(teamList, index, null);
        if (align == null) return;
        if (align.uid != event.channelReq.tId.lUid || event.channelReq.iType != 1) return;
        if (align.shutUp || align.micClose) return;
        teamAdapter.updateDataAt(teamList, index);
    }

    /**
     * Spreads the four avatars to the right over 550ms: avatar i moves from 0 to 14dp times i, so
     * the fourth (i = 3) ends 42dp out and the first stays put. Called when the panel collapses.
     */
    public final void animateAvatars() {
        if (avatarViews == null || avatarViews.size() <= 0) {
            return;
        }

        int len = avatarViews.size();
        for (int i = 0; i < len; i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(SafeLists.get(avatarViews, i, null), "translationX", 0.0f, DisplayUtil.dpToPx(14.0F) * i);
            animator.setDuration(550).start();
        }
    }

    /**
     * Requires teamList to hold at least as many entries as avatarViews, four each here. An empty
     * avatar URL shows the default speaking drawable.
     */
    public void refreshAvatars() {
        if (avatarViews == null || avatarViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < avatarViews.size(); i++) {
            AsyncImageView avatarView = SafeLists.get(avatarViews, i, null);
            String avatar = SafeLists.get(teamList, i, null).avatar;

            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.load(ArkValue.gContext, avatarView, avatar);
            } else {
                avatarView.setImageResource(R.drawable.hyzs_team_audio_speak);
            }
        }

    }

    /**
     * Nulled after cancelling so the next expand or collapse builds a fresh animator.
     */
    public final void cancelRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    public interface OnSytaVexListener {
        void showReqJoinList(List<MGGUUserInfo> users, boolean presenter);

        void showUserInfo(long uid, String nick, String avatar, int index);
    }


    /**
     * The content shrinks by the top margin: with contentHeight 400 and topMargin 120 the layout
     * gets a 120 top margin and height 280.
     */
    @Override
    public void onHeightChanged(int topMargin, int height) {
        if (contentLayoutParams == null) {
            return;
        }
        contentLayoutParams.topMargin = topMargin;
        contentLayoutParams.height = contentHeight - topMargin;
        mainContentLayout.setLayoutParams(contentLayoutParams);
    }

    /**
     * Expanding rotates the arrow 180 to 0, hides the header and swaps to the static arrow after
     * 300ms, after the 250ms rotation has ended. Collapsing shows the rotating arrow, turns it 0
     * to 180 and spreads the avatars.
     */
    @Override
    public void onExpandedChanged(final boolean isExpanded) {
        expanded = isExpanded;

        cancelRotation();
        if (isExpanded) {
            rotationAnimator = ObjectAnimator.ofFloat(downArrow, "rotation", 180f, 0f);
            headLayout.setVisibility(View.GONE);
            L.info(TAG, "mDownArrow Rotation" + downArrow.getRotation());
            downArrow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDownArrowRotationVisible(false);
                }
            }, 300);
        } else {
            setDownArrowRotationVisible(true);
            rotationAnimator = ObjectAnimator.ofFloat(downArrow, "rotation", 0f, 180f);
            animateAvatars();
        }
        rotationAnimator.setDuration(250);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                if (!isExpanded) {
                    // Once the collapse rotation passes 150 degrees, the last sixth of its 250ms,
                    // the header appears.
                    if (animatedValue >= 150) {
                        headLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rotationAnimator.start();
    }

    /**
     * Not cancelable, so only the buttons close it. Confirming sends FlagOnly(true); the panel
     * hides only when onMgguCloseAllCallback reports success.
     */
    public final void showCloseDialog() {
        alertDialog = new LiveAlert.Builder(getContext())
                .setMessage(R.string.hyzs_team_audio_close_tip)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_ok)
                .setPositiveTextColor(ContextCompat.getColor(getContext(), R.color.hyzs_gray66))
                .setNegativeTextColor(ContextCompat.getColor(getContext(), R.color.hyzs_gray66))
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArkUtils.send(new FlagOnly(true));
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }).show();
    }

    public final void showError(String text) {
        ArkToast.show(TextUtils.isEmpty(text) ? ArkValue.gContext.getString(R.string.hyzs_network_error_retry) : text);
    }

    /**
     * The gray span starts 8 characters plus the nick's length into the formatted text, so it
     * depends on the resource string putting the nick after an 8-character prefix; for the nick
     * "Tom" it covers offset 11 to the end.
     */
    public final void showMemberKickDialog(final SytaVexInfo info) {
        String head = getResources().getString(R.string.hyzs_team_audio_kit_tip, info.nick);
        SpannableString spannableString = new SpannableString("" + head);
        int color = 0xFF999999;//#FF999999
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 8 + info.nick.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        alertDialog = new LiveAlert.Builder(getContext())
                .setMessage(spannableString)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_ok)
                .setPositiveTextColor(ContextCompat.getColor(getContext(), R.color.hyzs_gray66))
                .setNegativeTextColor(ContextCompat.getColor(getContext(), R.color.hyzs_gray66))
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The slot is not cleared here; the TAKE_OFF status callback resets it
                            // once the server confirms.
                            ArkUtils.send(new IndexedStamp(info.index, info.uid, MicOperationType.TAKE_OFF));
                            ReportUtils2.reportEventWithValues("SY/Click/Live/sytavex/kick",
                                    "手游/点击/直播间/开黑/踢人", "" + info.index);
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Caps the badge text: 99 gives "99", 150 gives "99+".
     */
    public static String formatCount(int num) {
        return num > 99 ? "99+" : String.valueOf(num);
    }

    /**
     * Presenters see the request-list label with a count badge that is hidden at zero; everyone
     * else sees the auto-join label with no badge.
     */
    public final void refreshReqJoinView() {
        if (presenter) {
            reqJoinListText.setText(R.string.hyzs_team_audio_req_join_list);
            if (reqJoinCount <= 0) {
                reqJoinNumText.setVisibility(GONE);
            } else {
                if (reqJoinNumText.getVisibility() != VISIBLE) {
                    reqJoinNumText.setVisibility(VISIBLE);
                }
                reqJoinNumText.setText(formatCount(reqJoinCount));
            }
        } else {
            reqJoinListText.setText(R.string.hyzs_team_audio_auto_join);
            reqJoinNumText.setVisibility(GONE);
        }
    }

    /**
     * A null list counts as zero requests but is still stored as null, and is handed as is to the
     * listener on the next tap.
     */
    public final void setReqJoinUsers(List<MGGUUserInfo> users) {
        reqJoinUsers = users;
        if (null != users) {
            reqJoinCount = users.size();
        } else {
            reqJoinCount = 0;
        }
        refreshReqJoinView();
    }

    /**
     * Copies the incoming list slot by slot into the four fixed entries: missing or null entries
     * become blank slots with index i + 1, entries past the fourth are ignored, and nonzero uids
     * are counted. For example [uid 5, null] fills slot 1, blanks slots 2 to 4 and sets
     * memberCount to 1.
     */
    public final synchronized void updateTeam(List<SytaVexInfo> teamAudios) {
        if (teamAudios == null) {
            return;
        }
        int member = 0;
        for (int i = 0; i < teamList.size(); i++) {
            SytaVexInfo main = SafeLists.get(teamList, i, null);
            SytaVexInfo mini = teamAudios.size() > i ? SafeLists.get(teamAudios, i, null) : null;
            if (mini == null) {
                mini = new SytaVexInfo();
                mini.index = i + 1;
            } else if (mini.uid != 0L) {
                member++;
            }
            main.copyFrom(mini);
        }
        memberCount = member;
        L.info(TAG, "updateSytaVex size %d,mMember %d",
                teamList.size(), memberCount);
        teamAdapter.setDatas(teamList);
        refreshAvatars();
        // Re-straightens the arrow only while expanded, so a collapsed panel keeps its 180-degree
        // arrow.
        if (expanded && downArrow != null) {
            downArrow.setRotation(0f);
        }
    }

    /**
     * true shows the rotating arrow and hides the static one; false does the reverse.
     */
    private void setDownArrowRotationVisible(boolean visible) {
        if (null == downArrow) {
            return;
        }
        L.info(TAG, "mDownArrow Rotation %f,%s", downArrow.getRotation(), visible);
        if (visible) {
            downArrow.setVisibility(VISIBLE);
            downArrow2.setVisibility(GONE);
        } else {
            downArrow.setVisibility(GONE);
            downArrow2.setVisibility(VISIBLE);
        }
    }

}
