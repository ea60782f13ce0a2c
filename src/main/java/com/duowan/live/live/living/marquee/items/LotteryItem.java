/*
 * Builds the coloured marquee line for a lottery gift notice: the sender nick, the R.string.send
 * text, the receiver nick, then the gift name and count. The lottery part is added only when the
 * lottery item type is known to PropsMgr. Nicks are cut by EllipSize to NICK_NAME_COUNT and drawn
 * in COLOR_NAME, and connecting text is drawn in white.
 */
package com.duowan.live.live.living.marquee.items;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.duowan.HUYA.ItemLotteryNormeRia;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.live.living.marquee.BaseItem;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;

public class LotteryItem extends BaseItem{

    private final static int NICK_NAME_COUNT = 7;

    private final static int COLOR_NAME =  Color.argb(0xff, 0xff, 0xe2, 0x5d);

    private ItemLotteryNormeRia mNotice;

    public LotteryItem(ItemLotteryNormeRia notice) {
        mNotice = notice;
    }

    @Override
    public SpannableStringBuilder getText() {
        SpannableStringBuilder sbBuilder = new SpannableStringBuilder();
        PropsMgr propsMgr = PropsMgr.instance();
        // getProp can return null, and then the gift name is left blank, so a count of 3 renders
        // as "*3".
        PropItem itemPresent = propsMgr.getProp(mNotice.iItemType, true);
        sbBuilder.append(getSpannaleText(COLOR_NAME, EllipSize.ellipsize(mNotice.sSenderNick, NICK_NAME_COUNT)));
        sbBuilder.append(" ");
        sbBuilder.append(getSpannaleText(Color.WHITE, BaseApp.gContext.getString(R.string.send)));
        sbBuilder.append(" ");
        sbBuilder.append(getSpannaleText(COLOR_NAME, EllipSize.ellipsize(mNotice.sPidNick, NICK_NAME_COUNT)));
        sbBuilder.append(" ");
        sbBuilder.append(getSpannaleText(Color.WHITE, String.format("%s*%s", itemPresent == null ? "" : itemPresent.getName(), mNotice.iItemCount)));
        PropItem itemLottery = propsMgr.getProp(mNotice.iLotteryItemType, true);
        // An unknown lottery item type leaves the text ending at the gift count.
        if (itemLottery != null) {
            sbBuilder.append(getSpannaleText(Color.WHITE, BaseApp.gContext.getString(R.string.lottery_game_str)));
            sbBuilder.append(" ");
            sbBuilder.append(getSpannaleText(COLOR_NAME, itemLottery.getName()));
            // A lottery count of 0 prints a bare "*" with no number after it.
            sbBuilder.append(getSpannaleText(Color.WHITE, String.format("*%s", mNotice.iLotteryItemCount == 0 ? "" : String.valueOf(mNotice.iLotteryItemCount))));
        }

        return sbBuilder;
    }


    @Override
    public int getBgResId() {
        return R.drawable.lottery_marquee_text_bg;
    }



}
