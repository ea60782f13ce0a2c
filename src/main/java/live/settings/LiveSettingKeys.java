/*
 * Holds the string keys for these settings: big text, gift message filter mode and amount, gift
 * split, split-screen tip shown, split install config, inter-connect off, and message fold type.
 * The fields are public static and not final, so they can be reassigned at run time.
 */
package live.settings;

public class LiveSettingKeys {
    //="big_text_on"  字号设置
    public static String bigTextOn = "big_text_on";
    //="gift_message_filter_mode"
    public static String giftMessageFilterMode = "gift_message_filter_mode";
    // ="gift_message_filter_money"
    public static String giftMessageFilterMoney = "gift_message_filter_money";

    public static String keyGiftSplitOpen = "key_is_gift_split_open";

    // 是否显示过分屏提示
    public static String keySplitScreenTipShown = "key_has_show_split_screen_tip";

    public static String keySplitInstallConfig = "key_split_install_config";

    public static String interConnectOff = "inter_connect_off";

    // 信息折叠
    public static String msgFoldType = "msg_fold_type";
}
