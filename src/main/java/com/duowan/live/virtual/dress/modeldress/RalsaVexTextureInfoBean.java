package com.duowan.live.virtual.dress.modeldress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The textures of one material (or the model's own default textures): texture index on the model
 * to the absolute png path, in the order they were added.
 */
public class RalsaVexTextureInfoBean {
    private final Map<Integer, String> textureIndexMap = new LinkedHashMap<>();
    private boolean defTexture;

    public void addTexturePngInfo(int textureIndex, String texturePngFilePathAbsolute) {
        textureIndexMap.put(textureIndex, texturePngFilePathAbsolute);
    }

    public Map<Integer, String> getTextureIndexMap() {
        return textureIndexMap;
    }

    public List<Integer> getTextureIndexList() {
        return new ArrayList<>(textureIndexMap.keySet());
    }

    /**
     * The png paths, in the order of getTextureIndexList.
     */
    public List<String> getTexturePngFilePathAbsoluteList() {
        return new ArrayList<>(textureIndexMap.values());
    }

    public boolean isDefTexture() {
        return defTexture;
    }

    public void setDefTexture(boolean defTexture) {
        this.defTexture = defTexture;
    }
}
