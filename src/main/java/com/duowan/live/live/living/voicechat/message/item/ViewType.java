/*
 * Integer ids for the kinds of message row, with SIZE equal to the count of those three ids.
 */
package com.duowan.live.live.living.voicechat.message.item;

public class ViewType {
        static final int USER_MESSAGE_TYPE = 0;
        static final int SINGLE_MESSAGE_TYPE = 1;
        static final int DYNAMIC_EMOTICON_TYPE = 2;
        public static final int SIZE = 3;
}
