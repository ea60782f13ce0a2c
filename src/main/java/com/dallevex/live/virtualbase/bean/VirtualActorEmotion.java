/*
 * Bean for one virtual actor expression, tagged with type code 4. It carries a description, key,
 * resource id, index and a gesture flag on top of the base fields, with chainable setters.
 */
package com.dallevex.live.virtualbase.bean;

import com.dallevex.live.virtualbase.util.VirtualNoProguard;

public class VirtualActorEmotion extends VirtualBeanBase implements VirtualNoProguard,Cloneable {
    public VirtualActorEmotion() {
        // Type code 4 marks emotion beans, as VirtualBKG2DBean uses 2 for backgrounds.
        setType(4);
    }

    @Override
    public Object clone() {
        // Casts the base class clone to this type, so what gets copied is decided by
        // VirtualBeanBase.clone.
        return (VirtualActorEmotion) super.clone();
    }

    public String emotionDesc;//表情描述
    public String emotionKey;
    public int ResId;//存储对应的资源
    public int index;
    /**
     * Has no getter or setter here and is written directly.
     */
    public boolean supportGesture;// 该表情是否可被手势使用

    public String getEmotionDesc() {
        return emotionDesc;
    }

    public String getEmotionKey() {
        return emotionKey;
    }

    public int getIndex() {
        return index;
    }

    public int getResId() {
        return ResId;
    }

    /**
     * Each setter returns this so several fields can be set in one chained expression.
     */
    public VirtualActorEmotion setEmotionDesc(String emotionDesc) {
        this.emotionDesc = emotionDesc;
        return this;
    }

    public VirtualActorEmotion setEmotionKey(String emotionKey) {
        this.emotionKey = emotionKey;
        return this;
    }

    public VirtualActorEmotion setIndex(int index) {
        this.index = index;
        return this;
    }

    public VirtualActorEmotion setResId(int resId) {
        ResId = resId;
        return this;
    }

    @Override
    public String toString() {
        return "VirtualActorEmotion{" +
                "emotionDesc='" + emotionDesc + '\'' +
                ", emotionKey='" + emotionKey + '\'' +
                ", ResId=" + ResId +
                ", index=" + index +
                ", supportGesture=" + supportGesture +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", thumbName='" + thumbName + '\'' +
                ", version='" + version + '\'' +
                ", des='" + des + '\'' +
                '}';
    }
}
