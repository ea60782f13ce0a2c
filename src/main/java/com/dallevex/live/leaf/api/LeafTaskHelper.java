/*
 * Maps between region tag names, leaf task names and the display label of the currently open task,
 * which it reads from LeafProcessorProperties.leafOpenTaskName. A tag counts as a leaf task when
 * it starts with "leaf-" or contains the comic tag name, compared case-insensitively.
 */
package com.dallevex.live.leaf.api;

import android.text.TextUtils;

import com.duowan.auk.util.L;

public class LeafTaskHelper {

    public static final String FACE_CARTOON_TAG_NAME  = "AI漫画";
    public static final String LeafTaskPreFix = "leaf-";

    private static final String TAG = "LeafTaskHelper";
    //针对region标签的中文获取
    public static String getLeafTagName() {
            String property = LeafProcessorProperties.leafOpenTaskName.get();
        switch (property) {
            case "face-cartoon":
                return "漫画风";
            case "beauty-cg":
                return "智能美妆";
        }

        // Any other open task name, including the default, has no label.
        return "";
    }

    //根据region tag获取对应的taskname
    public static String getLeafTaskName(String tagName) {

        // Null or empty tags are returned unchanged.
        if (TextUtils.isEmpty(tagName)){
            return tagName;
        }
        if (tagName.toLowerCase().contains(FACE_CARTOON_TAG_NAME.toLowerCase())){
           return "face-cartoon";
        }
        String taskName = "";
        //对于通用的taskname，直接去掉前缀即可
        try {
            // Drops the first five characters, e.g. "leaf-beauty-cg" gives "beauty-cg"; a tag
            // shorter than five characters throws, which is logged and leaves the result empty.
            taskName = tagName.substring(LeafTaskPreFix.length());
        } catch (Exception e) {
            L.error(TAG, "getLeafTaskName substring error" + tagName);
            L.error(TAG, e);
        }
        return taskName;
    }

    public static boolean isLeafProcessorTask(String tagName, String taskName) {
        boolean isLeafTaskByTag = !TextUtils.isEmpty(tagName) && (tagName.startsWith(LeafTaskPreFix) || tagName.toLowerCase().contains(FACE_CARTOON_TAG_NAME.toLowerCase()));
        boolean isLeafTaskByTaskName = !TextUtils.isEmpty(taskName) && taskName.startsWith(LeafTaskPreFix);

        return isLeafTaskByTag || isLeafTaskByTaskName;
    }

    public static boolean isOpenVelvaLixLeafTask(){
        return "face-cartoon".equals(LeafProcessorProperties.leafOpenTaskName.get());
    }

    public static boolean isOpenLeafTask(){
        // True when leafOpenTaskName is not in its default state, so any set name counts, not just
        // face-cartoon.
        return !LeafProcessorProperties.leafOpenTaskName.isDefault();
    }
}
