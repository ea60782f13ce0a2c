/*
 * Shows the multi-link state as a dialog: an owner slot, four seat slots, a stop-link row and a
 * grid of interactive games, and forwards each tap to a `Listener`. `setData` stores a
 * `SytaToSnapshot` and calls `updateUI`, which paints the owner and seat views from it. `updateUI`
 * falls back to `resetUi` when there is no snapshot or the current user is neither owner nor
 * seated. The game grid is filled through `Listener.requestGameListData`. That request is made
 * from both `setListener` and `initViews`, so the grid loads whichever of the two runs first.
 */
package com.dallevex.live.link.multilink.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anchorlink.SytaToSnapshot;
import app.report4.ReportUtils2;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.game.api.IGameListCallback;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mtp.utils.FP;
import image.ImageLoader;
import util.SafeArrays;
import util.SafeLists;

import java.util.ArrayList;

/**
 * Dialog showing the multi-link seats, the interactive game list and the link actions.
 */
public class MultiLinkActionFragment extends CommonDialogFragment implements View.OnClickListener {
    /**
     * Used both as the tag `getInstance` looks up in the `FragmentManager` and as the value
     * returned by `getFragmentTag`.
     */
    public static final String TAG = "MultiLinkActionFragment";

    /**
     * Fixed number of seat slots; the three view arrays are sized by it, and `updateUI` shows at
     * most this many seats even if the snapshot lists more.
     */
    private static final int MAX_SEAT_SIZE = 4;
    private CircleImageView mAivOwnerAvatar;
    private TextView mTvOwnerNick;
    private CircleImageView[] mAivSeatAvatars = new CircleImageView[MAX_SEAT_SIZE];
    private TextView[] mTvSeatNicks = new TextView[MAX_SEAT_SIZE];
    private TextView[] mTvSeatWaitings = new TextView[MAX_SEAT_SIZE];

    /**
     * Snapshot last passed to `setData`; while it is null, `updateUI` takes the reset path.
     */
    private SytaToSnapshot mLinkData;

    private LinearLayout mLlStopLink;
    private TextView mTvStopLink;

    private Listener mListener;
    private RecyclerView recyclerView;

    /**
     * Returns the fragment already registered under `TAG` if there is one, so repeated calls reuse
     * the instance that is showing instead of stacking a second dialog.
     */
    public static MultiLinkActionFragment getInstance(FragmentManager manager) {
        MultiLinkActionFragment frg = (MultiLinkActionFragment) manager.findFragmentByTag(TAG);
        return frg == null ? new MultiLinkActionFragment() : frg;
    }


