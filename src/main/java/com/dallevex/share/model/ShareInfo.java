/*
 * Plain data holder for one share: a title, key/value media params and extras, named weights, and
 * a timestamp that marks one batch of data, with every field initialized to a non-null default.
 */
package com.dallevex.share.model;

import java.util.ArrayList;

public class ShareInfo {

    /**
     * 分享标题
     */
    public String title = "";
    /**
     * 媒体参数
     */
    public ArrayList<ShareParam> params = new ArrayList<>();
    /**
     * 权重
     */
    public ArrayList<ShareWeight> weights = new ArrayList<>();
    /**
     * 额外参数
     */
    public ArrayList<ShareParam> extras = new ArrayList<>();
    /**
     * 标识一次的数据
     */
    public long timestamp = 0;

    /**
     * Key/value pair used for both params and extras; the constructor stores its arguments as
     * given, so a null argument replaces the empty-string default.
     */
    public static class ShareParam {
        public String key = "";
        public String value = "";

        public ShareParam(String mKey, String mValue) {
            this.key = mKey;
            this.value = mValue;
        }
    }

    public static class ShareWeight {
        public String name = "";
        public double weight = 0;

        public ShareWeight(String mName, double mWeight) {
            this.name = mName;
            this.weight = mWeight;
        }
    }
}
