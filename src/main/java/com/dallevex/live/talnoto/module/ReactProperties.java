/*
 * Declares static property holders, each built with a default value and a string key, for flags
 * and settings read elsewhere.
 */
package com.dallevex.live.talnoto.module;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

public class ReactProperties {
    public static final String MarkCommonFrequency = "commonFrequency";
    /**
     * Only this holder takes its key from a shared constant, MarkCommonFrequency, so the key
     * string can be referenced without retyping it; the default is 20.
     */
    public static final Property<Integer> CommonFrequency = new Property<>(20, MarkCommonFrequency);
    /**
     * 联麦权限 extUuid，以 | 隔开
     */
    public static final StringProperty sytaToExtUuid = new StringProperty("|cevlfzeb|uk06uitz|4lrqy2hk|", "sytaToExtUuid");
    /**
     * Same format as sytaToExtUuid: ids between | separators, with a separator at both ends.
     */
    public static final StringProperty aiPictureExtUuid = new StringProperty("|bs5i3gz2|5b6pb10c|d88637uu|q39n79y3|cythd3el|58yhoay2|", "aiPictureExtUuid");

    public static final StringProperty reactEngine = new StringProperty("0", "reactEngine");
    public static final StringProperty reactNoHideDialog = new StringProperty("blackshark_SHARK KSR-A0&&11", "reactNoHideDialog"); // 弹窗不自动消失厂商和机型

    public static final BooleanProperty enableRnTitle = new BooleanProperty(false, "enableRnTitle");
    /**
     * Unlike the two lists above, these ids are separated by commas.
     */
    public static final StringProperty titleShowExtid = new StringProperty("8wcf5p9u,4lrqy2hk", "titleShowExtid");

    //RN 增加最小内存过滤
    public static final IntegerProperty reactMinFreeMemory = new IntegerProperty(50, "reactMinFreeMemory");

    /**
     * rn启用差分包
     */
    public static final BooleanProperty openReactDiff = new BooleanProperty(false, "openReactDiff");
}
