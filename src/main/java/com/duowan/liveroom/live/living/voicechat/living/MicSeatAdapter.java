/*
 * Shows a fixed grid of eight voice-chat mic seats in a RecyclerView. The constructor and
 * setSeatList both keep the data source at exactly eight entries, so getItemCount can return the
 * constant without checking the list. SeatViewHolder binds each MicSeatData in one of three states
 * (locked, occupied or empty). It reads extra per-seat values such as charm, hat frame and noble
 * level from the seat's mpContext map. Boss styling applies only when the adapter's seatMode is 1
 * and the seat's type is 1, so a holder reads the mode back through its adapter callback.
 */
package com.duowan.liveroom.live.living.voicechat.living;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.NewCircleImageView;
import com.duowan.live.common.widget.WaveView;
import com.duowan.live.liveroom.R;
import com.dallevex.live.utils.NickNameUtils;
import com.dallevex.live.utils.image.AvatarImageLoader;
import com.dallevex.pk.data.MicSeatData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 麦位adapter
 */
public class MicSeatAdapter extends BaseRecyclerAdapter<MicSeatData> {

    /**
     * Avatar border and speaking-wave colours: pink when the seat's gender is 0, blue for any
     * other gender, gold for a boss seat regardless of gender.
     */
    private static final int PINK_COLOR = Color.parseColor("#FFA5F0");
    private static final int BLUE_COLOR = Color.parseColor("#96CAFF");
    private static final int GOLD_COLOR = Color.parseColor("#FFD700");

    /**
     * Read by each holder during binding; 1 enables boss styling for seats whose iSeatType is 1,
     * and the default 0 disables it.
     */
    private int seatMode = 0;
    /**
     * Fixed number of seats; the constructor, setSeatList and getItemCount all depend on this
     * single value.
     */
    private static final int MIC_SEAT_COUNT = 8;

    /**
     * Pre-fills eight placeholder seats so the grid can bind before any server data arrives.
     */
    public MicSeatAdapter() {
        mDataSource = new ArrayList<>(MIC_SEAT_COUNT);
        for (int i = 0; i < MIC_SEAT_COUNT; ++i) {
            mDataSource.add(createSeatData(i));
        }
    }

    /**
     * A placeholder has a one-based iPos and no user, so its lUid stays at the MeetingSeat default
     * and the holder normally draws it as an empty seat.
     */
    static private MicSeatData createSeatData(int index) {
        MeetingSeat meetingSeat = new MeetingSeat();
        meetingSeat.setIPos(index + 1);
        return new MicSeatData(meetingSeat);
    }

    /**
     * Normalises the incoming list to exactly eight entries before swapping it in; a null list is
     * logged and the current seats are kept.
     */
    public void setSeatList(ArrayList<MicSeatData> list) {
        if (list == null) {
            L.info("MicSeatAdapter", "mic seat set data data is null");
            return;
        }

        int dataSize = list.size();

        // Extra entries past the eighth are dropped by copying only the first eight into a new
        // list, e.g. 10 entries keep indices 0 to 7.
        if (dataSize > MIC_SEAT_COUNT) {
            ArrayList<MicSeatData> newData = new ArrayList<>(MIC_SEAT_COUNT);
            for (int i = 0; i < MIC_SEAT_COUNT; ++i) {
                newData.add(list.get(i));
            }
            list = newData;
        } else if (dataSize < MIC_SEAT_COUNT) {
            // Padding is added to the caller's own list, so a list of 5 gains placeholders with
            // iPos 6, 7 and 8 and the caller sees them too.
            for (int i = dataSize; i < MIC_SEAT_COUNT; ++i) {
                list.add(createSeatData(i));
            }
        }
        // After normalisation list.size() is always eight, so the change notice covers every row.
        mDataSource.clear();
        mDataSource.addAll(list);
        notifyItemRangeChanged(0, list.size());
    }

