/*
 * String keys used as the text behind pendant icons. The format keys are filled with
 * String.format, and FANS_FORMAT takes a badge name and a level, giving for example fans_abc_5.
 */
package com.duowan.live.live.living.voicechat.message.model;

public class ImageKey {
    public static final String NORMAL_ROOM_MANAGER = "normal_room_manager";
    public static final String SUPER_ROOM_MANAGER = "super_room_manager";
    public static final String FANS_FORMAT = "fans_%s_%d";
    public static final String GUARD = "guard";
    public static final String GIFT_ICON_FORMAT = "gift_icon_%d";
    public static final String NOBLE_ENTER_ICON_FORMAT = "noble_enter_icon_%d";
}
