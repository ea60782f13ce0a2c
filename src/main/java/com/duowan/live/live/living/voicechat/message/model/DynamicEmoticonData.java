/*
 * Carries one dynamic emoticon message: its id, frame index, two image urls, sender and a shown
 * flag.
 */
package com.duowan.live.live.living.voicechat.message.model;

public class DynamicEmoticonData {
    public String emoticonId = "";
    public int frameIdx = 0;
    public String webpUrl;
    public String resultUrl;
    public UserData userData;
    public boolean isShown;
}
