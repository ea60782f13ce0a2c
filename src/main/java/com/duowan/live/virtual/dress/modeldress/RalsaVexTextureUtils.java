/*
 * Reads a model's default texture list from its model3.json file under ModelPaths.getModelDir()
 * and appends one default-flagged RalsaVexTextureInfoBean per texture entry to the caller's list.
 * The boolean result tells whether parsing completed; RalsaVexTextureManager.loadModelDefTexture
 * fills its lists through it.
 */
package com.duowan.live.virtual.dress.modeldress;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

import app.virtual.common.ModelPaths;

import app.virtual3.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class RalsaVexTextureUtils {


    /**
     * 解析json数据
     *
     * @param modelName 模型名
     */
    public static boolean parseModelDefTexture(String modelName, List<RalsaVexTextureInfoBean> properties) {
        // Returns false without touching the list for a null list, an empty name, a missing file
        // or empty file text.
        if (properties == null || TextUtils.isEmpty(modelName)) return false;

        String modelDir = ModelPaths.getModelDir();
        // Path form: modelDir/modelName/modelName.model3.json.
        String modelPath = modelDir + File.separator + modelName + File.separator + modelName + ".model3.json";
        if (!new File(modelPath).exists()) return false;

        String text = FileUtil.readText(modelPath);
        if (TextUtils.isEmpty(text)) return false;


        try {
            JSONObject jsonObject = null;

            jsonObject = new JSONObject(text);
            JSONObject fileReferences = jsonObject.optJSONObject("FileReferences");
            // optJSONObject returns null when FileReferences is absent, so this call then throws
            // and the catch below returns false.
            JSONArray textures = fileReferences.optJSONArray("Textures");

            if (textures == null) {
                return false;
            }

            // An empty Textures array still returns true with nothing added.
            int length = textures.length();
            for (int i = 0; i < length; i++) {
                String texture = textures.optString(i);
                if (!TextUtils.isEmpty(texture)) {
                    String textureName = texture.substring(texture.indexOf(File.separator) + 1);
                    String texturePngFilePathAbsolute = modelDir + File.separator + modelName + File.separator + texture;
                    RalsaVexTextureInfoBean textureInfo = new RalsaVexTextureInfoBean();
                    // The texture index is the entry's position in the array, so skipped empty
                    // entries leave gaps; for example entry 1 "tex/b.png" of model m becomes index
                    // 1 with path modelDir/m/tex/b.png.
                    textureInfo.addTexturePngInfo(i, texturePngFilePathAbsolute);
                    textureInfo.setDefTexture(true);
                    properties.add(textureInfo);
                }

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
