/*
 * Keys for gift click tracking, each event path paired with a localized equivalent, for all gifts
 * and for paid gifts.
 */
package app.tracking;

public class GiftTrackingKeys {
    //礼物埋点
    public static String ALL_GIFT_KEY = "SY/Click/Live/AllGift"; // 全部礼物
    public static String PAID_GIFT_KEY = "SY/Click/Live/PaidGift"; // 付费礼物

    public static String ALL_GIFT_LOCALE_KEY = "手游/点击/直播间/全部礼物"; // 全部礼物
    public static String PAID_GIFT_LOCALE_KEY = "手游/点击/直播间/付费礼物"; // 付费礼物
}
