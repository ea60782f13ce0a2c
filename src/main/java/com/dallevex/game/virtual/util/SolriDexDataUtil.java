/*
 * Converts between a 3D model bean and a small JSON string with two fields: the model id (the
 * bean's name) under modelId and its description under modelDes. toExtraJson writes that string
 * from a ViewModel3DBean. parseModelBean, parseModelBeanOrNull and getNameFromExtra read it back,
 * and they differ in what they fall back to when a key is missing or the text cannot be parsed.
 * The keys and defaults are public static and non-final, so each method reads whatever values they
 * hold at call time.
 */
package com.dallevex.game.virtual.util;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SolriDexDataUtil {
    public static String modelIdKey = "modelId";
    public static String modelDesKey = "modelDes";
    public static String defaultName = "dog_dog";
    public static String noneName = "na";
    public static String defaultDes = "旺财";

    public static String getNoneName(){
        return noneName;
    }

    /**
     * Requires bean.getBean() to be non-null. If a put throws, the error is printed and the partly
     * filled object is still serialized, so the result can lack a key.
     */
    public static String toExtraJson(ViewModel3DBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(modelIdKey, bean.getBean().getName());
            jsonObject.put(modelDesKey, bean.getBean().getDes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Missing keys fall back to defaultName and defaultDes, so "{}" yields a bean named dog_dog.
     * Text that is not a JSON object ends in the catch, which prints the error, and the method
     * then returns null.
     */
    public static VirtualModel3DBean parseModelBean(String extra){
        try {
            VirtualModel3DBean modelBean = new VirtualModel3DBean();
            JSONObject jsonObject = new JSONObject(extra);
            String name = jsonObject.optString(modelIdKey, defaultName);
            String des = jsonObject.optString(modelDesKey, defaultDes);
            modelBean.setName(name);
            modelBean.setDes(des);
            L.info("SolriDexDataUtil", "getVirtualNameByExtra extra="+extra + "-- name="+name+"-des="+des);
            return modelBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Unlike parseModelBean, empty input returns null at once, and missing keys become empty
     * strings instead of the defaults. A caller can therefore tell an absent field from a filled
     * one.
     */
    public static VirtualModel3DBean parseModelBeanOrNull(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            VirtualModel3DBean modelBean = new VirtualModel3DBean();
            JSONObject jsonObject = new JSONObject(extra);
            String name = jsonObject.optString(modelIdKey, "");
            String des = jsonObject.optString(modelDesKey, "");
            modelBean.setName(name);
            modelBean.setDes(des);
            L.info("SolriDexDataUtil", "getVirtualNameByExtra extra="+extra + "-- name="+name+"-des="+des);
            return modelBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to defaultName both when the key is missing and when parsing throws
     * JSONException.
     */
    public static String getNameFromExtra(String extra){
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String name = jsonObject.optString(modelIdKey, defaultName);
            L.info("SolriDexDataUtil", "getVirtualNameByExtra extra="+extra + "-- name="+name);
            return name;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultName;
    }

    public static String getDefaultName() {
        return defaultName;
    }
}
