/*
 * Declares an empty public class with no members.
 */
package com.duowan.live.live.living.voicechat.message.item;

public class ViewHolder {
}
