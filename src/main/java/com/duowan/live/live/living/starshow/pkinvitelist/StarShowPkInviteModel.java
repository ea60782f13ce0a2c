/*
 * Holds one process-wide PK state: the latest PKInfo, the other anchor's UserData, and round and
 * session flags. setData drops stale updates by serial number and then branches on the status (0
 * idle, 1 preparing, 2 PK countdown, 3 round end, 4 round countdown, 5 bar closed). It replaces or
 * edits mData, starts or stops a one-second countdown timer, pushes mData to every RxJava
 * subscriber, and calls the Listener when the status changes. Subscribers register through
 * changedData, and disposed emitters are dropped on the next notification. reset and resetPkInfo
 * rebuild an idle default PKInfo with the inviter on the left.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKPresenter;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.YY;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StarShowPkInviteModel {

    private static final String TAG = "starshow_pk";

    private static StarShowPkInviteModel sModel;

    /**
     * Changed only through setPkModeStart; reset clears it.
     */
    private boolean mIsPkModeStart = false;

    // 保留最后一次pk结果，而不是显示空闲模式
    private boolean mIsKeepResult = false;

    // 是否首个PK回合
    private boolean mIsFirstRound = true;

    /**
     * Null until the first accepted setData or a reset; getStatus treats null as status 0.
     */
    private PKInfo mData;
    /**
     * Never replaced, only overwritten by assign, so a reference obtained from otherData sees
     * later updates.
     */
    private  UserData mOtherData = new UserData();
    private Listener mListener;

    // 主播之间是不是发出过邀请
    private boolean mIsAnchorLinkInvited = false;

    public static class UserData{
        public long yyid = 0;
        public long uid = 0;
        public long tid = 0;
        public long sid = 0;
        public boolean isPc = false;
        public String nick = "";
        public boolean isInviter;
        public int screenType;

        public UserData(){

        }

        public UserData(long yyid, long uid, String nick, boolean isInviter, boolean isPc, int screenType) {
            this.yyid = yyid;
            this.uid = uid;
            this.nick = nick;
            this.isInviter = isInviter;
            this.isPc = isPc;
            this.screenType = screenType;
        }

        public UserData(long yyid, long uid, long tid, long sid, String nick, boolean isInviter, boolean isPc){
            this.yyid = yyid;
            this.uid = uid;
            this.tid = tid;
            this.sid = sid;
            this.nick = nick;
            this.isInviter = isInviter;
            this.isPc = isPc;
        }

        public UserData(long yyid, long uid, long tid, long sid, String nick, boolean isInviter, boolean isPc, int screenType){
            this.yyid = yyid;
            this.uid = uid;
            this.tid = tid;
            this.sid = sid;
            this.nick = nick;
            this.isInviter = isInviter;
            this.isPc = isPc;
            this.screenType = screenType;
        }

        /**
         * A null argument zeroes every field except screenType, which keeps its current value; a
         * non-null argument copies all eight fields.
         */
        public void assign(UserData other){
            if (other == null){
                this.yyid = 0;
                this.uid = 0;
                this.tid = 0;
                this.sid = 0;
                this.nick = "";
                this.isInviter = false;
                this.isPc = false;
            }
            else {
                this.yyid = other.yyid;
                this.uid = other.uid;
                this.tid = other.tid;
                this.sid = other.sid;
                this.nick = other.nick;
                this.isInviter = other.isInviter;
                this.isPc = other.isPc;
                this.screenType = other.screenType;
            }

        }

        /**
         * Both yyid and uid must be non-zero; tid, sid and nick are not checked.
         */
        public boolean isValid(){
            return this.yyid!=0 && this.uid != 0;
        }

        public long getYyid() {
            return yyid;
        }

        public long getUid() {
            return uid;
        }
    }

    /**
     * One emitter for each subscription to changedData.
     */
    private List<ObservableEmitter<PKInfo>> mEmitters = new ArrayList<>();
    private long mSessionId = 0;

    private Timer mTimer = null;

    public interface Listener {
        void onPKCdToStart();
        void onPKStart();
        void onPKRoundEnd();
        void onStopPkMode();
        void onPkRoundStart();
        void onPkIdel();
    }

    private StarShowPkInviteModel() {

    }

    public static synchronized StarShowPkInviteModel getInstance() {
        if (sModel == null) {
            sModel = new StarShowPkInviteModel();
        }

        return sModel;
    }


    void setOtherData(UserData value){
        mOtherData.assign(value);
    }

    public UserData otherData() {
        return mOtherData;
    }

    public void setListener(Listener l) {
        this.mListener = l;
    }

    public boolean isShowPkBar() {
        // The bar shows whenever data exists and its status is not 5.
        return mData!=null && mData.getIStatus()!= 5;
    }

    public void setSessionId(long value){
        mSessionId = value;
    }

    public long sessiongId(){
        return mSessionId;
    }

    public void shutDown(){
        // Forces the local status to 5, stops the timer and notifies subscribers without calling
        // the listener; it does nothing when there is no data.
        if (mData!=null){
            mData.setIStatus(5);
            stopCountDown();
            notifyChanged();
        }
    }

    /**
     * At most one timer runs, so a call while one is running has no effect. The first tick fires
     * at once and then one follows every 1000 ms, and each tick hands timeout to BaseApp.runAsync
     * instead of running it on the timer thread.
     */
    private void startCountDown(){
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BaseApp.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            timeout();
                        }
                    });

                }
            }, 0, 1000);
        }
    }

    private void stopCountDown(){
        if (mTimer != null){
            // The timer is cancelled, purged and nulled so that the next startCountDown creates a
            // fresh one.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    private void timeout(){
        // The null check ignores ticks that were already queued before stopCountDown ran.
        if (mTimer != null) {
            int leftSec = mData.getIRemainingSeconds() - 1;
            // In status 4 the count stops at zero: remaining 0 gives leftSec -1 and returns
            // without a change. Other statuses are not clamped here, so 0 becomes -1.
            if (mData.getIStatus() == 4 && leftSec < 0){
                return;
            }

            mData.setIRemainingSeconds(leftSec);
            notifyChanged();
        }
    }

    public synchronized PKInfo data() {
        return mData;
    }

    private void notifyChanged() {
        // The first pass removes null or disposed emitters through the iterator, which allows
        // removal during iteration; the second pass sends the current mData to the rest.
        Iterator<ObservableEmitter<PKInfo>> itr = mEmitters.iterator();
        while (itr.hasNext()) {
            ObservableEmitter item = itr.next();
            if (item == null || item.isDisposed() ) {
                itr.remove();
            }
        }

        for (ObservableEmitter<PKInfo> item : mEmitters) {
            if (item != null) {
                item.onNext(mData);
            }
        }
    }


    /**
     * Nothing is emitted when a subscriber subscribes; it receives mData only at the next
     * notifyChanged.
     */
    public Observable<PKInfo> changedData() {
        return Observable.create(new ObservableOnSubscribe<PKInfo>() {
            @Override
            public void subscribe(ObservableEmitter<PKInfo> e) throws Exception {
                mEmitters.add(e);
            }
        });
    }

    /**
     * Returns null for a null input or for an info whose serial number is lower than the current
     * one. For example, with current 7, an incoming 6 is dropped and an incoming 7 or 8 is
     * accepted.
     */
    private PKInfo checkValid(PKInfo data){
        if (data == null){
            return null;
        }

        if (mData != null){
            if (mData.getLSerialNum() > data.getLSerialNum()){
                L.error(TAG, "StarShowPkInviteModel checkValid, serial number is invalid. current one=%d, coming one=%d", mData.getLSerialNum(), data.getLSerialNum());
                return null;
            }

        }

        return data;
    }

    public synchronized void setData(final PKInfo info) {
        final PKInfo data = checkValid(info);
        if (data == null) {
            return;
        }
        // Captured before mData changes, so each listener callback below fires only on a real
        // status transition.
        int preStatus = getStatus();

        switch (data.getIStatus()) {
            case 0:
                stopCountDown();
                // 上一回合进行中或已结束时保留结果，只把状态置为空闲
                if (preStatus == 3 || preStatus == 2 || mIsKeepResult) {
                    setIsKeepResult(true);
                    L.info(TAG, "setData mIsKeepResult = true");
                    // The incoming info is dropped and only the old info's status is set to 0, so
                    // the last scores stay visible.
                    mData.setIStatus(0);
                } else {
                    mData = data;
                }

                // onPkIdel fires only when leaving statuses 1 to 4, not when already idle or after
                // status 5.
                if ((preStatus == 1 || preStatus == 2 || preStatus == 3 || preStatus == 4) && mListener != null){
                    mListener.onPkIdel();
                }

                notifyChanged();
                break;

            case 1:
                // PK准备
                stopCountDown();
                // Later rounds keep the previous result while preparing; the first round clears
                // it, and only the first round triggers onPKStart.
                if (!mIsFirstRound) {
                    setIsKeepResult(true);
                } else {
                    setIsKeepResult(false);
                }

                // Cases 1, 2, 3 and 5 take the session id from the incoming data; cases 0 and 4
                // leave it unchanged.
                setSessionId(data.getLPKSessionId());
                mData = data;
                notifyChanged();
                if (preStatus != getStatus() && mIsFirstRound) {
                    if (mListener != null) {
                        mListener.onPKStart();
                    }
                }

                break;

            case 2:
                // PK倒计时
                setIsKeepResult(false);
                setSessionId(data.getLPKSessionId());

                // While already counting down in status 2, a server value within 5 seconds of the
                // local one is replaced by the local one to avoid a jump. For example, local 42
                // and server 44 keep 42, while server 48 uses 48.
                if (mData != null && mData.getIStatus() == 2
                        && Math.abs(mData.getIRemainingSeconds() - data.getIRemainingSeconds()) < 5){
                    data.setIRemainingSeconds(mData.getIRemainingSeconds());
                }

                mData = data;
                notifyChanged();
                // Called after notifying; if the timer is already running, the existing one keeps
                // ticking.
                startCountDown();
                if (preStatus != getStatus() && mListener != null) {
                    mListener.onPkRoundStart();
                }
                break;

            case 3:
                // 回合结束
                setSessionId(data.getLPKSessionId());
                mData = data;
                notifyChanged();

                stopCountDown();
                if (preStatus != getStatus() && mListener != null) {
                    mListener.onPKRoundEnd();
                }

                break;

            case 4:
                // 回合倒计时
                // 下一轮回合倒计时开始时，为了保证进度连续，使用旧的
                if (mData != null && mData.getIStatus() == 4 && Math.abs(mData.getIRemainingSeconds() - data.getIRemainingSeconds()) < 5){
                    data.setIRemainingSeconds(mData.getIRemainingSeconds());
                }

                mData = data;
                notifyChanged();

                // Any remaining value below 1 stops the timer; otherwise the countdown runs.
                if (mData.getIRemainingSeconds() <  1) {
                    stopCountDown();
                } else {
                    startCountDown();
                }

                if (preStatus != getStatus() && mListener != null) {
                    mListener.onPKCdToStart();
                }

                break;

            case 5:
                // 关闭PK条
                setSessionId(data.getLPKSessionId());
                mData = data;
                stopCountDown();
                notifyChanged();
                if (preStatus != getStatus() && mListener != null) {
                    mListener.onStopPkMode();
                }

                break;

        }
    }


    /**
     * Edits the existing mData object when there is one, so subscribers that hold it see the
     * reset. Both presenters start not ready, our own uid comes from YY.getUid and the other uid
     * comes from mOtherData. When the other anchor invited, they take the left side.
     */
    private PKInfo createDefaultReadyPkInfo(){
        L.info(TAG, "createDefaultReadyPkInfo()");
        if (mData == null) {
            mData = new PKInfo();
        }

        mData.setIStatus(0);
        mData.setIPKResult(0);
        mData.setIRemainingSeconds(0);
        PKPresenter meInfo = new PKPresenter();
        meInfo.setLPid(YY.getUid());
        meInfo.setIIsReady(0);
        meInfo.setIIsOurSide(1);
        PKPresenter otherInfo = new PKPresenter();
        otherInfo.setLPid(mOtherData.uid);
        otherInfo.setIIsReady(0);
        otherInfo.setIIsOurSide(0);

        if (mOtherData.isInviter){
            mData.setTLeftSide(otherInfo);
            mData.setTRightSide(meInfo);
        }
        else{
            mData.setTLeftSide(meInfo);
            mData.setTRightSide(otherInfo);
        }

        return mData;
    }

    public void setMeReady(boolean isReady)
    {
        if (mData == null){
            return;
        }

        PKPresenter presenter = null;
        // Our side is found by matching the left presenter's id with our own uid; any other case
        // uses the right side.
        if (mData.getTLeftSide().lPid == YY.getUid()){
            presenter = mData.getTLeftSide();
        }
        else{
            presenter = mData.getTRightSide();
        }

        presenter.setIIsReady(isReady?1:0);
        notifyChanged();
    }

    public static boolean isPcSourceType(int sourceType){
        // Any source type other than 11 and 6 counts as PC.
        return (sourceType != 11 && sourceType != 6);
    }

    public int getStatus(){
        return mData == null ? 0 : mData.getIStatus();
    }

    public boolean isPkModeStart() {
        return mIsPkModeStart;
    }

    public void setPkModeStart(boolean pkModeStart) {
        mIsPkModeStart = pkModeStart;
    }

    public void reset(){
        L.info(TAG, "model reset");
        mIsKeepResult = false;
        mIsFirstRound = true;
        setPkModeStart(false);
        mSessionId = 0;
        stopCountDown();
        // mOtherData is cleared before the default info is built, so the other presenter's id
        // becomes 0.
        mOtherData.assign(null);
        mData = createDefaultReadyPkInfo();

        mIsAnchorLinkInvited = false;
    }
    public void resetPkInfo(){
        L.info(TAG, "model reset pk info");
        // Keeps the flags, session id and other-anchor data, so the rebuilt info uses the current
        // other uid.
        mData = createDefaultReadyPkInfo();
    }

    public boolean isPking(){
        // Depends only on a non-zero other uid, not on the PK status.
        return mOtherData != null && mOtherData.uid!=0;
    }

    public boolean isSelfReay(){
        if (isPking()){
            if (mData != null){
                // True only while pking and when the presenter carrying our own uid, on either
                // side, has the ready flag 1.
                if (mData.tLeftSide.lPid == YY.getUid() && mData.tLeftSide.iIsReady == 1){
                    return true;
                }
                else if (mData.tRightSide.lPid == YY.getUid() && mData.tRightSide.iIsReady == 1){
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isKeepResult() {
        return mIsKeepResult;
    }

    public void setIsFirstRound(boolean firstRound) {
        mIsFirstRound = firstRound;
    }

    public boolean getIsFirstRound() {
        return mIsFirstRound;
    }

    public boolean isAnchorLinkInvited() {
        return mIsAnchorLinkInvited;
    }

    public void setIsAnchorLinkInvited(boolean isAnchorLinkInvited) {
        L.info(TAG, "setIsAnchorLinkInvited " + isAnchorLinkInvited);
        mIsAnchorLinkInvited = isAnchorLinkInvited;
    }

    public void setIsKeepResult(boolean value) {
        // Logs only when the value actually changes.
        if (mIsKeepResult != value) {
            mIsKeepResult = value;
            L.info(TAG, "setIsKeepResult " + value);
        }
    }
}