    /**
     * Does nothing without a listener. It is called from both `setListener` and `initViews`, so
     * the list is requested once each of them has run with a listener present.
     */
    private void initGameList() {
        if (mListener != null) {
            mListener.requestGameListData(true, new IGameListCallback() {
                @Override
                public void onGameListCallback(ArrayList<InteractGameInfo> gameList) {
                    // An empty or missing list leaves whatever adapter was set earlier in place.
                    if (FP.isCollectionEmpty(gameList)) {
                        return;
                    }
                    // The callback may arrive before `initViews` has bound the grid, in which case
                    // this result is dropped and the call from `initViews` fills it later.
                    if (recyclerView != null) {
                        // Each non-empty result builds a fresh adapter that replaces the previous
                        // one, so item clicks always refer to the latest list.
                        BaseRecyclerAdapter<InteractGameInfo> recyclerAdapter = new InteractGameListAdapter(getContext());
                        recyclerAdapter.setDatas(gameList);
                        recyclerAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<InteractGameInfo>() {
                            @Override
                            public void onItemClick(InteractGameInfo value, int position) {
                                if (mListener != null) {
                                    mListener.onGameItemClick(value);
                                }
                            }
                        });
                        recyclerView.setAdapter(recyclerAdapter);
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_time).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);

        mAivOwnerAvatar = findViewById(R.id.aiv_owner_avatar);
        mAivOwnerAvatar.setOnClickListener(this);
        mTvOwnerNick = findViewById(R.id.tv_owner_nick);

        // Array slot i holds the views of layout seat i+1: avatar, nick and waiting label. All
        // three arrays must stay aligned because `updateUI` and `resetUi` index them together.
        SafeArrays.setObject(mAivSeatAvatars, 0, (CircleImageView) findViewById(R.id.aiv_seat_avatar1));
        SafeArrays.getObject(mAivSeatAvatars, 0, null).setOnClickListener(this);
        SafeArrays.setObject(mTvSeatNicks, 0, (TextView) findViewById(R.id.tv_seat_nick1));
        SafeArrays.setObject(mTvSeatWaitings, 0, (TextView) findViewById(R.id.tv_seat_waiting1));

        SafeArrays.setObject(mAivSeatAvatars, 1, (CircleImageView) findViewById(R.id.aiv_seat_avatar2));
        SafeArrays.getObject(mAivSeatAvatars, 1, null).setOnClickListener(this);
        SafeArrays.setObject(mTvSeatNicks, 1, (TextView) findViewById(R.id.tv_seat_nick2));
        SafeArrays.setObject(mTvSeatWaitings, 1, (TextView) findViewById(R.id.tv_seat_waiting2));

        SafeArrays.setObject(mAivSeatAvatars, 2, (CircleImageView) findViewById(R.id.aiv_seat_avatar3));
        SafeArrays.getObject(mAivSeatAvatars, 2, null).setOnClickListener(this);
        SafeArrays.setObject(mTvSeatNicks, 2, (TextView) findViewById(R.id.tv_seat_nick3));
        SafeArrays.setObject(mTvSeatWaitings, 2, (TextView) findViewById(R.id.tv_seat_waiting3));

        SafeArrays.setObject(mAivSeatAvatars, 3, (CircleImageView) findViewById(R.id.aiv_seat_avatar4));
        SafeArrays.getObject(mAivSeatAvatars, 3, null).setOnClickListener(this);
        SafeArrays.setObject(mTvSeatNicks, 3, (TextView) findViewById(R.id.tv_seat_nick4));
        SafeArrays.setObject(mTvSeatWaitings, 3, (TextView) findViewById(R.id.tv_seat_waiting4));

        mLlStopLink = findViewById(R.id.ll_stop_link);
        mTvStopLink = findViewById(R.id.tv_stop_link);

        recyclerView = findViewById(R.id.rv_game_list);
        // Four games per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        initGameList();

        TextView tvStartGame = findViewById(R.id.tv_start_game);

        // The started flag lives in this listener instance, so rebuilding the views starts the
        // label from the not-started text again.
        tvStartGame.setOnClickListener(new View.OnClickListener() {
            public boolean started = false;

            @Override
            public void onClick(View v) {
                started = !started;
                tvStartGame.setText(started ? "结束游戏" : "开始游戏");
            }
        });

        mTvStopLink.setOnClickListener(this);

        // Applies a snapshot that `setData` stored before the views existed, since `updateUI`
        // returns early until `mTvOwnerNick` is bound.
        updateUI();
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_anchor_link_action_land;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_anchor_link_action;
    }

    @Override
    public void updateUI() {
        // `mTvOwnerNick` is the last-checked marker that `initViews` has run; without these guards
        // the view fields below could be null.
        if (!isAdded()) {
            return;
        }
        if (mTvOwnerNick == null) {
            return;
        }

        // A viewer who is neither owner nor seated gets the empty layout.
        if (null == mLinkData || !(mLinkData.isOwner() || mLinkData.isSelfSeated())) {
            resetUi();
            return;
        }
        // The stop-link row appears only while at least one seat is inviting or joined. Its text
        // reads "end" for the owner and "exit" for a seated guest.
        mLlStopLink.setVisibility(mLinkData.hasInvitingSeat() || mLinkData.hasJoinedSeat() ? View.VISIBLE : View.GONE);
        mTvStopLink.setText(mLinkData.isOwner() ? R.string.hyzs_end_multi_link : R.string.hyzs_exit_multi_link);
        // The owner sees the "me" string in the owner slot; everyone else sees the owner's nick.
        mTvOwnerNick.setText(mLinkData.isOwner() ? ArkValue.gContext.getResources().getString(R.string.hyzs_me) : mLinkData.sytaToStat.sOwnerNick);
        if (TextUtils.isEmpty(mLinkData.sytaToStat.sOwnerIcon)) {
            mAivOwnerAvatar.setImageResource(R.drawable.hyzs_default_photo_circle);
        } else {
            ImageLoader.sOwnerIconLoad(mAivOwnerAvatar, mLinkData.sytaToStat.sOwnerIcon, R.drawable.hyzs_default_photo_circle);
        }
        mAivOwnerAvatar.setBorderColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_color_ffa200));
        mAivOwnerAvatar.setBorderWidth(1);

        // Seat views past the end of the snapshot's seat list get no seat and show as empty.
        for (int i = 0; i < MAX_SEAT_SIZE; i++) {

            // The bounds check keeps slots beyond the seat list null. For example, with two seats,
            // slots 2 and 3 get null and fall into the empty branch.
            MVideoMicSeatStat seatStat = i < mLinkData.seats.size() ? SafeLists.get(mLinkData.seats, i, null) : null;
            // The invited and joined branches paint the same nick, avatar and border. Only the
            // waiting label differs: it is visible for an invited seat and hidden for a joined
            // one.
            if (SytaToSnapshot.isInvited(seatStat)) {
                // A seat held by the logged-in user shows the "me" string instead of their nick.
                SafeArrays.getObject(mTvSeatNicks, i, null).setText(seatStat.lUid == LoginApi.getUid() ? ArkValue.gContext.getResources().getString(R.string.hyzs_me) : seatStat.sNick);
                if (TextUtils.isEmpty(seatStat.sIcon)) {
                    SafeArrays.getObject(mAivSeatAvatars, i, null).setImageResource(R.drawable.hyzs_default_photo_circle);
                } else {
                    ImageLoader.sOwnerIconLoad(SafeArrays.getObject(mAivSeatAvatars, i, null), seatStat.sIcon, R.drawable.hyzs_default_photo_circle);
                }
                SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_color_ffa200));
                SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderWidth(1);
                SafeArrays.getObject(mTvSeatWaitings, i, null).setVisibility(View.VISIBLE);
            } else if (SytaToSnapshot.isJoined(seatStat)) {
                SafeArrays.getObject(mTvSeatNicks, i, null).setText(seatStat.lUid == LoginApi.getUid() ? ArkValue.gContext.getResources().getString(R.string.hyzs_me) : seatStat.sNick);
                if (TextUtils.isEmpty(seatStat.sIcon)) {
                    SafeArrays.getObject(mAivSeatAvatars, i, null).setImageResource(R.drawable.hyzs_default_photo_circle);
                } else {
                    ImageLoader.sOwnerIconLoad(SafeArrays.getObject(mAivSeatAvatars, i, null), seatStat.sIcon, R.drawable.hyzs_default_photo_circle);
                }
                SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_color_ffa200));
                SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderWidth(1);
                SafeArrays.getObject(mTvSeatWaitings, i, null).setVisibility(View.GONE);
            } else {
                // An empty slot shows the add-seat background behind a transparent image, with no
                // border and no nick.
                SafeArrays.getObject(mTvSeatNicks, i, null).setText("");
                SafeArrays.getObject(mAivSeatAvatars, i, null).setBackgroundResource(R.drawable.hyzs_multi_link_seat_add);
                SafeArrays.getObject(mAivSeatAvatars, i, null).setImageResource(R.color.hyzs_transparent);
                SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderColor(0);
                SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderWidth(0);
                SafeArrays.getObject(mTvSeatWaitings, i, null).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same early return as `updateUI`, so it is harmless before `initViews`. It leaves the owner
     * avatar image as it was and clears only its border.
     */
    private void resetUi() {
        if (mTvOwnerNick == null) {
            return;
        }
        Log.i(TAG, "resetUi");
        mTvOwnerNick.setText(R.string.hyzs_me);
        mAivOwnerAvatar.setBorderColor(0);
        mAivOwnerAvatar.setBorderWidth(0);

        for (int i = 0; i < MAX_SEAT_SIZE; i++) {
            SafeArrays.getObject(mTvSeatNicks, i, null).setText("");
            SafeArrays.getObject(mAivSeatAvatars, i, null).setBackgroundResource(R.drawable.hyzs_multi_link_seat_add);
            SafeArrays.getObject(mAivSeatAvatars, i, null).setImageResource(R.color.hyzs_transparent);
            SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderColor(0);
            SafeArrays.getObject(mAivSeatAvatars, i, null).setBorderWidth(0);
            SafeArrays.getObject(mTvSeatWaitings, i, null).setVisibility(View.GONE);
        }

        mLlStopLink.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Seat avatars map to seat numbers 1 to 4, not the 0-based array slots.
        int i = v.getId();
        if (i == R.id.iv_time) {
            onTime();

        } else if (i == R.id.iv_setting) {
            onSetting();

        } else if (i == R.id.tv_stop_link) {
            stopLink();

        } else if (i == R.id.aiv_seat_avatar1) {
            dealSeat(1);

        } else if (i == R.id.aiv_seat_avatar2) {
            dealSeat(2);

        } else if (i == R.id.aiv_seat_avatar3) {
            dealSeat(3);

        } else if (i == R.id.aiv_seat_avatar4) {
            dealSeat(4);
        } else if (i == R.id.aiv_owner_avatar) {
            onOwnerAvatar();
        }
    }

    private void onOwnerAvatar() {
        if (mListener != null) {
            mListener.onOwnerAvatarClick();
        }
    }

    /**
     * History and settings close this dialog after notifying the listener; stop-link and seat taps
     * keep it open.
     */
    private void onTime() {
        if (mListener != null) mListener.onHistoryClick();
        hide();
        ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/History", "点击/直播间/多人连麦/历史记录");
    }

    private void onSetting() {
        if (mListener != null) mListener.onSettingClick();
        hide();
        ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/Setting", "点击/直播间/多人连麦/设置");
    }

    private void stopLink() {
        if (mListener != null) mListener.onStopLinkClick();
        ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/Exit", "点击/直播间/多人连麦/退出");
    }

    /**
     * `index` is 1 to 4, as mapped in `onClick`.
     */
    private void dealSeat(int index) {
        if (mListener != null) mListener.onSeatClick(index);
        ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/ClickAnchor", "点击/直播间/多人连麦/点击头像");
    }

    /**
     * Setting a listener triggers a game-list request right away, even before the views exist.
     */
    public void setListener(Listener listener) {
        mListener = listener;
        initGameList();
    }

    /**
     * Safe to call before the dialog is added; the snapshot is kept and drawn when `initViews`
     * runs.
     */
    public void setData(SytaToSnapshot linkData) {
        mLinkData = linkData;
        updateUI();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Receives every user action from the dialog and supplies the game list via
     * `requestGameListData`.
     */
    public interface Listener {
        void onSettingClick();

        void onHistoryClick();

        void onStopLinkClick();

        void onSeatClick(int index);

        void onOwnerAvatarClick();

        void onGameItemClick(InteractGameInfo value);

        void requestGameListData(boolean settingStarted, IGameListCallback callback);
    }
}
