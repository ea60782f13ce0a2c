/*
 * Builds, once per process, the group of big dynamic emoticons from the dynamic emoticons that
 * EmoticonManager holds when the class is first loaded. Each ExpressionEmoticon becomes one
 * EaseEmojicon that carries its PNG URL as the icon, its WebP URL as the big icon, and its sId as
 * the identity code. getData only returns that cached result.
 */
package com.duowan.live.live.living.emoticon.model;

import com.duowan.HUYA.ExpressionEmoticon;
import com.duowan.live.R;
import com.duowan.live.live.living.emoticon.EmoticonManager;

import java.util.Arrays;

public class EmojiconExampleGroupData {

    /**
     * Set during class initialization and never rebuilt, so it stays null if EmoticonManager had
     * no dynamic emoticons at that moment.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData() {
        ExpressionEmoticon[] emoticons = EmoticonManager.getInstance().getDynamicEmoticons();
        // A null or empty array yields a null group rather than an empty one, so callers of
        // getData must handle null.
        if(emoticons == null || emoticons.length == 0){
            return null;
        }

        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[emoticons.length];
        for(int i = 0; i < emoticons.length; i++) {
            ExpressionEmoticon emoticon = emoticons[i];
            // The entry is created with 0 and null and gets its image data only through the
            // setters below.
            datas[i] = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setIconPath(EmoticonManager.getInstance().getPngUrl(emoticon));
            datas[i].setBigIconPath(EmoticonManager.getInstance().getWebpUrl(emoticon));
            datas[i].setIdentityCode(emoticon.sId);
        }
        // Arrays.asList gives a fixed-size list backed by datas, so adding to or removing from it
        // later throws.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        emojiconGroupEntity.setIcon(R.drawable.ic_default_dynamic_tab);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return  emojiconGroupEntity;
    }

    public static EaseEmojiconGroupEntity getData() {
        return  DATA;
    }
}
