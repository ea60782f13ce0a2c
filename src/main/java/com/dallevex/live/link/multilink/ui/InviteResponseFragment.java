/*
 * Shows a dialog where a user answers a multi-link invitation and browses recent inviters grouped
 * by age. The host calls setSeatInfo and setListener, then updateUI. updateInviteInfo fills the
 * pending-invite panel and loadRecent builds the sectioned list from RecentListStore. A one-second
 * EasyTimer runs between onStart and onStop and refreshes the invite countdown. Accept, reject and
 * inviter clicks go to the Listener. Clearing records writes an empty list to the store and
 * reloads it.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.live.live.living.multilink.RecentInviterData;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.EasyTimer;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.forcemsgnotice.IForceMsgNoticeService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.TimeFormatUtil;
import com.dallevex.mtp.utils.FP;
import image.ImageLoader;
import app.link.LinkConfig;
import app.live.model3.EmptyModelI;
import com.duowan.live.one.module.report.Report;
import util.SafeLists;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class InviteResponseFragment extends CommonDialogFragment
        implements View.OnClickListener, InviteResponseAdapter.Listener {
    public static final String TAG = "InviteResponseFragment";
    private TextView mTvClearRecord;
    private LinearLayout mLlInviteInfo;
    private CircleImageView mCivInviterAvatar;
    private TextView mTvInviterNick;
    private ImageView mIvInviterSourceType;
    private TextView mTvRoomId;
    private TextView mTvInviteCountdown;
    private ListView mLvInviter;
    private TextView mTvNoData;

    private Listener mListener;
    /**
     * The inviting owner's seat data. When it is null the invite panel is hidden. reject sets it
     * to null, but accept does not.
     */
    private MVideoSytaToStat mOwnerState;
    /**
     * The current user's seat state. Its iState and iUpdateTime decide whether the invite panel
     * shows and how long the countdown has left.
     */
    private MVideoMicSeatStat mMeSeatState;
    /**
     * Fires every second between onStart and onStop to redraw the countdown. It is stopped in
     * onStop so it does not tick while the dialog is not visible.
     */
    private EasyTimer mInviteCountdownTimer = new EasyTimer();

    /**
     * Returns the fragment already registered under TAG if there is one, so repeated calls do not
     * stack a second copy of the dialog.
     */
    public static InviteResponseFragment getInstance(FragmentManager fm) {
        InviteResponseFragment result = (InviteResponseFragment) fm.findFragmentByTag(TAG);
        return result == null ? new InviteResponseFragment() : result;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_invite_response;
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_invite_response_land;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_accept).setOnClickListener(this);
        findViewById(R.id.tv_reject).setOnClickListener(this);

        mTvClearRecord = findViewById(R.id.tv_clear_record);
        mTvClearRecord.setOnClickListener(this);

        mLlInviteInfo = findViewById(R.id.ll_invite_info);
        mCivInviterAvatar = findViewById(R.id.civ_inviter_avatar);
        mTvInviterNick = findViewById(R.id.tv_inviter_nick);
        mIvInviterSourceType = findViewById(R.id.iv_inviter_source_type);
        mTvRoomId = findViewById(R.id.tv_room_id);
        mTvInviteCountdown = findViewById(R.id.tv_invite_countdown);


        mLvInviter = findViewById(R.id.lv_inviter);
        mTvNoData = findViewById(R.id.tv_no_data);

        updateUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for SignalCenter in onCreate and unregistered in onDestroy, so the two calls
        // always pair over the fragment's life.
        SignalCenter.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalCenter.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // In landscape the dialog window is set to 377dp wide and full height. Portrait keeps the
        // window size the base dialog gives it.
        if (isLandscape()) {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(DisplayUtil.dpToPx(377.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        startInviteCountdown();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopInviteCountdown();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear_record) {
            clearRecord();
        } else if (id == R.id.tv_accept) {
            accept();
        } else if (id == R.id.tv_reject) {
            reject();
        } else if (id == R.id.iv_back) {
            hide();
            ArkUtils.send(new EmptyModelI());
        }
    }

    private void clearRecord() {
        // Overwrites the stored inviters with an empty list, then reloads. loadRecent then finds
        // the store empty and switches to the no-data view.
        RecentListStore.saveInviters(new ArrayList<RecentInviterData>());
        loadRecent();
    }

    private void accept() {
        // Passes mOwnerState and its lOwnerUid to the listener. The listener and accept both read
        // mOwnerState, so accept needs it to be set.
        if (mListener != null) {
            mListener.onAccept(mOwnerState, mOwnerState.lOwnerUid);
        }
        IForceMsgNoticeService msgNoticeService = ServiceManager.getInstance().getService(IForceMsgNoticeService.class);
        msgNoticeService.removeNotice(null);

        Report.event("Click/Live2/VideoSpeech/Accept",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u63a5\u53d7");
    }

    private void reject() {
        if (mListener != null) {
            mListener.onReject(mOwnerState, mOwnerState.lOwnerUid);
        }
        IForceMsgNoticeService msgNoticeService = ServiceManager.getInstance().getService(IForceMsgNoticeService.class);
        msgNoticeService.removeNotice(null);

        // After a reject the owner state is dropped and updateUI runs, so the invite panel hides
        // until new seat info arrives.
        mOwnerState = null;
        updateUI();

        Report.event("Click/Live2/VideoSpeech/Reject",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u62d2\u7edd");
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (mLlInviteInfo == null) {
            return;
        }

        updateInviteInfo();
        loadRecent();
    }

    /**
     * Only stores the two states. The panel changes on the next updateUI or timer tick, not here.
     */
    public void setSeatInfo(MVideoSytaToStat ownerState, MVideoMicSeatStat meSeatState) {
        mOwnerState = ownerState;
        mMeSeatState = meSeatState;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void startInviteCountdown() {
        mInviteCountdownTimer.resetAndStart(1000, new Runnable() {
            @Override
            public void run() {
                updateInviteInfo();
            }
        });
    }

    private void stopInviteCountdown() {
        mInviteCountdownTimer.stop();
    }

    private void updateInviteInfo() {
        // The panel shows only when both states are known and the user's own seat iState is 1. Any
        // other state hides it.
        if (mOwnerState == null || mMeSeatState == null || mMeSeatState.iState != 1) {
            mLlInviteInfo.setVisibility(View.GONE);
            return;
        }
        mLlInviteInfo.setVisibility(View.VISIBLE);
        ImageLoader.loadCircleImage(mCivInviterAvatar, mOwnerState.sOwnerIcon, R.drawable.hyzs_default_photo_circle);
        mTvInviterNick.setText(mOwnerState.sOwnerNick);
        // LinkBitmapRenderer.isSupportedMode on the owner's iSourceType picks the PC logo,
        // otherwise the phone logo.
        mIvInviterSourceType.setImageDrawable(ArkValue.gContext.getResources().getDrawable(LinkBitmapRenderer.isSupportedMode(mOwnerState.iSourceType) ?
                R.drawable.hyzs_anchor_link_pc_logo : R.drawable.hyzs_anchor_link_phone_logo));
        mTvRoomId.setText(ArkValue.gContext.getString(R.string.hyzs_link_room_id_format, mOwnerState.iOwnerRoomId));
        // The invite lasts 20 seconds when LinkConfig.linkGalveBex is on, otherwise 60. The time
        // left is that limit minus the seconds since iUpdateTime. For example, with 60 and an
        // update 15 seconds ago, leftTime is 45 and 45000 ms is formatted. Values below zero are
        // clamped to 0, so an expired invite shows zero.
        int inviteTimeout = LinkConfig.linkGalveBex.get() ? 20 : 60;
        int leftTime = inviteTimeout - ((int) (System.currentTimeMillis() / 1000) - mMeSeatState.iUpdateTime);
        if (leftTime < 0) {
            leftTime = 0;
        }
        mTvInviteCountdown.setText(TimeFormatUtil.formatDuration(leftTime * 1000));
    }

    private void loadRecent() {
        // Views may not exist yet when clearRecord or updateUI call this, so it does nothing until
        // they do.
        if (mLvInviter == null || mTvNoData == null) {
            return;
        }

        ArrayList<RecentInviterData> inviters = RecentListStore.loadInviters();
        if (FP.empty(inviters)) {
            mLvInviter.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            // Visibility is decided after this removal. A store holding only the own uid
            // therefore shows the no-data view.
            RecentListStore.removeInviterByUid(inviters, LoginApi.getUid());
            mLvInviter.setVisibility(FP.empty(inviters) ? View.GONE : View.VISIBLE);
            mTvNoData.setVisibility(FP.empty(inviters) ? View.VISIBLE : View.GONE);

            // The sections are cut in a fixed order: today, one, two and three days before, then
            // everything older. Each listInDays call removes what it takes from inviters, so each
            // later call sees only older entries. For example, entries 0, 1, 1 and 5 days old give
            // "today" with one row, "one day before" with two rows, and a final section with one
            // row. A section is added only when it has rows.
            ArrayList<RecentInviterData> finalList = new ArrayList<>();
            ArrayList<RecentInviterData> subList;
            if (!FP.empty(inviters)) {
                subList = listInDays(inviters, 0);
                if (!FP.empty(subList)) {
                    // The label row is built from 0L and a localized label. The adapter draws rows
                    // with uid 0 as titles.
                    SafeLists.add(finalList, new RecentInviterData(0L, ArkValue.gContext.getString(R.string.hyzs_link_str_today), "", 0L, false, 1));
                    SafeLists.addAll(finalList, subList, false);
                }
            }
            if (!FP.empty(inviters)) {
                subList = listInDays(inviters, 1);
                if (!FP.empty(subList)) {
                    SafeLists.add(finalList, new RecentInviterData(0L, ArkValue.gContext.getString(R.string.hyzs_one_day_before), "", 0L, false, 1));
                    SafeLists.addAll(finalList, subList, false);
                }
            }
            if (!FP.empty(inviters)) {
                subList = listInDays(inviters, 2);
                if (!FP.empty(subList)) {
                    SafeLists.add(finalList, new RecentInviterData(0L, ArkValue.gContext.getString(R.string.hyzs_two_days_before), "", 0L, false, 1));
                    SafeLists.addAll(finalList, subList, false);
                }
            }
            if (!FP.empty(inviters)) {
                subList = listInDays(inviters, 3);
                if (!FP.empty(subList)) {
                    SafeLists.add(finalList, new RecentInviterData(0L, ArkValue.gContext.getString(R.string.hyzs_three_days_before), "", 0L, false, 1));
                    SafeLists.addAll(finalList, subList, false);
                }
            }
            // Whatever is left after the first four cuts is older than three days and goes under
            // the last label unfiltered.
            if (!FP.empty(inviters)) {
                SafeLists.add(finalList, new RecentInviterData(0L, ArkValue.gContext.getString(R.string.hyzs_more_days_before), "", 0L, false, 1));
                SafeLists.addAll(finalList, inviters, false);
            }

            // The same adapter is reused across reloads, so setItems replaces the rows in place.
            InviteResponseAdapter mAdapter = getAdapter();
            mAdapter.setItems(finalList);
        }
    }

    /**
     * 通过时间，获取一个邀请列表
     *
     * @return inviters
     */
    private ArrayList<RecentInviterData> listInDays(ArrayList<RecentInviterData> inviters, int days) {
        // Moves every non-null inviter whose LinkBitmapRenderer.daysBetween from its time to now
        // is at most days out of inviters into the result. The caller's list shrinks as a side
        // effect, and loadRecent depends on that. Null entries are skipped and stay in the list.
        ArrayList<RecentInviterData> resultList = new ArrayList<>();
        Date today = new Date(System.currentTimeMillis());
        // One Date object is reused and reset with setTime for each inviter instead of creating a
        // new one per entry.
        Date inviteTime = new Date();
        Iterator<RecentInviterData> iterator = SafeLists.iterator(inviters);
        while (iterator.hasNext()) {
            RecentInviterData inviter = iterator.next();
            if (inviter == null) {
                continue;
            }
            inviteTime.setTime(inviter.time);
            if (LinkBitmapRenderer.daysBetween(inviteTime, today) <= days) {
                SafeLists.add(resultList, inviter);
                iterator.remove();
            }
        }
        return resultList;
    }

    private InviteResponseAdapter getAdapter() {
        InviteResponseAdapter inviteResponseAdapter;
        // The adapter is created on first use with this fragment as its click listener and
        // attached to the ListView. Later calls cast and return the one already attached.
        if (mLvInviter.getAdapter() != null) {
            inviteResponseAdapter = (InviteResponseAdapter) mLvInviter.getAdapter();
        } else {
            inviteResponseAdapter = new InviteResponseAdapter(ArkValue.gContext, this);
            mLvInviter.setAdapter(inviteResponseAdapter);
        }
        return inviteResponseAdapter;
    }

    @Override
    public void onClick(RecentInviterData inviter) {
        if (mListener != null) {
            mListener.onInviterClick(inviter);
        }
    }

    public interface Listener {
        void onAccept(MVideoSytaToStat ownerState, long uid);

        void onReject(MVideoSytaToStat ownerState, long uid);

        void onInviterClick(RecentInviterData inviter);
    }
}
