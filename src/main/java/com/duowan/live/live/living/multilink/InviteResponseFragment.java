/*
 * Dialog where an invited user answers a link invitation and browses recent inviters. setSeatInfo
 * supplies the inviting owner's state and the user's own seat state; the invitation block shows
 * only while the own seat state is 1, and a one-second timer that runs from onStart to onStop
 * refreshes its countdown. loadRecent reads the cached inviters, drops the current user, and
 * splits the rest into today, one, two, three days and older groups, each led by a title row with
 * uid 0. Accept, reject and taps on recent inviters go out through Listener; reject also clears
 * the owner state and redraws.
 */
package com.duowan.live.live.living.multilink;

import android.app.Dialog;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 被邀请者回应连麦邀请
 */
public class InviteResponseFragment extends CommonDialogFragment implements View.OnClickListener, InviteResponseAdapter.Listener{

    public static final String TAG = "InviteResponseFragment";

    /**
     * Both are set through setSeatInfo; if either is null, the invitation block stays hidden.
     */
    private MVideoSytaToStat mOwnerState;
    private MVideoMicSeatStat mMeSeatState;

    private Listener mListener;
    private CircleImageView mCivInviterAvatar;
    private TextView mTvInviterNick;
    private ImageView mIvInviterSourceType;
    private TextView mTvRoomId;
    private TextView mTvInviteCountdown;
    private LinearLayout mLlInviteInfo;
    private ListView mLvInviter;
    private TextView mTvClearRecord;
    private TextView mTvNoData;
    private EasyTimer mInviteCountdownTimer = new EasyTimer();

    /**
     * Returns the fragment already registered under TAG, or a new one that has not been added yet.
     */
    public static InviteResponseFragment getInstance(FragmentManager fm) {
        InviteResponseFragment fragment = (InviteResponseFragment) fm.findFragmentByTag(TAG);
        if (fragment == null)
            fragment = new InviteResponseFragment();
        return fragment;
    }

    public void setSeatInfo(MVideoSytaToStat ownerState, MVideoMicSeatStat meSeatState){
        mOwnerState = ownerState;
        mMeSeatState = meSeatState;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected int landLayout() {
        return R.layout.fragment_invite_response_land;
    }

    @Override
    protected int portLayout() {
        return R.layout.fragment_invite_response;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_accept).setOnClickListener(this);
        findViewById(R.id.tv_reject).setOnClickListener(this);
        mTvClearRecord = (TextView) findViewById(R.id.tv_clear_record);
        mTvClearRecord.setOnClickListener(this);
        mLlInviteInfo = (LinearLayout) findViewById(R.id.ll_invite_info);
        mCivInviterAvatar = (CircleImageView) findViewById(R.id.civ_inviter_avatar);
        mTvInviterNick = (TextView) findViewById(R.id.tv_inviter_nick);
        mIvInviterSourceType = (ImageView) findViewById(R.id.iv_inviter_source_type);
        mTvRoomId = (TextView) findViewById(R.id.tv_room_id);
        mTvInviteCountdown = (TextView) findViewById(R.id.tv_invite_countdown);
        mLvInviter = (ListView) findViewById(R.id.lv_inviter);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        // updateUI needs the views found above; before this point mLlInviteInfo is null and
        // updateUI skips its own work.
        updateUI();
    }

    /**
     * Creates and attaches the adapter on first use and reuses it afterwards, so loadRecent only
     * swaps its data.
     */
    private InviteResponseAdapter getAdapter(){
        InviteResponseAdapter adapter = null;
        if (mLvInviter.getAdapter() != null){
            adapter = (InviteResponseAdapter) mLvInviter.getAdapter();
        }else {
            adapter = new InviteResponseAdapter(BaseApp.gContext, this);
            mLvInviter.setAdapter(adapter);
        }
        return adapter;
    }

    @Override
    public void onClick(RecentInviterData info) {
        if (mListener != null){
            mListener.onClickRecentInviter(info);
        }
    }

