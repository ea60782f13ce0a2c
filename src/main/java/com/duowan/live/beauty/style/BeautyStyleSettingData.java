package com.duowan.live.beauty.style;

import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import java.util.ArrayList;
import java.util.Map;

/**
 * What applying a beauty style set: the algorithm keys it switched (thin face, skin, skin grind;
 * entries may be null) and the beauty values per key, both uploaded to the server afterwards.
 */
public class BeautyStyleSettingData {

    private final Map<LiveBeautyKey, Integer> beautyValues;
    private final ArrayList<LiveBeautyKey> beautyKeys;

    public BeautyStyleSettingData(Map<LiveBeautyKey, Integer> beautyValues, ArrayList<LiveBeautyKey> beautyKeys) {
        this.beautyValues = beautyValues;
        this.beautyKeys = beautyKeys;
    }

    public Map<LiveBeautyKey, Integer> getBeautyValues() {
        return beautyValues;
    }

    public ArrayList<LiveBeautyKey> getBeautyKeys() {
        return beautyKeys;
    }
}
