/*
 * Panel for a multi-person link that draws the owner and four seat slots from a LinkData and
 * forwards each click to a Listener, reporting most clicks as events. setData stores the data and
 * calls updateUI, which draws only once the fragment is added and initViews has bound the views.
 * initViews ends with its own updateUI, so data supplied earlier is shown. With no data, or when
 * the current user is neither the owner nor in the data, resetUi returns everything to the empty
 * state. The time and settings buttons close the panel after notifying; seat, owner and stop
 * clicks leave it open.
 */
package com.duowan.live.live.living.multilink;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.YY;

public class MultiLinkActionFragment extends CommonDialogFragment implements View.OnClickListener {
    public static final String TAG = "MultiLinkActionFragment";

    /**
     * Reuses the instance registered under TAG, or else creates a new one. Later calls find a new
     * instance only after it has been shown with TAG.
     */
    public static MultiLinkActionFragment getInstance(FragmentManager fragmentManager) {
        MultiLinkActionFragment instance = (MultiLinkActionFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new MultiLinkActionFragment();
        }
        return instance;
    }

    /**
     * Number of seat slots besides the owner. The seat view arrays are sized by it, but initViews
     * binds exactly four slots, so the layout and initViews must change along with it.
     */
    private static final int MAX_SEAT_SIZE = 4;

    private CircleImageView mAivOwnerAvatar;
    private TextView mTvOwnerNick;
    private LinkData mLinkData;
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected int landLayout() {
        return R.layout.fragment_anchor_link_action_land;
    }

