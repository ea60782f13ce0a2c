/*
 * Turns part-type configs into DressInfoHolder rows and appends them to one static list that all
 * callers share. Each row gets the color info whose part type matches it. setList never clears the
 * list, so calling it twice leaves both batches in it.
 */
package com.duowan.live.virtual.dress.cache;

import com.duowan.auk.util.L;
import com.dallevex.live.HUYA.dress.data.PelsaRiaMaterialColorInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.DressInfoHolder;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableMaterialPartTypeConfig;

import java.util.ArrayList;
import java.util.List;

public class VirtualTabDataManager {

    private static final String TAG = "VirtualTabDataManager";

    public static List<DressInfoHolder> list = new ArrayList<>();

    public static List<DressInfoHolder> getList() {
        return list;
    }

    /**
     * 处理收到的 服饰项数据
     */
    public static void setList(ArrayList<PelsaRiaSwitchableMaterialPartTypeConfig> configs, ArrayList<PelsaRiaMaterialColorInfoLocalBean> colorInfos) {
        if (null == configs) {
            return;
        }
        int size = configs.size();
        for (int i = 0; i < size; i++) {
            PelsaRiaSwitchableMaterialPartTypeConfig bean = configs.get(i);
            DressInfoHolder data = new DressInfoHolder();
            // suitId takes iPartType, and the color infos below are matched against suitId.
            data.suitId = bean.iPartType;
            data.materialDetail = bean.sIcon;
            data.partType = bean.iBodyType;
            data.name = bean.sPartTypeName;
            data.bodyType = bean.iSelectType;
            data.materialIds = bean.vSlot;
            if (null != colorInfos) {
                // Every matching color info is applied in order, so when several share a part type
                // the last one wins.
                for (int j = 0; j < colorInfos.size(); j++) {
                    PelsaRiaMaterialColorInfoLocalBean info = colorInfos.get(j);
                    if (null != info && info.getIPartType() == data.suitId) {
                        data.setColorInfo(info);
                    }
                }
            }
            list.add(data);
        }
        // Logs the number of configs in this call, not the total size of the shared list.
        L.info(TAG, "setList size=%s", size);
    }

}
