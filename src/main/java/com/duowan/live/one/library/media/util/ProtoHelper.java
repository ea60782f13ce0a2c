/*
 * Translates an Android ActivityInfo orientation constant into the protocol orientation enum used
 * by PCLinkProto.
 */
package com.duowan.live.one.library.media.util;

import android.content.pm.ActivityInfo;

import com.duowan.live.one.library.media.protocol.PCLinkProto.MsgScreenOrientation;

public class ProtoHelper {
    public static MsgScreenOrientation getMsgScreenOrientation(int orientation) {
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return MsgScreenOrientation.MsgScreenLandscape;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return MsgScreenOrientation.MsgScreenReverseLandscape;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return MsgScreenOrientation.MsgScreenPortrait;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return MsgScreenOrientation.MsgScreenReversePortrait;
            // Any other value, such as SCREEN_ORIENTATION_UNSPECIFIED or
            // SCREEN_ORIENTATION_SENSOR, falls back to portrait, so this method never returns
            // null.
            default:
                return MsgScreenOrientation.MsgScreenPortrait;
        }
    }

}
