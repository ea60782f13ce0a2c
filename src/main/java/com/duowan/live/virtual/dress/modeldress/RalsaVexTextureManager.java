/*
 * Keeps the dress textures of the loaded model in one process-wide instance: a cache of texture
 * beans by material key, the model's default beans, the beans currently applied, and a map from
 * texture index to the key that owns it. loadModelDefTexture seeds the default and current lists
 * from the model file and marks their indices with the default key. useTextureInfo swaps a bean
 * into the current list, evicting beans that overlap it and adding defaults for freed indices, and
 * useCurSelectTexture2Cl2d sends the current paths to native code. All methods except getInstance
 * and getTextureIndexUseMap lock on the instance, and clearLastModelTextureInfo resets all state.
 */
package com.duowan.live.virtual.dress.modeldress;

import android.text.TextUtils;
import android.util.SparseArray;

import com.duowan.live.virtual.dress.RalsaVexJni;
import com.duowan.live.virtual.dress.bus.VirtualMaterialTypeUtils;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * android层管理切换的贴图加载和对应的逻辑
 *
 * 单个贴图切换 useTextureInfo ->
 * ->1.添加选中的贴图 2.以前的换装配套没有用的添加模型默认的
 */
public class RalsaVexTextureManager {

    private static final String TAG = "RalsaVexTextureCenter";

    /**
     * Holder for the singleton; the instance is created when Inner is first initialized, which
     * happens on the first getInstance() call.
     */
    public static class Inner {
        private static RalsaVexTextureManager one = new RalsaVexTextureManager();

        private Inner() {
        }
    }

    /**
     * key    materialKey
     * value  贴图数据 以及每张贴图对应的模型索引
     */
    private Map<String, RalsaVexTextureInfoBean> materialInfoMap = new HashMap<>();


    /**
     * 当前使用的贴图信息
     */
    private List<RalsaVexTextureInfoBean> mCurDressTextureList = new ArrayList<>();

    /**
     * 默认的贴图信息
     * -- 贴图模型本身自带的默认数据
     */
    private List<RalsaVexTextureInfoBean> mDefDressTextureList = new ArrayList<>();


    /**
     * Maps each texture index to its current owner: a material key set through
     * setTextureCurrentUse, or the default key from VirtualMaterialTypeUtils set by
     * loadModelDefTexture.
     */
    private volatile SparseArray<String> textureIndexUseMap = new SparseArray<>();


    /**
     * 缓存materialKey对应的贴图信息
     */
    public synchronized void addTextureInfo(String materialKey, RalsaVexTextureInfoBean loadTextureInfo) {
        // Replaces any bean already cached under the same key.
        materialInfoMap.put(materialKey, loadTextureInfo);
    }


    /**
     * 使用中的贴图
     * key 贴图索引
     * value 使用该贴图的materialKey 或模型默认贴图的key
     */
    public SparseArray<String> getTextureIndexUseMap() {
        // Returns the live map, not a copy, so callers see later updates;
        // clearLastModelTextureInfo empties this same instance.
        return textureIndexUseMap;
    }

    /**
     * 根据key获取贴图数据
     */
    public synchronized RalsaVexTextureInfoBean getTextureInfo(String materialKey) {
        RalsaVexTextureInfoBean bean = materialInfoMap.get(materialKey);

        return bean;
    }

    /**
     * 清空上个模型的贴图数据
     */
    public synchronized void clearLastModelTextureInfo() {
        // Resets all four structures, so loadModelDefTexture must run again before useTextureInfo
        // has defaults to add for freed indices.
        mCurDressTextureList.clear();
        mDefDressTextureList.clear();
        textureIndexUseMap.clear();
        materialInfoMap.clear();
    }


    /**
     * 模型默认的贴图信息
     */
    public synchronized List<RalsaVexTextureInfoBean> getDefDressTextureList() {
        // Returns the live list; right after loadModelDefTexture it holds the same bean objects as
        // the current list.
        return mDefDressTextureList;
    }


    /**
     * 只变更使用的贴图集合
     *
     * @param materialKey 材质对象的key
     * @param typeInfo    材质info
     */
    public synchronized void setTextureCurrentUse(RalsaVexTextureInfoBean typeInfo, String materialKey) {
        // A null bean, an empty key or a null index list leaves the map untouched; otherwise each
        // listed index is given to materialKey, overwriting its previous owner.
        if (typeInfo == null || TextUtils.isEmpty(materialKey)) return;
        List<Integer> textureIndexList = typeInfo.getTextureIndexList();

        if (textureIndexList == null) return;

        for (int i = 0; i < textureIndexList.size(); i++) {
            Integer integer = textureIndexList.get(i);

            /**
             * 用于存放当前使用的贴图
             * textureIndex 模型上贴图的索引
             * materialKey materialConfig
             */
            textureIndexUseMap.put(integer, materialKey);

        }



    }


