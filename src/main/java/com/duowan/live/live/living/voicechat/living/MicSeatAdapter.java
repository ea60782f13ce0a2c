/*
 * Shows a fixed grid of eight voice-chat mic seats in a RecyclerView. The adapter makes sure its
 * data source always holds exactly `MAX_SEAT_COUNT` entries. It fills the list with empty numbered
 * seats at construction and pads or trims every list given to `setDatas`. That is why
 * `getItemCount` can return the constant. Each `SeatViewHolder` picks one of three layouts per
 * seat: locked, empty, or occupied. It reads extra display data from the seat's context map: charm
 * value, hat frame and noble level. `getUpdateItemPositionByUid` lets callers find the row holding
 * a given user so they can refresh just that row.
 */
package com.duowan.live.live.living.voicechat.living;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.widget.NewCircleImageView;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.voicechat.widget.WaveView;

import java.util.ArrayList;
import java.util.Map;

public class MicSeatAdapter extends BaseRecyclerAdapter<MicSeatData> {
    public static final int MAX_SEAT_COUNT = 8;
    private static final String TAG = "MicSeatAdapter";
    private static final int IS_SEAT_HAS_FREE = 0;
    private static final int IS_SEAT_HAS_LOCKED = 1;

    /**
     * Border and speaking-wave color for seats whose `iGender` is 0; any other gender value uses
     * `DEFAULT_MALE_COLOR`.
     */
    private static final int DEFAULT_FEMALE_COLOR = Color.parseColor("#FFA5F0");
    private static final int DEFAULT_MALE_COLOR = Color.parseColor("#96CAFF");

    /**
     * Pre-fills eight placeholder seats so the grid renders before any server data arrives.
     */
    public MicSeatAdapter() {
        mDataSource = new ArrayList<>(MAX_SEAT_COUNT);
        for (int i = 0; i < MAX_SEAT_COUNT; ++i) {
            mDataSource.add(newMicSeatData(i));
        }
    }

    /**
     * Converts the zero-based list index into a one-based seat position, so index 0 becomes iPos
     * 1. Only the position is set on the new seat.
     */
    private MicSeatData newMicSeatData(int index) {
        MeetingSeat micSeat = new MeetingSeat();
        micSeat.setIPos(index + 1);
        return new MicSeatData(micSeat);
    }

    /**
     * Normalizes the list to exactly eight entries, then replaces the data source. With 10 seats
     * the first eight are copied into a new list. With 5 seats, placeholders with iPos 6, 7 and 8
     * are appended to the caller's own list.
     */
    public void setDatas(ArrayList<MicSeatData> datas) {
        if (datas == null) {
            L.info(TAG, "mic seat set data data is null");
            return;
        }

        int micSeatsCount = datas.size();
        if (micSeatsCount > MAX_SEAT_COUNT) {
            ArrayList<MicSeatData> micSeats = new ArrayList<>(MAX_SEAT_COUNT);
            for (int i = 0; i < MAX_SEAT_COUNT; ++i) {
                micSeats.add(datas.get(i));
            }
            datas = micSeats;
        } else if (micSeatsCount < MAX_SEAT_COUNT) {
            for (int i = micSeatsCount; i < MAX_SEAT_COUNT; ++i) {
                datas.add(newMicSeatData(i));
            }
        }

        //data may be bigger than MAX_SEAT_COUNT. we just display first MAX_SEAT_COUNT item
        mDataSource.clear();
        mDataSource.addAll(datas);
        // After normalization `datas.size()` is always 8, so the whole grid is redrawn.
        notifyItemRangeChanged(0, datas.size());
    }

