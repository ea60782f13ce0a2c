/*
 * Builds the styled text of one marquee line announcing a lottery gift: both nicknames in the
 * highlight color, the give word and the gift name with its count in white. When the prize item is
 * known to PropsManager, a lottery phrase follows with the prize name highlighted and its count in
 * white. Gift names are looked up by item type, and strings come from the app-wide context.
 */
package app.marquee;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.duowan.HUYA.ItemLotteryNormeRia;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.marquee.BaseItem;

import app.props.PropsManager;
import gift.GiftProp;

/**
 * we will show it as below:<br>
 * [sender] [give] [receiver] [item]*[item count] [lottery text] [lottery item]*[lottery item count]<br>
 * @see ItemLotteryNormeRia
 */
public class LotteryGameMarqueeItem extends BaseItem {

    public ItemLotteryNormeRia notice;
    /**
     * Fully opaque, shared by all items, and used for the two nicknames and the prize name.
     */
    public final static int highlightColor = Color.argb(255,255,226,93);


    public LotteryGameMarqueeItem(ItemLotteryNormeRia aNotice) {
        notice = aNotice;
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.hyzs_lottery_marquee_text_bg;
    }

    @Override
    public SpannableStringBuilder createContent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        PropsManager propsManager = PropsManager.getInstance();
        // A null gift is tolerated below: the name becomes empty but the count still shows, e.g.
        // "*3".
        GiftProp gift = propsManager.requirePropItem(notice.iItemType, true);

        // Both nicknames pass through StringUtils2.truncate with 7 as the limit.
        spannableStringBuilder.append(createSpannableText(highlightColor, StringUtils2.truncate(notice.sSenderNick, 7)));
        spannableStringBuilder.append(" ").append(createSpannableText(Color.WHITE, ArkValue.gContext.getString(R.string.hyzs_give))).append(" ");
        spannableStringBuilder.append(createSpannableText(highlightColor, StringUtils2.truncate(notice.sPidNick, 7))).append(" ");
        spannableStringBuilder.append(createSpannableText(Color.WHITE, String.format("%s*%s", gift == null ? "" : gift.getName(), notice.iItemCount)));

        // When the prize item is not found the whole lottery part is skipped, so the line ends
        // after the gift count.
        GiftProp lotteryGift = propsManager.requirePropItem(notice.iLotteryItemType, true);
        if (lotteryGift != null) {
            spannableStringBuilder.append(createSpannableText(Color.WHITE, ArkValue.gContext.getString(R.string.hyzs_lottery_game_str))).append(" ");
            spannableStringBuilder.append(createSpannableText(highlightColor, lotteryGift.getName()));
            // A zero count prints only the star: count 5 gives "name*5", count 0 gives "name*".
            spannableStringBuilder.append(createSpannableText(Color.WHITE, String.format("*%s",
                    notice.iLotteryItemCount == 0 ? "" : String.valueOf(notice.iLotteryItemCount))));
        }
        return spannableStringBuilder;
    }
}
