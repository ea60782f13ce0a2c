/*
 * Mutable emotion entry with a description, a key and an int type, whose setters return this for
 * chaining.
 */
package com.duowan.live.virtual.data;

import android.support.annotation.Keep;

import com.duowan.auk.NoProguard;

@Keep
public class VirtualActirEmotion implements NoProguard {
    public String emotionDesc;
    public String emotionKey;
    public int type;

    public String getEmotionDesc() {
        return emotionDesc;
    }

    public VirtualActirEmotion setEmotionDesc(String emotionDesc) {
        this.emotionDesc = emotionDesc;
        return this;
    }

    public String getEmotionKey() {
        return emotionKey;
    }

    public VirtualActirEmotion setEmotionKey(String emotionKey) {
        this.emotionKey = emotionKey;
        return this;
    }

    public int getType() {
        return type;
    }

    public VirtualActirEmotion setType(int type) {
        this.type = type;
        return this;
    }
}