    /**
     * Moves the items at most destDays days old from sourList into the returned list.
     */
    private ArrayList<RecentInviterData> listInDays(ArrayList<RecentInviterData> sourList, int destDays){
        ArrayList<RecentInviterData> destList = new ArrayList<>();
        Date today = new Date(System.currentTimeMillis());
        // One Date is reused for every item, and item.time goes into it as milliseconds through
        // Date.setTime.
        Date oneDay = new Date();
        Iterator<RecentInviterData> itr = sourList.iterator();
        while (itr.hasNext()){
            RecentInviterData item = itr.next();
            if (item == null){
                continue;
            }
            oneDay.setTime(item.time);
            int days = Utils.getBetweenDay(oneDay, today);
            // Matching items leave sourList, so a later call with a larger destDays sees only what
            // earlier calls left. Example: for items 0, 1 and 5 days old, the call with 0 takes
            // the first, the call with 1 takes the second, and the 5-day item stays behind.
            if (days <= destDays){
                destList.add(item);
                itr.remove();
            }
        }
        return destList;
    }

    private void loadRecent(){
        // Both views are null until initViews has run.
        if (mLvInviter == null || mTvNoData == null){
            return;
        }
        ArrayList<RecentInviterData> recentInviterDatas = CacheUtils.getRecentInviterDatas();
        if (FP.empty(recentInviterDatas)){
            mLvInviter.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }else {
            // Removing the current user's own entries can empty the list, which the visibility
            // lines below handle.
            CacheUtils.removeRecentInviterDataByUid(recentInviterDatas, YY.getUid());
            mLvInviter.setVisibility(FP.empty(recentInviterDatas) ? View.GONE : View.VISIBLE);
            mTvNoData.setVisibility(FP.empty(recentInviterDatas) ? View.VISIBLE : View.GONE);
            ArrayList<RecentInviterData> list = new ArrayList<>();
            if (!FP.empty(recentInviterDatas)){
                // These calls must run in rising day order, because each one removes its items
                // from recentInviterDatas.
                ArrayList<RecentInviterData> subList = listInDays(recentInviterDatas, 0);
                if (!FP.empty(subList)){
                    // Header row: uid 0 makes the adapter treat it as a title whose nick is this
                    // label.
                    list.add(new RecentInviterData(0, BaseApp.gContext.getString(R.string.str_today), "", 0, false, 1));
                    list.addAll(subList);
                }
            }
            if (!FP.empty(recentInviterDatas)){
                ArrayList<RecentInviterData> subList = listInDays(recentInviterDatas, 1);
                if (!FP.empty(subList)){
                    list.add(new RecentInviterData(0, BaseApp.gContext.getString(R.string.one_day_before), "", 0, false, 1));
                    list.addAll(subList);
                }
            }
            if (!FP.empty(recentInviterDatas)){
                ArrayList<RecentInviterData> subList = listInDays(recentInviterDatas, 2);
                if (!FP.empty(subList)){
                    list.add(new RecentInviterData(0, BaseApp.gContext.getString(R.string.two_days_before), "", 0, false, 1));
                    list.addAll(subList);
                }
            }
            if (!FP.empty(recentInviterDatas)){
                ArrayList<RecentInviterData> subList = listInDays(recentInviterDatas, 3);
                if (!FP.empty(subList)){
                    list.add(new RecentInviterData(0, BaseApp.gContext.getString(R.string.three_days_before), "", 0, false, 1));
                    list.addAll(subList);
                }
            }
            // Whatever is left is more than three days old.
            if (!FP.empty(recentInviterDatas)){
                list.add(new RecentInviterData(0, BaseApp.gContext.getString(R.string.more_days_before), "", 0, false, 1));
                list.addAll(recentInviterDatas);
            }
            InviteResponseAdapter adapter = getAdapter();
            adapter.setDataSource(list);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // Besides closing, going back sends SwitchAnchorLink through ArkUtils.
                hide();
                ArkUtils.send(new LiveEvent.SwitchAnchorLink());
                break;
            case R.id.tv_clear_record:
                clearRecord();
                break;
            case R.id.tv_accept:
                accept();
                break;
            case R.id.tv_reject:
                reject();
                break;
        }
    }

