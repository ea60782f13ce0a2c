/*
 * A mutable group of emoticons with display data such as name, icon URL, type and visibility. The
 * emoticon list is created lazily by either add method. count is stored separately and is never
 * derived from the list.
 */
package com.duowan.live.emotion.impl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情分组 Group
 * 一个 Group 代表多个表情
 *
 */
@SuppressWarnings("unused")
public class EmojiconGroup {

    public String name;          //分组名
    public String path;          //分组对应的图片路径
    public String iconUrl;       //分组展示图片位置
    /**
     * Set only through setCount. Adding emoticons does not update it, so it can differ from
     * emojicons.size().
     */
    public int count;            //分组中表情的数目
    public EaseEmojicon.Type type;         //EaseEmojicon.Type.NORMAL 和 EaseEmojicon.Type.BIG_EXPRESSION
    /**
     * Written by setVisible. No getter is shown.
     */
    public boolean visible;      //分组是否可见
    /**
     * Stays null until an add method or setEmojicons runs, so getEmojicons can return null.
     */
    public List<EaseEmojicon> emojicons;   //分组中表情的实体


    ////////////////////// 创建 //////////////////////
    public void addEmojicon(EaseEmojicon emojicon) {
        // The list is created on first use, so adding to a new group never finds a null list.
        if (emojicons == null) {
            emojicons = new ArrayList<>();
        }
        util.SafeLists.add(emojicons, emojicon);
    }

    public void addEmojicons(List<EaseEmojicon> es) {
        if (emojicons == null) {
            emojicons = new ArrayList<>();
        }
        util.SafeLists.addAll(emojicons, es, false);
    }

    ////////////////////// 属性 //////////////////////
    public String getPath() {
        return path;
    }

    public List<EaseEmojicon> getEmojicons() {
        return emojicons;
    }

    public int getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public EaseEmojicon.Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Stores the caller's list reference itself. Later adds change that same list, and passing
     * null undoes the lazy creation until the next add.
     */
    public void setEmojicons(List<EaseEmojicon> emojicons) {
        this.emojicons = emojicons;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

}
