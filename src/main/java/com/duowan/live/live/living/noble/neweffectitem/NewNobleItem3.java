/*
 * Fills a noble-effect layout from one NobleBase record and plays it. The level picks the message
 * background, the effect image, the avatar level and three text colors. The open flag picks the
 * action label, and for a renewal the month count is drawn as a row of digit images. bind looks up
 * each child view by id, makes the parent visible, then fades it in and out. The listener hears
 * onItemFinished at once when the parent or data is null, otherwise when the fade-out ends. Each
 * call sets or hides every view it uses, so a layout filled by an earlier call keeps nothing
 * stale.
 */
package com.duowan.live.live.living.noble.neweffectitem;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.one.util.AnimUtil;
import com.duowan.auk.util.L;

import java.util.Locale;

public class NewNobleItem3 extends BaseItem {

    private final static String TAG = "NewNobleItem3";
    private NobleBase mData = null;

    public NewNobleItem3(NobleBase data) {
        mData = data;
    }

    @Override
    public void bind(ViewGroup parent) {
        // With no parent or no data the item reports itself finished at once, instead of waiting
        // for an animation that never starts.
        if (parent == null || mData == null) {
            if (listener != null) {
                listener.onItemFinished(this);
            }
            return;
        }
        L.debug(TAG, "NewNobleItem3 start....");
        View nobleMessageParentView = parent.findViewById(R.id.ll_new_noble_message);
        // Levels 1 to 7 each have their own drawable here and in getNobleBgId; any other level
        // gives resource id 0.
        nobleMessageParentView.setBackgroundResource(getResourceBgIdForNobleMessage(mData.iLevel));


        //贵族 effect background
        ImageView imageView = (ImageView) parent.findViewById(R.id.iv_noble);
        imageView.setImageResource(getNobleBgId(mData.iLevel));


        NobleAvatarView nobleAvatarView = (NobleAvatarView) parent.findViewById(R.id.vip_avatar);
        nobleAvatarView.setNobleLevel(mData.iLevel);

        //贵族头像只使用招牌头像
        ViewBind.mobileLiveUser(nobleAvatarView.getAvatarImageView(), mData.sLogoUrl);

        TextView mTvNickName = (TextView) parent.findViewById(R.id.tv_nick);
        String nickName = EllipSize.ellipsize(mData.sNickName, 5, 12);
        mTvNickName.setText(nickName);
        mTvNickName.setTextColor(getNickNameColor(mData.iLevel));

        TextView mTvAction = (TextView) parent.findViewById(R.id.tv_nobel_action_status);
        // Only an iOpenFlag of exactly 1 counts as a new opening and gets the become label. Every
        // other value, including 0, is treated as a renewal, both here and in the digit row below.
        String nobleActionLabel = BaseApp.gContext.getString(mData.iOpenFlag == 1 ? R.string.become : R.string.renewals);
        mTvAction.setText(nobleActionLabel);
        mTvAction.setTextColor(getNobleActionColor(mData.iLevel));

        TextView mTvNobleLabel = (TextView) parent.findViewById(R.id.tv_nobel_level_label);
        // sName is shown exactly as received; the level only sets its color.
        mTvNobleLabel.setText(mData.sName);
        mTvNobleLabel.setTextColor(getNobleNameColor(mData.iLevel));

        if (mData.iOpenFlag != 1) {
            ViewGroup viewGroup = (ViewGroup) parent.findViewById(R.id.ll_renevals);
            //add 续费
            viewGroup.removeAllViews();

            // The month count becomes its decimal text, and each character becomes one image after
            // the header. For example, iMonths 12 gives "12", so the row is header, digit 1, digit
            // 2.
            String revelnalNumString = sqlitNobleNewNumber(mData.iMonths);

            int len = revelnalNumString.length();

            ImageView view = new ImageView(parent.getContext());
            view.setImageResource(R.drawable.noble_renewals_num_head);
            viewGroup.addView(view);
            for (int i = 0; i < len; i++) {

                ImageView view1 = new ImageView(parent.getContext());
                int resourceId = getResourceIdForNumber(revelnalNumString.charAt(i));
                view1.setImageResource(resourceId);
                viewGroup.addView(view1);
            }
            viewGroup.setVisibility(View.VISIBLE);

        } else {

            ViewGroup renevalsViewGroup = (ViewGroup) parent.findViewById(R.id.ll_renevals);

            // A new opening hides the renewal row, so a row left visible by an earlier renewal
            // does not show through.
            renevalsViewGroup.setVisibility(View.GONE);


        }
        parent.setVisibility(View.VISIBLE);
        anim(parent);
    }

