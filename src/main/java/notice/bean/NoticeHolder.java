/*
 * Wraps one ItemLotterySubNotice in a public field that can be reassigned.
 */
package notice.bean;

import com.duowan.HUYA.ItemLotterySubNotice;

public class NoticeHolder {
    public ItemLotterySubNotice notice;
    public NoticeHolder(ItemLotterySubNotice i){
        notice = i;
    }
}
