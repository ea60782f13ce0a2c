/*
 * Drives an eight-seat voice chat mic grid. The adapter always reports eight rows and keeps its
 * data source padded or cut to eight MicSeatData entries, each wrapping a MeetingSeat. When a seat
 * is bound, SeatViewHolder picks one of three looks: locked, occupied (lUid not 0) or empty. The
 * adapter's mode decides whether a seat of type 1 is drawn as the boss seat. For occupied seats
 * the holder formats the charm value, loads avatar and hat images, picks border and wave colors
 * from boss status and gender, and shows a noble badge taken from the seat's context map.
 * findSeatIndexByUid lets callers find the row that holds a given user.
 */
package com.duowan.live.voicechat.living;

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
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.NewCircleImageView;
import com.duowan.live.common.widget.WaveView;
import com.duowan.live.voicechat.bean.MicSeatData;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import image.ImageLoader;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;
import parse.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class MicSeatAdapter extends BaseRecyclerAdapter<MicSeatData> {


    public static int getPinkColor() {
        return pinkColor;
    }

    /**
     * Seat colors: gold for the boss seat, pink for other users whose iGender is 0, and blue for
     * any other gender. The holder uses the same choice for the avatar border and for the speaking
     * wave.
     */
    public static final int pinkColor = Color.parseColor("#FFA5F0");
    public static final int blueColor = Color.parseColor("#96CAFF");
    public static final int goldColor = Color.parseColor("#FFD700");

    public static int getBlueColor() {
        return blueColor;
    }

    public static int getGoldColor() {
        return goldColor;
    }

    @Override
    public int getItemCount() {
        // Fixed at eight whatever mDataSource holds. The constructor and setSeatList keep the data
        // source at exactly eight entries so every row has data to bind.
        return 8;
    }

    public int mode = 0; // 模式：为 1 时显示老板麦位

    /**
     * Starts with eight placeholder seats, iPos 1 to 8, so the grid can show empty seats before
     * setSeatList is first called.
     */
    public MicSeatAdapter() {
        mDataSource = new ArrayList<>(8);
        for (int index = 0; index < 8; index ++) {
            // 初始化 数据源
            SafeLists.add(mDataSource, createSeatData(index));
        }
    }

    @Override
    public int getLayoutResource(int type) {
        return R.layout.hyzs_voice_chat_mic_positon_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int type) {
        return new SeatViewHolder(view, type, this);
    }

    /**
     * Read by SeatViewHolder on every bind to decide which seat is drawn as the boss seat.
     */
    public int getMode() {
        return mode;
    }

    public static class SeatViewHolder extends ItemViewHolder<MicSeatData, MicSeatAdapter> {

        private NewCircleImageView mUserAvatar;
        private TextView mTvBeckoning;
        private TextView mTvUserName;
        private ImageView mUserLevel;
        private FrameLayout mFlMute;
        private FrameLayout mFlDefault;
        private ImageView mIvDefault;
        private RelativeLayout mFlBeckoning;
        private WaveView mAnimationView;
        private ImageView mIvHat;
        private ImageView mIvBgBoss;
        private ImageView mIvBossSofa;

        /**
         * Badge drawables for noble levels 1 to 7, indexed by level minus one in getLevelResId.
         */
        private int[] mBadgeResId = new int[]{R.drawable.hyzs_ic_noble_level_jianshi,
                R.drawable.hyzs_ic_noble_level_qishi, R.drawable.hyzs_ic_noble_level_lingzhu,
                R.drawable.hyzs_ic_noble_level_gongjue, R.drawable.hyzs_ic_noble_level_junwang,
                R.drawable.hyzs_ic_noble_level_dadi, R.drawable.hyzs_ic_noble_level_chaoshen};

        public SeatViewHolder(View itemView, int type, MicSeatAdapter callback) {
            super(itemView, type, callback);
        }

        @Override
        public void initView(View convertView) {
            mUserAvatar = (NewCircleImageView) findItemView(convertView, R.id.user_avatar);
            mTvBeckoning = (TextView) findItemView(convertView, R.id.tv_beckoning);
            mTvUserName = (TextView) findItemView(convertView, R.id.tv_user_name);
            mUserLevel = (ImageView) findItemView(convertView, R.id.iv_user_level);
            mFlMute = (FrameLayout) findItemView(convertView, R.id.fl_mute);
            mFlDefault = (FrameLayout) findItemView(convertView, R.id.fl_default);
            mIvDefault = (ImageView) findItemView(convertView, R.id.iv_default);
            mFlBeckoning = (RelativeLayout) findItemView(convertView, R.id.fl_beckoning);
            mAnimationView = (WaveView) findItemView(convertView, R.id.frame_animation_view);
            mIvHat = (ImageView) findItemView(convertView, R.id.iv_hat);
            mIvBgBoss = findItemView(R.id.iv_bg_boss);
            mIvBossSofa = findItemView(R.id.iv_bg_boss_sofa);
        }

        /**
         * Checks three states in order: locked wins over everything, then occupied, then empty.
         * Each branch sets the visibility of the views it uses because holders are recycled and
         * may still show a previous seat's state.
         */
        @Override
        public void setData(MicSeatData seatData, int position) {
            MeetingSeat item = seatData.getMicSeat();

            if (item == null) {
                return;
            }

            // 是否为boss麦
            boolean isBoss = (getCallback() != null
                    && getCallback().getMode() == 1
                    && item.iSeatType == 1);

            // A uid of 0 marks an empty seat. The boss flag above needs an attached adapter in
            // mode 1 and a seat whose iSeatType is 1, and it is false when no adapter is attached.
            boolean hasPresent = item.lUid != 0L;

            // A locked seat shows only its label and a lock icon. The icon goes on the default
            // frame for a normal seat and on the sofa image for the boss seat.
            if (item.iLocked == 1) { // 麦位已锁
                mUserAvatar.setVisibility(View.GONE);
                mFlMute.setVisibility(View.GONE);
                mFlBeckoning.setVisibility(View.GONE);
                //hide animator

                mAnimationView.setVisibility(View.GONE);

                // The label is the boss string, or the position string formatted with position +
                // 1, so row 0 reads as seat 1.
                String text = isBoss ? ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_seat_boss) :
                        String.format(ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_seat_position), position + 1);

                mTvUserName.setText(text);
                mUserLevel.setVisibility(View.GONE);
                mIvHat.setVisibility(View.GONE);
                mFlDefault.setVisibility(isBoss ? View.GONE : View.VISIBLE);
                mIvDefault.setImageResource(R.drawable.hyzs_voice_chat_mic_seat_lock);
                mIvBgBoss.setVisibility(isBoss ? View.VISIBLE : View.GONE);
                mIvBossSofa.setVisibility(isBoss ? View.VISIBLE : View.GONE);
                mIvBossSofa.setImageResource(R.drawable.hyzs_voice_chat_mic_seat_lock);
                return;
            }
            mFlDefault.setVisibility(hasPresent ? View.GONE : View.VISIBLE);
            mUserAvatar.setVisibility(hasPresent ? View.VISIBLE : View.GONE);
            mFlBeckoning.setVisibility(hasPresent ? View.VISIBLE : View.GONE);
            // The mute frame shows when either iMute or iSilence is 1.
            mFlMute.setVisibility((item.iMute == 1 || item.iSilence == 1) ? View.VISIBLE : View.GONE);
            mIvBgBoss.setVisibility(isBoss ? View.VISIBLE : View.GONE);

            if (hasPresent) {
                mIvBossSofa.setVisibility(View.GONE);
                setBeckoningValue(item);
                // The nickname is passed through StringUtils2.truncate with a limit of 5.
                String name = StringUtils2.truncate(item.sNick, 5);
                mTvUserName.setText(name);

                if (TextUtils.isEmpty(item.sAvatarUrl)) {
                    // With no avatar URL the placeholder depends on the main module name: one
                    // image when it is VoiceChatSdk, another for any other module.
                    if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                        mUserAvatar.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                    } else {
                        mUserAvatar.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                    }
                } else {
                    ImageLoader.displayAvatar(mUserAvatar, item.sAvatarUrl);
                }

                String sSeatIconUrl = item.sSeatUrl;
                // The hat image appears only when the seat carries a non-empty sSeatUrl.
                if (!TextUtils.isEmpty(sSeatIconUrl)) {
                    mIvHat.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(mIvHat.getContext(), mIvHat, sSeatIconUrl, 0);
                } else {
                    mIvHat.setVisibility(View.GONE);
                }
                if (isBoss) {
                    mUserAvatar.setBorderColor(MicSeatAdapter.getGoldColor());
                } else {
                    if (item.iGender == 0) {
                        mUserAvatar.setBorderColor(MicSeatAdapter.getPinkColor());
                    } else {
                        mUserAvatar.setBorderColor(MicSeatAdapter.getBlueColor());
                    }
                }

                // The badge shows only for a level above 0 that maps to a drawable. For example,
                // level 3 gives the third badge, while level 9 finds no drawable and hides the
                // badge.
                int nobleLevel = getNobleLevel(item);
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

                // Muted or silenced seats never animate, even while isSpeaking is true. Otherwise
                // a speaking user's wave runs in the same color as the border.
                if (item.iMute == 1 || item.iSilence == 1) {

                    mAnimationView.stop();
                } else if (seatData.isSpeaking()) { // 处理正在说话的动画

                    if (isBoss) {
                        mAnimationView.setColor(MicSeatAdapter.getGoldColor());
                    } else {
                        if (item.iGender == 0) {
                            mAnimationView.setColor(MicSeatAdapter.getPinkColor());
                        } else {
                            mAnimationView.setColor(MicSeatAdapter.getBlueColor());
                        }
                    }

                    mAnimationView.start();
                } else {
                    mAnimationView.stop();
                }

            } else {
                // For an empty seat, every user view is cleared and a sofa is shown. A boss seat
                // uses the boss sofa image and hides the default frame; other seats show the
                // default frame with the normal sofa.
                mIvHat.setVisibility(View.GONE);
                mAnimationView.setVisibility(View.GONE);
                mAnimationView.stop();
                mUserAvatar.setVisibility(View.GONE);
                mFlMute.setVisibility(View.GONE);
                mFlBeckoning.setVisibility(View.GONE);
                mUserLevel.setVisibility(View.GONE);

                mIvDefault.setImageResource(R.drawable.hyzs_voice_chat_mic_seat_default_shafa);
                mIvBossSofa.setVisibility(isBoss ? View.VISIBLE : View.GONE);
                mIvBossSofa.setImageResource(R.drawable.hyzs_voice_chat_circle_mic_boss_sofa);
                String text = isBoss ? ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_seat_boss) :
                        String.format(ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_seat_position), position + 1);

                mTvUserName.setText(text);
                mFlDefault.setVisibility(isBoss ? View.GONE : View.VISIBLE);
            }
        }


        /**
         * Formats sCharm for display, with w standing for units of ten thousand. Traced through
         * the branches: 1234567 gives 123.4w, 123456 gives 12.34w, 5000 stays 5000, -1234567 gives
         * -123w, -123456 gives -12.3w, -12345 gives -1.23w, and -5000 stays -5000.
         */
        private void setBeckoningValue(MeetingSeat item) {
            if (item == null) {
                return;
            }

            String value = item.sCharm;
            try {
                long longValue = NumberParser.parseLong(value, 0L);
                if (longValue >= 1000000) {
                    value = String.format("%d%sw", (int) (longValue / 10000),
                            "." + String.valueOf((int) (longValue / 1000) % 10));
                } else if (longValue >= 100000) {
                    value = String.format("%d%sw", (int) (longValue / 10000),
                            "." + String.valueOf((int) ((longValue / 100) % 100) / 10) + String.valueOf((int) ((longValue / 100) % 100) % 10));

                } else if (longValue > 0) {
                    value = String.valueOf(longValue);
                } else if (longValue <= -1000000) {
                    value = String.format("%dw", (int) (longValue / 10000));
                } else if (longValue <= -100000) {
                    value = String.format("%d%sw", (int) (longValue / 10000),
                            "." + String.valueOf((int) ((Math.abs(longValue / 100) % 100) / 10)));
                } else if (longValue <= -10000) {
                    value = String.format("%d%sw", (int) (longValue / 10000),
                            "." + String.valueOf((int) ((Math.abs(longValue / 100) % 100) / 10) + String.valueOf((int) ((Math.abs(longValue / 100) % 100) % 10))));
                } else {
                    value = String.valueOf(longValue);
                }
            } catch (Exception e) {
                // If parsing throws, value keeps the raw sCharm text and that is what gets
                // displayed.
                L.info("MicSeatAdapter", "ClassCast error when setting beckoning");
            }
            mTvBeckoning.setText(value);
            // Longer strings get a smaller font. For example, 12345678 becomes 1234.5w, which has
            // seven characters and drops to 8sp, while 123.4w stays at 10sp.
            if (value.length() > 6) {
                mTvBeckoning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else {
                mTvBeckoning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        }

        /**
         * Reads noble_level from the seat's mpContext, then lets a noble_super_god of 1 override
         * it with 7, the last badge. If parsing throws for either key the result resets to 0, so a
         * bad super-god value also discards a valid noble_level.
         */
        private int getNobleLevel(MeetingSeat item) {

            int nobleLevel = 0;
            if (item == null) {
                return nobleLevel;
            }

            if (SafeMaps.containsKey(item.mpContext, "noble_level", false)) {
                try {
                    nobleLevel = NumberParser.parseInt(SafeMaps.get(item.mpContext, "noble_level", ""), 0);
                } catch (Exception e) {
                    nobleLevel = 0;
                }
            }

            if (SafeMaps.containsKey(item.mpContext, "noble_super_god", false)) {
                try {
                    int superGod = NumberParser.parseInt( SafeMaps.get(item.mpContext, "noble_super_god", ""), 0);
                    if (superGod == 1) {
                        nobleLevel = 7;
                    }
                } catch (Exception e) {
                    nobleLevel = 0;
                }
            }

            return nobleLevel;
        }

        /**
         * Maps levels 1 to 7 onto badge indices 0 to 6. Any other level returns 0, which setData
         * treats as no badge.
         */
        private int getLevelResId(int nobleLevel) {
            int resId = 0;
            int index = nobleLevel - 1;
            if (index >= 0 && index < mBadgeResId.length) {
                resId = SafeArrays.getInt(mBadgeResId, index, 0);
            }

            return resId;
        }
    }

    /**
     * 查找用户所在的麦位
     * 先检查给定位置，不匹配时再遍历全部麦位
     * @param position 位置
     * @param uid 用户ID
     * @return 位置索引，找不到时为 -1
     */
    public int findSeatIndexByUid(int position, long uid) {
        if (mDataSource == null) {
            return -1;
        }

        int targetIndex = -1;
        int seatSize = mDataSource.size();

        // 先检查给定位置
        if (position >= 0 && position < seatSize) {
            // The hint position is tried first so the usual case skips the scan.
            MeetingSeat seat = SafeLists.get(mDataSource, position, null).getMicSeat();
            if (seat != null && seat.lUid == uid) {
                return position;
            }
        }

        // Falls back to a full scan that returns the lowest index whose seat uid matches.
        for (int index = 0; index < seatSize; index ++) {
            MeetingSeat seat = SafeLists.get(mDataSource, index, null).getMicSeat();
            if (seat != null && seat.lUid == uid) {
                targetIndex = index;
                break;
            }
        }

        return targetIndex;
    }

    /**
     * Used both for the initial grid and for padding short lists in setSeatList. List index i
     * becomes iPos i + 1.
     */
    public final MicSeatData createSeatData(int position) {
        MeetingSeat meetingSeat = new MeetingSeat();
        meetingSeat.iPos = position + 1; // 麦位序号从 1 开始
        return new MicSeatData(meetingSeat);
    }

    /**
     * Normalizes the list to exactly eight entries before swapping it in. A longer list keeps its
     * first eight; a shorter one is padded in place, so the caller's own list gains the
     * placeholders. For example, passing five seats adds placeholders with iPos 6, 7 and 8. A null
     * list is logged and leaves the grid unchanged.
     */
    public void setSeatList(ArrayList<MicSeatData> dataList) {
        if (dataList == null) {
            L.info("MicSeatAdapter", "mic seat set data data is null");
            return;
        }

        int len = dataList.size();
        if (len > 8) {

            List<MicSeatData> data = new ArrayList<>(8);
            for (int index = 0; index < 8; index ++) {
                SafeLists.add(data, SafeLists.get(dataList, index, null));
            }

            // The cast holds because data was created as an ArrayList.
            dataList = (ArrayList<MicSeatData>) data;
        } else if (len < 8) {
            for (int index = len; index < 8; index++) {
                // 补充数据源
                SafeLists.add(dataList, createSeatData(index));
            }
        }

        // Contents are copied into the existing mDataSource rather than replacing the reference.
        // The following notify covers rows 0 to 7.
        SafeLists.clear(mDataSource);
        SafeLists.addAll(mDataSource, dataList, false);

        notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * Stores the mode without refreshing any rows; holders read the new mode only when they next
     * bind.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