    @Override
    protected int portLayout() {
        return R.layout.fragment_anchor_link_action;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_time).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);

        mAivOwnerAvatar = (CircleImageView) findViewById(R.id.aiv_owner_avatar);
        mAivOwnerAvatar.setOnClickListener(this);
        mTvOwnerNick = (TextView) findViewById(R.id.tv_owner_nick);

        // Each slot binds three views: the avatar, which also receives clicks, the nickname, and
        // the waiting label shown while that seat is being invited.
        mAivSeatAvatars[0] = (CircleImageView) findViewById(R.id.aiv_seat_avatar1);
        mAivSeatAvatars[0].setOnClickListener(this);
        mTvSeatNicks[0] = (TextView) findViewById(R.id.tv_seat_nick1);
        mTvSeatWaitings[0] = (TextView) findViewById(R.id.tv_seat_waiting1);

        mAivSeatAvatars[1] = (CircleImageView) findViewById(R.id.aiv_seat_avatar2);
        mAivSeatAvatars[1].setOnClickListener(this);
        mTvSeatNicks[1] = (TextView) findViewById(R.id.tv_seat_nick2);
        mTvSeatWaitings[1] = (TextView) findViewById(R.id.tv_seat_waiting2);

        mAivSeatAvatars[2] = (CircleImageView) findViewById(R.id.aiv_seat_avatar3);
        mAivSeatAvatars[2].setOnClickListener(this);
        mTvSeatNicks[2] = (TextView) findViewById(R.id.tv_seat_nick3);
        mTvSeatWaitings[2] = (TextView) findViewById(R.id.tv_seat_waiting3);

        mAivSeatAvatars[3] = (CircleImageView) findViewById(R.id.aiv_seat_avatar4);
        mAivSeatAvatars[3].setOnClickListener(this);
        mTvSeatNicks[3] = (TextView) findViewById(R.id.tv_seat_nick4);
        mTvSeatWaitings[3] = (TextView) findViewById(R.id.tv_seat_waiting4);

        mLlStopLink = (LinearLayout) findViewById(R.id.ll_stop_link);
        mTvStopLink = (TextView) findViewById(R.id.tv_stop_link);
        mTvStopLink.setOnClickListener(this);
        updateUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                onSetting();
                break;
            case R.id.iv_time:
                onTime();
                break;
            case R.id.aiv_owner_avatar:
                onOwnerAvatar();
                break;
            case R.id.aiv_seat_avatar1:
                // Seat positions passed to the listener run from 1 to 4, one more than the array
                // index of the same slot.
                dealSeat(1);
                break;
            case R.id.aiv_seat_avatar2:
                dealSeat(2);
                break;
            case R.id.aiv_seat_avatar3:
                dealSeat(3);
                break;
            case R.id.aiv_seat_avatar4:
                dealSeat(4);
                break;
            case R.id.tv_stop_link:
                stopLink();
            default:
                break;
        }
    }

    private void onOwnerAvatar() {
        if (mListener != null) {
            mListener.onOwnerClick();
        }
    }

    private void onTime() {
        if (mListener != null) {
            mListener.onRecentInviters();
        }
        hide();
        Report.event("Click/Live2/VideoSpeech/History",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u5386\u53f2\u8bb0\u5f55");
    }

    private void onSetting() {
        if (mListener != null) {
            mListener.onInviteSetting();
        }
        hide();
        Report.event("Click/Live2/VideoSpeech/Setting",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u8bbe\u7f6e");
    }

    private void stopLink() {
        if (mListener != null) {
            mListener.onQuitLink();
        }
        Report.event("Click/Live2/VideoSpeech/Exit",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9000\u51fa");
    }

    /**
     * Unlike onTime and onSetting, this does not hide the panel. The click is reported even when
     * no listener is set.
     */
    private void dealSeat(int posIndex) {
        if (mListener != null) {
            mListener.onSeatClick(posIndex);
        }
        Report.event("Click/Live2/VideoSpeech/ClickAnchor",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u70b9\u51fb\u5934\u50cf");
    }

    /**
     * Puts every view back into the empty state. The owner is shown as the current user with no
     * border. Each seat becomes an add placeholder with a transparent image and no border or
     * waiting label. The stop row is hidden.
     */
    private void resetUi() {
        if (mTvOwnerNick != null) {
            Log.i(TAG, "resetUi");
            //owner
            mTvOwnerNick.setText(R.string.me);
            mAivOwnerAvatar.setBorderColor(0);
            mAivOwnerAvatar.setBorderWidth(0);
            //seat
            for (int i = 0; i < MAX_SEAT_SIZE; i++) {
                mTvSeatNicks[i].setText("");
                mAivSeatAvatars[i].setBackgroundResource(R.drawable.multi_link_seat_add);
                mAivSeatAvatars[i].setImageResource(R.color.transparent);
                mAivSeatAvatars[i].setBorderColor(0);
                mAivSeatAvatars[i].setBorderWidth(0);
                mTvSeatWaitings[i].setVisibility(View.GONE);

            }
            mLlStopLink.setVisibility(View.GONE);
        }
    }

    public void setData(LinkData data) {
        mLinkData = data;
        updateUI();
    }

    @Override
    protected void updateUI() {
        if (isAdded() && mTvOwnerNick != null) {
            // Example: with mLinkData null, or with a link the current user neither owns nor sits
            // in, nothing below runs and the panel shows only empty slots.
            if (null == mLinkData || (!mLinkData.isMeOwner() && !mLinkData.hasMeData())) {
                resetUi();
                return;
            }
            // The stop row appears while any seat is inviting or linking. It shows the end text to
            // the owner and the exit text to everyone else.
            mLlStopLink.setVisibility(mLinkData.hasInviting() || mLinkData.hasLinking() ? View.VISIBLE : View.GONE);
            mTvStopLink.setText(mLinkData.isMeOwner() ? R.string.end_multi_link : R.string.exit_multi_link);
            // The owner is labelled with the "me" string when the current user owns the link, and
            // otherwise with the owner's nickname. An empty icon falls back to the default round
            // photo.
            mTvOwnerNick.setText(mLinkData.isMeOwner() ? BaseApp.gContext.getResources().getString(R.string.me) : mLinkData.mOwnerState.sOwnerNick);
            if (TextUtils.isEmpty(mLinkData.mOwnerState.sOwnerIcon)) {
                mAivOwnerAvatar.setImageResource(R.drawable.default_photo_circle);
            } else {
                ImageBind.avatarAnchor(mAivOwnerAvatar, mLinkData.mOwnerState.sOwnerIcon);
            }
            // Once data is shown, the owner avatar gets a color_ffa200 border of width 1.
            mAivOwnerAvatar.setBorderColor(BaseApp.gContext.getResources().getColor(R.color.color_ffa200));
            mAivOwnerAvatar.setBorderWidth(1);

            for (int i = 0; i < MAX_SEAT_SIZE; i++) {
                // Slots below mSeats.size() are drawn from the seat data. With 2 seats, slots 3
                // and 4 are drawn as empty add slots.
                if (i < mLinkData.mSeats.size()) {
                    MVideoMicSeatStat seatStat = i < mLinkData.mSeats.size() ? mLinkData.mSeats.get(i) : null;
                    // Inviting and linking seats are drawn the same way (nickname, avatar, border)
                    // and differ only in the waiting label. A seat whose uid matches YY.getUid()
                    // is shown as "me". Example: seats [inviting, linking] give slot 1 with the
                    // label and slot 2 without it.
                    if (LinkData.isInviting(seatStat)) {
                        mTvSeatNicks[i].setText(seatStat.lUid == YY.getUid() ? BaseApp.gContext.getResources().getString(R.string.me) : seatStat.sNick);
                        if (TextUtils.isEmpty(seatStat.sIcon)) {
                            mAivSeatAvatars[i].setImageResource(R.drawable.default_photo_circle);
                        } else {
                            ImageBind.avatarAnchor(mAivSeatAvatars[i], seatStat.sIcon);
                        }
                        mAivSeatAvatars[i].setBorderColor(BaseApp.gContext.getResources().getColor(R.color.color_ffa200));
                        mAivSeatAvatars[i].setBorderWidth(1);
                        mTvSeatWaitings[i].setVisibility(View.VISIBLE);
                    } else if (LinkData.isLinking(seatStat)) {
                        mTvSeatNicks[i].setText(seatStat.lUid == YY.getUid() ? BaseApp.gContext.getResources().getString(R.string.me) : seatStat.sNick);
                        if (TextUtils.isEmpty(seatStat.sIcon)) {
                            mAivSeatAvatars[i].setImageResource(R.drawable.default_photo_circle);
                        } else {
                            ImageBind.avatarAnchor(mAivSeatAvatars[i], seatStat.sIcon);
                        }
                        mAivSeatAvatars[i].setBorderColor(BaseApp.gContext.getResources().getColor(R.color.color_ffa200));
                        mAivSeatAvatars[i].setBorderWidth(1);
                        mTvSeatWaitings[i].setVisibility(View.GONE);
                    } else {
                        // A seat entry that is neither inviting nor linking is drawn as an empty
                        // add slot. Every branch sets the border and label explicitly because the
                        // same views are redrawn on each update, so a slot emptied since the last
                        // update must lose its old border.
                        mTvSeatNicks[i].setText("");
                        mAivSeatAvatars[i].setBackgroundResource(R.drawable.multi_link_seat_add);
                        mAivSeatAvatars[i].setImageResource(R.color.transparent);
                        mAivSeatAvatars[i].setBorderColor(0);
                        mAivSeatAvatars[i].setBorderWidth(0);
                        mTvSeatWaitings[i].setVisibility(View.GONE);
                    }
                } else {
                    mTvSeatNicks[i].setText("");
                    mAivSeatAvatars[i].setBackgroundResource(R.drawable.multi_link_seat_add);
                    mAivSeatAvatars[i].setImageResource(R.color.transparent);
                    mAivSeatAvatars[i].setBorderColor(0);
                    mAivSeatAvatars[i].setBorderWidth(0);
                    mTvSeatWaitings[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One entry per seat slot, filled by initViews; index i draws mLinkData.mSeats.get(i).
     */
    private CircleImageView[] mAivSeatAvatars = new CircleImageView[MAX_SEAT_SIZE];
    private TextView[] mTvSeatNicks = new TextView[MAX_SEAT_SIZE];
    private TextView[] mTvSeatWaitings = new TextView[MAX_SEAT_SIZE];
    private LinearLayout mLlStopLink;
    private TextView mTvStopLink;

    /**
     * Callbacks for the panel's clicks. onSeatClick receives the 1-based slot position, so slot 1
     * corresponds to mSeats.get(0).
     */
    public interface Listener {
        void onOwnerClick();

        void onSeatClick(int index);

        void onQuitLink();

        void onInviteSetting();

        void onRecentInviters();
    }
}
