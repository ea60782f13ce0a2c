/*
 * Holds the configurable values for the gift rank panel: tab titles, feature flags, link templates
 * and a refresh setting, each as a static property with a default value and a key.
 * GiftListServiceModule reads weekRankNew to choose between the new week rank panel request and
 * the older week rank list call.
 */
package com.dallevex.giftlist;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;

public class GiftRankProperties {

    /**
     * Each constructor takes the default value first and the lookup key second; the fields keep
     * those defaults until something sets the property.
     */
    public static final StringProperty rankTabTitle = new StringProperty("关系", "rankTabTitle");
    public static final StringProperty weekRankTitle = new StringProperty("亲密", "weekRankTitle");
    public static final StringProperty fansTitle = new StringProperty("粉丝", "fansTitle");
    public static final StringProperty superFansTitle = new StringProperty("超粉", "superFansTitle");
    /**
     * When this is false, onGetWeekRankPanel skips the panel request and falls back to
     * updateGiftListFirstInfo.
     */
    public static final BooleanProperty weekRankNew = new BooleanProperty(true, "weekRankNew");
    public static final StringProperty weekRankTipsUrl = new StringProperty("https://zt.example/23087/mobile/index.html?iChannel=1", "weekRankTipsUrl");
    public static final StringProperty hourRankTitle = new StringProperty("热度", "hourRankTitle");
    public static final StringProperty loveRankTitle = new StringProperty("甜蜜", "loveRankTitle");
    public static final StringProperty hateRankTitle = new StringProperty("欢乐", "hateRankTitle");
    public static final BooleanProperty showIntimateValue = new BooleanProperty(true, "showIntimateValue");
    public static final StringProperty rnRankListUrl = new StringProperty("?hyaction=newrn&" +
        "rnmodule=live-RankListCollection&rnentry=RankListCollection&backGroundColor=%2300000000&rnbusi=live-BaseSDK", "rnRankListUrl");
    /**
     * Holds 300 by default; its unit is not defined by the code shown here.
     */
    public static final IntegerProperty pkRankUpdateTime = new IntegerProperty(300, "pkRankUpdateTime");
    /**
     * The ext that the PK rank banner opens, under its own key, apart from hateRankTitle's tab
     * label. Its default depends on ArkValue.debuggable().
     */
    public static final StringProperty hateRankTitleVariant = new StringProperty(ArkValue.debuggable() ? "sybgbo53" : "m875iwsg", "pkRankExtUuid");


    public interface Route {
    }
}
