/*
 * Stores gift display settings per user in the login config store: for each setting a mode and an
 * amount threshold, plus a last-update time. Every getter and setter builds its key the same way,
 * so a value written by a setter is read back only by the matching getter for the same user and
 * build type.
 */
package app.gift;

import com.duowan.auk.ArkValue;
import com.dallevex.component.login.api.LoginApi;

/**
 * 礼物相关配置
 */
public class GiftConfig {

    /**
     * Each key is one of these prefixes followed by the user id and then -1 on debuggable builds
     * or -2 otherwise; a uid printed as 12345 gives gift_message_stream_mode12345-2 on a
     * non-debuggable build.
     */
    public static String messageStreamModeKey = "gift_message_stream_mode";//礼物消息流（个性化设置）
    public static String messageStreamMoneyKey = "gift_message_stream_money";
    public static String bigEffectModeKey = "gift_big_effect_mode";//礼物大动效（个性化设置）
    public static String bigEffectMoneyKey = "gift_big_effect_money";
    public static String bigBannerModeKey = "gift_big_banner_mode";//通知大横幅（个性化设置）
    public static String bigBannerMoneyKey = "gift_big_banner_money";
    public static String configTimeKey = "gift_config_time";//配置数更新时间
    /**
     * One minute (60,000 ms) on debuggable builds and one day (86,400,000 ms) otherwise, held as a
     * float.
     */
    public static final float configInterval = ArkValue.debuggable() ? 1 * 60 * 1000 : 24 * 60 * 60 * 1000;//更新间隔

    //获取礼物消息流模式
    public static int getGiftMessageStreamMode(){
        // Defaults when nothing is stored: mode 0 for all three settings, and amounts of 6, 300
        // and 5000 for stream, effect and banner.
        return LoginApi.config().getInt(messageStreamModeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), 0);
    }

    //获取礼物消息流金额
    public static int getGiftMessageStreamMoney(){
        return LoginApi.config().getInt(messageStreamMoneyKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), 6);
    }

    //获取礼物大动效模式
    public static int getGiftBigEffectMode(){
        return LoginApi.config().getInt(bigEffectModeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), 0);
    }

    //获取礼物大动效金额
    public static int getGiftBigEffectMoney(){
        return LoginApi.config().getInt(bigEffectMoneyKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), 300);
    }

    //获取礼物通知横幅模式
    public static int getGiftBigBannerMode(){
        return LoginApi.config().getInt(bigBannerModeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), 0);
    }

    //获取礼物通知横幅金额
    public static int getGiftBigBannerMoney(){
        return LoginApi.config().getInt(bigBannerMoneyKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), 5000);
    }

    //获取配置更新时间
    public static long getGiftConfigTime(){
        // Returns 0 when no update time has been saved for this user and build type.
        return LoginApi.config().getLong(configTimeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), 0);
    }

    /**
     * Setters write under whatever uid LoginApi returns at the moment of the call.
     */
    public static void setGiftBigBannerMode(int mode){
        LoginApi.config().setInt(bigBannerModeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), mode);
    }

    public static void setGiftBigBannerMoney(int money){
        LoginApi.config().setInt(bigBannerMoneyKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), money);
    }

    public static void setGiftBigEffectMode(int mode){
        LoginApi.config().setInt(bigEffectModeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), mode);
    }

    public static void setGiftBigEffectMoney(int money){
        LoginApi.config().setInt(bigEffectMoneyKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), money);
    }

    public static void setGiftMessageStreamMode(int mode){
        LoginApi.config().setInt(messageStreamModeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), mode);
    }

    public static void setGiftMessageStreamMoney(int money){
        LoginApi.config().setInt(messageStreamMoneyKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), money);
    }

    /**
     * Stored as a long under its own key; getGiftConfigTime reads it back using the same suffix.
     */
    public static void setGiftConfigTime(long configTime){
        LoginApi.config().setLong(configTimeKey + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), configTime);
    }

}
