/*
 * Mutable holder for one more-settings item: an action code from the constants below, string and
 * drawable resource ids for its label and icon, and an unread count that the adapter shows as a
 * badge when it is positive.
 */
package com.duowan.live.live.living.voicechat.setting;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class MoreSettingActionData {


    public int action;

    public int text;

    public int drawableResId;

    public int unreadNumber;

    /**
     * Action codes run from 1 to 10, one per kind of item.
     */
    public static final int CLEAR_BECKONING = 1;

    public static final int MIC_OPERATION = 2;

    public static final int ROOM_INTRODUCTION = 3;

    public static final int ECHO_CANCELLATION = 4;

    public static final int RENDER_CAPTURE = 5;

    public static final int FEED_BACK = 6;

    public static final int MIX = 7;

    public static final int PK = 8;

    public static final int MESSAGE = 9;

    public static final int PLAY_ACCOMPANY = 10;

    /**
     * unreadNumber stays at its default 0, so an item built this way shows no badge.
     */
    public MoreSettingActionData(int action, @StringRes int text, @DrawableRes int drawableResId) {
        this.text = text;
        this.action = action;
        this.drawableResId = drawableResId;
    }

    public MoreSettingActionData(int action, @StringRes int text, @DrawableRes int drawableResId,int unreadNumber) {
        this.text = text;
        this.action = action;
        this.drawableResId = drawableResId;
        this.unreadNumber = unreadNumber;
    }

    public int getText() {
        return text;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setText(int text) {
        this.text = text;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }
}