    private void anim(View view) {
        AnimUtil.fadeIn(view, 0, 300);
        // Apart from the null guard in bind, this end callback is the only place that calls
        // onItemFinished, so the item ends when the view has faded out.
        AnimUtil.fadeOut(view, 4400, 300, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onItemFinished(NewNobleItem3.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Returns the base-10 text of the count unchanged; a negative count keeps its leading '-'.
     */
    private String sqlitNobleNewNumber(int revelnalNumber) {
        String numberString = Integer.toString(revelnalNumber, 10);
        return numberString;
    }

    /**
     * Maps each character from '0' to '9' to its digit drawable. Any other character, such as a
     * leading '-', returns 0.
     */
    private int getResourceIdForNumber(char number) {
        int resourceId = 0;
        if (number == '0') {
            resourceId = R.drawable.noble_renewals_num_0;
        } else if (number == '1') {
            resourceId = R.drawable.noble_renewals_num_1;
        } else if (number == '2') {
            resourceId = R.drawable.noble_renewals_num_2;
        } else if (number == '3') {
            resourceId = R.drawable.noble_renewals_num_3;
        } else if (number == '4') {
            resourceId = R.drawable.noble_renewals_num_4;
        } else if (number == '5') {
            resourceId = R.drawable.noble_renewals_num_5;
        } else if (number == '6') {
            resourceId = R.drawable.noble_renewals_num_6;
        } else if (number == '7') {
            resourceId = R.drawable.noble_renewals_num_7;
        } else if (number == '8') {
            resourceId = R.drawable.noble_renewals_num_8;
        } else if (number == '9') {
            resourceId = R.drawable.noble_renewals_num_9;
        }
        return resourceId;
    }

    /**
     * Levels not listed, including 0 and anything above 7, fall through the switch and return 0.
     */
    private int getResourceBgIdForNobleMessage(int nobleLevel) {
        int bgId = 0;
        switch (nobleLevel) {
            case 1:
                bgId = R.drawable.new_noble_level_1_message_bg;
                break;
            case 2:
                bgId = R.drawable.new_noble_level_2_message_bg;
                break;
            case 3:
                bgId = R.drawable.new_noble_level_3_message_bg;
                break;
            case 4:
                bgId = R.drawable.new_noble_level_4_message_bg;
                break;
            case 5:
                bgId = R.drawable.new_noble_level_5_message_bg;
                break;
            case 6:
                bgId = R.drawable.new_noble_level_6_message_bg;
                break;
            case 7:
                bgId = R.drawable.new_noble_level_7_message_bg;
                break;
        }

        return bgId;
    }

    private static String getContent1(NobleBase info) {

        return EllipSize.ellipsize(info.sNickName, 12);
    }

    private static String getNobleActionLabel(NobleBase info) {
        String newStr = BaseApp.gContext.getString(info.iOpenFlag == 1 ? R.string.become : R.string.renewals);
        String nobleNameStr = BaseApp.gContext.getString(NobleUtil.nobleNameId(info.iLevel));
        if (info.iOpenFlag == 1) {
            newStr = newStr + nobleNameStr;
        } else {
            String renewStr = String.format(Locale.US, "*%d", info.iMonths);
            newStr = newStr + nobleNameStr + renewStr;
        }
        return newStr;
    }

    /**
     * Uses the same level-to-drawable scheme as the message background, but for the large effect
     * image.
     */
    private static int getNobleBgId(int nobleLevel) {
        int bgId = 0;
        switch (nobleLevel) {
            case 1:
                bgId = R.drawable.new_noble_effect_1;
                break;
            case 2:
                bgId = R.drawable.new_noble_effect_2;
                break;
            case 3:
                bgId = R.drawable.new_noble_effect_3;
                break;
            case 4:
                bgId = R.drawable.new_noble_effect_4;
                break;
            case 5:
                bgId = R.drawable.new_noble_effect_5;
                break;
            case 6:
                bgId = R.drawable.new_noble_effect_6;
                break;
            case 7:
                bgId = R.drawable.new_noble_effect_7;
                break;
        }

        return bgId;
    }


    /**
     * Levels 1 to 5 share one color and levels 6 and 7 share another; any other level returns 0.
     */
    private static int getNickNameColor(int nobleLevel) {
        int nickNameColor = 0;
        switch (nobleLevel) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                nickNameColor = 0xFFFEE900;
            }
            break;
            case 6:
            case 7:
                nickNameColor = 0xFFA30000;
                break;
        }
        return nickNameColor;
    }

    /**
     * Levels 1 to 6 keep the initial color and level 7 gets its own; any other level, such as 0,
     * returns 0.
     */
    private static int getNobleActionColor(int nobleLevel) {
        int color = 0xFFFFFFFF;
        switch (nobleLevel) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7:
                color = 0xFF673401;
                break;
            default:
                color = 0;
                break;
        }
        return color;
    }

    /**
     * Uses the same level mapping as getNickNameColor, applied to the noble name label.
     */
    private static int getNobleNameColor(int nobleLevel) {
        int nobleNameColor = 0;
        switch (nobleLevel) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                nobleNameColor = 0xFFFEE900;
            }
            break;
            case 6:
            case 7:
                nobleNameColor = 0xFFA30000;
                break;
        }
        return nobleNameColor;
    }
}