    /**
     * 将配置里面的贴图信息给写入到checkmap里面
     */
    public synchronized void loadModelDefTexture(String actorName) {
        // Only the two lists are cleared here; owner entries and cached beans stay, and the
        // default indices are overwritten with the default key below.
        mCurDressTextureList.clear();
        mDefDressTextureList.clear();

        RalsaVexTextureUtils.parseModelDefTexture(actorName, mCurDressTextureList);
        // Both lists now hold the same bean objects, so the default list keeps them after
        // useTextureInfo removes them from the current list.
        mDefDressTextureList.addAll(mCurDressTextureList);

        VirtualDebugLog.logLoadTextureInfo(mDefDressTextureList, "loadModelDefTexture actorName=" + actorName);


        /**
         * 模型加载好
         *  --处理哪些 贴图是模型默认的加载
         *
         * 加入到textureIndexUseMap
         */

        for (int k = 0; k < mDefDressTextureList.size(); k++) {
            RalsaVexTextureInfoBean textureInfoBean = mDefDressTextureList.get(k);
            if (textureInfoBean != null) {
                List<Integer> textureIndexList = textureInfoBean.getTextureIndexList();
                if (textureIndexList != null) {
                    for (int j = 0; j < textureIndexList.size(); j++) {
                        Integer integer = textureIndexList.get(j);
                        int finalIndex = integer;
                        String finalkey = VirtualMaterialTypeUtils.getMaterialDefTextureKey();
                        textureIndexUseMap.put(finalIndex, finalkey);
                    }
                }

            }
        }
    }


    public synchronized String getUseKeyByTextureIndex(int textureIndex) {
        // An index with no owner yields an empty string.
        String useKey = textureIndexUseMap.get(textureIndex, "");
        return useKey;
    }


    public static RalsaVexTextureManager getInstance() {
        return Inner.one;
    }




    /**
     * 真正调用贴图的地方
     * <p>
     * 直接对整个texture进行赋值 不深究内部
     */
    public synchronized void useCurSelectTexture2Cl2d() {

        // The TreeMap orders paths by ascending texture index; if two current beans list the same
        // index, the one later in mCurDressTextureList wins.
        Map<Integer, String> tmp = new TreeMap<>();

        /**
         * 按贴图索引排序收集贴图路径
         */

        for (int i = 0; i < mCurDressTextureList.size(); i++) {
            RalsaVexTextureInfoBean bean = mCurDressTextureList.get(i);
            if (bean != null) {
                List<String> texturePngFilePathAbsoluteList = bean.getTexturePngFilePathAbsoluteList();
                List<Integer> textureIndexList = bean.getTextureIndexList();

                if (textureIndexList != null && texturePngFilePathAbsoluteList != null) {
                    for (int m = 0; m < textureIndexList.size(); m++) {
                        Integer index = textureIndexList.get(m);
                        // Each path is taken from the same position as its index, so each bean's
                        // path list must be at least as long as its index list.
                        tmp.put(index, texturePngFilePathAbsoluteList.get(m));
                    }
                }

            }
        }


        List<String> useTexturePngFilePathArray = new ArrayList<>();

        Iterator<Integer> iterator = tmp.keySet().iterator();
        while (iterator.hasNext()) {

            Integer next = iterator.next();

            String texturePath = tmp.get(next);
            useTexturePngFilePathArray.add(texturePath);
        }
        // Native code receives a dense array in index order: beans covering indices 0, 2 and 1
        // yield [path0, path1, path2], and gaps between indices leave no empty slot.
        RalsaVexJni.loadDressTexture(useTexturePngFilePathArray.toArray(new String[]{}));
    }

    /**
     * 往使用的贴图集合里面添加一套贴图
     *
     * @param inputTexInfo 需要添加的贴图
     */
    public synchronized void useTextureInfo(RalsaVexTextureInfoBean inputTexInfo) {


        // A null input or a null index list changes nothing; the owner map is not updated here,
        // callers do that through setTextureCurrentUse.
        if (inputTexInfo == null) return;

        List<Integer> textureIndexList = inputTexInfo.getTextureIndexList();
        if (textureIndexList == null) return;


        // 1 prepare
        if (mCurDressTextureList == null) return;


        //上次使用的贴图索引 只用来取差集 集合


        List<Integer> lastUseIndex = new ArrayList<>();

        // For each incoming index, every current bean that covers it is removed and its indices
        // are gathered; then one occurrence of the incoming value is dropped, because an Integer
        // argument selects remove(Object). Example: current holds S{1,2} and D0{0}, input T{1}: S
        // is removed and lastUseIndex goes from [1,2] to [2].
        for (int k = 0; k < textureIndexList.size(); k++) {

            Integer integer = textureIndexList.get(k);

            Iterator<RalsaVexTextureInfoBean> iterator = mCurDressTextureList.iterator();
            while (iterator.hasNext()) {
                RalsaVexTextureInfoBean next = iterator.next();
                if (next == null) continue;

                List<Integer> nextTextureIndexList = next.getTextureIndexList();

                //找到占用同一索引的旧贴图 记录其索引并移除
                if (nextTextureIndexList != null && nextTextureIndexList.size() > 0) {
                    if (nextTextureIndexList.contains(integer)) {
                        lastUseIndex.addAll(nextTextureIndexList);
                        iterator.remove();
                    }
                }
            }

            //剔除当前的   剩余的为上次使用的
            lastUseIndex.remove(integer);
        }

        mCurDressTextureList.add(inputTexInfo);

        // For each index left over, every default bean that covers it is appended, so the example
        // ends with D0, T and the default bean covering index 2.
        if (lastUseIndex.size() > 0) {
            for (int i = 0; i < lastUseIndex.size(); i++) {
                Integer index = lastUseIndex.get(i);
                for (int k = 0; k < mDefDressTextureList.size(); k++) {
                    RalsaVexTextureInfoBean ralsaVexTextureInfoBean = mDefDressTextureList.get(k);

                    if (ralsaVexTextureInfoBean != null) {
                        List<Integer> textureIndexList1 = ralsaVexTextureInfoBean.getTextureIndexList();

                        if (textureIndexList1 != null) {
                            if (textureIndexList1.contains(index)) {
                                mCurDressTextureList.add(ralsaVexTextureInfoBean);
                            }
                        }

                    }
                }

            }
        }


    }




}
