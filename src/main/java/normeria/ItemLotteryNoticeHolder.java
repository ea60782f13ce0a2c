/*
 * Holds one lottery notice packet in a public field set by the constructor.
 */
package normeria;

import com.duowan.HUYA.ItemLotteryNormeRia;

// 抽奖
public class ItemLotteryNoticeHolder {
    public  ItemLotteryNormeRia notice;

    public ItemLotteryNoticeHolder(ItemLotteryNormeRia notice) {
        this.notice = notice;
    }
}
