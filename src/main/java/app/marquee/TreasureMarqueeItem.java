/*
 * Shows one marquee line for a treasure award by filling a string resource with the winner's
 * nickname, the anchor's nickname and the prize name. The text is formatted once here and returned
 * unstyled by createContent.
 */
package app.marquee;

import android.text.SpannableStringBuilder;

import com.duowan.HUYA.AwardUser;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.marquee.BaseItem;

public class TreasureMarqueeItem extends BaseItem {

    public String text;

    public TreasureMarqueeItem(String mAnchorNick, AwardUser awardUser){
        text = String.format(ArkValue.gContext.getString(R.string.hyzs_format_cangbaotu_tips),
                awardUser.sUserNick, mAnchorNick, awardUser.sPrizeName);
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.hyzs_cangbaotu_item_bg;
    }

    @Override
    public SpannableStringBuilder createContent() {
        return new SpannableStringBuilder(text);
    }
}
