/*
 * Keeps two shared static lists of emotion entries: loadEmotions fills them once with a fixed set,
 * getEmotions returns the display list after loading, and the two key lookups pick entries out of
 * the full list. filterByKeys and findByKeys read allEmotions without loading it, so they find
 * nothing until loadEmotions or getEmotions has run. Calling clear empties both lists so the next
 * load rebuilds them.
 */
package app.virtual3;

import android.text.TextUtils;

import com.duowan.live.R;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

import java.util.ArrayList;
import java.util.List;

import app.virtual.common.LabelConstants;

public class VirtualEmotionRegistry {
    public static List<VirtualActorEmotion> displayEmotions = new ArrayList<>();
    public static List<VirtualActorEmotion> allEmotions = new ArrayList<>();

    public static void clear(){
        if(displayEmotions != null){
            displayEmotions.clear();
        }
        if(allEmotions != null){
            allEmotions.clear();
        }
    }

    /**
     * Returns the shared displayEmotions list itself, not a copy, when no keys are given or
     * nothing is loaded yet.
     */
    public static List<VirtualActorEmotion> filterByKeys(String[] emotions){
        List<VirtualActorEmotion> allEmotions = VirtualEmotionRegistry.allEmotions;
        if(emotions == null || allEmotions == null || allEmotions.size() == 0) {
            return displayEmotions;
        }
        if (emotions.length == 0) {
            return displayEmotions;
        }
        List<VirtualActorEmotion> list = new ArrayList<>();
        // The outer loop runs over allEmotions, so results follow registry order; matching is
        // case-sensitive and a key listed twice adds the same entry twice.
        for(int i=0;i<allEmotions.size();i++){
            String key = allEmotions.get(i).emotionKey;
            if(TextUtils.isEmpty(key)){
                continue;
            }
            for(int j=0;j<emotions.length;j++){
                String othetKey = emotions[j];
                if (TextUtils.isEmpty(othetKey)) {
                    continue;
                }
                if (othetKey.equals(key)) {
                    VirtualActorEmotion emotion = allEmotions.get(i);
                    emotion.emotionKey = othetKey;
                    list.add(emotion);
                }
            }
        }
        return list;
    }

    public static List<VirtualActorEmotion> getEmotions(){
        loadEmotions();
        return displayEmotions;
    }

    /**
     * Unlike filterByKeys, returns null instead of the display list when there is nothing to
     * match.
     */
    public static List<VirtualActorEmotion> findByKeys(String[] emotions){
        List<VirtualActorEmotion> allEmotions = VirtualEmotionRegistry.allEmotions;
        if(emotions == null || allEmotions == null || allEmotions.size() == 0) {
            return null;
        }
        if (emotions.length == 0) {
            return null;
        }
        List<VirtualActorEmotion> list = new ArrayList<>();
        // The outer loop runs over the given keys, so results follow the caller's key order, and
        // keys are compared ignoring case.
        for(int i=0;i<emotions.length;i++){
            String key = emotions[i];
            if(TextUtils.isEmpty(key)){
                continue;
            }
            for (int j = 0; j < allEmotions.size(); j++) {
                String emotionKey = allEmotions.get(j).emotionKey;
                if (key.toLowerCase().equals(emotionKey.toLowerCase())) {
                    list.add(allEmotions.get(j));
                }
            }
        }
        return list;
    }

    public static void loadEmotions() {
        // Rebuilds when either list is empty, clearing both first so a half-filled state never
        // gets duplicate entries.
        if (allEmotions.size() > 0 && displayEmotions.size() > 0) return;

        allEmotions.clear();
        displayEmotions.clear();
        // Each of the six indexes sets its own resource, description and key; the defaults above
        // equal the index 0 values, and index 0 is the only entry marked supportGesture.
        for (int i = 0; i < 6; i++) {
            int resId = R.drawable.virtual_emotion_bixin;
            String emotionDesc = "感谢";
            String emotionKey = LabelConstants.ganxieLabel;
            VirtualActorEmotion stickerEntity = new VirtualActorEmotion();
            if (i == 1) {
                resId = R.drawable.virtual_emotion_happy;
                emotionDesc = "开心";
                emotionKey = LabelConstants.kaixinLabel;
            } else if (i == 2) {
                resId = R.drawable.virtual_emotion_angry;
                emotionDesc = "愤怒";
                emotionKey = LabelConstants.fennuLabel;
            } else if (i == 3) {
                resId = R.drawable.virtual_emotion_cry;
                emotionDesc = "伤心";
                emotionKey = LabelConstants.beishangLabel;
            } else if (i == 4) {
                resId = R.drawable.virtual_ganga;
                emotionDesc = "尴尬";
                emotionKey = LabelConstants.gangaLabel;
            } else if (i == 0) {
                resId = R.drawable.virtual_emotion_bixin;
                emotionDesc = "感谢";
                emotionKey = LabelConstants.ganxieLabel;
                stickerEntity.supportGesture = true;
            } else if (i == 5) {
                resId = R.drawable.virtual_emotion_jinzhang;
                emotionDesc = "紧张";
                emotionKey = LabelConstants.jinzhangLabel;
            }
            stickerEntity.setResId(resId);
            stickerEntity.setType(4); //4表示表情
            stickerEntity.emotionDesc = emotionDesc;
            stickerEntity.emotionKey = emotionKey;
            allEmotions.add(stickerEntity);
            // The last entry goes only into allEmotions, so the display list holds five entries
            // while key lookups can still find all six.
            if (i != 5) {
                displayEmotions.add(stickerEntity);
            }
        }
    }
}