    /**
     * Returns the adapter index of the seat held by uid, or -1 when no seat matches. initPos is a
     * hint checked first, so a correct guess skips the scan. Because empty seats have lUid 0,
     * passing uid 0 returns the first empty seat.
     */
    public int findPositionByUid(int initPos, long uid) {
        if (mDataSource == null) {
            return -1;
        }

        int size = mDataSource.size();

        // An out-of-range hint, including a negative one, is ignored rather than thrown, and the
        // full scan runs instead.
        if (initPos >= 0 && initPos < size) {
            MicSeatData data = mDataSource.get(initPos);
            MeetingSeat seat = data.getMicSeat();

            if (null != seat && seat.getLUid() == uid) {
                return initPos;
            }
        }

        // Linear scan returns the lowest matching index; if a uid somehow appears twice, later
        // seats are never reported.
        for (int i = 0; i < size; i++) {
            MicSeatData data = mDataSource.get(i);
            MeetingSeat seat = data.getMicSeat();

            if (null != seat && seat.getLUid() == uid) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Constant by design: the data source is held at eight entries, so positions 0 to 7 are always
     * valid for binding.
     */
    @Override
    public int getItemCount() {
        return MIC_SEAT_COUNT;
    }

    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.voice_chat_mic_positon_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View view, int viewType) {
        return new SeatViewHolder(view, viewType, this);
    }

    /**
     * Binds one seat's views. Views are recycled, so each state branch sets the visibility of the
     * views it uses; otherwise a previous seat's avatar, badge or hat would stay on screen.
     */
    static private class SeatViewHolder extends ItemViewHolder<MicSeatData, MicSeatAdapter> {

        private WaveView mAnimationView;
        private TextView mTvBeckoning;
        private TextView mTvUserName;
        private FrameLayout mFlMute;
        private FrameLayout mFlDefault;
        private RelativeLayout mFlBeckoning;
        private ImageView mIvDefault;
        private NewCircleImageView mUserAvatar;
        private ImageView mUserLevel;
        private ImageView mIvHat;
        private ImageView mIvBgBoss;
        private ImageView mIvBossSofa;
        /**
         * Badge images ordered by noble level, with level 1 at index 0 and level 7 at index 6;
         * getLevelResId does the offset.
         */
        private int[] mBadgeResId = new int[]{
                R.drawable.ic_noble_level_jianshi,
                R.drawable.ic_noble_level_qishi,
                R.drawable.ic_noble_level_lingzhu,
                R.drawable.ic_noble_level_gongjue,
                R.drawable.ic_noble_level_junwang,
                R.drawable.ic_noble_level_dadi,
                R.drawable.ic_noble_level_chaoshen,
        };

        public SeatViewHolder(View itemView, int viewType, MicSeatAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        /**
         * Looks up every child view once per holder; setData then only toggles and fills them.
         */
        @Override
        protected void initView(View itemView) {
            mUserAvatar = (NewCircleImageView) findItemView(itemView, R.id.user_avatar);
            mTvBeckoning = (TextView) findItemView(itemView, R.id.tv_beckoning);
            mTvUserName = (TextView) findItemView(itemView, R.id.tv_user_name);
            mUserLevel = (ImageView) findItemView(itemView, R.id.iv_user_level);
            mFlMute = (FrameLayout) findItemView(itemView, R.id.fl_mute);
            mFlDefault = (FrameLayout) findItemView(itemView, R.id.fl_default);
            mIvDefault = (ImageView) findItemView(itemView, R.id.iv_default);
            mFlBeckoning = (RelativeLayout) findItemView(itemView, R.id.fl_beckoning);
            mAnimationView = (WaveView) findItemView(itemView, R.id.frame_animation_view);
            mIvHat = (ImageView) findItemView(itemView, R.id.iv_hat);
            mIvBgBoss = findItemView(R.id.iv_bg_boss);
            mIvBossSofa = findItemView(R.id.iv_bg_boss_sofa);
        }

        /**
         * Chooses the locked branch first, then occupied versus empty. A seat with a null
         * MeetingSeat skips binding completely, so its views keep whatever the recycled holder
         * showed before.
         */
        @Override
        protected void setData(MicSeatData data, int position) {
            MeetingSeat meetingSeat = data.getMicSeat();

            if (meetingSeat != null) {
                boolean isBoss = false;

                // Without an adapter callback the seat is never treated as boss, whatever its
                // type.
                MicSeatAdapter adapter = getCallback();
                if (null != adapter) {
                    isBoss = (adapter.getSeatMode() == 1 && meetingSeat.iSeatType == 1); //1表示大s麦位
                }

                // A non-zero lUid is what marks a seat as occupied; the placeholder seats leave it
                // at zero.
                boolean isSeatSitted = meetingSeat.getLUid() != 0;
                // Locking takes priority over occupancy, so a locked seat hides its avatar and
                // badges even if lUid is set.
                if (meetingSeat.getILocked() == 1) {
                    //是否锁麦
                    mUserAvatar.setVisibility(View.GONE);
                    mFlMute.setVisibility(View.GONE);
                    mFlBeckoning.setVisibility(View.GONE);
                    mAnimationView.setVisibility(View.GONE);
                    // The default label is the one-based seat number, e.g. position 2 is formatted
                    // as seat 3; a boss seat uses its own fixed label.
                    mTvUserName.setText(isBoss ? ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_seat_boss) :
                            String.format(ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_seat_position), position + 1));
                    mUserLevel.setVisibility(View.GONE);
                    mIvHat.setVisibility(View.GONE);
                    // A locked boss seat shows the boss background with a lock image on the sofa
                    // view; other locked seats show the lock in the default frame.
                    mFlDefault.setVisibility(isBoss ? View.GONE : View.VISIBLE);
                    mIvDefault.setImageResource(R.drawable.voice_chat_mic_seat_lock);
                    mIvBgBoss.setVisibility(isBoss ? View.VISIBLE : View.GONE);
                    mIvBossSofa.setVisibility(isBoss ? View.VISIBLE : View.GONE);
                    mIvBossSofa.setImageResource(R.drawable.voice_chat_mic_seat_lock);
                } else {
                    mFlDefault.setVisibility(isSeatSitted ? View.GONE : View.VISIBLE);
                    mUserAvatar.setVisibility(isSeatSitted ? View.VISIBLE : View.GONE);
                    mFlBeckoning.setVisibility(isSeatSitted ? View.VISIBLE : View.GONE);
                    // The mute overlay appears when either the mute or the silence flag equals 1.
                    mFlMute.setVisibility((meetingSeat.getIMute() == 1 || meetingSeat.getISilence() == 1) ? View.VISIBLE : View.GONE);
                    mIvBgBoss.setVisibility(isBoss ? View.VISIBLE : View.GONE);

                    if (isSeatSitted) {
                        mIvBossSofa.setVisibility(View.GONE);
                        setBeckoningValue(meetingSeat);
                        // The nickname is passed through NickNameUtils.limitLength with a limit of
                        // 5 before display.
                        String nickName = NickNameUtils.limitLength(meetingSeat.getSNick(), 5);
                        mTvUserName.setText(nickName);
                        String avatarUrl = meetingSeat.getSAvatarUrl();
                        if (TextUtils.isEmpty(avatarUrl)) {
                            mUserAvatar.setImageResource(R.drawable.icon_presenter_avatar_default);
                        } else {
                            AvatarImageLoader.displayAvatar(mUserAvatar, avatarUrl, R.drawable.icon_presenter_avatar_default);
                        }

                        // The hat frame comes only from the "hat_frame" context key; a missing
                        // map, a missing key or an empty URL hides the hat view.
                        String hatUrl = null;
                        Map<String, String> map = data.getMicSeat().getMpContext();
                        if (map != null && map.containsKey("hat_frame")) {
                            hatUrl = map.get("hat_frame");
                        }

                        if (!TextUtils.isEmpty(hatUrl)) {
                            mIvHat.setVisibility(View.VISIBLE);
                            AvatarImageLoader.displayImage(ArkValue.gContext, mIvHat, hatUrl, R.drawable.icon_presenter_avatar_default);
                        } else {
                            mIvHat.setVisibility(View.GONE);
                        }

                        // Boss seats get a gold border; other seats use pink for gender 0 and blue
                        // for any other value.
                        if (isBoss) {
                            mUserAvatar.setBorderColor(GOLD_COLOR);
                        } else {
                            mUserAvatar.setBorderColor(meetingSeat.getIGender() == 0 ? PINK_COLOR : BLUE_COLOR);
                        }

                        // A badge shows only for levels 1 to 7; level 0 or a level outside the
                        // table leaves the badge hidden.
                        int nobleLevel = getNobleLevel(meetingSeat);
                        if (nobleLevel > 0) {
                            int resId = getLevelResId(nobleLevel);
                            if (resId != 0) {
                                mUserLevel.setImageResource(resId);
                                mUserLevel.setVisibility(View.VISIBLE);
                            } else {
                                mUserLevel.setVisibility(View.GONE);
                            }

                        } else {
                            mUserLevel.setVisibility(View.GONE);
                        }

                        // Mute or silence wins over the speaking flag, so a muted speaker shows no
                        // wave. Only a speaking, unmuted seat makes the wave visible and recolours
                        // it to match the border.
                        if (meetingSeat.getIMute() == 1 || meetingSeat.getISilence() == 1) {
                            mAnimationView.stopWave();

                        } else if (data.isSpeaking()) {
                            if (isBoss) {
                                mAnimationView.setColor(GOLD_COLOR);
                            } else {
                                int color = meetingSeat.getIGender() == 0 ? PINK_COLOR : BLUE_COLOR;
                                mAnimationView.setColor(color);
                            }
                            mAnimationView.setVisibility(View.VISIBLE);
                            mAnimationView.startWave();
                        } else {
                            mAnimationView.stopWave();
                        }

                    } else {
                        // An empty seat clears every per-user view and shows the sofa image. A
                        // boss seat swaps the default frame for the boss sofa and label.
                        mIvHat.setVisibility(View.GONE);
                        mAnimationView.setVisibility(View.GONE);
                        mAnimationView.stopWave();
                        mUserAvatar.setVisibility(View.GONE);
                        mFlMute.setVisibility(View.GONE);
                        mFlBeckoning.setVisibility(View.GONE);
                        mUserLevel.setVisibility(View.GONE);
                        mIvDefault.setImageResource(R.drawable.voice_chat_mic_seat_default_shafa);
                        mIvBossSofa.setVisibility(isBoss ? View.VISIBLE : View.GONE);
                        mIvBossSofa.setImageResource(R.drawable.voice_chat_circle_mic_boss_sofa);
                        mTvUserName.setText(isBoss ? ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_seat_boss) :
                                String.format(ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_seat_position), position + 1));
                        mFlDefault.setVisibility(isBoss ? View.GONE : View.VISIBLE);
                    }
                }

            }
        }

        /**
         * Charm defaults to "0" when the context map or its "charm" key is missing. A numeric
         * value is shortened by formatBeckoningValue, and a value that does not parse as a long is
         * shown as the raw string.
         */
        private void setBeckoningValue(MeetingSeat meetingSeat) {
            if (null != meetingSeat) {
                String charmValue = "0";

                Map<String, String> map = meetingSeat.getMpContext();
                if (null != map && map.containsKey("charm")) {
                    charmValue = map.get("charm");
                }
                try {
                    charmValue = formatBeckoningValue(Long.valueOf(charmValue));
                } catch (Exception e) {
                    L.info("MicSeatAdapter", "ClassCast error when setting beckoning");
                }
                mTvBeckoning.setText(charmValue);
                // Longer strings get a smaller font: "123.4w" has six characters and stays at
                // 10sp, while "1234.5w" has seven and drops to 8sp.
                if (charmValue.length() > 6) {
                    mTvBeckoning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                } else {
                    mTvBeckoning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                }
            }
        }

        /**
         * Shortens large numbers into units of ten thousand with a "w" suffix. Values of 0,
         * positive values under 100000 and negative values above -10000 are printed as they are.
         */
        private static String formatBeckoningValue(long value) {
            String formatValue = "";
            if (value > 0) {
                // One decimal place, truncated: 1234567 gives number 1234, p 123 and n 4, which
                // prints "123.4w".
                if (value >= 1000000) {
                    int number = (int) (value / 1000);
                    int n = number % 10;
                    int p = number / 10;
                    String point = "." + String.valueOf(n);
                    formatValue = String.format("%d%sw", p, point);
                } else if (value >= 100000) {
                    int number = (int) (value / 100);
                    int p = number / 100;
                    int pointValue = number % 100;
                    int n = pointValue / 10;
                    int m = pointValue % 10;
                    String point = "." + String.valueOf(n) + String.valueOf(m);
                    formatValue = String.format("%d%sw", p, point);
                } else {
                    formatValue = String.valueOf(value);
                }
            } else {
                // Whole units only: -1234567 / 10000 is -123 after integer division, which prints
                // "-123w".
                if (value <= -1000000) {
                    long number = value / 10000;
                    formatValue = String.format("%dw", (int) number);
                } else if (value <= -100000) {
                    int number = (int) (value / 100);
                    int p = number / 100;
                    int n = Math.abs(number) % 100 / 10;
                    String point = "." + String.valueOf(n);
                    formatValue = String.format("%d%sw", p, point);
                } else if (value <= -10000) {
                    int number = (int) (value / 100);
                    int p = number / 100;
                    int pointValue = Math.abs(number) % 100;
                    int n = pointValue / 10;
                    int m = pointValue % 10;
                    String point = "." + String.valueOf(n) + String.valueOf(m);
                    formatValue = String.format("%d%sw", p, point);
                } else {
                    formatValue = String.valueOf(value);
                }
            }

            return formatValue;
        }

        /**
         * Reads "noble_level" first, and a parse failure there leaves the level at 0. A
         * "noble_super_god" value of 1 then overrides it to 7, the last badge. A super-god value
         * that does not parse resets the result to 0 even when a valid noble_level was read.
         */
        private int getNobleLevel(MeetingSeat meetingSeat) {
            int ret = 0;
            if (meetingSeat != null && meetingSeat.mpContext != null) {
                if (meetingSeat.mpContext.containsKey("noble_level")) {
                    try {
                        ret = Integer.valueOf(meetingSeat.mpContext.get("noble_level"));
                    } catch (Exception e) {

                    }
                }

                if (meetingSeat.mpContext.containsKey("noble_super_god")) {
                    try {
                        int isSuper = Integer.valueOf(meetingSeat.mpContext.get("noble_super_god"));
                        if (isSuper == 1) {
                            ret = 7;
                        }
                    } catch (Exception e) {
                        ret = 0;
                    }
                }
            }
            return ret;
        }

        /**
         * Maps level 1 to 7 onto indices 0 to 6; any other level returns 0, which setData treats
         * as no badge.
         */
        private int getLevelResId(int level) {
            int ret = 0;
            if (level - 1 >= 0 && level - 1 < mBadgeResId.length) {
                ret = mBadgeResId[level - 1];
            }
            return ret;
        }
    }

    public int getSeatMode() {
        return seatMode;
    }

    /**
     * Only stores the mode; rows already on screen keep their old styling until they are bound
     * again.
     */
    public void setSeatMode(int mode) {
        seatMode = mode;
    }
}