    private void clearRecord(){
        // Saves an empty list as the cache, then reloads so the no-data text shows.
        CacheUtils.saveRecentInviterDatas(new ArrayList<RecentInviterData>());
        loadRecent();
    }

    private void accept(){
        if (mListener != null){
            // The owner state may be null here; unlike reject, accept leaves the dialog's state
            // and view as they are.
            mListener.onAccept(mOwnerState);
        }
        Report.event("Click/Live2/VideoSpeech/Accept", "点击/直播间/多人连麦/接受");
    }

    private void reject(){
        if (mListener != null){
            mListener.onReject(mOwnerState);
        }
        // With the owner state cleared, updateInviteInfo hides the invitation block on the redraw
        // below.
        mOwnerState = null;
        updateUI();
        Report.event("Click/Live2/VideoSpeech/Reject", "点击/直播间/多人连麦/拒绝");
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // mLlInviteInfo is set in initViews, so nothing is drawn before the views exist.
        if (mLlInviteInfo != null){
            updateInviteInfo();
            loadRecent();
        }
    }

    private void updateInviteInfo(){
        // Only own seat state 1 shows the block; any other state, or missing data, hides it.
        if (mOwnerState == null || mMeSeatState == null || mMeSeatState.iState != 1){
            mLlInviteInfo.setVisibility(View.GONE);
            return;
        }
        mLlInviteInfo.setVisibility(View.VISIBLE);
        ViewBind.mobileLiveUser(mCivInviterAvatar, mOwnerState.sOwnerIcon);
        mTvInviterNick.setText(mOwnerState.sOwnerNick);
        mIvInviterSourceType.setImageDrawable(BaseApp.gContext.getResources().getDrawable(Utils.isPcSourceType(mOwnerState.iSourceType) ?  R.drawable.anchor_link_pc_logo : R.drawable.anchor_link_phone_logo));
        mTvRoomId.setText(BaseApp.gContext.getString(R.string.room_id_format, mOwnerState.iOwnerRoomId));
        // seconds left of the 60s invitation window
        int countDown = 60 - ((int)(System.currentTimeMillis()/1000) - mMeSeatState.iUpdateTime);
        // Example: updated at 1000 s, now 1075 s gives 60 - 75 = -15, which is shown as 0.
        if (countDown < 0){
            countDown = 0;
        }
        // The count is in seconds and is passed on in milliseconds.
        mTvInviteCountdown.setText(TimeUtils.shortParseTime(countDown * 1000));
    }

    @Override
    public void onStart() {
        super.onStart();
        // In landscape the dialog window is 377 dp wide and takes the full height.
        if (isLandscape()){
            Dialog dialog = getDialog();
            if(null!=dialog && dialog.getWindow()!=null)
                dialog.getWindow().setLayout(SystemUI.dpToPx(377), ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The timer runs only while the fragment is started; onStop ends it.
        startInviteCountdown();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopInviteCountdown();
    }

    private void startInviteCountdown(){
        // Each tick recomputes the countdown from the current clock, so a late tick still shows
        // the right value.
        mInviteCountdownTimer.resetAndStart(1000, new Runnable() {
            @Override
            public void run() {
                updateInviteInfo();
            }
        });
    }

    private void stopInviteCountdown(){
        mInviteCountdownTimer.stop();
    }

    /**
     * Both answer callbacks get the owner state held at the time of the click.
     */
    public interface Listener{
        void onAccept(MVideoSytaToStat ownerState);
        void onReject(MVideoSytaToStat ownerState);
        void onClickRecentInviter(RecentInviterData info);
    }
}