    /**
     * Returns the row index holding `uid`, or -1. `position` is a hint: if it is in range and that
     * seat has the uid, it is returned as is. Otherwise every seat is scanned and the first match
     * wins. For example, hint 3 with the user actually at index 5 returns 5. A uid of 0 matches
     * the first seat whose uid is 0.
     */
    public int getUpdateItemPositionByUid(int position, long uid) {
        if (mDataSource == null) {
            return -1;
        }

        int itemCount = mDataSource.size();
        if (position < 0 || position >= itemCount) {
            position = -1;
        } else {
            MicSeatData seatData = mDataSource.get(position);
            MeetingSeat seat = seatData.getMicSeat();
            if (seat == null || seat.getLUid() != uid) {
                position = -1;
            }
        }

        if (position < 0) {
            for (int i = 0; i < itemCount; ++i) {
                MicSeatData seatData = mDataSource.get(i);
                MeetingSeat seat = seatData.getMicSeat();
                if (seat != null && seat.getLUid() == uid) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.voice_chat_mic_positon_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new SeatViewHolder(itemView, this);
    }

    /**
     * Constant because the constructor and `setDatas` keep `mDataSource` at exactly eight entries;
     * a shorter list would break binding.
     */
    @Override
    public int getItemCount() {
        return MAX_SEAT_COUNT;
    }

    private static class SeatViewHolder extends ItemViewHolder<MicSeatData, MicSeatAdapter> {


        private NewCircleImageView mUserAvatar;
        private WaveView mAnimationView;
        private TextView mTvBeckoning;
        private TextView mTvUserName;
        private ImageView mUserLevel;
        private FrameLayout mFlDefault;
        private ImageView mIvDefault;
        private RelativeLayout mFlBeckoning;
        private FrameLayout mFlMute;

        private ImageView mIvHat;

        /**
         * Badge drawables ordered by noble level: level 1 maps to index 0 and level 7 to index 6.
         */
        private int[] mBadgeResId = new int[]{
                R.drawable.ic_noble_level_jianshi,
                R.drawable.ic_noble_level_qishi,
                R.drawable.ic_noble_level_lingzhu,
                R.drawable.ic_noble_level_gongjue,
                R.drawable.ic_noble_level_junwang,
                R.drawable.ic_noble_level_dadi,
                R.drawable.ic_noble_level_chaoshen};

        public SeatViewHolder(View itemView, MicSeatAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View item) {
            mUserAvatar = (NewCircleImageView) findView(item, R.id.user_avatar);
            mTvBeckoning = (TextView) findView(item, R.id.tv_beckoning);
            mTvUserName = (TextView) findView(item, R.id.tv_user_name);
            mUserLevel = (ImageView) findView(item, R.id.iv_user_level);
            mFlMute = (FrameLayout) findView(item, R.id.fl_mute);
            mFlDefault = (FrameLayout) findView(item, R.id.fl_default);
            mIvDefault = (ImageView) findView(item, R.id.iv_default);
            mFlBeckoning = (RelativeLayout) findView(item, R.id.fl_beckoning);
            mAnimationView = (WaveView) findView(item, R.id.frame_animation_view);
            mIvHat = (ImageView) findView(item, R.id.iv_hat);
        }

        @Override
        protected void setData(MicSeatData data, int position) {
            MeetingSeat micSeat = data.getMicSeat();
            if (micSeat == null) {
                return;
            }
            boolean isSeatHasPeople = micSeat.getLUid() != 0;
            if (micSeat.getILocked() == IS_SEAT_HAS_LOCKED) {
                /*
                 * 麦位被上锁
                 */
                mUserAvatar.setVisibility(View.GONE);
                mFlMute.setVisibility(View.GONE);
                mFlBeckoning.setVisibility(View.GONE);
                mAnimationView.setVisibility(View.GONE);

                mFlDefault.setVisibility(View.VISIBLE);
                mIvDefault.setImageResource(R.drawable.voice_chat_mic_seat_lock);
                // The label uses the adapter position plus one, not the seat's `iPos`.
                mTvUserName.setText(String.format(BaseApp.gContext.getResources().getString(R.string.voice_chat_mic_seat_position), position + 1));
                mUserLevel.setVisibility(View.GONE);
                mIvHat.setVisibility(View.GONE);
            } else {
                mFlDefault.setVisibility(isSeatHasPeople ? View.GONE : View.VISIBLE);
                mUserAvatar.setVisibility(isSeatHasPeople ? View.VISIBLE : View.GONE);
                mFlBeckoning.setVisibility(isSeatHasPeople ? View.VISIBLE : View.GONE);
                // The mute badge appears when either `iMute` or `iSilence` equals 1.
                mFlMute.setVisibility(((micSeat.getIMute() == 1) || (micSeat.getISilence()) == 1) ? View.VISIBLE : View.GONE);

                if (isSeatHasPeople) {
                    setBeckoningValue(micSeat);
                    // Passes 5 as the length limit for the nickname.
                    String nick = EllipSize.ellipsize(micSeat.getSNick(), 5);
                    mTvUserName.setText(nick);
                    if (TextUtils.isEmpty(micSeat.getSAvatarUrl())) {
                        mUserAvatar.setImageResource(R.drawable.icon_presenter_avatar_default);
                    } else {
                        ImageBind.micSeatIcon(mUserAvatar, micSeat.getSAvatarUrl());
                    }
                    // 头像框
                    String hatUrl = null;
                    Map<String, String> dressInfo = data.getMicSeat().getMpContext();
                    if (dressInfo != null && dressInfo.containsKey("hat_frame")) {
                        hatUrl = dressInfo.get("hat_frame");
                    }
                    if (!TextUtils.isEmpty(hatUrl)) {
                        mIvHat.setVisibility(View.VISIBLE);
                        ImageBind.displayImage(BaseApp.gContext, mIvHat, hatUrl);
                    } else {
                        mIvHat.setVisibility(View.GONE);
                    }

                    mUserAvatar.setBorderColor(micSeat.getIGender() == 0 ? DEFAULT_FEMALE_COLOR : DEFAULT_MALE_COLOR);

                    int nobleLevel = getNobleLevel(micSeat);
                    if (nobleLevel > 0) {
                        int nobleLevelResId = getLevelResId(nobleLevel);
                        if (nobleLevelResId != 0) {
                            mUserLevel.setImageResource(nobleLevelResId);
                            mUserLevel.setVisibility(View.VISIBLE);
                        } else {
                            mUserLevel.setVisibility(View.GONE);
                        }
                    } else {
                        mUserLevel.setVisibility(View.GONE);
                    }

                    // A muted or silenced speaker never gets the wave animation, even if
                    // `isSpeaking` is true.
                    if ((micSeat.getIMute() == 1) || (micSeat.getISilence()) == 1) {
                        mAnimationView.stop();
                    } else {
                        if (data.isSpeaking()) {
                            mAnimationView.setColor(micSeat.getIGender() == 0 ? DEFAULT_FEMALE_COLOR : DEFAULT_MALE_COLOR);
                            mAnimationView.start();
                        } else {
                            mAnimationView.stop();
                        }
                    }
                } else {
                    // Hides every occupant element and stops the wave, so a recycled row that last
                    // showed a user is fully cleared.
                    mIvHat.setVisibility(View.GONE);
                    mAnimationView.setVisibility(View.GONE);
                    mAnimationView.stop();
                    mUserAvatar.setVisibility(View.GONE);
                    mFlMute.setVisibility(View.GONE);
                    mFlBeckoning.setVisibility(View.GONE);
                    mUserLevel.setVisibility(View.GONE);

                    mFlDefault.setVisibility(View.VISIBLE);
                    mIvDefault.setImageResource(R.drawable.voice_chat_mic_seat_default_shafa);
                    mTvUserName.setText(String.format(BaseApp.gContext.getResources().getString(R.string.voice_chat_mic_seat_position), position + 1));
                }
            }
        }

        /**
         * Reads the "charm" entry, defaulting to "0", and formats it as a number. If parsing
         * fails, the raw string is shown unchanged. Text longer than six characters, such as
         * "123.45w", drops to 8sp so it fits; anything shorter uses 10sp.
         */
        private void setBeckoningValue(MeetingSeat data) {
            if (data == null) {
                return;
            }
            String value = "0";
            Map<String, String> dressInfo = data.getMpContext();
            if (dressInfo != null && dressInfo.containsKey("charm")) {
                value = dressInfo.get("charm");
            }
            try {
                long beckoningValue = Long.valueOf(value);
                value = formatBeckoningValue(beckoningValue);
            } catch (Exception e) {
                L.info(TAG, "ClassCast error when setting beckoning");
            }
            mTvBeckoning.setText(value);
            if (value.length() > 6) {
                mTvBeckoning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
            } else {
                mTvBeckoning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            }
        }

        /**
         * Compacts a charm value into units of 10,000 with a "w" suffix. Positive values:
         * 1,234,567 gives num 1234 and "123.4w"; 123,456 gives num 1234 and "12.34w"; below
         * 100,000 the value is shown as is. Negative values: -1,234,567 becomes "-123w"; -123,456
         * becomes "-12.3w"; -12,345 gives num -123 and "-1.23w". Zero and values from -9,999 to -1
         * are printed as plain digits. Negatives therefore switch to "w" at a tenth of the
         * positive threshold.
         */
        private static String formatBeckoningValue(long value) {
            String showNum = "";
            if (value > 0) {

                if (value >= 1000000L) {
                    int num = (int) (value / 1000L);
                    String decimal = "." + String.valueOf(num % 10);
                    showNum = String.format("%d%sw", num / 10, decimal);
                } else if (value >= 100000L) {
                    int num = (int) (value / 100L);
                    String decimal = "." + String.valueOf(num % 100 / 10) + String.valueOf(num % 100 % 10);
                    showNum = String.format("%d%sw", num / 100, decimal);
                } else {
                    showNum = String.valueOf(value);
                }


            } else {
                if (value <= -1000000L) {
                    int num = (int) (value / 10000L);
                    showNum = String.format("%dw", num);
                } else if (value <= -100000L) {
                    int num = (int) (value / 100L);
                    // `Math.abs` keeps the decimal digit positive, since Java's `%` on a negative
                    // number gives a negative remainder.
                    String decimal = "." + String.valueOf(Math.abs(num) % 100 / 10);
                    showNum = String.format("%d%sw", num / 100, decimal);
                } else if (value <= -10000L) {

                    int num = (int) (value / 100L);
                    String decimal = "." + String.valueOf(Math.abs(num) % 100 / 10) + String.valueOf(Math.abs(num) % 100 % 10);
                    showNum = String.format("%d%sw", num / 100, decimal);
                } else {
                    showNum = String.valueOf(value);
                }
            }
            return showNum;
        }


        /**
         * Parses "noble_level" first. A "noble_super_god" value of 1 then overrides it with 7, the
         * last badge. If either entry fails to parse, the result is reset to 0, hiding the badge
         * even when the other entry was valid.
         */
        private int getNobleLevel(MeetingSeat data) {
            int nobleLevel = 0;
            if (data != null && data.mpContext != null) {
                if (data.mpContext.containsKey("noble_level")) {
                    try {
                        nobleLevel = Integer.valueOf(data.mpContext.get("noble_level"));
                    } catch (Exception e) {
                        nobleLevel = 0;
                    }
                }
                if (data.mpContext.containsKey("noble_super_god")) {
                    try {
                        boolean isNobleGod = Integer.valueOf(data.mpContext.get("noble_super_god")) == 1;
                        if (isNobleGod) {
                            nobleLevel = 7;
                        }
                    } catch (Exception e) {
                        nobleLevel = 0;
                    }
                }
            }
            return nobleLevel;
        }

        /**
         * Returns 0 for any level outside 1 to 7; the caller treats 0 as "no badge".
         */
        private int getLevelResId(int level) {
            int index = level - 1;
            if (index >= 0 && index < mBadgeResId.length) {
                return mBadgeResId[index];
            }
            return 0;
        }
    }
}
