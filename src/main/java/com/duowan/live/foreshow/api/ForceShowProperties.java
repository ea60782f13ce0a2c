/*
 * Declares feature switches and a default page address for the foreshow screen, which
 * ForeshowService reads to choose a route.
 */
package com.duowan.live.foreshow.api;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.StringProperty;

public class ForceShowProperties {
    public static final BooleanProperty enableForeshowFlutter = new BooleanProperty(false,"enableForeshowFlutter");
    public static final BooleanProperty enableForeshowRN = new BooleanProperty(false, "enableForeshowRN");
    public static final StringProperty liveAdvanceNoticeRnUrl = new StringProperty("?hyaction=newrn&rnmodule=live-LiveAdvanceNotice&rnentry=LiveAdvanceNotice&rntitle=LiveAdvanceNotice&hideBar=true&rnbusi=live-BaseSDK", "liveAdvanceNoticeRnUrl");

    /**
     * A plain static field rather than a property, so it changes only by direct assignment and
     * starts false.
     */
    public static boolean enableAndroidForeshow = false;
}
