/*
 * Fills a noble announcement layout from one NobleBase record, animates it in and out, and then
 * reports completion. bind looks up each child view in the given container. It picks the
 * background, badge, colors and label from iLevel, chooses the become or renewals string from
 * iOpenFlag, and for renewals builds a row of digit images for iMonths. The lookup helpers map
 * levels 1 to 7 and digits 0 to 9 to resources or colors and return 0 for anything else.
 * onItemFinished is its only outward signal, fired at once when input is missing or when the
 * fade-out ends.
 */
package com.duowan.live.live.living.noble.neweffectitem;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.one.util.FadeAnimUtil;
import com.dallevex.live.utils.StringUtils2;

import bitmap.BitmapLoader;
import image.ImageLoader;

public class NobleEffectItem extends BaseItem {
    public NobleBase noble;

    public NobleEffectItem(NobleBase info) {
        noble = info;
    }

    @Override
    public void bind(ViewGroup content) {
        // With no container or record there is nothing to show, so the item finishes at once; in
        // the containers this drops the entry and moves on to the next.
        if (content == null || noble == null) {
            if (listener != null) {
                listener.onItemFinished(this);
            }
            return;
        }
        L.debug("NewNobleItem3", "NewNobleItem3 start....");
        int id = R.id.ll_new_noble_message;
        View root = content.findViewById(id);
        // Levels outside 1 to 7 get 0 from getLevelBackground, which Android treats as removing
        // the background.
        root.setBackgroundResource(getLevelBackground(noble.iLevel));
        ImageView iv = (ImageView) content.findViewById(R.id.iv_noble);
        // The badge comes from an asset named by level, so level 3 loads
        // noble/new_noble_effect_3.png; for level 0 or below the image view keeps whatever it last
        // showed.
        if (noble.iLevel > 0) {
            iv.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "noble/new_noble_effect_" + noble.iLevel + ".png"));
        }
        NobleAvatarView avatar = (NobleAvatarView) content.findViewById(R.id.vip_avatar);
        avatar.setNobleLevel(noble.iLevel);
        ImageLoader.displayImage(avatar.getAvatarImageView(), noble.sLogoUrl);
        TextView nickTv = (TextView) content.findViewById(R.id.tv_nick);
        nickTv.setText(StringUtils2.truncate(noble.sNickName, 5, 12f));
        nickTv.setTextColor(getNickColor(noble.iLevel));
        TextView noble_action_Tv = (TextView) content.findViewById(R.id.tv_nobel_action_status);
        // iOpenFlag 1 selects hyzs_become and hides the month row below; any other value selects
        // hyzs_renewals and fills the row.
        String nobleActionStatus = ArkValue.gContext.getString(noble.iOpenFlag == 1 ? R.string.hyzs_become : R.string.hyzs_renewals);
        noble_action_Tv.setText(nobleActionStatus);
        noble_action_Tv.setTextColor(getActionColor(noble.iLevel));
        TextView level_bel_Tv = (TextView) content.findViewById(R.id.tv_nobel_level_label);
        level_bel_Tv.setText(noble.sName);
        level_bel_Tv.setTextColor(getLevelColor(noble.iLevel));
        ViewGroup llRenevalGroup = null;
        // The row is rebuilt on each bind: removeAllViews clears digits left from an earlier item,
        // then a head image goes in, followed by one image per character. For iMonths 12,
        // toDigitString gives "12", so the row holds the head plus the images for '1' and '2'.
        if (noble.iOpenFlag != 1) {
            llRenevalGroup = (ViewGroup) content.findViewById(R.id.ll_renevals);
            llRenevalGroup.removeAllViews();
            int month = noble.iMonths;
            String sMonth = toDigitString(month);
            int monthLength = sMonth.length();
            ImageView ivHead = new ImageView(content.getContext());
            ivHead.setImageResource(R.drawable.hyzs_noble_renewals_num_head);
            llRenevalGroup.addView(ivHead);
            int i;
            for (i = 0; i < monthLength; i++) {
                ImageView ivNum = new ImageView(content.getContext());
                ivNum.setImageResource(getDigitResource(sMonth.charAt(i)));
                llRenevalGroup.addView(ivNum);
            }
            llRenevalGroup.setVisibility(View.VISIBLE);
        } else {
            ViewGroup root11 = (ViewGroup) content.findViewById(R.id.ll_renevals);
            root11.setVisibility(View.GONE);
        }

        // The container was hidden by its onItemFinished after the previous item, so it is made
        // visible before the fade starts.
        content.setVisibility(View.VISIBLE);
        playEntryAnimation(content);
    }


    /**
     * Levels 1 to 5 share one color and levels 6 and 7 share another; any other level returns 0.
     */
    public static int getNickColor(int level) {
        switch (level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 0xFFFEE900;
            case 6:
            case 7:
                return 0xFFA30000;
        }
        return 0;
    }

    /**
     * Levels 1 to 6 share one color and level 7 has its own; any other level returns 0.
     */
    public static int getActionColor(int level) {
        switch (level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return 0xFFFFFFFF;
            case 7:
                return 0xFF673401;
        }
        return 0;
    }

    /**
     * Same table as getNickColor.
     */
    public static int getLevelColor(int level) {
        switch (level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 0xFFFEE900;
            case 6:
            case 7:
                return 0xFFA30000;
        }
        return 0;
    }

    /**
     * Both fades use the 300 DURATION, and the fade-out is also passed DURATION + 4100 = 4400.
     * Only the fade-out's end notifies the listener, so the queue advances after that animation
     * ends, not after the fade-in.
     */
    public final void playEntryAnimation(final View panel) {
        final long DURATION = 300;

        FadeAnimUtil.fadeIn(panel, 0, DURATION);
        FadeAnimUtil.fadeOut(panel, DURATION + 4100, DURATION, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onItemFinished(NobleEffectItem.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }


    /**
     * Maps levels 1 to 7 to their message background and returns 0 for any other level.
     */
    public final int getLevelBackground(int level) {
        switch (level) {
            case 1:
                return R.drawable.hyzs_new_noble_level_1_message_bg;
            case 2:
                return R.drawable.hyzs_new_noble_level_2_message_bg;
            case 3:
                return R.drawable.hyzs_new_noble_level_3_message_bg;
            case 4:
                return R.drawable.hyzs_new_noble_level_4_message_bg;
            case 5:
                return R.drawable.hyzs_new_noble_level_5_message_bg;
            case 6:
                return R.drawable.hyzs_new_noble_level_6_message_bg;
            case 7:
                return R.drawable.hyzs_new_noble_level_7_message_bg;
        }
        return 0;
    }


    /**
     * Maps the characters '0' to '9' to their digit images; any other character, such as a '-'
     * sign, returns 0.
     */
    public final int getDigitResource(char c) {
        if (c == '0') {
            return R.drawable.hyzs_noble_renewals_num_0;
        } else if (c == '1') {
            return R.drawable.hyzs_noble_renewals_num_1;
        } else if (c == '2') {
            return R.drawable.hyzs_noble_renewals_num_2;
        } else if (c == '3') {
            return R.drawable.hyzs_noble_renewals_num_3;
        } else if (c == '4') {
            return R.drawable.hyzs_noble_renewals_num_4;
        } else if (c == '5') {
            return R.drawable.hyzs_noble_renewals_num_5;
        } else if (c == '6') {
            return R.drawable.hyzs_noble_renewals_num_6;
        } else if (c == '7') {
            return R.drawable.hyzs_noble_renewals_num_7;
        } else if (c == '8') {
            return R.drawable.hyzs_noble_renewals_num_8;
        } else if (c == '9') {
            return R.drawable.hyzs_noble_renewals_num_9;
        }
        return 0;
    }

    /**
     * Plain base-10 text, so a negative month count keeps its leading '-', and getDigitResource
     * maps that sign to 0.
     */
    public final String toDigitString(int value) {
        return Integer.toString(value, 10);
    }

}
